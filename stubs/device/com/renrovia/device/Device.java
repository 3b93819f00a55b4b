// Stand-in for the phone's screen and its user: there is no device here, so this drives the app
// under Robolectric the way a person would (tap, type, pick, back, camera, GPS, finger, push) and
// reads back what the screen shows. Used by the console (Console) and directly by JUnit tests.
package com.renrovia.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone: a back stack of the app's activities (each built and driven by Robolectric) and of
 * outside apps the app waits on (camera, gallery). Every action settles the phone afterwards: the
 * main looper runs while real time passes until no network call is in flight, started activities
 * are opened and finished ones closed with their results delivered, as Android would.
 * Tests need {@code @Config(shadows = Device.Places.class)} (or robolectric.properties
 * {@code shadows=com.renrovia.device.Device$Places}) for {@link #gps} to reach the app's Geocoder.
 */
public class Device {

    static final String PKG = "com.renrovia";

    /** One back stack entry: an app activity, or (act == null) an outside app such as the camera. */
    static class Screen {
        ActivityController<? extends Activity> ctl;
        Activity act;
        Intent intent;
        int request;
        Screen caller;
        String state = "resumed";
        int resultCode = Activity.RESULT_CANCELED;
        Intent resultData;
    }

    final Application app = RuntimeEnvironment.getApplication();
    final List<Screen> stack = new ArrayList<>();
    final List<String> notes = new ArrayList<>();
    int toastsSeen;
    long notificationsSeen;

    Device() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        PackageManager pm = app.getPackageManager();
        try {
            String[] perms = pm.getPackageInfo(PKG, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (perms != null) {
                shadowOf(app).grantPermissions(perms);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A fixed ANDROID_ID, the same on every run and every new Device, where a real phone has
        // its own value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0e7d21b864");
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager finger = Shadow.extract(fm);
        finger.setIsHardwareDetected(true);
        // Exactly one enrolled fingerprint and a secure keyguard, always, where a real phone may
        // have none or several.
        finger.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        // A camera app exists, so resolveActivity(ACTION_IMAGE_CAPTURE) finds one.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(pm).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Retrofit picks its platform once, from java.vm.name: as on a phone, its callbacks then run on the main thread.
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, Device.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // no Retrofit, nothing to do
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        Places.found.clear();
        Media.files.clear();
        // FileProvider caches each authority's roots statically: a new phone has new storage dirs.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** Opens the app at the given activity, as a launcher tap would. */
    public static Device start(Class<? extends Activity> activity) {
        Device d = new Device();
        d.open(new Intent(d.app, activity).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), -1, null);
        d.settle();
        return d;
    }

    /** Opens the app at its launcher activity (from the manifest). */
    public static Device start() {
        return new Device().launch();
    }

    /** A tap on the app's icon: opens its launcher activity on this phone (stored data kept), or shows the running app as it is. */
    public Device launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(PKG);
        if (launch == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        if (stack.isEmpty()) {
            open(launch, -1, null);
        }
        settle();
        return this;
    }

    // ---------------------------------------------------------------- actions

    /** Taps a view by id entry name, visible text or content description (in the open dialog or drawer if any). */
    public Device tap(String idOrText) {
        click(need(idOrText));
        settle();
        return this;
    }

    /** Replaces the text of an EditText (by id, hint, or a TextInputLayout id). */
    public Device type(String id, String text) {
        EditText e = editText(need(id));
        e.requestFocus();
        e.setText(text);
        e.setSelection(e.length());
        settle();
        return this;
    }

    /**
     * Picks TEXT: in a drop-down (MaterialBetterSpinner/AutoCompleteTextView or Spinner) by its
     * item text, or, for a field that opens a picker when tapped, in that picker (date yyyy-MM-dd,
     * time HH:mm, or a list row).
     */
    public Device pick(String id, String text) {
        View v = need(id);
        if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).getAdapter() != null) {
            AutoCompleteTextView a = (AutoCompleteTextView) v;
            Adapter adapter = a.getAdapter();
            int pos = indexOf(adapter, text);
            a.setText(a.getAdapter().getItem(pos).toString(), false);
            if (a.getOnItemClickListener() != null) {
                ListView parent = new ListView(a.getContext());
                parent.setAdapter(a.getAdapter());
                a.getOnItemClickListener().onItemClick(parent, adapter.getView(pos, null, parent), pos, adapter.getItemId(pos));
            }
        } else if (v instanceof Spinner) {
            ((Spinner) v).setSelection(indexOf(((Spinner) v).getAdapter(), text));
        } else {
            click(v);
            settle();
            Dialog d = dialog();
            if (d instanceof DatePickerDialog) {
                String[] p = text.trim().split("-");
                ((DatePickerDialog) d).updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
                ((DatePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (d instanceof TimePickerDialog) {
                String[] p = text.trim().split(":");
                ((TimePickerDialog) d).updateTime(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
                ((TimePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (d != null) {
                click(need(text));
            } else {
                throw new IllegalStateException("tapping " + id + " opened no picker");
            }
        }
        settle();
        return this;
    }

    /** The back key: closes the dialog, then the drawer, else the screen's own back handling. */
    public Device back() {
        Dialog d = dialog();
        Screen t = top();
        DrawerLayout dl = t == null || t.act == null ? null : find(t.act.getWindow().getDecorView(), DrawerLayout.class);
        if (d != null) {
            d.onBackPressed();
        } else if (t == null) {
            throw new IllegalStateException("the app is closed");
        } else if (t.act == null) {
            close(t, true);
        } else if (dl != null && openDrawer(dl) != null) {
            dl.closeDrawers();
        } else {
            t.act.onBackPressed();
        }
        settle();
        return this;
    }

    /** Opens (or closes) the navigation drawer of the current screen. */
    public Device menu() {
        Screen t = top();
        DrawerLayout dl = t == null || t.act == null ? null : find(t.act.getWindow().getDecorView(), DrawerLayout.class);
        if (dl == null) {
            throw new IllegalStateException("this screen has no menu");
        }
        if (dialog() != null) {
            throw new IllegalStateException("a dialog is open");
        }
        if (openDrawer(dl) != null) {
            dl.closeDrawers();
        } else {
            dl.openDrawer(Gravity.START);
        }
        settle();
        return this;
    }

    /** Lets SECONDS of time pass on the phone (real time too, so network replies arrive). */
    public Device waitSeconds(double seconds) {
        long left = Math.round(seconds * 1000);
        while (left > 0) {
            long step = Math.min(20, left);
            sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            frame();
            left -= step;
            drain();
        }
        settle();
        return this;
    }

    /** Sets the phone's position (GPS and network providers on, a fresh fix) and what the geocoder answers for it (nothing for ""). */
    public Device gps(double lat, double lon, String address) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager s = shadowOf(lm);
        s.setLocationEnabled(true);
        Places.found.clear();
        Address a = new Address(Locale.getDefault());
        String[] parts = address.split("\\s*,\\s*");
        a.setAddressLine(0, address);
        a.setFeatureName(parts[0]);
        a.setSubLocality(parts.length > 2 ? parts[1] : null);
        a.setLocality(parts.length > 1 ? parts[parts.length > 2 ? 2 : 1] : null);
        a.setSubAdminArea(a.getLocality());
        a.setAdminArea(parts.length > 3 ? parts[3] : null);
        a.setCountryName(parts.length > 4 ? parts[4] : null);
        a.setLatitude(lat);
        a.setLongitude(lon);
        if (!address.isEmpty()) {
            Places.found.add(a);
        }
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            s.setProviderEnabled(p, true);
            Location l = new Location(p);
            l.setLatitude(lat);
            l.setLongitude(lon);
            // Accuracy is fixed at 5 m for GPS and 20 m for the network provider, whatever the
            // position, where real fixes report a varying accuracy.
            l.setAccuracy(p.equals(LocationManager.GPS_PROVIDER) ? 5 : 20);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            s.setLastKnownLocation(p, l);
            s.simulateLocation(l);
        }
        settle();
        return this;
    }

    /** Answers the camera the app opened with this photo. */
    public Device camera(File photo) throws IOException {
        Screen s = waiting(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = target(s.intent).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            write(photo, out);
        } else {
            Bitmap b;
            try (InputStream in = new FileInputStream(photo)) {
                b = BitmapFactory.decodeStream(in);
            }
            if (b == null) {
                throw new IOException("not an image: " + photo);
            }
            int w = Math.min(b.getWidth(), 240);
            s.resultData = new Intent().putExtra("data", Bitmap.createScaledBitmap(b, w, Math.max(1, b.getHeight() * w / b.getWidth()), true));
        }
        s.resultCode = Activity.RESULT_OK;
        close(s, true);
        settle();
        return this;
    }

    /** Answers the gallery (or file chooser) the app opened with a copy of this image (a MediaStore Uri). */
    public Device gallery(File image) throws IOException {
        Screen s = waiting(null);
        Uri copy = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        write(image, copy);
        s.resultCode = Activity.RESULT_OK;
        s.resultData = new Intent().setData(copy);
        close(s, true);
        settle();
        return this;
    }

    /** Puts a finger on the sensor: ok matches the enrolled finger, else a wrong one. */
    public Device finger(boolean ok) {
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sensor = Shadow.extract(fm);
        if (ok) {
            sensor.authenticationSucceeds();
        } else {
            sensor.authenticationFails();
        }
        settle();
        return this;
    }

    /** Delivers a push message (data tag, title, body) to the app's Firebase messaging service. */
    public Device push(String tag, String title, String body) {
        // Robolectric's FLAG_UPDATE_CURRENT adds new extras to the old instead of replacing them as
        // Android does: so a message starts on fresh PendingIntents (shown ones still open on a tap).
        org.robolectric.shadows.ShadowPendingIntent.reset();
        Intent i = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(PKG)
                .putExtra("tag", tag).putExtra("title", title).putExtra("body", body);
        ResolveInfo ri = app.getPackageManager().resolveService(i, 0);
        if (ri == null) {
            throw new IllegalStateException("no messaging service in the manifest");
        }
        try {
            Class<? extends Service> cls = Class.forName(ri.serviceInfo.name).asSubclass(Service.class);
            Robolectric.buildService(cls, i.setClassName(PKG, ri.serviceInfo.name)).create().startCommand(0, 1).destroy();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /** Taps the latest notification in the shade. */
    public Device notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification last = null;
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (last == null || n.getPostTime() >= last.getPostTime()) {
                last = n;
            }
        }
        if (last == null) {
            throw new IllegalStateException("no notification");
        }
        Notification n = last.getNotification();
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            nm.cancel(last.getTag(), last.getId());
        }
        PendingIntent pi = n.contentIntent;
        if (pi != null) {
            for (Intent i : shadowOf(pi).getSavedIntents()) {
                open(i, -1, null);
            }
        }
        settle();
        return this;
    }

    /** Saves what the screen shows (window, drawer and open dialog) as a PNG. */
    public Device shot(File png) throws IOException {
        Screen t = top();
        if (t == null || t.act == null) {
            throw new IllegalStateException("no app screen to shoot");
        }
        View decor = t.act.getWindow().getDecorView();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        if (decor.getWidth() != w || decor.getHeight() != h) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // Drawable transitions (a radio's check, ripples) run while drawing, which Robolectric does not do: show their end.
        decor.jumpDrawablesToCurrentState();
        decor.draw(c);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            dv.jumpDrawablesToCurrentState();
            c.drawColor(0x99000000);
            c.save();
            c.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return this;
    }

    // ---------------------------------------------------------------- reading the phone

    /** The activity on top, or null when the app is closed or an outside app (camera) is on top. */
    public Activity current() {
        Screen t = top();
        return t == null ? null : t.act;
    }

    /** Texts of every toast shown since the start. */
    public List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(app).getShownToasts()) {
            out.add(String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(t), "text")));
        }
        return out;
    }

    /** A shown view by id entry name, text or hint, in the front layer (dialog, drawer or window); null if none. */
    public View view(String idOrText) {
        View root = front();
        if (root == null) {
            return null;
        }
        int id = idOf(idOrText);
        View v = id == 0 ? null : byId(root, id);
        if (v == null) {
            v = byText(root, idOrText, true);
        }
        return v != null ? v : byText(root, idOrText, false);
    }

    /**
     * What the screen shows, as text: the activity and its visible fragments, then the front layer
     * (open dialog, open drawer or the window) one element a line: texts, [id: text] or
     * [id: (hint)] fields, &lt;buttons&gt;, [x] checks, (*) radios, [id v value] drop-downs with
     * their {options}, "- a | b" list rows; then toasts and notifications new since the last call.
     */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Screen t = top();
        if (t == null) {
            sb.append("== (the app is closed)\n");
        } else if (t.act == null) {
            sb.append("== outside the app: ").append(describe(target(t.intent)))
                    .append(" (answer with camera FILE or gallery FILE, or back)\n");
        } else {
            sb.append("== ").append(t.act.getClass().getSimpleName());
            if (t.act instanceof FragmentActivity) {
                List<String> names = new ArrayList<>();
                for (Fragment f : ((FragmentActivity) t.act).getSupportFragmentManager().getFragments()) {
                    if (f != null && f.isVisible()) {
                        names.add(f.getClass().getSimpleName());
                    }
                }
                if (!names.isEmpty()) {
                    sb.append(" ").append(names);
                }
            }
            sb.append('\n');
            Dialog d = dialog();
            View root = front();
            if (d != null) {
                sb.append("-- dialog\n");
            } else if (root != t.act.getWindow().getDecorView()) {
                sb.append("-- drawer\n");
            }
            List<String> lines = new ArrayList<>();
            walk(root, lines, false);
            for (String l : lines) {
                sb.append(l).append('\n');
            }
        }
        for (String n : notes) {
            sb.append(n).append('\n');
        }
        notes.clear();
        List<String> all = toasts();
        for (int i = toastsSeen; i < all.size(); i++) {
            sb.append("toast: ").append(all.get(i)).append('\n');
        }
        toastsSeen = all.size();
        long seen = notificationsSeen;
        for (StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (n.getPostTime() > seen) {
                sb.append("notification: ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))
                        .append(": ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
                notificationsSeen = Math.max(notificationsSeen, n.getPostTime());
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- the back stack

    Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts an activity intent the way Android would: pauses the one below, stops it once the new one shows. */
    void open(Intent intent, int request, Screen caller) {
        Intent target = target(intent);
        Class<? extends Activity> cls = appActivity(target);
        if (cls == null && !isCamera(target) && !isGallery(target)) {
            notes.add("(left the app: " + describe(target) + ")");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(top(), false);
            }
        } else if (cls != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).act != null && stack.get(i).act.getClass() == cls) {
                    while (stack.size() > i) {
                        close(top(), false);
                    }
                    break;
                }
            }
        }
        Screen below = top();
        if (below != null && below.act != null && below.state.equals("resumed")) {
            below.ctl.pause();
            below.state = "paused";
        }
        Screen s = new Screen();
        s.intent = intent;
        s.request = request;
        s.caller = caller;
        if (cls != null) {
            try {
                s.ctl = Robolectric.buildActivity(cls, target);
                s.act = s.ctl.get();
                s.ctl.setup();
            } catch (RuntimeException e) {
                if (below != null && below.act != null) {
                    below.ctl.resume();
                    below.state = "resumed";
                }
                throw e;
            }
        }
        stack.add(s);
        if (below != null && below.act != null && below.state.equals("paused")) {
            below.ctl.stop();
            below.state = "stopped";
        }
    }

    /**
     * Removes a screen from the stack. finished: it finished by itself (or was answered), so its
     * result goes to its caller and the screen below comes back; else it is just torn down.
     */
    void close(Screen s, boolean finished) {
        boolean wasTop = s == top();
        boolean alive = s.act != null && !s.act.isDestroyed();
        if (alive && s.state.equals("resumed")) {
            s.ctl.pause();
            s.state = "paused";
        }
        stack.remove(s);
        if (finished && s.request >= 0 && s.caller != null && s.caller.act != null && stack.contains(s.caller)) {
            int code = s.act != null ? shadowOf(s.act).getResultCode() : s.resultCode;
            Intent data = s.act != null ? shadowOf(s.act).getResultIntent() : s.resultData;
            shadowOf(s.caller.act).internalCallDispatchActivityResult(null, s.request, code, data);
        }
        Screen t = top();
        if (finished && wasTop && t != null && t.act != null) {
            if (t.state.equals("stopped")) {
                t.ctl.restart();
            }
            if (!t.state.equals("resumed")) {
                t.ctl.resume();
                t.state = "resumed";
            }
        }
        if (alive) {
            if (!s.state.equals("stopped")) {
                s.ctl.stop();
            }
            s.ctl.destroy();
        }
    }

    /** Opens activities the app started and closes those that finished; true if anything changed. */
    boolean drain() {
        boolean changed = false;
        ShadowInstrumentation si = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        ShadowActivity.IntentForResult next;
        while ((next = ReflectionHelpers.callInstanceMethod(si, "getNextStartedActivityForResult")) != null) {
            Screen t = top();
            open(next.intent, next.requestCode, t);
            changed = true;
        }
        for (Screen s : new ArrayList<>(stack)) {
            if (s.act != null && (s.act.isFinishing() || s.act.isDestroyed())) {
                close(s, true);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Runs the main looper until nothing is left to do: no started or finished activity pending,
     * no network call or image load in flight, no drawer sliding, no due message. Time moves on
     * 20 ms a poll, at least 300 ms in all (an image load's hand-over, a short animation).
     */
    public void settle() {
        long deadline = System.currentTimeMillis() + 60000;
        int quiet = 0;
        for (int polls = 0; (quiet < 3 || polls < 15) && System.currentTimeMillis() < deadline; polls++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (drain()) {
                quiet = 0;
                continue;
            }
            quiet = busy() || drawerMoving() ? 0 : quiet + 1;
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
        }
        drain();
    }

    /**
     * Robolectric lays out but does not draw, and drawing is what moves scrollers (the drawer
     * slides in computeScroll): do that part of a frame for the top window.
     */
    void frame() {
        Screen t = top();
        if (t != null && t.act != null) {
            computeScroll(t.act.getWindow().getDecorView());
        }
    }

    static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                computeScroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    boolean drawerMoving() {
        Screen t = top();
        DrawerLayout dl = t == null || t.act == null ? null : find(t.act.getWindow().getDecorView(), DrawerLayout.class);
        if (dl != null) {
            for (String f : new String[]{"mLeftDragger", "mRightDragger"}) {
                if (((ViewDragHelper) ReflectionHelpers.getField(dl, f)).getViewDragState() == ViewDragHelper.STATE_SETTLING) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True while a Volley dispatcher or an OkHttp call works on a request, or Picasso or Glide loads an image. */
    static boolean busy() {
        for (StackTraceElement[] frames : Thread.getAllStackTraces().values()) {
            boolean working = false;
            for (StackTraceElement f : frames) {
                String c = f.getClassName();
                String m = f.getMethodName();
                if (c.equals("java.util.concurrent.PriorityBlockingQueue") && m.equals("take")) {
                    working = false;
                    break;
                }
                if (((c.equals("com.android.volley.NetworkDispatcher") || c.equals("com.android.volley.CacheDispatcher")) && m.equals("processRequest"))
                        || (c.startsWith("okhttp3.RealCall$AsyncCall") && m.equals("execute"))
                        || (c.equals("com.squareup.picasso.BitmapHunter") && m.equals("run"))
                        || (c.equals("com.bumptech.glide.load.engine.DecodeJob") && m.equals("run"))) {
                    working = true;
                }
            }
            if (working) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- intents and outside apps

    static Intent target(Intent i) {
        Intent inner = Intent.ACTION_CHOOSER.equals(i.getAction()) ? (Intent) i.getParcelableExtra(Intent.EXTRA_INTENT) : null;
        return inner != null ? inner : i;
    }

    static boolean isCamera(Intent i) {
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction());
    }

    static boolean isGallery(Intent i) {
        return Intent.ACTION_PICK.equals(i.getAction()) || Intent.ACTION_GET_CONTENT.equals(i.getAction());
    }

    static String describe(Intent i) {
        return isCamera(i) ? "camera" : isGallery(i) ? "gallery" : i.toString();
    }

    Class<? extends Activity> appActivity(Intent i) {
        ComponentName cn = i.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
            if (ri != null && ri.activityInfo != null && PKG.equals(ri.activityInfo.packageName)) {
                cn = new ComponentName(PKG, ri.activityInfo.name);
            }
        }
        if (cn == null || !PKG.equals(cn.getPackageName())) {
            return null;
        }
        try {
            return Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + cn.getClassName());
        }
    }

    /** The outside app on top, if it is the camera (action given) or the gallery (null). */
    Screen waiting(String action) {
        Screen t = top();
        if (t == null || t.act != null || (action == null ? !isGallery(target(t.intent)) : !action.equals(target(t.intent).getAction()))) {
            throw new IllegalStateException("the app is not waiting for the " + (action == null ? "gallery" : "camera"));
        }
        return t;
    }

    /** Copies a file to a file: Uri, the app's FileProvider Uri (mapped back through provider_paths.xml) or a content: Uri. */
    void write(File from, Uri to) throws IOException {
        OutputStream o;
        if ("file".equals(to.getScheme()) || (PKG + ".provider").equals(to.getAuthority())) {
            File f = "file".equals(to.getScheme()) ? new File(to.getPath()) : providerFile(to);
            f.getParentFile().mkdirs();
            o = new FileOutputStream(f);
        } else {
            o = app.getContentResolver().openOutputStream(to);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = o) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    File providerFile(Uri uri) throws IOException {
        String first = uri.getPathSegments().get(0);
        String rest = uri.getEncodedPath().substring(first.length() + 2);
        try (XmlResourceParser x = app.getResources().getXml(app.getResources().getIdentifier("provider_paths", "xml", PKG))) {
            for (int e = x.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = x.next()) {
                if (e == XmlResourceParser.START_TAG && "external-path".equals(x.getName())
                        && first.equals(x.getAttributeValue(null, "name"))) {
                    String path = x.getAttributeValue(null, "path");
                    return new File(new File(Environment.getExternalStorageDirectory(), path == null ? "" : path), Uri.decode(rest));
                }
            }
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IOException(e);
        }
        throw new IOException("no provider path for " + uri);
    }

    // ---------------------------------------------------------------- views

    /** The open dialog of the top activity, the latest shown first. */
    Dialog dialog() {
        Screen t = top();
        if (t == null || t.act == null) {
            return null;
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == t.act) {
                return d;
            }
        }
        return null;
    }

    /** What the user can touch: the open dialog, else the open drawer, else the window. */
    View front() {
        Dialog d = dialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        Screen t = top();
        if (t == null || t.act == null) {
            return null;
        }
        View decor = t.act.getWindow().getDecorView();
        DrawerLayout dl = find(decor, DrawerLayout.class);
        View drawer = dl == null ? null : openDrawer(dl);
        return drawer != null ? drawer : decor;
    }

    static View openDrawer(DrawerLayout dl) {
        for (int i = 0; i < dl.getChildCount(); i++) {
            View c = dl.getChildAt(i);
            if (((DrawerLayout.LayoutParams) c.getLayoutParams()).gravity != Gravity.NO_GRAVITY && dl.isDrawerOpen(c)) {
                return c;
            }
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    View need(String key) {
        View v = view(key);
        if (v == null) {
            throw new IllegalArgumentException("nothing on the screen called " + key);
        }
        return v;
    }

    int idOf(String name) {
        if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return 0;
        }
        int id = app.getResources().getIdentifier(name, "id", PKG);
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    static View byId(View v, int id) {
        if (!shown(v)) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view showing KEY as text, content description or hint: a button first, then anything tappable, then plain text. */
    static View byText(View root, String key, boolean exact) {
        List<View> found = new ArrayList<>();
        byText(root, key, exact, found);
        for (View v : found) {
            if (v instanceof Button) {
                return v;
            }
        }
        for (View v : found) {
            if (tappable(v)) {
                return v;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    static void byText(View v, String key, boolean exact, List<View> found) {
        if (!shown(v)) {
            return;
        }
        List<CharSequence> names = new ArrayList<>();
        names.add(v.getContentDescription());
        if (v instanceof TextView) {
            names.add(((TextView) v).getText());
            names.add(v instanceof EditText ? hint((EditText) v) : null);
        }
        for (CharSequence n : names) {
            String s = n == null ? "" : n.toString().trim();
            if (!s.isEmpty() && (exact ? s.equalsIgnoreCase(key.trim()) : s.toLowerCase().contains(key.trim().toLowerCase()))) {
                found.add(v);
                break;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                byText(((ViewGroup) v).getChildAt(i), key, exact, found);
            }
        }
    }

    static boolean tappable(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners() || c.isClickable() || c instanceof EditText || hasTouchListener(c)
                    || c.getParent() instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    /** Visible itself and, within a drawer layout, not in a closed drawer. */
    static boolean shown(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        ViewParent p = v.getParent();
        return !(p instanceof DrawerLayout && ((DrawerLayout.LayoutParams) v.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                && !((DrawerLayout) p).isDrawerOpen(v));
    }

    /** A tap: a real touch for fields (pickers listen to ACTION_UP), an item click in lists, else a click on the nearest clickable view. */
    void click(View v) {
        if (v instanceof EditText || hasTouchListener(v)) {
            touch(v);
            return;
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) c.getParent();
                int pos = av.getPositionForView(c);
                av.performItemClick(c, pos, av.getItemIdAtPosition(pos));
                return;
            }
            if (c.hasOnClickListeners() || c.isClickable()) {
                c.performClick();
                return;
            }
            if (hasTouchListener(c)) {
                touch(c);
                return;
            }
        }
        v.performClick();
    }

    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    static boolean hasTouchListener(View v) {
        Object li = ReflectionHelpers.getField(v, "mListenerInfo");
        return li != null && ReflectionHelpers.getField(li, "mOnTouchListener") != null;
    }

    static EditText editText(View v) {
        EditText e = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : find(v, EditText.class);
        if (e == null) {
            throw new IllegalArgumentException("not a text field: " + v);
        }
        return e;
    }

    static int indexOf(Adapter a, String text) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < a.getCount(); i++) {
                String s = String.valueOf(a.getItem(i)).trim();
                if (pass == 0 ? s.equalsIgnoreCase(text.trim()) : s.toLowerCase().contains(text.trim().toLowerCase())) {
                    return i;
                }
            }
        }
        throw new IllegalArgumentException("no option " + text);
    }

    static CharSequence hint(EditText e) {
        if (e.getHint() != null && e.getHint().length() > 0) {
            return e.getHint();
        }
        for (ViewParent p = e.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof TextInputLayout) {
                return ((TextInputLayout) p).getHint();
            }
        }
        return null;
    }

    String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return app.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Prints the shown views under v, one element a line. */
    void walk(View v, List<String> out, boolean inClickable) {
        if (!shown(v)) {
            return;
        }
        String id = idName(v);
        String tag = id.isEmpty() ? "" : " #" + id;
        if (v instanceof RecyclerView || v instanceof AbsListView) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                walk(g.getChildAt(i), row, false);
                if (!row.isEmpty()) {
                    out.add("- " + String.join(" | ", row));
                }
            }
        } else if (v instanceof DatePicker) {
            DatePicker p = (DatePicker) v;
            out.add(String.format(Locale.US, "[date: %04d-%02d-%02d]", p.getYear(), p.getMonth() + 1, p.getDayOfMonth()));
        } else if (v instanceof TimePicker) {
            TimePicker p = (TimePicker) v;
            out.add(String.format(Locale.US, "[time: %02d:%02d]", p.getHour(), p.getMinute()));
        } else if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).getAdapter() != null) {
            AutoCompleteTextView a = (AutoCompleteTextView) v;
            out.add("[" + id + " v " + value(a) + "]" + error(a) + " " + options(a.getAdapter()));
        } else if (v instanceof EditText) {
            out.add("[" + id + ": " + value((EditText) v) + "]" + error((EditText) v));
        } else if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            out.add("[" + id + " v " + s.getSelectedItem() + "] " + options(s.getAdapter()));
        } else if (v instanceof CompoundButton) {
            CompoundButton b = (CompoundButton) v;
            String mark = b instanceof RadioButton ? (b.isChecked() ? "(*)" : "( )") : (b.isChecked() ? "[x]" : "[ ]");
            out.add(mark + " " + b.getText() + tag);
        } else if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString().trim();
            if (!s.isEmpty()) {
                boolean button = v instanceof Button || inClickable || v.hasOnClickListeners() || v.isClickable();
                out.add(button ? "<" + s + ">" + tag + (v.isEnabled() ? "" : " (disabled)") : s);
            }
        } else if (v instanceof ViewGroup) {
            boolean clickable = inClickable || v.hasOnClickListeners() || v.isClickable();
            int before = out.size();
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), out, clickable);
            }
            if (out.size() == before && v.hasOnClickListeners()) {
                out.add("<" + (v.getContentDescription() != null ? v.getContentDescription() : "#" + id) + ">");
            }
        } else if (v.hasOnClickListeners() || hasTouchListener(v)) {
            out.add("<" + (v.getContentDescription() != null ? v.getContentDescription() : "#" + id) + ">");
        }
    }

    static String value(EditText e) {
        String s = e.getText().toString();
        if (s.isEmpty()) {
            CharSequence h = hint(e);
            return h == null ? "" : "(" + h + ")";
        }
        return e.getTransformationMethod() instanceof PasswordTransformationMethod ? s.replaceAll(".", "*") : s;
    }

    static String error(EditText e) {
        return e.getError() == null ? "" : " !" + e.getError();
    }

    static String options(Adapter a) {
        if (a == null) {
            return "{}";
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < a.getCount() && i < 12; i++) {
            items.add(String.valueOf(a.getItem(i)));
        }
        return "{" + String.join(" | ", items) + (a.getCount() > 12 ? " | ..." : "") + "}";
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The phone's media store (content://media): images apps insert (MediaStore.Images.Media.insertImage) and the gallery's, kept as files. */
    public static class Media extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The uri and values given are ignored: every insert adds a new image file named by
            // count (IMG_1.jpg, IMG_2.jpg, ...) under Pictures, with no row data stored. The
            // system media store keeps the values it is given.
            files.add(new File(dir, "IMG_" + (files.size() + 1) + ".jpg"));
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        static File file(Uri uri) throws FileNotFoundException {
            long id = ContentUris.parseId(uri);
            if (id < 1 || id > files.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            return files.get((int) id - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, args and order are ignored. The cursor always has these four
            // columns and at most one row, where the system media store returns the columns asked
            // for.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE});
            try {
                File f = file(uri);
                c.addRow(new Object[]{ContentUris.parseId(uri), f.getPath(), f.getName(), "image/jpeg"});
            } catch (FileNotFoundException | NumberFormatException e) {
                // no such image: an empty cursor
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/jpeg, whatever was written to it.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed and 0 rows are reported, where the system media store deletes the
            // row.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is changed and 0 rows are reported, where the system media store updates the
            // row.
            return 0;
        }
    }

    /** The Geocoder answers with the address last given to {@link #gps} (Robolectric keeps it per instance otherwise). */
    @Implements(Geocoder.class)
    public static class Places {
        static final List<Address> found = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Always true here. On a real phone, Geocoder.isPresent() is false when no geocoding
            // backend is installed.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // The coordinates are ignored, so the address last given to gps comes back for any
            // position. There is also no range check, where Geocoder throws
            // IllegalArgumentException for a latitude outside -90..90 or a longitude outside
            // -180..180.
            return new ArrayList<>(found.subList(0, Math.min(max, found.size())));
        }
    }
}
