// Part of the small stand-in for the hospital's API server: staff directory, registration
// departments and experts, duty schedule, the director-report permission and appointments.
package hospitalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static hospitalserver.HospitalServer.answer;
import static hospitalserver.HospitalServer.array;
import static hospitalserver.HospitalServer.filter;
import static hospitalserver.HospitalServer.find;
import static hospitalserver.HospitalServer.ok;

class Contacts {

    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void routes(Map<String, HospitalServer.Route> r) {
        r.put("/v2/contact/depts", q -> answer("depts", array("depts")));
        r.put("/v2/contact/list", q -> answer("contacts", filter(array("contacts"), "dept_id", q.p("id"))));
        r.put("/v2/contact/search", Contacts::search);
        r.put("/v2/register/depts", q -> answer("depts", array("register_depts")));
        r.put("/v2/register/experts", q -> answer("experts", filter(array("experts"), "dept_id", q.p("id"))));
        r.put("/v2/doctor/doctor_schedule", Contacts::schedule);
        r.put("/enterprise/auth.jsp", q -> {
            JsonObject user = q.p("user_id") == null ? q.user : find(array("staff"), "user_name", q.p("user_id"));
            JsonObject o = ok();
            o.addProperty("auth", user != null && user.get("report").getAsBoolean());
            return o;
        });
        r.put("/v2/order/list", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(array("appointments"), "doctor_id", q.user.get("user_name").getAsString())) {
                if (e.getAsJsonObject().get("clinic_date_time").getAsString().startsWith(q.p("date"))) {
                    out.add(e);
                }
            }
            return answer("orders", out);
        });
    }

    /** Staff whose name, pinyin or pinyin initials contain the text, ignoring case. */
    private static JsonObject search(HospitalServer.Request q) {
        String text = q.p("content").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : array("contacts")) {
            JsonObject c = e.getAsJsonObject();
            for (String k : new String[]{"username", "name_pinyin", "name_pinyin_headchar"}) {
                if (c.get(k).getAsString().toLowerCase().contains(text)) {
                    out.add(c);
                    break;
                }
            }
        }
        return answer("contacts", out);
    }

    /** The doctor's week: each weekday's am and pm carry the department's name when on duty. */
    private static JsonObject schedule(HospitalServer.Request q) {
        JsonObject row = find(array("schedules"), "doctor_id", q.p("doctor_id"));
        if (row == null) {
            return answer("schedule", null);
        }
        JsonObject dept = find(array("register_depts"), "id", q.p("dept_id"));
        JsonObject week = new JsonObject();
        for (String day : WEEK) {
            JsonObject halves = new JsonObject();
            for (String half : new String[]{"am", "pm"}) {
                boolean duty = row.getAsJsonArray("duty").contains(new JsonPrimitive(day + " " + half));
                JsonObject cell = new JsonObject();
                cell.addProperty("dept_name", duty && dept != null ? dept.get("dept_name").getAsString() : "");
                halves.add(half, cell);
            }
            week.add(day, halves);
        }
        return answer("schedule", week);
    }
}
