// Part of the small stand-in for the hospital's API server: log in and out, password, feedback,
// update check, file upload and the avatar.
package hospitalserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static hospitalserver.HospitalServer.answer;
import static hospitalserver.HospitalServer.array;
import static hospitalserver.HospitalServer.error;
import static hospitalserver.HospitalServer.find;
import static hospitalserver.HospitalServer.ok;
import static hospitalserver.HospitalServer.server;

class Accounts {

    static void routes(Map<String, HospitalServer.Route> r) {
        r.put("/v2/user/login", Accounts::login);
        r.put("/v2/user/modify_password", Accounts::modifyPassword);
        r.put("/v2/user/logout", q -> {
            server().dropToken(q.p("token"));
            return ok();
        });
        r.put("/v2/app/update", q -> answer("app", server().data().getAsJsonObject("app")));
        r.put("/v2/app/feedback", Accounts::feedback);
        r.put("/v2/file/upload", Accounts::upload);
        r.put("/v2/file/commit", Accounts::commit);
        r.put("/pu/upload.php", q -> {
            q.user.addProperty("avatar", q.p("avatar"));
            return ok();
        });
    }

    /** The user as the app sees it: the staff row without its password and permission flag. */
    static JsonObject profile(JsonObject staff) {
        JsonObject u = staff.deepCopy();
        u.remove("password");
        u.remove("report");
        return u;
    }

    private static JsonObject login(HospitalServer.Request q) {
        JsonObject staff = find(array("staff"), "user_name", q.p("username"));
        if (staff == null || !staff.get("password").getAsString().equals(q.p("password"))) {
            return error(1, "用户名或密码错误");
        }
        JsonObject o = ok();
        o.addProperty("token", server().newToken(q.p("username")));
        o.add("user", profile(staff));
        return o;
    }

    private static JsonObject modifyPassword(HospitalServer.Request q) {
        if (!q.user.get("password").getAsString().equals(q.p("old_password"))) {
            return error(1, "原密码错误");
        }
        q.user.addProperty("password", q.p("new_password"));
        return ok();
    }

    private static JsonObject feedback(HospitalServer.Request q) {
        JsonObject f = new JsonObject();
        for (String key : new String[]{"uid", "version_code", "version", "device", "grade", "suggestion"}) {
            f.addProperty(key, q.p(key));
        }
        f.addProperty("user_name", q.user.get("user_name").getAsString());
        array("feedback").add(f);
        return ok();
    }

    /** Multipart upload: stores the part named "file" and answers its URL as img. */
    private static JsonObject upload(HospitalServer.Request q) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(q.contentType == null ? "" : q.contentType);
        if (!b.find()) {
            return error(1, "请上传文件");
        }
        String body = new String(q.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"file\"")) {
                continue;
            }
            Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, end));
            String suffix = ext.find() && ext.group(1) != null ? ext.group(1) : ".jpg";
            String content = part.substring(end + 4, part.length() - 2);
            String name = "upload" + (array("uploads").size() + 1) + suffix;
            JsonObject row = new JsonObject();
            row.addProperty("img", server().storeFile(name, content.getBytes(StandardCharsets.ISO_8859_1)));
            row.addProperty("user_name", q.user.get("user_name").getAsString());
            row.addProperty("committed", false);
            array("uploads").add(row);
            return answer("img", row.get("img"));
        }
        return error(1, "请上传文件");
    }

    private static JsonObject commit(HospitalServer.Request q) {
        JsonObject row = find(array("uploads"), "img", q.p("img"));
        if (row == null) {
            return error(1, "文件不存在");
        }
        row.addProperty("committed", true);
        return ok();
    }
}
