/*
 * Checks the DashBoard attendance screen against the attendance records the test backend keeps.
 * The punch buttons follow the punch state the server holds, a punch without a location fix is
 * refused, and each punch stores date, time, coordinates, a shortened address, the device's
 * ANDROID_ID and a trimmed note. The second test covers a geocoder that finds no address, where
 * both punches still succeed with an empty address.
 */
package com.renrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.renrovia.device.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Attendance (DashBoard, Home's first screen): punch state from the server, punch in and out with place and note. */
public class AttendanceJobsTest extends AppTest {

    @Test
    public void punchInAndOutAreKeptByTheServer() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "1");
        Device d = signIn(email, "pass123").tap("No");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), text(d, "date"));
        // Time is shown as HH:mm:ss.
        assertTrue(text(d, "time").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(d.view("punch_in").isEnabled());
        assertFalse(d.view("punch_out").isEnabled());

        d.tap("Punch In");
        // No fix has been given yet, so the punch is refused and no record is stored.
        assertEquals("Cannot find your location, please try again", last(d.toasts()));
        assertEquals(0, kept("attendance", "user_id", id).size());

        d.gps(12.9716, 77.5946, "MG Road, Shivaji Nagar, Bengaluru, Karnataka, India")
                .type("late_details", " Stuck in traffic ").tap("Punch In");
        assertEquals("Punched in successfully", last(d.toasts()));
        assertFalse(d.view("punch_in").isEnabled());
        assertTrue(d.view("punch_out").isEnabled());
        JSONObject in = kept("attendance", "user_id", id).get(0);
        assertEquals(text(d, "date"), in.getString("in_date"));
        assertTrue(in.getString("in_time").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("12.9716", in.getString("in_lat"));
        assertEquals("77.5946", in.getString("in_long"));
        // Only the first three comma-separated parts of the geocoded address are kept, joined by
        // bare commas.
        assertEquals("MG Road,Shivaji Nagar,Bengaluru", in.getString("in_address"));
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID), in.getString("in_device_key"));
        // The note is trimmed of surrounding spaces before it is stored.
        assertEquals("Stuck in traffic", in.getString("in_note"));

        // Reopened, the screen shows what the server holds: punched in.
        d.menu().tap("DashBoard");
        assertFalse(d.view("punch_in").isEnabled());
        assertTrue(d.view("punch_out").isEnabled());

        d.gps(12.9800, 77.6000, "Church Street, Shanthala Nagar, Bengaluru").type("late_details", "Site visit").tap("Punch Out");
        assertEquals("Punched out successfully", last(d.toasts()));
        assertTrue(d.view("punch_in").isEnabled());
        assertFalse(d.view("punch_out").isEnabled());
        // Punch out fills the same record, not a second one.
        JSONObject out = kept("attendance", "user_id", id).get(0);
        // 12.9800 is stored as 12.98, the latitude's double value as text rather than the typed
        // digits.
        assertEquals("12.98", out.getString("out_lat"));
        assertEquals("Church Street,Shanthala Nagar,Bengaluru", out.getString("out_address"));
        assertEquals("Site visit", out.getString("out_note"));
        d.menu().tap("DashBoard");
        assertTrue(d.view("punch_in").isEnabled());
        assertFalse(d.view("punch_out").isEnabled());
    }

    @Test
    public void punchesInAndOutWhereTheGeocoderFindsNoAddress() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "1");
        Device d = signIn(email, "pass123").tap("No").gps(12.9716, 77.5946, "").menu().tap("DashBoard").tap("Punch In");
        assertEquals("Punched in successfully", last(d.toasts()));
        d.tap("Punch Out");
        assertEquals("Punched out successfully", last(d.toasts()));
        // An empty geocoder result is stored as an empty address instead of blocking the punch.
        assertEquals("", kept("attendance", "user_id", id).get(0).getString("out_address"));
    }
}
