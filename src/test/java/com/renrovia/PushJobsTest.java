/*
 * Checks how push messages reach the user. A news or broadcast push while signed in becomes a
 * notification, and tapping it opens Home on the matching page. Pushes before sign-in, with
 * another tag, or after logout show nothing. The instance id service is started from the intent
 * action Firebase uses, and its log must carry the current token. shade reads the active
 * notifications, and shownFragments lists Home's visible pages.
 */
package com.renrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renrovia.Fragments.DrawerFragment;
import com.renrovia.Ui.Home;
import com.renrovia.device.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Push notifications (Firebase services): news and broadcasts while signed in, token refresh. */
public class PushJobsTest extends AppTest {

    @Test
    public void newsAndBroadcastPushesOpenTheirPages() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "1");
        Device d = signIn(email, "pass123").tap("No");

        // The bold markup in the body is gone from the notification text.
        d.push("news", "Safety week", "Starts <b>Monday</b>");
        assertEquals("[Safety week: Starts Monday]", shade().toString());
        d.notification().tap("No");
        assertTrue(d.current() instanceof Home);
        assertEquals("[NewsFragment]", shownFragments(d).toString());
        assertEquals("News Feed", d.current().getTitle().toString());

        d.push("broadcast", "Holiday", "Office closed on Friday");
        assertEquals("[Holiday: Office closed on Friday]", shade().toString());
        d.notification().tap("No");
        assertEquals("[BroadcastFragment]", shownFragments(d).toString());
        // The broadcast page title ends with a space, which the comparison keeps.
        assertEquals("Broadcasted News ", d.current().getTitle().toString());

        // A token refresh reaches the app's instance id service (started as Firebase would start it).
        String token = FirebaseInstanceId.getInstance().getToken();
        // Home already posted this token as the user's reg_id, so the refresh below must log that
        // same token.
        assertEquals(token, kept("users", "user_id", id).get(0).getString("reg_id")); // posted by Home
        // Clearing the log makes the first MyFirebaseIIDService entry the one written by this
        // refresh.
        ShadowLog.clear();
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("com.renrovia");
        // The service class is found through the package manager by its intent action, not named
        // in the test.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveService(refresh, 0);
        // The service is created and then given a start command with flags 0 and start id 1.
        Robolectric.buildService(Class.forName(ri.serviceInfo.name).asSubclass(android.app.Service.class), refresh).create().startCommand(0, 1);
        assertEquals("Refreshed token: " + token, ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }

    @Test
    public void onlyTaggedPushesWhileSignedInAreShown() throws Exception {
        String email = newEmail();
        register(email, "pass123", "1");
        // A push on the Login screen, before sign-in, leaves the shade empty.
        Device d = Device.start(Login.class).push("news", "Safety week", "Starts Monday");
        assertEquals("[]", shade().toString());

        d.type("email", email).type("password", "pass123").tap("login").tap("No");
        // Signed in now, but a push tagged "promo" is not shown.
        d.push("promo", "Sale", "Half price");
        assertEquals("[]", shade().toString());

        d.menu().tap("Logout").tap("Yes");
        assertTrue(d.current() instanceof Login);
        d.push("broadcast", "Holiday", "Office closed on Friday");
        assertEquals("[]", shade().toString());
    }

    /** Title and text of each notification in the shade. */
    static List<String> shade() {
        // Joins each active notification's title and text with ": ", in the order the manager
        // returns them.
        List<String> out = new ArrayList<>();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            out.add(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return out;
    }

    /** The pages Home shows (its drawer aside). */
    static List<String> shownFragments(Device d) {
        List<String> out = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            // Hidden fragments and the drawer are left out.
            if (f.isVisible() && !(f instanceof DrawerFragment)) {
                out.add(f.getClass().getSimpleName());
            }
        }
        return out;
    }
}
