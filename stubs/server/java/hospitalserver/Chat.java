// Part of the small stand-in for the hospital's API server: chat friends' staff profiles.
package hospitalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static hospitalserver.HospitalServer.answer;
import static hospitalserver.HospitalServer.array;
import static hospitalserver.HospitalServer.decode;
import static hospitalserver.HospitalServer.find;

class Chat {

    static void routes(Map<String, HospitalServer.Route> r) {
        // uids: the encoded JSON array of chat ids (the staff uids); unknown ids are left out
        r.put("/v2/chat/friends", q -> {
            JsonArray users = new JsonArray();
            for (JsonElement uid : decode(q.p("uids")).getAsJsonArray()) {
                JsonObject staff = find(array("staff"), "uid", uid.getAsString());
                if (staff != null) {
                    JsonObject u = new JsonObject();
                    for (String k : new String[]{"uid", "name", "avatar"}) {
                        u.add(k, staff.get(k));
                    }
                    users.add(u);
                }
            }
            return answer("users", users);
        });
    }
}
