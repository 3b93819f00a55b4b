/*
 * Drives the drawer forms of a role "1" user end to end through a chained Device handle: allowance
 * claims, product requirements, feedback, the news and broadcast lists, and leave applications.
 * Most tests register a fresh user, sign in through open, fill fields with type and pick, then tap
 * submit. Each test then checks the last toast, a field error, the screen text or the rows the
 * server kept for that user id. The news test alone uses a fixed existing account, because it
 * checks items the server already holds.
 */
package com.renrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.renrovia.device.Device;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** Allowance, product requirement, feedback, news and broadcasts, leave: each reached from the drawer. */
public class FormJobsTest extends AppTest {

    /** Signs in a new Sales user, declines "remember me" and opens the drawer item. */
    private static Device open(String email, String item) throws Exception {
        // Each Device call returns the handle, so the whole path runs as one chain and callers go
        // on typing into the opened form.
        return signIn(email, "pass123").tap("No").menu().tap(item);
    }

    @Test
    public void allowanceClaimIsStoredAndListed() throws Exception {
        String email = newEmail();
        register(email, "pass123", "1");
        Device d = open(email, "Allowances");
        d.tap("submit");
        // String.valueOf turns a missing error into the text "null", so an absent message fails
        // the comparison instead of throwing.
        assertEquals("Select date", String.valueOf(((TextInputLayout) d.view("date_ti")).getError()));

        d.pick("date", "2024-03-05").type("city", "Pune").pick("tier", "2").type("distance", "14")
                .pick("commuter_mode", "Train").type("from", "Aundh").type("to", "Hinjewadi").type("cost", "80").tap("submit");
        assertEquals("Allowance submitted successfully", last(d.toasts()));
        d.tap("View Allowance");
        // The listed row joins the fields in a fixed order: date, status, city, tier with " Tier",
        // from, to, mode, distance with " KM", then the cost. Passing the screen as the message
        // prints it when the row is missing.
        assertTrue(d.screen(), d.screen().contains("- 2024-03-05 | Pending | Pune | 2 Tier | Aundh | Hinjewadi | Train | 14 KM | \u20b9 80\n"));
    }

    @Test
    public void productRequirementKeepsThePickedSiteAndClient() throws Exception {
        String email = newEmail();
        register(email, "pass123", "1");
        Device d = open(email, "Product Requirement");
        // Neither picked site nor client is the last of its list.
        d.type("produect", "Copper cable").type("brand", "Polycab").type("quantity", "40").pick("unit", "Nos")
                .pick("date", "2024-04-10").pick("scope", "Additional Requirement").type("boq", "BOQ-7").tap("submit");
        // With no client picked, the refusal lands on client_spi, and the typed fields stay for
        // the next try.
        assertEquals("Select Name", String.valueOf(((EditText) d.view("client_spi")).getError()));
        d.pick("client_spi", "Northwind Estates").pick("site_spi", "Riverside Tower");
        // The first real submit runs inside failing, with a 500 answer from
        // set_product_requirement, and the app reports it as a connection failure.
        failing("set_product_requirement", 500, () -> d.tap("submit"));
        assertEquals("Cannot connect to the server", last(d.toasts()));
        // The unit is picked again and the form resent; the stored requirement must still carry
        // the client and site picked before the failure.
        d.pick("unit", "Nos").tap("submit");
        assertEquals("Requirement submitted successfully", last(d.toasts()));
        d.tap("View Requirement");
        assertEquals("Copper cable", text(d, "product_item"));
        assertEquals("Nos", text(d, "title"));
        assertEquals("2024-04-10", text(d, "required_by"));
        assertEquals("Northwind Estates", text(d, "client_Name"));
        assertEquals("Riverside Tower", text(d, "site_Name"));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "1");
        Device d = open(email, "Feedback");
        d.tap("submit");
        assertEquals("Can't post empty feedback", String.valueOf(((TextInputLayout) d.view("feedback_ti")).getError()));
        // The refused empty submit stores nothing for this user.
        assertEquals(0, kept("feedback", "user_id", id).size());

        d.pick("email", "Admin").type("feedback", "Canteen needs fans").tap("submit");
        // The field keeps the picked label "Admin", while the stored row records it as id_email
        // "2", so the picker maps the label to an id.
        assertEquals("Admin", ((EditText) d.view("email")).getText().toString());
        assertEquals("Feedback submitted successfully", last(d.toasts()));
        List<JSONObject> kept = kept("feedback", "user_id", id);
        assertEquals(1, kept.size());
        assertEquals("Canteen needs fans", kept.get(0).getString("message"));
        assertEquals("2", kept.get(0).getString("id_email"));
    }

    @Test
    public void newsAndBroadcastsListTheServersItems() {
        Device d = signIn("asha@example.com", "asha123").tap("No").menu().tap("News");
        String news = d.screen();
        // Each item is one line: title, then the publish date after a double space, then the body.
        assertTrue(news, news.contains("- Safety week | Published on :  2019-03-01 | Safety week starts on Monday.\n"));
        assertTrue(news, news.contains("- New site | Published on :  2019-03-05 | Harbour Mall work begins.\n"));
        String broadcasts = d.menu().tap("Broadcasted News").screen();
        assertTrue(broadcasts, broadcasts.contains("- Holiday | Published on :  2019-03-04 | Office closed on Friday.\n"));
        assertTrue(broadcasts, broadcasts.contains("- Town hall | Published on :  2019-03-06 | Town hall at 4 pm.\n"));
    }

    @Test
    public void leaveIsAppliedListedAndCancelled() throws Exception {
        String email = newEmail();
        register(email, "pass123", "1");
        Device d = open(email, "Apply Leave");
        // More days than are left: the server refuses, the form stays filled and nothing is listed.
        d.pick("leave_type", "Sick Leave (8 left)").pick("from_date", "2024-05-06").pick("to_date", "2024-05-15")
                .type("reason", "Fever").tap("apply");
        // 6 to 15 May counts 10 days against 8 left, so the server's refusal becomes the toast and
        // the typed reason stays.
        assertEquals("Only 8 day(s) of Sick Leave left", last(d.toasts()));
        assertEquals("Fever", text(d, "reason"));
        assertFalse(d.screen().contains("Status :"));

        // Shortening the leave to 6 and 7 May makes 2 days, within the balance, so it is applied
        // and listed as Pending.
        d.pick("to_date", "2024-05-07").tap("apply");
        assertEquals("Leave applied", last(d.toasts()));
        assertTrue(d.screen().contains("- Sick Leave | From : 2024-05-06 | To : 2024-05-07 | Status :  Pending |"));
        d.pick("leave_type", "Sick Leave (6 left)"); // the balance loses the two days

        // Cancel acts on the listed row, and its status changes in place.
        d.tap("Cancel");
        assertEquals("Leave cancelled", last(d.toasts()));
        assertTrue(d.screen().contains("- Sick Leave | From : 2024-05-06 | To : 2024-05-07 | Status :  Cancelled |"));
        d.pick("leave_type", "Sick Leave (8 left)"); // and gets them back
    }
}
