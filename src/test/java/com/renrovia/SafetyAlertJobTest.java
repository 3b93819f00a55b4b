/*
 * Sends safety alerts from the drawer form and checks what the server stores: the picked client,
 * site code, employee and subcontractor as ids, the description, and an uploaded photo. One test
 * sends a full alert and then one without a site. The other is refused for a missing photo, fails
 * once at the server, then succeeds with a gallery image whose uploaded bytes match the file. fill
 * holds the steps both tests share.
 */
package com.renrovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renrovia.device.Device;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Safety alert (drawer "Safety Alert"): client, site code, employee and subcontractor pickers, a photo, the upload. */
public class SafetyAlertJobTest extends AppTest {

    @Test
    public void sendsAnAlertWithEveryField() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "1");
        Device d = signIn(email, "pass123").tap("No").menu().tap("Safety Alert").tap("safety_submit");
        // On an empty submit, the client field carries the error.
        assertEquals("Field is Empty", String.valueOf(((EditText) d.view("safety_client_name")).getError()));
        d.tap("safety_client_name").tap("Northwind Estates").tap("safety_site_name");
        // Site codes follow the chosen client, so Harbour Mall's HM-01 is not offered for
        // Northwind Estates.
        assertNull(d.view("HM-01"));
        fill(d.tap("RT-B"));
        d.tap("group_image").tap("Camera").camera(photo()).tap("safety_submit");
        assertEquals("Successfully updated", last(d.toasts()));
        JSONObject alert = kept("alerts", "user_id", id).get(0);
        // Picked labels are stored as ids: Northwind Estates as client 11, RT-B as site 2, Ravi
        // Kumar as employee 2, Volt Electricals as subcontractor 1.
        assertEquals("11", alert.getString("client_id"));
        assertEquals("2", alert.getString("site_id"));
        assertEquals("2", alert.getString("employee_id"));
        assertEquals("1", alert.getString("subcontractor_id"));
        assertEquals("Open trench without barricade", alert.getString("description"));
        // The snapshot is stored as a path under /uploads/.
        assertTrue(alert.getString("snapshot").contains("/uploads/"));

        // Another alert, with no site picked: none is sent.
        fill(d.waitSeconds(2).tap("safety_client_name").tap("Northwind Estates")).tap("safety_submit");
        // The second alert, with no site picked, is kept with the text "null" as its site_id.
        assertEquals("null", kept("alerts", "user_id", id).get(1).getString("site_id"));
    }

    @Test
    public void refusesAnAlertWithoutPhotoAndTakesOneFromTheGallery() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "1");
        Device d = signIn(email, "pass123").tap("No").menu().tap("Safety Alert");
        fill(d.tap("safety_client_name").tap("Blue Harbour Retail")).tap("safety_submit");
        // Without a photo, submit is refused before anything reaches the server.
        assertEquals("file not selected", last(d.toasts()));
        assertEquals(0, kept("alerts", "user_id", id).size());

        // The form keeps its entries after a refused or failed submit.
        File photo = photo();
        d.tap("group_image").tap("Gallery").gallery(photo);
        failing("safety_alert/set-safety-alert.php", 500, () -> d.tap("safety_submit"));
        assertEquals("Server error, please try again later", last(d.toasts()));
        assertEquals(0, kept("alerts", "user_id", id).size());
        d.tap("safety_submit");
        assertEquals("Successfully updated", last(d.toasts()));
        JSONObject alert = kept("alerts", "user_id", id).get(0);
        assertEquals("12", alert.getString("client_id"));
        // The stored snapshot is a URL, and reading it must give back exactly the bytes of the
        // gallery file.
        try (InputStream in = new URL(alert.getString("snapshot")).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** Picks the employee and the subcontractor and types the description. */
    static Device fill(Device d) {
        return d.tap("safety_emp_name").tap("Ravi Kumar").tap("safety_cordinators_name").tap("Volt Electricals")
                .type("safety_desc", "Open trench without barricade");
    }
}
