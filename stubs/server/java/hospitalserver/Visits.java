// Part of the small stand-in for the hospital's API server: follow-up patients, visits,
// questionnaire titles and the re-visit survey with its stored answers.
package hospitalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static hospitalserver.HospitalServer.answer;
import static hospitalserver.HospitalServer.array;
import static hospitalserver.HospitalServer.decode;
import static hospitalserver.HospitalServer.error;
import static hospitalserver.HospitalServer.filter;
import static hospitalserver.HospitalServer.find;
import static hospitalserver.HospitalServer.ok;

class Visits {

    /** Quest type of the free-text question; other types choose among the options (tags). */
    static final int TEXT = 1;

    static void routes(Map<String, HospitalServer.Route> r) {
        r.put("/v2/visit/contact", q -> answer("contact", filter(array("visit_contacts"), "doctor_id", doctor(q), "doctor_id")));
        r.put("/v2/visit/query", q -> answer("visits", filter(filter(array("visits"), "doctor_id", doctor(q),
                "answers"), "category", q.p("category"))));
        r.put("/v2/visit/modify", q -> {
            JsonObject v = find(array("visits"), "id", q.p("id"));
            if (v == null || !v.get("doctor_id").getAsString().equals(doctor(q))) {
                return error(1, "随访不存在");
            }
            v.addProperty("isconfirmed", Integer.parseInt(q.p("isconfirmed")));
            return ok();
        });
        r.put("/v2/visit/create", Visits::create);
        r.put("/v2/visit/titles", q -> answer("surveys", filter(array("surveys"), "category", q.p("category"))));
        r.put("/v2/survey/show", q -> answer("survey", find(array("survey_templates"), "category", q.p("category"))));
        r.put("/v2/visit/show", Visits::show);
    }

    private static String doctor(HospitalServer.Request q) {
        return q.user.get("user_name").getAsString();
    }

    /** One visit per decoded patient uid, with the decoded survey answers or the survey id. */
    private static JsonObject create(HospitalServer.Request q) {
        JsonObject topic = find(array("surveys"), "survey_id", q.p("survey_id"));
        for (JsonElement p : decode(q.p("patients")).getAsJsonArray()) {
            JsonObject patient = find(array("visit_contacts"), "uid", p.getAsJsonObject().get("uid").getAsString());
            if (patient == null) {
                return error(1, "患者不存在");
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", HospitalServer.nextId(array("visits"), "id"));
            v.addProperty("doctor_id", doctor(q));
            v.addProperty("category", q.p("category"));
            v.add("uid", patient.get("uid"));
            v.add("user_name", patient.get("name"));
            v.add("gender", patient.get("gender"));
            v.add("phone", patient.get("phone"));
            v.addProperty("type", topic != null ? topic.get("survey_title").getAsString() : "复诊");
            v.addProperty("send_time", HospitalServer.now("yyyy-MM-dd HH:mm"));
            v.addProperty("isconfirmed", 0);
            v.addProperty("check_time", q.p("date"));
            if (q.p("survey") != null) {
                v.add("answers", decode(q.p("survey")));
            } else {
                v.addProperty("survey_id", q.p("survey_id"));
            }
            array("visits").add(v);
        }
        return ok();
    }

    /** The survey the visit was sent with: the text question answered, the tag question's chosen tags. */
    private static JsonObject show(HospitalServer.Request q) {
        JsonObject v = find(array("visits"), "id", q.p("id"));
        if (v == null || !v.has("answers")) {
            return answer("survey", null);
        }
        JsonObject answers = v.getAsJsonObject("answers");
        JsonObject survey = find(array("survey_templates"), "id", answers.get("id").getAsString()).deepCopy();
        for (JsonElement e : survey.getAsJsonArray("quests")) {
            JsonObject quest = e.getAsJsonObject();
            JsonObject given = find(answers.getAsJsonArray("quests"), "quest_id", quest.get("quest_id").getAsString());
            if (given == null) {
                continue;
            }
            List<String> values = new ArrayList<>();
            for (JsonElement o : given.getAsJsonArray("options")) {
                values.add(o.isJsonPrimitive() ? o.getAsString()
                        : o.getAsJsonObject().entrySet().iterator().next().getValue().getAsString());
            }
            JsonArray options = new JsonArray();
            for (JsonElement o : quest.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                if (quest.get("type").getAsInt() == TEXT) {
                    option.addProperty("content", values.isEmpty() ? "" : values.get(0));
                    option.addProperty("answer", values.isEmpty() ? "" : values.get(0));
                    options.add(option);
                    break;
                } else if (values.contains(option.get("option_id").getAsString())) {
                    options.add(option);
                }
            }
            quest.add("options", options);
        }
        return answer("survey", survey);
    }
}
