// Part of the small stand-in for the hospital's API server: news, categories, articles and notices.
package hospitalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static hospitalserver.HospitalServer.answer;
import static hospitalserver.HospitalServer.array;
import static hospitalserver.HospitalServer.error;
import static hospitalserver.HospitalServer.find;
import static hospitalserver.HospitalServer.ok;

class News {

    /** Rows per page of the news and notice lists. */
    static final int PAGE = 5;

    static void routes(Map<String, HospitalServer.Route> r) {
        r.put("/v2/news/list.jsp", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : page(array("news"), o -> o.get("category").getAsString().equals(q.p("category")),
                    "news_id", q.p("max_id"), PAGE)) {
                out.add(copy(n, "news_id", "title", "time", "img", "browse"));
            }
            return pageAnswer(q, "news", out);
        });
        r.put("/v2/news/article.jsp", News::article);
        r.put("/v2/news/category.jsp", q -> answer("category", array("categories")));
        // type 1: this user's notices, paged; no type: this user's affair notices, one list
        r.put("/v2/push/query", q -> {
            boolean notices = q.p("type") != null;
            JsonArray out = new JsonArray();
            for (JsonObject n : page(array(notices ? "notices" : "affairs"), o -> o.getAsJsonArray("to").contains(name(q)),
                    "id", notices ? q.p("max_id") : null, notices ? PAGE : Integer.MAX_VALUE)) {
                JsonObject row = copy(n, "id", "title", "send_time", "content", "feedback", "json");
                row.addProperty("is_confirmed", n.getAsJsonArray("confirmed").contains(name(q)) ? "1" : "0");
                out.add(row);
            }
            return pageAnswer(q, "data", out);
        });
        r.put("/v2/push/confirm", q -> {
            JsonObject n = find(array("notices"), "id", q.p("nid"));
            n = n != null ? n : find(array("affairs"), "id", q.p("nid"));
            if (n == null || !n.getAsJsonArray("to").contains(name(q))) {
                return error(1, "通知不存在");
            }
            if (!n.getAsJsonArray("confirmed").contains(name(q))) {
                n.getAsJsonArray("confirmed").add(name(q));
            }
            return ok();
        });
    }

    private static JsonPrimitive name(HospitalServer.Request q) {
        return q.user.getAsJsonPrimitive("user_name");
    }

    /** A load-more (max_id given) past the last row is an empty page with code 0; a first page without rows is 30041. */
    private static JsonObject pageAnswer(HospitalServer.Request q, String key, JsonArray rows) {
        if (q.p("max_id") == null || rows.size() > 0) {
            return answer(key, rows);
        }
        JsonObject o = ok();
        o.add(key, rows);
        return o;
    }

    /** The kept rows older than maxId (all when null), newest first, at most limit of them. */
    private static List<JsonObject> page(JsonArray all, Predicate<JsonObject> keep, String idKey, String maxId,
                                         int limit) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (keep.test(o) && (maxId == null || o.get(idKey).getAsInt() < Integer.parseInt(maxId))) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> o.get(idKey).getAsInt()).reversed());
        return rows.subList(0, Math.min(limit, rows.size()));
    }

    private static JsonObject copy(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                copy.add(k, o.get(k).deepCopy());
            }
        }
        return copy;
    }

    private static JsonObject article(HospitalServer.Request q) {
        JsonObject n = find(array("news"), "news_id", q.p("news_id"));
        if (n == null) {
            return error(1, "文章不存在");
        }
        n.addProperty("browse", n.get("browse").getAsInt() + 1);
        JsonObject news = copy(n, "news_id", "title", "time", "content", "img", "browse");
        JsonObject json = new JsonObject();
        json.add("attachs", n.get("attachs").deepCopy());
        news.add("json", json);
        return answer("news", news);
    }
}
