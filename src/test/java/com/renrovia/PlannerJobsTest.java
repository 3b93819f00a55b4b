/*
 * Exercises the activity planner for role "2" users: building plans from a header and sub-activity
 * rows, sending a free-text requirement, listing and filtering plans on the View tab, and updating
 * a sub-activity with a photo. Tests either build plans through the form with header and row, or
 * store them at the server with plan; then they reach the page through planner. Checks read
 * toasts, field text, screen text, RecyclerView children and the JSON the server kept for the user
 * id.
 */
package com.renrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renrovia.device.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Activity planner (drawer "Activity Planner", user_role 2): plans with sub-activity rows, requirements, the View tab, sub-activity updates. */
public class PlannerJobsTest extends AppTest {

    @Test
    public void createsPlansEachWithOnlyItsOwnRows() throws Exception {
        String email = newEmail();
        register(email, "pass123", "2");
        // Creating with nothing filled is refused first for the date.
        Device d = planner(email).tap("crete_activity_button");
        assertEquals("Please select date", last(d.toasts()));
        header(d, "2024-03-05", "Riverside Tower", "RT-B");
        d.tap("add_subtask");
        // Adding a row with no sub-activity type is refused the same way, by toast.
        assertEquals("Please select sub activity type", last(d.toasts()));
        row(d, "Cable laying", "1", "2", "3", "11:45", "120", "Meter");
        row(d, "Cable termination", "0", "1", "1", "10:30", "8", "Nos");
        // Edit takes the first row back into the form, Add returns it changed, Delete drops the other.
        d.tap("Edit");
        assertEquals("Cable laying", text(d, "subActivity"));
        // The edited row comes back with plan 150, which the sub-activity list later shows as "150
        // Meter".
        d.type("plan", "150").tap("add_subtask").tap("Delete").tap("crete_activity_button");
        assertEquals("Activity created successfully", last(d.toasts()));
        // A successful create clears the header, so the date field is empty again.
        assertEquals("", text(d, "date"));
        // Picking code RT-A under Riverside Tower, then switching the site to Harbour Mall, drops
        // the chosen code, so create asks for a site code again.
        d.pick("date", "2024-03-06").tap("site").tap("Riverside Tower").tap("site_code").tap("RT-A").tap("site").tap("Harbour Mall")
                .tap("crete_activity_button");
        assertEquals("Please select site code", last(d.toasts()));

        // The next plan: another site's codes; changing activity drops its rows but keeps the row form.
        header(d, "2024-03-06", "Harbour Mall", "HM-01");
        row(d, "Cable laying", "1", "1", "1", "08:00", "5", "Meter");
        // Continue answers the prompt raised by the activity change; the list later counts one row
        // for this plan, the Fixture mounting one.
        d.tap("activity").tap("Lighting").tap("Continue");
        row(d, "Fixture mounting", "2", "0", "4", "14:00", "6", "Nos");
        d.tap("crete_activity_button");
        assertEquals("Activity created successfully", last(d.toasts()));

        String list = d.tap("View Activity").screen();
        // Plan dates show day first, 2024-03-05 as 05-03-2024. Each plan counts only its own rows,
        // so both read 0 out of 1.
        assertTrue(list, list.contains("Riverside Tower (RT-B) | Activity : Cabling | Plan date : 05-03-2024 | Progress : 0 out of 1 completed"));
        assertTrue(list, list.contains("Harbour Mall (HM-01) | Activity : Lighting | Plan date : 06-03-2024 | Progress : 0 out of 1 completed"));
        // The sub-activity screen is read only after a 1.5 second wait.
        String subs = d.tap("view_subtask").waitSeconds(1.5).screen();
        // The row shows plan and unit, the start time, then the s, e and h counts with S, E and H
        // suffixes; plan 150 proves the edit was kept.
        assertTrue(subs, subs.contains("- Cable laying | 150 Meter | 11:45 (start time) | 1 S, 2 E, 3 H | Completed : Yet to get updated"));
        // The deleted row must not appear under the first plan.
        assertFalse(subs, subs.contains("Cable termination"));
    }

    @Test
    public void sendsARequirementFromTheBottomSheet() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "2");
        // A requirement of blanks only is refused as empty, and nothing is stored.
        Device d = planner(email).tap("add_new").type("edit_req", "  ").tap("submit_requirement");
        assertEquals("Please enter requirement", last(d.toasts()));
        assertEquals(0, kept("enquiries", "user_id", id).size());
        d.type("edit_req", "Need a scissor lift").tap("submit_requirement");
        assertEquals("Requirement submitted successfully", last(d.toasts()));
        // After a successful send, the bottom sheet is gone, so its field is no longer found.
        assertNull(d.view("edit_req"));
        assertEquals("Need a scissor lift", kept("enquiries", "user_id", id).get(0).getString("message"));
    }

    @Test
    public void viewTabListsPlansAndFiltersByTheChosenDay() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "2");
        // Three stored plans: one row on 5 March, two rows on 15 March, and one row with an empty
        // date.
        plan(id, "2024-03-05", "1");
        plan(id, "2024-03-15", "3", "4");
        plan(id, "", "2");
        Device d = planner(email).tap("View Activity");
        String all = d.screen();
        // The plan with the empty date shows nothing after "Plan date :".
        assertTrue(all, all.contains("Plan date : | Progress : 0 out of 1 completed"));
        assertTrue(all, all.contains("Plan date : 05-03-2024 | Progress : 0 out of 1 completed"));
        assertTrue(all, all.contains("Plan date : 15-03-2024 | Progress : 0 out of 2 completed"));
        d.tap("search");
        // Searching before a day is chosen is refused.
        assertEquals("select date first", last(d.toasts()));
        d.pick("sorting", "2024-03-05");
        assertEquals("2024-03-05", text(d, "sorting"));
        String day = d.tap("search").screen();
        assertTrue(day, day.contains("Plan date : 05-03-2024"));
        // After the search, only plans of the chosen day stay listed.
        assertFalse(day, day.contains("15-03-2024"));
    }

    @Test
    public void updatesASubActivityAndTheListShowsIt() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "2");
        plan(id, "2024-03-07", "1");
        // Update, then "no", marks the row as not fully achieved, which adds checks for quantity
        // and reason. The first submit is refused for the missing snapshot.
        Device d = planner(email).tap("View Activity").tap("view_subtask").waitSeconds(1.5).tap("Update").tap("no").tap("submit");
        assertEquals("Click SnapShot first", last(d.toasts()));
        d.tap("image").camera(photo()).tap("submit");
        // The refusals come in a fixed order: photo, then achieved value, then reason.
        assertEquals("Enter achieved value", last(d.toasts()));
        d.type("quantity", "80").tap("submit");
        assertEquals("Enter reason for incompletetition", last(d.toasts()));
        // With a 500 from update-daily-planner.php the send fails and the entries stay, so the
        // next bare submit sends them.
        failing("daily_planner/update-daily-planner.php", 500, () -> d.type("reason", "Cable drum short").tap("submit"));
        assertEquals("Server error, please try again later", last(d.toasts()));
        String subs = d.tap("submit").waitSeconds(1.5).screen();
        // The plan of 120 comes from plan(); Completed shows the achieved 80 with its unit, marked
        // not fully achieved, followed by the reason.
        assertTrue(subs, subs.contains("- Cable laying | 120 Meter | 11:45 (start time) | 1 S, 2 E, 3 H | Completed :80 Meter (Not Fully achieved) | reason : Cable drum short"));
        // The server copy of the first row: completed "0" for the "no" answer, achieved 80, a
        // finish time set, and a JPEG snapshot.
        JSONObject task = kept("plans", "user_id", id).get(0).getJSONArray("sub_activities").getJSONObject(0);
        assertEquals("0", task.getString("completed"));
        assertEquals("80", task.getString("achieved"));
        assertFalse(task.getString("finish_time").isEmpty());
        assertTrue(isJpeg(task.getString("snapshot")));
    }

    @Test
    public void scrolledRowsOfPendingSubActivitiesKeepUpdateAndShowNoOtherPhoto() throws Exception {
        String email = newEmail();
        // Ten rows with sub-activity ids alternating 1 and 2 make the list longer than the screen,
        // so row holders get reused.
        plan(register(email, "pass123", "2"), "2024-03-09", "1", "2", "1", "2", "1", "2", "1", "2", "1", "2");
        // Only the first row is updated, answered "yes" with a photo, and the others stay pending.
        Device d = planner(email).tap("View Activity").tap("view_subtask").waitSeconds(1.5).tap("Update").tap("yes")
                .tap("image").camera(photo()).tap("submit").waitSeconds(1.5);
        RecyclerView list = (RecyclerView) d.view("sub_task_recy");
        // 100 scrolls of 50 pixels each, 5000 in all.
        for (int i = 0; i < 100; i++) {
            list.scrollBy(0, 50); // a swipe up, move by move: row 0's holder comes back further down
        }
        // The list children are read only after settle.
        d.settle();
        // Each visible row must still offer Update and hold no bitmap, so a reused holder carries
        // neither row 0's finished state nor its photo.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.update_task).getVisibility());
            assertFalse(((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        }
    }

    /** Signs in (role 2) and opens the planner from the drawer. */
    static Device planner(String email) {
        return signIn(email, "pass123").tap("No").menu().tap("Activity Planner");
    }

    /**
     * Fills the header in an order that matters: site comes before site code, because the codes
     * offered depend on the site. Front, subcontractor Metro Cabling and activity Cabling are
     * fixed.
     */
    static void header(Device d, String date, String site, String code) {
        d.pick("date", date).tap("site").tap(site).tap("site_code").tap(code).type("front", "North wing")
                .tap("sub_contractor").tap("Metro Cabling").tap("activity").tap("Cabling");
    }

    /**
     * Fills one sub-activity row and adds it with add_subtask; s, e and h are the counts shown
     * later as S, E and H.
     */
    static void row(Device d, String sub, String s, String e, String h, String time, String plan, String unit) {
        d.tap("subActivity").tap(sub).type("s", s).type("e", e).type("h", h).pick("time", time).type("plan", plan)
                .pick("unit", unit).tap("add_subtask");
    }

    /** Stores a plan of user_id at the backend stand-in, at Riverside Tower RT-A, one row per sub-activity id. */
    static void plan(String userId, String date, String... subIds) throws Exception {
        // Every row plans 120 of unit 1 at 11:45 with counts 1, 2 and 3, so the update tests can
        // expect "120 Meter" and "1 S, 2 E, 3 H".
        JSONArray rows = new JSONArray();
        for (String sub : subIds) {
            rows.put(new JSONObject().put("sub_activity", sub).put("plan", "120").put("time", "11:45").put("s", "1")
                    .put("e", "2").put("h", "3").put("unit_id", "1"));
        }
        // The header goes as one JSON string in dp_data, with its rows under sub_task_data; the
        // date is sent as given, even when empty.
        post("se_daily_planner", "user_id", userId, "dp_data", new JSONObject().put("date", date).put("site", "1")
                .put("site_code", "1").put("front", "F").put("contractor", "1").put("activity", "1")
                .put("sub_task_data", rows).toString());
    }
}
