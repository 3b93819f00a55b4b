package com.renrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.TextView;

import com.renrovia.device.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Attendance (DashBoard, Home's first screen): punch state from the server, punch in and out with place and note. */
public class AttendanceJobsTest extends AppTest {

    @Test
    public void punchInAndOutAreKeptByTheServer() throws Exception {
        String email = newEmail();
        String id = newUser(email);
        Device d = signIn(email, "pass123").tap("No");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), text(d, "date"));
        assertTrue(text(d, "time").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(d.view("punch_in").isEnabled());
        assertFalse(d.view("punch_out").isEnabled());

        d.tap("Punch In");
        assertEquals("Cannot find your location, please try again", last(d.toasts()));
        assertEquals(0, kept("attendance", id).size());

        d.gps(12.9716, 77.5946, "MG Road, Shivaji Nagar, Bengaluru, Karnataka, India")
                .type("late_details", " Stuck in traffic ").tap("Punch In");
        assertEquals("Punched in successfully", last(d.toasts()));
        assertFalse(d.view("punch_in").isEnabled());
        assertTrue(d.view("punch_out").isEnabled());
        JSONObject in = kept("attendance", id).get(0);
        assertEquals(text(d, "date"), in.getString("in_date"));
        assertTrue(in.getString("in_time").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("12.9716", in.getString("in_lat"));
        assertEquals("77.5946", in.getString("in_long"));
        assertEquals("MG Road,Shivaji Nagar,Bengaluru", in.getString("in_address"));
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID), in.getString("in_device_key"));
        assertEquals("Stuck in traffic", in.getString("in_note"));

        // Reopened, the screen shows what the server holds: punched in.
        d.menu().tap("DashBoard");
        assertFalse(d.view("punch_in").isEnabled());
        assertTrue(d.view("punch_out").isEnabled());

        d.gps(12.9800, 77.6000, "Church Street, Shanthala Nagar, Bengaluru").type("late_details", "Site visit").tap("Punch Out");
        assertEquals("Punched out successfully", last(d.toasts()));
        assertTrue(d.view("punch_in").isEnabled());
        assertFalse(d.view("punch_out").isEnabled());
        JSONObject out = kept("attendance", id).get(0);
        assertEquals("12.98", out.getString("out_lat"));
        assertEquals("Church Street,Shanthala Nagar,Bengaluru", out.getString("out_address"));
        assertEquals("Site visit", out.getString("out_note"));
        d.menu().tap("DashBoard");
        assertTrue(d.view("punch_in").isEnabled());
        assertFalse(d.view("punch_out").isEnabled());
    }

    /** Registers a Sales user (password pass123) straight at the backend stand-in; returns its user_id. */
    static String newUser(String email) throws Exception {
        String form = "name=Test+User&mobile=9876543210&password=pass123&department_id=1&device_id=test&email="
                + URLEncoder.encode(email, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + "registration").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("user_id");
    }

    /** The records of user_id the backend stand-in keeps in its list NAME (a Store field: attendance, feedback, ...). */
    static List<JSONObject> kept(String name, String userId) throws Exception {
        Object backend = System.getProperties().get("com.renrovia.backend.port." + URI.create(System.getProperty("backend.url")).getPort());
        Object store = ReflectionHelpers.getField(backend, "store");
        JSONArray all = new JSONArray(String.valueOf((Object) ReflectionHelpers.getField(store, name)));
        List<JSONObject> mine = new java.util.ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("user_id").equals(userId)) {
                mine.add(all.getJSONObject(i));
            }
        }
        return mine;
    }

    static String text(Device d, String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    static String last(List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
