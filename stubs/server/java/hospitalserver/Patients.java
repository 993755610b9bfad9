// Part of the small stand-in for the hospital's API server: patients, their detail, doctor's
// orders, case documents, lab, exam and ECG reports.
package hospitalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static hospitalserver.HospitalServer.answer;
import static hospitalserver.HospitalServer.array;
import static hospitalserver.HospitalServer.filter;
import static hospitalserver.HospitalServer.find;

class Patients {

    static void routes(Map<String, HospitalServer.Route> r) {
        r.put("/v2/patient/list", Patients::list);
        r.put("/enterprise/1101/patient/query.jsp", Patients::detail);
        r.put("/v2/patient/doctor_advise", q -> answer("list",
                filter(filter(array("advices"), "in_hospital_number", q.p("in_hospital_number")), "type", q.p("type"))));
        r.put("/v2/case/show", q -> answer("list", filter(array("cases"), "in_hospital_number", q.p("in_hospital_number"))));
        r.put("/v2/examine/report", q -> answer("list",
                filter(array("lab_reports"), "in_hospital_number", q.p("in_hospital_number"), "result_list")));
        r.put("/v2/examine/show", q -> {
            JsonObject report = find(array("lab_reports"), "report_id", q.p("report_id"));
            if (report == null) {
                return answer("common_map", null);
            }
            JsonObject o = answer("result_list", report.get("result_list"));
            JsonObject common = report.deepCopy();
            common.remove("result_list");
            o.add("common_map", common);
            return o;
        });
        r.put("/v2/check/report", q -> answer("check_list",
                filter(array("exams"), "in_hospital_number", q.p("in_hospital_number"))));
        r.put("/v2/check/show", q -> answer("result", find(array("exams"), "req_no", q.p("req_no"))));
        r.put("/v2/ecg/query", q -> answer("list", filter(array("ecgs"), "in_hospital_number", q.p("in_hospital_number"))));
        r.put("/v2/ecg/show", q -> {
            JsonObject ecg = find(array("ecgs"), "sqdh", q.p("sqdh"));
            return answer("map", ecg != null && ecg.get("jcsj").getAsString().equals(q.p("jcsj")) ? ecg : null);
        });
    }

    /** act "my": the patients whose doctor_id is the given doctor; "other": the rest. */
    private static JsonObject list(HospitalServer.Request q) {
        String doctor = q.p("doctor_id") != null ? q.p("doctor_id") : q.user.get("user_name").getAsString();
        boolean my = "my".equals(q.p("act"));
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(array("patients"), "doctor_id", null, "charge_type", "diagnosis", "nurse_name")) {
            if (e.getAsJsonObject().get("doctor_id").getAsString().equals(doctor) == my) {
                out.add(e);
            }
        }
        return answer("patients", out);
    }

    /** The detail's patient_id is the in-hospital number, which the report screens send on. */
    private static JsonObject detail(HospitalServer.Request q) {
        JsonObject p = find(array("patients"), "in_hospital_number", q.p("patient_id"));
        if (p == null) {
            return answer("map", null);
        }
        JsonObject map = new JsonObject();
        map.add("name", p.get("pateint_name"));
        map.addProperty("sex", p.get("sex").getAsString());
        for (String k : new String[]{"charge_type", "diagnosis", "dept_name", "doctor_name", "nurse_name"}) {
            map.add(k, p.get(k));
        }
        map.add("patient_id", p.get("in_hospital_number"));
        return answer("map", map);
    }
}
