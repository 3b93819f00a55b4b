package com.renrovia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State and replies of the backend stand-in (see Backend): reference sets from
 * backend-seed.json, everything else kept in memory from what the app posts. Records are kept as
 * JsonObjects holding the posted fields; every reply value is a JSON string.
 */
final class Store {

    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> attendance = new ArrayList<>();
    private final List<JsonObject> plans = new ArrayList<>();
    private final List<JsonObject> enquiries = new ArrayList<>();
    private final List<JsonObject> organizations = new ArrayList<>();
    private final List<JsonObject> visits = new ArrayList<>();
    private final List<JsonObject> allowances = new ArrayList<>();
    private final List<JsonObject> requirements = new ArrayList<>();
    private final List<JsonObject> alerts = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> leaves = new ArrayList<>();
    private int lastId = 100;

    Store() {
        seed = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject e : seed("employees")) {
            JsonObject u = e.deepCopy();
            u.addProperty("login_status", "0");
            users.add(u);
        }
    }

    /** The reply for an endpoint path (relative to the base URL), or null if there is none. */
    synchronized JsonElement handle(String ep, Map<String, String> p) {
        String uid = v(p, "user_id");
        JsonObject me = find(users, "user_id", uid);
        switch (ep) {
            // Accounts
            case "registration": {
                JsonObject d = find(seed("departments"), "department_id", v(p, "department_id"));
                if (find(users, "emp_email", v(p, "email")) != null) {
                    return err("Email already registered");
                } else if (d == null) {
                    return err("Unknown department");
                }
                String id = nextId();
                users.add(obj("user_id", id, "password", v(p, "password"), "emp_id", id, "emp_name", v(p, "name"),
                        "emp_mobile", v(p, "mobile"), "emp_email", v(p, "email"), "employee_id", "RV-" + id,
                        "department_id", v(p, "department_id"), "designation_id", "null", "emp_gender", "",
                        "emp_address", "", "emp_image", "null", "device_id", v(p, "device_id"), "login_status", "0"));
                JsonObject r = ok("Registered successfully");
                r.addProperty("user_id", id);
                return r;
            }
            case "login": {
                JsonObject u = me;
                if (p.containsKey("email") || !p.containsKey("user_id")) {
                    u = find(users, "emp_email", v(p, "email"));
                    if (u == null || !s(u, "password").equals(v(p, "password"))) {
                        return err("Invalid email or password");
                    }
                } else if (u == null) {
                    return err("Unknown user");
                }
                JsonObject r = ok("Login successful");
                r.addProperty("user_id", s(u, "user_id"));
                r.add("data", obj("user_id", s(u, "user_id"), "name", s(u, "emp_name"), "email", s(u, "emp_email"),
                        "mobile", s(u, "emp_mobile"), "user_role", name("departments", "department_id", s(u, "department_id"), "user_role"),
                        "department_id", s(u, "department_id")));
                return r;
            }
            case "get_department":
                return list(seed("departments"), "department_id", "department_name", "department_code");
            case "get_designation":
                return list(seed("designations"), "designation_title", "designation_id");
            case "update_reg_id":
            case "update_login_status":
                if (me == null) {
                    return err("Unknown user");
                }
                me.addProperty(ep.equals("update_reg_id") ? "reg_id" : "login_status",
                        v(p, ep.equals("update_reg_id") ? "reg_id" : "login_status"));
                return ok("Updated");
            case "get_user": {
                if (me == null) {
                    return err("Unknown user");
                }
                JsonObject r = ok("User found");
                JsonObject u = pick(me, "emp_name", "emp_mobile", "emp_email", "department_id", "employee_id");
                u.addProperty("department_name", name("departments", "department_id", s(me, "department_id"), "department_name", "null"));
                JsonObject d = pick(me, "designation_id", "emp_image", "emp_gender", "emp_address");
                d.addProperty("designation_title", name("designations", "designation_id", s(me, "designation_id"), "designation_title", "null"));
                r.add("user_detail", one(u));
                r.add("profile_detail", one(d));
                return r;
            }
            case "users/update-profile-detail.php":
                if (me == null) {
                    return err("Unknown user");
                }
                copy(p, me, "emp_name", "emp_mobile", "emp_email", "department_id", "designation_id", "emp_gender=gender",
                        "emp_address=address", "dob", "emp_image=emp_img");
                if (s(me, "designation_id").isEmpty()) {
                    me.addProperty("designation_id", "null");
                }
                return ok("Profile updated");
            case "change_password": {
                // No user is named: the one whose password is current_password (a signed-in one first).
                JsonObject hit = null;
                for (JsonObject u : users) {
                    if (s(u, "password").equals(v(p, "current_password")) && (hit == null || "1".equals(s(u, "login_status")))) {
                        hit = u;
                    }
                }
                if (v(p, "new_password").isEmpty() || !v(p, "new_password").equals(v(p, "confirm_password"))) {
                    return err("Passwords do not match");
                } else if (hit == null) {
                    return err("Current password is wrong");
                }
                hit.addProperty("password", v(p, "new_password"));
                return ok("Password changed");
            }

            // Attendance: a punch is open from emp_in until the emp_out that closes it
            case "check_attendane":
                return obj("status", openPunch(uid) == null ? "0" : "1");
            case "emp_in":
                if (me == null) {
                    return err("Unknown user");
                } else if (openPunch(uid) != null) {
                    return err("Already punched in");
                }
                attendance.add(record(p));
                return ok("Punched in");
            case "emp_out": {
                JsonObject punch = openPunch(uid);
                if (punch == null) {
                    return err("Not punched in");
                }
                copy(p, punch, "out_time", "out_date", "out_lat", "out_long", "out_time_zone", "out_device_key", "out_note", "out_address");
                return ok("Punched out");
            }

            // Activity planner
            case "get_dropdowns": {
                JsonObject r = obj("status", "success");
                r.add("sites", list(seed("sites"), "site_id", "site_name"));
                r.add("subcontractors", list(seed("subcontractors"), "subcontractor_id=id", "subcontractor_name=name"));
                r.add("activity", list(seed("activities"), "activity_id", "activity"));
                r.add("measurement_units", list(seed("measurement_units"), "unit_id", "title"));
                return r;
            }
            case "get_site_codes": {
                // SafetyAlert sends a client id as site_id.
                JsonArray r = new JsonArray();
                for (JsonObject c : seed("site_codes")) {
                    if (s(c, "site_id").equals(v(p, "site_id")) || s(c, "client_id").equals(v(p, "site_id"))) {
                        r.add(pick(c, "site_code_id", "site_code"));
                    }
                }
                return r;
            }
            case "get_sub_activityy": {
                JsonObject a = find(seed("activities"), "activity_id", v(p, "activity_id"));
                return a == null ? new JsonArray() : list(objects(a.getAsJsonArray("sub_activities")), "sub_activity_id", "sub_activity");
            }
            case "se_daily_planner": {
                JsonObject dp;
                try {
                    dp = new JsonParser().parse(v(p, "dp_data")).getAsJsonObject();
                } catch (RuntimeException e) {
                    return err("Invalid dp_data");
                }
                if (!dp.has("sub_task_data") || !dp.get("sub_task_data").isJsonArray()) {
                    return err("No sub activities");
                }
                JsonObject plan = obj("dp_id", nextId(), "user_id", uid, "plan_date", s(dp, "date"), "site", s(dp, "site"),
                        "site_code", s(dp, "site_code"), "front", s(dp, "front"), "contractor", s(dp, "contractor"),
                        "activity", s(dp, "activity"));
                JsonArray subs = new JsonArray();
                for (JsonObject t : objects(dp.getAsJsonArray("sub_task_data"))) {
                    subs.add(obj("sub_activity_id", s(t, "sub_activity"), "plan", s(t, "plan"), "start_time", s(t, "time"),
                            "superviser", s(t, "s"), "electrician", s(t, "e"), "helper", s(t, "h"), "unit_id", s(t, "unit_id"),
                            "achieved", "", "finish_time", "", "partially_completed", "0", "completed", "0", "reason", "",
                            "snapshot", ""));
                }
                plan.add("sub_activities", subs);
                plans.add(plan);
                return ok("Plan saved");
            }
            case "get_daily_planner_1": {
                String date = day(p.containsKey("date") ? v(p, "date") : v(p, "plan_date"));
                JsonArray data = new JsonArray();
                for (JsonObject plan : where(plans, "user_id", uid)) {
                    if (!date.isEmpty() && !date.equals(day(s(plan, "plan_date")))) {
                        continue;
                    }
                    JsonArray subs = new JsonArray();
                    int done = 0;
                    for (JsonObject t : objects(plan.getAsJsonArray("sub_activities"))) {
                        JsonObject o = pick(t, "sub_activity_id", "plan", "start_time", "superviser", "electrician", "helper",
                                "achieved", "finish_time", "partially_completed", "completed", "reason", "snapshot");
                        o.addProperty("sub_activity", subActivity(s(t, "sub_activity_id")));
                        o.addProperty("unit", name("measurement_units", "unit_id", s(t, "unit_id"), "title"));
                        subs.add(o);
                        done += "1".equals(s(t, "completed")) ? 1 : 0;
                    }
                    JsonObject o = obj("dp_id", s(plan, "dp_id"), "plan_date", s(plan, "plan_date"),
                            "site_code", name("site_codes", "site_code_id", s(plan, "site_code"), "site_code"),
                            "site_name", name("sites", "site_id", s(plan, "site"), "site_name"),
                            "activity", name("activities", "activity_id", s(plan, "activity"), "activity"),
                            "total_tasks", String.valueOf(subs.size()), "completed", String.valueOf(done),
                            "subcontractor", name("subcontractors", "id", s(plan, "contractor"), "name"));
                    o.add("sub_activities", subs);
                    data.add(o);
                }
                JsonObject r = obj("status", "success");
                r.add("data", data);
                return r;
            }
            case "daily_planner/update-daily-planner.php": {
                JsonObject task = null;
                JsonObject plan = find(plans, "dp_id", v(p, "dp_id"));
                for (JsonObject t : plan == null ? new ArrayList<JsonObject>() : objects(plan.getAsJsonArray("sub_activities"))) {
                    if (s(t, "sub_activity_id").equals(v(p, "sub_activity_id")) && (task == null || "1".equals(s(task, "completed")))) {
                        task = t;
                    }
                }
                if (task == null) {
                    return err("Unknown plan or sub activity");
                }
                copy(p, task, "achieved", "reason", "finish_time", "snapshot");
                task.addProperty("partially_completed", "1");
                task.addProperty("completed", "yes".equalsIgnoreCase(v(p, "completed")) ? "1" : "0");
                return ok("Task updated");
            }
            case "set_activity_enquiry":
                enquiries.add(record(p));
                return ok("Enquiry submitted");

            // Sales visits
            case "get_organization":
                return data(list(where(organizations, "user_id", uid), "organization_id", "organization"));
            case "set_organization":
                organizations.add(record(p, "organization_id", nextId()));
                return ok("Organization added");
            case "get_visits":
                return data(list(where(visits, "organization_id", v(p, "organization_id")), "visit_id", "visit_title", "visit_date"));
            case "set_visits":
            case "visits/set-visits.php": {
                JsonArray questions = new JsonArray();
                try {
                    JsonObject list = new JsonParser().parse(v(p, "question_list")).getAsJsonObject();
                    for (JsonObject q : objects(list.getAsJsonArray("data"))) {
                        questions.add(obj("question", s(q, "ques"), "answer", s(q, "ans"), "by_whom", s(q, "whom"),
                                "by_when", s(q, "when"), "how", s(q, "how"), "group_pic", v(p, "group_pic")));
                    }
                } catch (RuntimeException e) {
                    return err("Invalid question_list");
                }
                JsonObject visit = record(p, "visit_id", nextId(), "visit_date", LocalDate.now().toString());
                visit.add("questions", questions);
                visits.add(visit);
                return ok("Visit saved");
            }
            case "get_visit_details": {
                JsonObject visit = find(visits, "visit_id", v(p, "visit_id"));
                return visit == null ? err("Unknown visit") : data(visit.getAsJsonArray("questions"));
            }

            // Forms
            case "get_commuter_mode":
                return list(seed("commuter_modes"), "commuter_mode", "commuter_id");
            case "set_allowance":
                allowances.add(record(p, "allowance_id", nextId(), "allowance_status", "Pending", "spcl_notes", ""));
                return ok("Allowance submitted");
            case "get_allowance": {
                JsonArray r = new JsonArray();
                for (JsonObject a : where(allowances, "user_id", uid)) {
                    JsonObject o = pick(a, "allowance_id", "date", "city", "tier", "travelling_distance", "from_place=from",
                            "to_place=to", "total_cost", "allowance_status", "spcl_notes");
                    o.addProperty("commuter_mode", name("commuter_modes", "commuter_id", s(a, "commuter_mode"), "commuter_mode"));
                    r.add(o);
                }
                return r;
            }
            case "get_measurement_units":
                return list(seed("measurement_units"), "title", "unit_id");
            case "site_name":
                return list(seed("sites"), "site_name", "site_id");
            case "client_name":
                return list(seed("clients"), "client_name", "client_id");
            case "set_product_requirement":
                requirements.add(record(p, "id", nextId(), "comment", "", "status", "Pending"));
                return ok("Requirement submitted");
            case "get_product_requirement": {
                JsonArray r = new JsonArray();
                for (JsonObject q : where(requirements, "user_id", uid)) {
                    JsonObject o = pick(q, "id", "product_item", "brand", "quantity", "product_units", "required_by",
                            "product_scope", "comment", "status");
                    o.addProperty("client_name", name("clients", "client_id", s(q, "client_id"), "client_name"));
                    o.addProperty("site_name", name("sites", "site_id", s(q, "site_id"), "site_name"));
                    o.addProperty("title", name("measurement_units", "unit_id", s(q, "unit_id"), "title"));
                    r.add(o);
                }
                return r;
            }
            case "get_safety_dropDwon": {
                JsonObject r = obj("status", "success");
                r.add("clients", list(seed("clients"), "client_id", "client_name"));
                r.add("subcontractors", list(seed("subcontractors"), "id", "name"));
                r.add("employees", list(seed("employees"), "emp_id", "name=emp_name"));
                return r;
            }
            case "safety_alert/set-safety-alert.php":
                alerts.add(record(p, "alert_id", nextId()));
                return ok("Safety alert submitted");
            case "submit_feedback":
                // user_id, message and, when a recipient was picked, its id as id_email.
                feedback.add(record(p));
                return ok("Feedback submitted");
            case "get_email":
                return list(seed("feedback_recipients"), "id", "user_type");
            case "get_notification":
                return list(seed("news"), "title", "message", "publish_date");
            case "get_broadcasting":
                return list(seed("broadcasts"), "title", "message", "publish_date");

            // Leaves (added endpoints, see Backend)
            case "getLeave": {
                if (me == null) {
                    return err("Unknown user");
                }
                JsonArray types = new JsonArray();
                for (JsonObject t : seed("leave_types")) {
                    JsonObject o = pick(t, "leave_type", "title", "leave_allowed");
                    o.addProperty("taken", String.valueOf(taken(uid, s(t, "leave_type"))));
                    types.add(o);
                }
                JsonArray data = new JsonArray();
                for (JsonObject l : where(leaves, "user_id", uid)) {
                    JsonObject o = pick(l, "leave_id", "from_date", "to_date", "applied_on", "leave_status");
                    o.addProperty("leave_title", name("leave_types", "leave_type", s(l, "leave_type"), "title"));
                    o.add("comment", JsonNull.INSTANCE);
                    data.add(o);
                }
                JsonObject r = obj("status", "success");
                r.add("leave_types", types);
                r.add("data", data);
                return r;
            }
            case "applyLeave": {
                JsonObject t = find(seed("leave_types"), "leave_type", v(p, "leave_type"));
                long days;
                try {
                    days = ChronoUnit.DAYS.between(LocalDate.parse(v(p, "from_date")), LocalDate.parse(v(p, "to_date"))) + 1;
                } catch (DateTimeParseException e) {
                    return err("Dates must be yyyy-MM-dd");
                }
                long left = t == null ? 0 : Long.parseLong(s(t, "leave_allowed")) - taken(uid, s(t, "leave_type"));
                if (me == null) {
                    return err("Unknown user");
                } else if (t == null) {
                    return err("Unknown leave type");
                } else if (days < 1) {
                    return err("To date is before from date");
                } else if (days > left) {
                    return err("Only " + left + " day(s) of " + s(t, "title") + " left");
                }
                leaves.add(obj("leave_id", nextId(), "user_id", uid, "leave_type", v(p, "leave_type"), "from_date", v(p, "from_date"),
                        "to_date", v(p, "to_date"), "reason", v(p, "reason"), "applied_on", LocalDate.now().toString(),
                        "leave_status", "Pending"));
                return ok("Leave applied");
            }
            case "cancelLeave": {
                JsonObject l = find(leaves, "leave_id", v(p, "leave_id"));
                if (l == null || !s(l, "user_id").equals(uid)) {
                    return err("Unknown leave");
                }
                l.addProperty("leave_status", "Cancelled");
                return ok("Leave cancelled");
            }
            default:
                return null;
        }
    }

    static JsonObject err(String msg) {
        return obj("status", "error", "msg", msg);
    }

    private static JsonObject ok(String msg) {
        return obj("status", "success", "msg", msg);
    }

    private static JsonObject data(JsonArray data) {
        JsonObject r = obj("status", "success");
        r.add("data", data);
        return r;
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private JsonObject openPunch(String uid) {
        List<JsonObject> mine = where(attendance, "user_id", uid);
        JsonObject last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        return last == null || last.has("out_time") ? null : last;
    }

    private long taken(String uid, String type) {
        long days = 0;
        for (JsonObject l : where(leaves, "user_id", uid)) {
            if (s(l, "leave_type").equals(type) && !"Cancelled".equals(s(l, "leave_status"))) {
                days += ChronoUnit.DAYS.between(LocalDate.parse(s(l, "from_date")), LocalDate.parse(s(l, "to_date"))) + 1;
            }
        }
        return days;
    }

    private String subActivity(String id) {
        for (JsonObject a : seed("activities")) {
            JsonObject sub = find(objects(a.getAsJsonArray("sub_activities")), "sub_activity_id", id);
            if (sub != null) {
                return s(sub, "sub_activity");
            }
        }
        return "";
    }

    /** Field nameKey of the seed record in set whose idKey is id; "" (or the given fallback) if none. */
    private String name(String set, String idKey, String id, String nameKey, String... none) {
        JsonObject o = find(seed(set), idKey, id);
        return o != null ? s(o, nameKey) : none.length > 0 ? none[0] : "";
    }

    private List<JsonObject> seed(String set) {
        return objects(seed.getAsJsonArray(set));
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) {
            r.add(e.getAsJsonObject());
        }
        return r;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) {
                r.add(o);
            }
        }
        return r;
    }

    /** Each record cut to the given keys ("out=in" renames). */
    private static JsonArray list(List<JsonObject> records, String... keys) {
        JsonArray r = new JsonArray();
        for (JsonObject o : records) {
            r.add(pick(o, keys));
        }
        return r;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            String[] kk = k.split("=");
            r.addProperty(kk[0], s(src, kk[kk.length - 1]));
        }
        return r;
    }

    /** Posted fields into a record ("field=param" renames); fields not posted are left alone. */
    private static void copy(Map<String, String> p, JsonObject to, String... keys) {
        for (String k : keys) {
            String[] kk = k.split("=");
            if (p.containsKey(kk[kk.length - 1])) {
                to.addProperty(kk[0], p.get(kk[kk.length - 1]));
            }
        }
    }

    /** A record of all posted fields plus the given key/value pairs. */
    private static JsonObject record(Map<String, String> p, String... extra) {
        JsonObject r = obj(extra);
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!r.has(e.getKey())) {
                r.addProperty(e.getKey(), e.getValue());
            }
        }
        return r;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** yyyy-M-d padded to yyyy-MM-dd, so a date sent without padding still matches. */
    private static String day(String d) {
        String[] a = d.trim().split("-");
        try {
            return a.length == 3 ? String.format(Locale.ROOT, "%04d-%02d-%02d", Integer.parseInt(a[0]),
                    Integer.parseInt(a[1]), Integer.parseInt(a[2])) : d.trim();
        } catch (NumberFormatException e) {
            return d.trim();
        }
    }
}
