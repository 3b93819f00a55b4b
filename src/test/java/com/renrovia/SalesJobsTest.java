/*
 * Covers the Sales section for role "1" users: creating organisations, filling each of the seven
 * visit forms, refusals of incomplete or server-rejected forms, and browsing previous visits. Form
 * steps are written as short scripts of tap, type, pick, camera and gallery commands, which run
 * performs in order. FORMS pairs each visit type with a valid script and the number of questions
 * it stores. Organisations and visits can also be posted straight to the server with
 * newOrganisation and post. Checks read toasts, the current activity, RecyclerView rows and the
 * JSON kept per user or organisation.
 */
package com.renrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovia.Ui.Home;
import com.renrovia.Ui.OrganisationActivity;
import com.renrovia.Ui.QuesActivity;
import com.renrovia.Ui.QuesPage;
import com.renrovia.Ui.VisitList;
import com.renrovia.device.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Sales (drawer "Sales", user_role 1): organisations, the seven visit forms, previous visits. */
public class SalesJobsTest extends AppTest {

    /**
     * A valid Sales visit whose photo comes from the camera; it serves as FORMS' third entry and,
     * on its own, in two tests.
     */
    static final String SALES_VISIT_WITH_CAMERA = "type v3_q1_ans Nice;type v3_q2_ans Good;pick gift_type Calender/diary;"
            + "pick visit_type Site;tap v3_q4_yes;tap group_image;tap Camera;camera;tap v3_submit";

    /** Each form: its visit type, minimal valid answers ending in its submit, and how many entries it stores. */
    static final String[][] FORMS = {
            {"Type 1", "type v8_q1_ans Metro;type v8_q2_ans Pune;type v8_q3_ans 10 Cr;type v8_q4_ans HVAC;type v8_q5_ans Delays;"
                    + "type v8_q6_ans On time;type v8_q7_ans Rival;type v8_q8_ans Service;type v8_q9_ans Training;"
                    + "type v8_q10_ans Quote;pick v8_q11_ans 2027-01-15;pick v8_q12_ans Company;type v8_q13_ans 30 min;tap submit_2", "10"},
            {"Visit 2 TES", "tap q1_yes;tap q2_no;tap q3_yes;tap q4_yes;pick visit Factory visit;type location Chakan;"
                    + "type state MH;pick date 2027-02-01;tap submit_1", "6"},
            {"Sales visit", SALES_VISIT_WITH_CAMERA, "4"},
            {"Commercial discussion", "tap v4_q1_yes;tap v4_q2_yes;tap v4_q3_no;type su_advance 10;type su_Deliver 80;type su_pbg 10;"
                    + "type se_advance 10;type se_Deliver 80;type se_pbg 10;pick v4_q6_ans 2027-03-01;pick v4_q7_ans 2027-03-02;"
                    + "pick v4_q8_ans 2027-03-03;pick v4_q9_ans 2027-03-04;tap v4_submit", "9"},
            {"Visit Feedback", "type v5_q1_ans Mr Rao;tap v5_q2_no;type v5_q3_ans CEO;tap v5_submit", "4"},
            {"Market info", "type v6_feedback Good response;tap v6_submit", "1"},
            {"Payment collection", "tap v7_q1_yes;tap v7_q9_phone;tap v7_submit", "9"},
    };

    @Test
    public void newOrganisationIsStoredAndOffered() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "1");
        // Ticking the checkbox shows the new-organisation fields.
        Device d = sales(email).tap("checkbox");
        // Each bad field alone: short mobile, bad email, empty designation.
        String[][] bad = {{"mobile", "98765", "9876543210"}, {"email", "meera@acme", "meera@acme.example"}, {"designation", "", "Buyer"}};
        // All fields start valid, so each loop pass breaks exactly one.
        d.type("name", "Acme Steel").type("Contact_person_name", "Meera").type("designation", "Buyer")
                .type("mobile", "9876543210").type("email", "meera@acme.example");
        for (String[] b : bad) {
            // The toast count before the tap is the index of the toast the tap adds; with 2
            // already shown, the refusal is toasts().get(2).
            int shown = d.toasts().size();
            d.type(b[0], b[1]).tap("create");
            assertEquals(b[0], "Form data is incorrect", d.toasts().get(shown));
            // The good value goes back in before the next field is broken.
            d.type(b[0], b[2]);
        }
        // None of the three refusals stored an organisation.
        assertTrue(kept("organizations", "user_id", id).isEmpty());

        d.tap("create");
        JSONObject org = kept("organizations", "user_id", id).get(0);
        assertEquals("Acme Steel|Meera|Buyer|9876543210|meera@acme.example", org.getString("organization") + "|" + org.getString("name")
                + "|" + org.getString("designation") + "|" + org.getString("mobile") + "|" + org.getString("email"));
        // After create, the checkbox is cleared and the new-organisation fields are gone, and the
        // picker offers just this one organisation.
        assertFalse(((CompoundButton) d.view("checkbox")).isChecked());
        assertNull(d.view("name"));
        AutoCompleteTextView picker = (AutoCompleteTextView) d.view("organisation");
        assertEquals(1, picker.getAdapter().getCount());
        assertEquals("Acme Steel", picker.getAdapter().getItem(0));
    }

    @Test
    public void eachVisitFormIsStoredWithItsQuestions() throws Exception {
        String email = newEmail();
        // Visits are later looked up by the organization_id returned here.
        String org = newOrganisation(register(email, "pass123", "1"), "Beta Infra");
        Device d = sales(email).pick("organisation", "Beta Infra");
        for (String[] f : FORMS) {
            // Picking a type opens QuesPage titled with it; a successful submit returns to Home,
            // ready for the next type.
            d.pick("visit_type", f[0]);
            assertTrue(d.current() instanceof QuesPage);
            assertEquals(f[0], ((AppCompatActivity) d.current()).getSupportActionBar().getTitle().toString());
            run(d, f[1]);
            assertTrue(f[0], d.current() instanceof Home);
            assertEquals("Form submitted successfully", last(d.toasts()));
        }
        // The Sales visit again, its photo from the gallery through the crop screen.
        run(d, "pick visit_type Sales visit;type v3_q1_ans Fine;type v3_q2_ans Ok;pick gift_type Organic gift hamper;"
                + "pick visit_type Factory;tap v3_q4_yes;tap group_image;tap Gallery;gallery;tap v3_submit");
        assertTrue("gallery", d.current() instanceof Home);
        assertEquals("Form submitted successfully", last(d.toasts()));

        List<JSONObject> visits = kept("visits", "organization_id", org);
        // Seven forms plus the gallery Sales visit make 8 stored visits, in submit order.
        assertEquals(FORMS.length + 1, visits.size());
        for (int i = 0; i < visits.size(); i++) {
            // Index 7, the extra visit, is checked against the Sales visit entry FORMS[2] and type
            // 3.
            String[] f = FORMS[i < FORMS.length ? i : 2];
            JSONObject v = visits.get(i);
            assertEquals(f[0], v.getString("visit_title"));
            assertEquals(String.valueOf(i < FORMS.length ? i + 1 : 3), v.getString("visit_type"));
            JSONArray q = v.getJSONArray("questions");
            assertEquals(f[0], Integer.parseInt(f[2]), q.length());
            for (int n = 0; n < q.length(); n++) {
                // Every stored question starts with its 1-based number, "Q 1." at index 0.
                assertTrue(f[0] + ": " + q, q.getJSONObject(n).getString("question").startsWith("Q " + (n + 1) + "."));
            }
        }
        // At index 7, the stored question carries Training as its "how". At index 8, Quote is kept
        // with its by-when date and its by-whom choice as separate fields.
        assertEquals("Training", q(visits, 0, 7).getString("how"));
        assertEquals("Quote|2027-01-15|Company", q(visits, 0, 8).getString("answer") + "|" + q(visits, 0, 8).getString("by_when")
                + "|" + q(visits, 0, 8).getString("by_whom"));
        // The Visit 2 TES location, state and date are folded into the fifth question's own text.
        assertEquals("Q 5. Fixed Factory visit at Chakan (MH) at 2027-02-01", q(visits, 1, 4).getString("question"));
        // The third answer joins gift type and visit type in one sentence, with two spaces before
        // "and".
        assertEquals("gift type : Calender/diary  and visit type was Site", q(visits, 2, 2).getString("answer"));
        assertEquals("2027-03-01", q(visits, 3, 5).getString("answer"));
        // Tapping v5_q2_no is stored as "Lost".
        assertEquals("Lost", q(visits, 4, 1).getString("answer"));
        assertEquals("Good response", q(visits, 5, 0).getString("answer"));
        // The v7_q9_phone tap is stored as "Phone" on the ninth question.
        assertEquals("Phone", q(visits, 6, 8).getString("answer"));
        // Both Sales visits, the camera one at index 2 and the gallery one at index 7, carry a
        // JPEG group picture.
        for (int i : new int[]{2, FORMS.length}) {
            assertTrue(isJpeg(visits.get(i).getString("group_pic")));
        }
    }

    @Test
    public void visitFormsRefuseIncompleteAnswers() throws Exception {
        String email = newEmail();
        String org = newOrganisation(register(email, "pass123", "1"), "Gamma Works");
        Device d = sales(email).pick("visit_type", "Market info");
        // With no organisation picked, choosing a visit type leaves the user on Home.
        assertTrue(d.current() instanceof Home); // no organisation picked yet
        d.pick("organisation", "Gamma Works");
        // Each row is a visit type followed by pairs of a step script and its expected toast;
        // within a row, later steps build on answers already entered.
        String[][] rules = {
                {"Type 1", "tap submit_2", "All fields are mandatory"},
                {"Visit 2 TES", "tap q1_yes;tap q2_yes;tap q3_yes;tap q4_yes;type location Chakan;type state MH;tap submit_1", "Each field is mandatory"},
                {"Sales visit", "tap v3_submit", "Q 1 ans is incorrect",
                        "type v3_q1_ans Nice;tap v3_submit", "Q 2 ans is incorrect",
                        "type v3_q2_ans Good;pick gift_type Calender/diary;tap v3_submit", "Q 3 ans is incorrect",
                        "pick visit_type Site;tap v3_q4_yes;tap v3_submit", "Please select image"},
                {"Commercial discussion", "tap v4_q1_yes;tap v4_q2_yes;tap v4_submit", "First 3 ques are mandatory",
                        "tap v4_q3_yes;type su_advance 10;type su_Deliver 80;type su_pbg 10;type se_advance 10;type se_Deliver 80;tap v4_submit", "Ques 4 is not completed",
                        "type se_pbg 10;pick v4_q6_ans 2027-03-01;tap v4_submit", "Last 4 ques are mandatory"},
                {"Visit Feedback", "tap v5_submit", "Fill  Q 1 ", "type v5_q1_ans Mr Rao;tap v5_submit", "Is the order won or lost",
                        "tap v5_q2_yes;tap v5_submit", "Fill  Q 3"},
                {"Payment collection", "tap v7_q1_yes;tap v7_submit", "First and last ques cant be empty"},
        };
        for (String[] r : rules) {
            d.pick("visit_type", r[0]);
            // Steps advance by two: r[i] is the script and r[i + 1] its toast, and the page must
            // stay open after each refusal.
            for (int i = 1; i < r.length; i += 2) {
                run(d, r[i]);
                assertEquals(r[0], r[i + 1], last(d.toasts()));
                assertTrue(d.current() instanceof QuesPage);
            }
            // back leaves the refused form unsent before the next type is picked.
            d.back();
        }
        // None of the refusals stored a visit.
        assertTrue(kept("visits", "organization_id", org).isEmpty());
    }

    @Test
    public void previousVisitsShowTheirQuestionsAndAnswers() throws Exception {
        String email = newEmail();
        String id = register(email, "pass123", "1");
        // With no organisation, the previous-visits button only shows a toast and stays on Home.
        Device d = sales(email).tap("previous");
        assertEquals("No organisation found", last(d.toasts()));
        assertTrue(d.current() instanceof Home);

        String org = newOrganisation(id, "Delta Labs");
        newOrganisation(id, "Epsilon Ltd");
        // Twelve questions: the first eight (long) without by whom/when/how, the last four with them.
        JSONArray list = new JSONArray();
        for (int n = 1; n <= 12; n++) {
            // Answers 1 to 8 are 120 repeats of "long ", 600 characters each. Question 1 alone
            // gets the when 0000-00-00; questions 2 to 8 leave whom, when and how empty.
            list.put(new JSONObject().put("ques", "Q " + n + ". Point " + n).put("ans", n <= 8 ? new String(new char[120]).replace("\0", "long ") : "A" + n)
                    .put("whom", n <= 8 ? "" : "Client " + n).put("when", n == 1 ? "0000-00-00" : n <= 8 ? "" : "2027-01-15").put("how", n <= 8 ? "" : "Call"));
        }
        // One Type 1 visit is posted directly with an empty group_pic, its rows wrapped under
        // "data" in question_list.
        post("set_visits", "user_id", id, "organization_id", org, "visit_type", "1", "visit_title", "Type 1", "group_pic", "",
                "question_list", new JSONObject().put("data", list).toString());
        d.menu().tap("Sales").pick("organisation", "Delta Labs").pick("visit_type", "Sales visit");
        // A second visit, the Sales visit, is sent through the app with a camera photo.
        run(d, SALES_VISIT_WITH_CAMERA);

        d.tap("previous");
        assertTrue(d.current() instanceof OrganisationActivity);
        // Both organisations are listed, in the order they were added.
        assertEquals("[Delta Labs, Epsilon Ltd]", rows(d).toString());
        d.tap("Delta Labs");
        assertTrue(d.current() instanceof VisitList);
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        // Visits are listed by title, two spaces, then today's date day first in brackets; both
        // were made during the test.
        assertEquals("[Type 1  (" + today + "), Sales visit  (" + today + ")]", rows(d).toString());

        d.tap("Sales visit");
        assertTrue(d.current() instanceof QuesActivity);
        View row = ((RecyclerView) d.view("recycler")).getChildAt(0);
        // The first row shows the question, then the answer after "Ans : "; its who line is hidden
        // and the loaded photo is shown.
        assertEquals("Q 1. Visitor book feedback/remarks?|Ans : Nice", text(row, R.id.ques) + "|" + text(row, R.id.ans));
        assertEquals(View.GONE, row.findViewById(R.id.who).getVisibility());
        assertTrue(row.findViewById(R.id.image).isShown());
        assertTrue(((ImageView) row.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable); // the photo, loaded

        d.back().tap("Type 1");
        // Scrolls down the list: rows scrolled off are reused for the later questions.
        RecyclerView r = (RecyclerView) d.view("recycler");
        Set<String> seen = new HashSet<>();
        // At most 60 scrolls of 200 pixels, stopping once all 12 question texts have been seen.
        for (int step = 0; step < 60 && seen.size() < 12; step++) {
            for (int c = 0; c < r.getChildCount(); c++) {
                View v = r.getChildAt(c);
                // The number is taken from the "Q n." prefix, so "Q 9. Point 9" gives 9.
                int n = Integer.parseInt(text(v, R.id.ques).replaceAll("Q (\\d+)\\..*", "$1"));
                seen.add(text(v, R.id.ques));
                String shown = (v.findViewById(R.id.who).isShown() ? text(v, R.id.who) : "") + "|"
                        + (v.findViewById(R.id.when).isShown() ? text(v, R.id.when) : "") + "|"
                        + (v.findViewById(R.id.how).isShown() ? text(v, R.id.how) : "") + "|" + v.findViewById(R.id.image).isShown();
                // Rows 1 to 8 must show no who, when or how. Rows 9 to 12 must show all three,
                // with 2027-01-15 turned into 15-01-2027. No row shows an image.
                assertEquals("row " + n, n <= 8 ? "|||false" : "By Whom : Client " + n + "|By When : 15-01-2027|By How : Call|false", shown);
            }
            r.scrollBy(0, 200);
            d.settle();
        }
        assertEquals(12, seen.size());
    }

    @Test
    public void salesVisitRefusedByTheServerStaysOpenToSendAgain() throws Exception {
        String email = newEmail();
        String org = newOrganisation(register(email, "pass123", "1"), "Zeta Works");
        Device d = sales(email).pick("organisation", "Zeta Works").pick("visit_type", "Sales visit");
        // Two refusals: the full script under a 200 answer, then a bare resubmit under 500; each
        // time the app toasts an error and stays on QuesPage.
        String[][] refusals = {{SALES_VISIT_WITH_CAMERA, "200"}, {"tap v3_submit", "500"}};
        for (String[] r : refusals) {
            failing("visits/set-visits.php", Integer.parseInt(r[1]), () -> run(d, r[0]));
            assertEquals(r[1], "Error submitting the form", last(d.toasts()));
            assertTrue(r[1], d.current() instanceof QuesPage);
        }
        // The answers and photo are still in place, so a bare submit now stores exactly one visit.
        d.tap("v3_submit");
        assertEquals("Form submitted successfully", last(d.toasts()));
        assertEquals(1, kept("visits", "organization_id", org).size());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in a new Sales user and opens Sales from the drawer. */
    static Device sales(String email) {
        return signIn(email, "pass123").tap("No").menu().tap("Sales");
    }

    /** Runs steps "tap ID", "type ID TEXT", "pick ID TEXT", "camera", "gallery" (answering with a photo), split by ';'. */
    static void run(Device d, String steps) throws Exception {
        for (String s : steps.split(";")) {
            // Splitting into at most three words lets typed text hold spaces: "type v8_q3_ans 10
            // Cr" gives id v8_q3_ans and text "10 Cr". A type step with no text types an empty
            // string.
            String[] w = s.split(" ", 3);
            if (w[0].equals("tap")) {
                d.tap(w[1]);
            } else if (w[0].equals("type")) {
                d.type(w[1], w.length > 2 ? w[2] : "");
            } else if (w[0].equals("pick")) {
                d.pick(w[1], w[2]);
            } else if (w[0].equals("camera")) {
                d.camera(photo());
            } else {
                d.gallery(photo());
            }
        }
    }

    /** Adds an organisation for user_id at the backend stand-in; returns its organization_id. */
    static String newOrganisation(String userId, String name) throws Exception {
        // Contact name, designation, mobile and email are fixed; only the user and the
        // organisation name vary.
        post("set_organization", "user_id", userId, "organization", name, "name", "Contact", "designation", "Buyer",
                "mobile", "9876543210", "email", "contact@example.com");
        List<JSONObject> orgs = kept("organizations", "user_id", userId);
        // The last organisation kept for the user is taken as the one just added.
        return orgs.get(orgs.size() - 1).getString("organization_id");
    }

    /** Question N of visit V as the server keeps it. */
    static JSONObject q(List<JSONObject> visits, int v, int n) throws Exception {
        return visits.get(v).getJSONArray("questions").getJSONObject(n);
    }

    /**
     * Reads the text of each visible recycler child, casting the child itself to TextView, as in
     * the organisation and visit lists.
     */
    static List<String> rows(Device d) {
        RecyclerView r = (RecyclerView) d.view("recycler");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            out.add(((TextView) r.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /**
     * Reads the text of the TextView with that id inside a list row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
