/*
 * Drives the app through Device, screen by screen, against the test backend, covering launch
 * routing, registration, sign-in, Home's drawer, profile editing, password change and logout. Most
 * tests first make a user with an unused email through register or the registration endpoint, so
 * records from other tests never match. Steps tap and type by view id or visible text, and
 * assertions check both what the screens show and the records the backend keeps, read back with
 * user. The static helpers at the end turn views into plain values (field errors, spinner options,
 * drawer labels, the fragment shown, profile fields, a photo's colour) so tests compare strings
 * and lists.
 */
package com.renrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renrovia.Ui.Home;
import com.renrovia.Ui.Register;
import com.renrovia.Ui.Splash;
import com.renrovia.device.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Start, sign-up, sign-in, Home and its drawer, profile, password and logout. */
public class AccountJobsTest extends AppTest {

    @Test
    public void splashSendsFirstLaunchToLoginAfterTwoSecondsAndSignedInUserHome() {
        String email = newEmail();
        register(email, "pw1", "1");
        Device d = Device.start();
        // Splash still shows at 1.2 s and Login has replaced it by 2.2 s, bracketing a delay of
        // about two seconds.
        assertTrue(d.waitSeconds(1.2).current() instanceof Splash);
        assertTrue(d.waitSeconds(1).current() instanceof Login);
        // No declines the remember-me dialog that Home opens after a typed sign-in.
        d.type("email", email).type("password", "pw1").tap("login").tap("No");
        assertTrue(d.current() instanceof Home);
        // A new start after signing in goes from Splash straight to Home, so the session outlives
        // the activity.
        assertTrue(Device.start().waitSeconds(2.1).current() instanceof Home);
    }

    @Test
    public void registerStoresTheUserWhoThenSignsInByFingerprint() {
        Device d = Device.start().waitSeconds(2.1).tap("register_path");
        assertEquals(Arrays.asList("Sales (SAL)", "Projects (PRJ)", "Services (SRV)"), options(d, "android_material_design_spinner"));
        String email = newEmail();
        d.type("name", "Neha Rao").type("email", email).type("mobile", "9876512345").type("secret_pass", "neha123")
                .type("confirm_pass", "neha123").pick("android_material_design_spinner", "Projects").tap("register");
        assertEquals("User registered successfully", last(d.toasts()));
        JSONObject u = user("emp_email", email);
        assertEquals("Neha Rao", get(u, "emp_name"));
        assertEquals("9876512345", get(u, "emp_mobile"));
        // Projects is the second option and is stored as department_id 2, the same value register
        // uses for Projects users.
        assertEquals("2", get(u, "department_id"));
        // The device id sent is the device's ANDROID_ID, not a value the user types.
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID), get(u, "device_id"));

        assertNotNull(d.view("Do you want to use your fingerprint"));
        d.tap("Yes");
        assertTrue(d.current() instanceof Login);
        // A successful fingerprint read on Login signs in without typing a password.
        d.finger(true);
        assertTrue(d.current() instanceof Home);
        assertEquals("Neha Rao", text(d.tap("No").menu(), "navigation_drawer_list_header_text"));
    }

    @Test
    public void registerChecksEachFieldInTurnAndShowsTheServersRefusal() {
        Device d = Device.start(Register.class).tap("register");
        assertEquals("Please enter your name", error(d, "name_ti"));
        d.type("name", "Neha Rao").tap("register");
        assertEquals("Please enter valid email", error(d, "email_ti"));
        d.type("email", "neha@bad").tap("register");
        // Validation stops at the first bad field: a malformed email keeps its own error, so
        // mobile gets none yet.
        assertNull(error(d, "mobile_ti"));
        d.type("email", "neha@example.com").tap("register");
        assertEquals("Please enter valid mobile", error(d, "mobile_ti"));
        d.type("mobile", "98765").tap("register");
        // A five-digit mobile is refused the same way, leaving the password field without an
        // error.
        assertNull(error(d, "secret_pass_ti"));
        d.type("mobile", "9876543210").tap("register");
        assertEquals("Please enter your desired password", error(d, "secret_pass_ti"));
        d.type("secret_pass", "neha123").type("confirm_pass", "neha124").tap("register");
        // The error text is asserted exactly as the screen shows it.
        assertEquals("Password doesn't account", error(d, "confirm_pass_ti"));
        d.type("confirm_pass", "neha123").tap("register");
        assertEquals("Please select department", error(d, "android_material_design_spinner"));
        // Every refusal so far is a field error; none has produced a toast.
        assertTrue(d.toasts().isEmpty());

        // With all fields valid, the server's refusal of a known email comes back as a toast and
        // the screen stays on Register.
        d.pick("android_material_design_spinner", "Sales").type("email", "asha@example.com").tap("register");
        assertEquals(Arrays.asList("Email already registered"), d.toasts());
        assertTrue(d.current() instanceof Register);
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPasswordThenRemembersTheEmail() {
        String email = newEmail();
        register(email, "pw4", "1");
        Device d = Device.start(Login.class).tap("login");
        assertEquals("Please enter your email", error(d, "email_ti"));
        d.type("email", email).tap("login");
        assertEquals("Please enter your password", error(d, "password_ti"));
        d.type("password", "wrong").tap("login");
        // A wrong password passes the field checks and is refused by the server, shown as one
        // toast.
        assertEquals(Arrays.asList("Invalid email or password"), d.toasts());
        assertTrue(d.current() instanceof Login);

        d.type("password", "pw4").tap("login");
        assertTrue(d.current() instanceof Home);
        // The greeting uses the name register gives every test user.
        assertNotNull(d.view("Hello Test User. Want TES to remember you for future Login?"));
        d.tap("Yes");

        d = Device.start(Login.class);
        // After Yes, a new Login screen is pre-filled with the remembered email.
        assertEquals(email, text(d, "email"));
        d.type("password", "pw4").tap("login");
        assertTrue(d.current() instanceof Home);
        // A user who already chose Yes is not asked again.
        assertNull(d.view("Want TES to remember you"));
    }

    @Test
    public void homePostsThePushTokenAndItsDrawerFollowsTheRole() {
        String id = register(newEmail(), "pw5", "1");
        Device d = signIn(get(user("user_id", id), "emp_email"), "pw5").tap("No");
        // Home sends the Firebase token to the server, which keeps it as the user's reg_id.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), get(user("user_id", id), "reg_id"));
        d.menu();
        assertEquals("Test User", text(d, "navigation_drawer_list_header_text"));
        List<String> items = drawer(d);
        assertEquals(Arrays.asList("DashBoard", "Sales", "Product Requirement", "Safety Alert", "Allowances", "Change Password",
                "Feedback", "News", "Apply Leave", "Broadcasted News", "Logout"), items);
        List<String> screens = new ArrayList<>();
        // Skips DashBoard, the screen already shown, and Logout, which opens a dialog instead of a
        // screen.
        for (String item : items.subList(1, items.size() - 1)) {
            screens.add(screen(d.tap(item)));
            // Each tap closes the drawer, so it is reopened before the next item.
            d.menu();
        }
        // Fragment class names are compared as they stand.
        assertEquals(Arrays.asList("SalesFragment", "ProductRequirementFragment", "SafetyAlert", "Allowence", "ChangePassword",
                "Feedback", "NewsFragment", "LeaveRequest", "BroadcastFragment"), screens);
        assertEquals("DashBoard", screen(d.tap("DashBoard")));
        assertEquals("Profile", screen(d.menu().tap("navigation_drawer_list_header_text")));
        assertNotNull(d.menu().tap("Logout").view("Do you want to sign out?"));

        String projects = newEmail();
        register(projects, "pw5", "2");
        d = signIn(projects, "pw5").tap("No").menu();
        // A Projects user gets Activity Planner in place of Sales, so the drawer follows
        // department_id.
        assertTrue(drawer(d).contains("Activity Planner"));
        assertFalse(drawer(d).contains("Sales"));
        assertEquals("ActivityPlnanner", screen(d.tap("Activity Planner")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void updatedProfileWithCameraThenGalleryPhotoShowsOnProfileAndDrawer() throws Exception {
        String email = newEmail();
        String id = register(email, "pw6", "2");
        Device d = signIn(email, "pw6").tap("No").menu().tap("navigation_drawer_list_header_text");
        // Designation shows three dashes while the user has none.
        assertEquals(Arrays.asList("Test User", "Projects", "---", email, "9876543210"), profile(d));

        d.tap("Edit Profile");
        // The employee id is shown as RV- followed by the server's user_id.
        assertEquals("RV-" + id, text(d, "emp_id"));
        d.pick("designamtion", "Project Manager").pick("department_name", "Services").pick("gender", "Female")
                .type("address", "9 Hill Road").type("mobile", "9000000009");
        // The camera returns an all-red picture to the app.
        d.tap("profile").tap("Take Photo").camera(image(Color.RED));
        d.tap("submit_update");
        assertEquals("Profile updated successfully", last(d.toasts()));
        assertEquals(Arrays.asList("Test User", "Services", "Project Manager", email, "9000000009"), profile(d));
        JSONObject u = user("user_id", id);
        assertEquals("Female", get(u, "emp_gender"));
        assertEquals("9 Hill Road", get(u, "emp_address"));
        // The photo is uploaded and the record points at the server's uploads folder.
        assertTrue(get(u, "emp_image").contains("/uploads/"));
        assertEquals(Color.RED, photo(d.view("profile")));

        File picked = image(Color.BLUE);
        d.tap("Edit Profile").tap("profile").tap("Gallery").gallery(picked);
        d.type("name", "Neha Rao").tap("submit_update");
        assertEquals("Neha Rao", profile(d).get(0));
        String url = get(user("user_id", id), "emp_image");
        // The gallery photo reaches the server byte for byte: the stored URL serves exactly the
        // picked file.
        assertTrue(Arrays.equals(Files.readAllBytes(picked.toPath()), new URL(url).openStream().readAllBytes()));
        assertEquals(Color.BLUE, photo(d.view("profile")));
        d.menu();
        assertEquals("Neha Rao", text(d, "navigation_drawer_list_header_text"));
        // The drawer header's image view shows the new photo too, not only the profile screen.
        assertEquals(Color.BLUE, photo(d.view("main_navigation_drawer_fragment").findViewById(R.id.profile)));
    }

    @Test
    public void editProfileOutlivesFailingDesignationAndUpdateRequests() throws Exception {
        String email = newEmail();
        register(email, "pw9", "2");
        Device d = signIn(email, "pw9").tap("No").menu().tap("navigation_drawer_list_header_text");
        // With the designation endpoint answering 500 the list opens empty and Edit Profile keeps
        // working.
        failing("get_designation", 500, () -> assertEquals(0, ((ListView) d.tap("Edit Profile").tap("designamtion").view("list")).getCount()));
        // Back closes the empty list; the update then fails with 500 and the user gets a toast
        // instead of a crash.
        failing("users/update-profile-detail.php", 500, () -> d.back().pick("gender", "Female").type("address", "9 Hill Road").tap("submit_update"));
        assertEquals("Unable to update profile, please try again", last(d.toasts()));
    }

    @Test
    public void changedPasswordIsTheOneTheServerTakesNext() {
        String email = newEmail();
        // nanoTime makes both passwords unique, so a leftover account cannot accept either by
        // chance.
        String old = "old" + System.nanoTime();
        String fresh = "new" + System.nanoTime();
        register(email, old, "1");
        Device d = signIn(email, old).tap("No").menu().tap("Change Password").tap("change");
        assertEquals("Enter your current password", error(d, "old_pass_ti"));
        d.type("old_pass", old).tap("change");
        assertEquals("Enter new Password", error(d, "new_pass_ti"));
        d.type("new_pass", fresh).type("confirm", fresh + "x").tap("change");
        assertEquals("Password doesn't matches", error(d, "confirm_ti"));
        assertTrue(d.toasts().isEmpty());
        // Fields now pass, but a wrong current password is refused by the server with a generic
        // toast.
        d.type("old_pass", old + "x").type("confirm", fresh).tap("change");
        assertEquals(Arrays.asList("Something went wrong"), d.toasts());
        d.type("old_pass", old).tap("change");
        assertEquals(Arrays.asList("Something went wrong", "Password changed successfully"), d.toasts());

        // The old password is refused once the change succeeds.
        d = signIn(email, old);
        assertEquals("Invalid email or password", last(d.toasts()));
        assertTrue(d.current() instanceof Login);
        assertTrue(d.type("password", fresh).tap("login").current() instanceof Home);
    }

    @Test
    public void logoutTellsTheServerAndTheNextStartGoesToLogin() throws Exception {
        String email = newEmail();
        String id = register(email, "pw8", "1");
        Device d = Device.start().waitSeconds(2.1).type("email", email).type("password", "pw8").tap("login").tap("No");
        // Signing in sets login_status to 1 on the server.
        assertEquals("1", get(user("user_id", id), "login_status"));
        d.menu().tap("Logout").tap("No");
        assertTrue(d.current() instanceof Home);
        // Answering No to the logout dialog sends nothing to the server.
        assertEquals("1", get(user("user_id", id), "login_status"));
        failing("update_login_status", 500, () -> d.menu().tap("Logout").tap("Yes"));
        // A failed logout request keeps the user on Home, still signed in.
        assertEquals("Server error, please try again later", last(d.toasts()));
        assertTrue(d.current() instanceof Home);
        d.menu().tap("Logout").tap("Yes");
        assertTrue(d.current() instanceof Login);
        // A successful logout sets login_status back to 0, and the next start routes to Login.
        assertEquals("0", get(user("user_id", id), "login_status"));
        assertTrue(Device.start().waitSeconds(2.1).current() instanceof Login);
    }

    @Test
    public void drawerHeaderOfAUserWithAnEmptyNameSaysUnknownUser() throws Exception {
        String email = newEmail();
        // Posted directly because register always sends a name.
        post("registration", "name", "", "mobile", "9876543210", "email", email, "password", "pw8", "department_id", "1");
        assertEquals("Unknown User", text(signIn(email, "pw8").tap("No").menu(), "navigation_drawer_list_header_text"));
    }

    /** The user record the backend stand-in keeps whose KEY is VALUE. */
    static JSONObject user(String key, String value) {
        try {
            // kept returns every match; the first is taken, and reflection or JSON failures become
            // IllegalStateException.
            List<JSONObject> u = kept("users", key, value);
            if (!u.isEmpty()) {
                return u.get(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no user with " + key + " " + value);
    }

    static String get(JSONObject o, String key) {
        // Gives null for an absent key, so assertEquals reports a missing field instead of
        // throwing.
        return o.optString(key, null);
    }

    /** A 64x48 PNG all of one colour, in a fresh file. */
    static File image(int color) throws Exception {
        File f = File.createTempFile("photo", ".png");
        // Deleted when the JVM exits, so tests leave no temp files.
        f.deleteOnExit();
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // Every pixel is set, so any crop or scale of the picture keeps the one colour that photo
        // later reads.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, color);
            }
        }
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The colour in the middle of the photo an image view shows, to the nearest of red, blue and white. */
    static int photo(View v) {
        Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Each channel is thresholded at 127, so compression noise drops out: a pixel of (250, 12,
        // 30) becomes (255, 0, 0), which equals Color.RED.
        return Color.rgb(Color.red(c) > 127 ? 255 : 0, Color.green(c) > 127 ? 255 : 0, Color.blue(c) > 127 ? 255 : 0);
    }

    static List<String> profile(Device d) {
        // The order matches the lists the profile test asserts: name, department, designation,
        // email, mobile.
        return Arrays.asList(text(d, "user_name"), text(d, "user_department"), text(d, "user_Designation"),
                text(d, "user_email"), text(d, "user_mobile"));
    }

    static List<String> drawer(Device d) {
        RecyclerView r = (RecyclerView) d.view("main_navigation_drawer_fragment");
        List<String> out = new ArrayList<>();
        // Starts at 1 to skip the header row; only rows the RecyclerView has laid out are read.
        for (int i = 1; i < r.getChildCount(); i++) {
            out.add(((TextView) r.getChildAt(i).findViewById(R.id.drawer_list_item_text)).getText().toString());
        }
        return out;
    }

    static String screen(Device d) {
        // The fragment in the main content frame, by simple class name.
        return ((FragmentActivity) d.current()).getSupportFragmentManager().findFragmentById(R.id.main_content_frame)
                .getClass().getSimpleName();
    }

    static List<String> options(Device d, String id) {
        // Spinners here are AutoCompleteTextViews, so their options come from the adapter.
        Adapter a = ((AutoCompleteTextView) d.view(id)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(String.valueOf(a.getItem(i)));
        }
        return out;
    }

    static String error(Device d, String id) {
        View v = d.view(id);
        // Wrapped fields carry their error on the TextInputLayout; others, such as the department
        // spinner, on the view itself.
        CharSequence e = v instanceof TextInputLayout ? ((TextInputLayout) v).getError() : ((TextView) v).getError();
        return e == null ? null : e.toString();
    }
}
