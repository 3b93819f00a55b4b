package com.renrovia;

import android.widget.TextView;

import com.renrovia.backend.Backend;
import com.renrovia.device.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Base of the job tests: the app runs under Robolectric on the device stand-in, against the
 * backend stand-in at backend.url (started once a JVM; its memory lasts for the whole run, so each
 * test makes its own data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Places.class)
public abstract class AppTest {

    private static int users;

    @Before
    public void startBackend() {
        // Called before every test. Per the class comment, the backend starts only once per JVM.
        Backend.start(System.getProperty("backend.url"));
    }

    /** An email no other test has used. */
    protected static String newEmail() {
        // The counter keeps emails apart within one JVM, and nanoTime keeps them apart across
        // JVMs.
        return "user" + (++users) + "." + System.nanoTime() + "@example.com";
    }

    /** Signs in through the Login screen as a user would; the phone then shows Home. */
    protected static Device signIn(String email, String password) {
        return Device.start(Login.class).type("email", email).type("password", password).tap("login");
    }

    /** Posts the form KEY=VALUE... to ENDPOINT of the backend stand-in; returns its JSON reply. */
    protected static JSONObject post(String endpoint, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded, so keys must be plain names. An odd count of kv makes
            // kv[i + 1] throw.
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The endpoint is appended as is, so backend.url must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + endpoint).openConnection();
        // Sending a body makes HttpURLConnection issue a POST.
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for HTTP 400 and above, so a refused post fails the test instead
        // of returning JSON.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers a user named Test User (mobile 9876543210) of department_id at the backend stand-in; returns its user_id. */
    protected static String register(String email, String password, String department) {
        try {
            // These users carry device_id "test", not the phone's ANDROID_ID.
            return post("registration", "name", "Test User", "mobile", "9876543210", "email", email, "password", password,
                    "department_id", department, "device_id", "test").getString("user_id");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records the backend stand-in keeps in its list NAME (a Store field) whose KEY is VALUE. */
    protected static List<JSONObject> kept(String name, String key, String value) throws Exception {
        Object backend = System.getProperties().get("com.renrovia.backend.port." + URI.create(System.getProperty("backend.url")).getPort());
        // The list is read by reflection and parsed from its string form, which must therefore be
        // a JSON array.
        JSONArray all = new JSONArray(String.valueOf((Object) ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "store"), name)));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            // getString throws if a record lacks KEY.
            if (all.getJSONObject(i).getString(key).equals(value)) {
                out.add(all.getJSONObject(i));
            }
        }
        return out;
    }

    /** A step of a test that may throw. */
    protected interface Step {
        void run() throws Exception;
    }

    /** Runs STEP while the backend stand-in answers ENDPOINT with HTTP CODE (com.renrovia.backend.fail). */
    protected static void failing(String endpoint, int code, Step step) throws Exception {
        // Only one endpoint fails at a time; setting it again replaces the earlier one.
        System.setProperty("com.renrovia.backend.fail", endpoint + " " + code);
        try {
            step.run();
        } finally {
            // Cleared even if STEP throws, so later tests get a working backend.
            System.clearProperty("com.renrovia.backend.fail");
        }
    }

    /** A 320x240 JPEG in a fresh file. */
    protected static File photo() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        f.deleteOnExit();
        BufferedImage b = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        b.setRGB(10, 10, 0xff0000);
        ImageIO.write(b, "jpg", f);
        return f;
    }

    /** Whether the file at URL starts as a JPEG does. */
    protected static boolean isJpeg(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Every JPEG begins with the bytes FF D8.
            return in.read() == 0xff && in.read() == 0xd8;
        }
    }

    /** The text of the TextView (or EditText) ID on the current screen. */
    protected static String text(Device d, String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    /** The last item of LIST (the latest toast), or null if it is empty. */
    protected static String last(List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
