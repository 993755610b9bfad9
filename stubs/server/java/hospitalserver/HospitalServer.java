// A small stand-in for the hospital's API server (the app's http://api.example:18088/v2/ and its
// other hosts): a JDK HttpServer answering from data held in memory, loaded from seed.json.
package hospitalserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HospitalServer {

    public static final int PORT = 18088;
    public static final String BASE = "http://api.example:" + PORT;
    static final String SEED = "stubs/server/seed.json";

    /** One endpoint: computes the answer (an envelope) from the request and the stored data. */
    public interface Route {
        JsonObject answer(Request q);
    }

    /** One call: its parameters, body and the user its token names (null on log in). */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public String contentType;
        public byte[] body;
        public JsonObject user;

        public String p(String name) {
            return params.get(name);
        }
    }

    private static HospitalServer instance;

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer api;
    private final HttpServer files;
    private JsonObject data;
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    private HospitalServer() throws IOException, InterruptedException {
        instance = this;
        Accounts.routes(routes);
        News.routes(routes);
        Contacts.routes(routes);
        Patients.routes(routes);
        Visits.routes(routes);
        Chat.routes(routes);
        reset();
        // Robolectric loads this class once per sandbox: a server of another class loader in this
        // JVM is stopped, so that one instance per JVM holds the ports.
        Object other = System.getProperties().get(HospitalServer.class.getName());
        if (other instanceof HttpServer[]) {
            for (HttpServer s : (HttpServer[]) other) {
                s.stop(0);
            }
        }
        api = bind(PORT);
        files = bind(80);
        System.getProperties().put(HospitalServer.class.getName(), new HttpServer[]{api, files});
    }

    /** Starts the server once per JVM (waits while another JVM holds the port) and returns it. */
    public static synchronized HospitalServer start() {
        if (instance == null) {
            try {
                new HospitalServer();
            } catch (IOException | InterruptedException e) {
                instance = null;
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.api.stop(0);
            instance.files.stop(0);
            System.getProperties().remove(HospitalServer.class.getName());
            instance = null;
        }
    }

    /** Reloads the seed: stored changes, uploads and tokens are dropped. */
    public synchronized void reset() {
        try {
            String seed = new String(Files.readAllBytes(new File(SEED).toPath()), StandardCharsets.UTF_8);
            data = new JsonParser().parse(resolveDates(seed)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        stored.clear();
        for (Map.Entry<String, JsonElement> f : data.getAsJsonObject("files").entrySet()) {
            stored.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
    }

    /** The live data (the seed's shape plus what calls stored), for tests to read or adjust. */
    public synchronized JsonObject data() {
        return data;
    }

    /** A staff member by user_name, or null. */
    public synchronized JsonObject user(String userName) {
        return find(data.getAsJsonArray("staff"), "user_name", userName);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("hospital server stand-in on 127.0.0.1:" + PORT + " and :80");
        Thread.currentThread().join();
    }

    private HttpServer bind(int port) throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.createContext("/", this::handle);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
                return s;
            } catch (BindException e) {
                // Another build's tests hold the port: wait for them, up to ten minutes.
                if (i == 1200) {
                    throw e;
                }
                if (i == 0) {
                    System.err.println("port " + port + " busy, waiting");
                }
                Thread.sleep(500);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            if (path.startsWith("/files/")) {
                out = stored.get(path.substring(7));
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) {
                    type = "application/octet-stream";
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Route route = routes.get(path);
                JsonObject answer;
                if (route == null) {
                    status = 404;
                    answer = error(404, "no such path: " + path);
                } else {
                    Request q = read(ex);
                    q.user = userOf(q.p("token"));
                    // every call but log in is made by the user its token names
                    answer = q.user == null && !path.equals("/v2/user/login")
                            ? error(40001, "登录已过期，请重新登录") : route.answer(q);
                }
                out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request q = new Request();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        q.body = bytes.toByteArray();
        q.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        parse(ex.getRequestURI().getRawQuery(), q.params);
        if (q.contentType != null && q.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(q.body, StandardCharsets.UTF_8), q.params);
        }
        return q;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(key)) {
                into.put(key, value);
            }
        }
    }

    private JsonObject userOf(String token) {
        return token == null || !tokens.containsKey(token) ? null : user(tokens.get(token));
    }

    String newToken(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userName);
        return token;
    }

    void dropToken(String token) {
        tokens.remove(token);
    }

    /** Stores an uploaded file and returns the URL it is served at. */
    String storeFile(String name, byte[] bytes) {
        stored.put(name, bytes);
        return BASE + "/files/" + name;
    }

    // ---- envelope and data helpers for the area classes ----

    static JsonObject ok() {
        return error(0, "成功");
    }

    static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The envelope with one payload key; an empty array answers 30041, no data. */
    static JsonObject answer(String key, JsonElement payload) {
        if (payload == null || payload.isJsonArray() && payload.getAsJsonArray().size() == 0) {
            return error(30041, "暂无数据");
        }
        JsonObject o = ok();
        o.add(key, payload);
        return o;
    }

    /** The running server, for the area classes. */
    static HospitalServer server() {
        return instance;
    }

    static JsonArray array(String key) {
        return instance.data.getAsJsonArray(key);
    }

    /** The first object of the array whose field equals the value (compared as text), or null. */
    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The objects of the array whose field equals the value, copied without the given fields. */
    static JsonArray filter(JsonArray array, String field, String value, String... drop) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (value == null || f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                JsonObject copy = e.getAsJsonObject().deepCopy();
                for (String d : drop) {
                    copy.remove(d);
                }
                out.add(copy);
            }
        }
        return out;
    }

    /** The next id for a new row of the array: one more than the largest. */
    static int nextId(JsonArray array, String field) {
        int max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    /** EncodeUtils.decode: Base64 of UTF-8 text (a '+' read as a space by URL decoding is restored). */
    static JsonElement decode(String encoded) {
        byte[] bytes = Base64.getDecoder().decode(encoded.replace(' ', '+'));
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(Calendar.getInstance().getTime());
    }

    /** Seed dates written "today", "today+1" or "today-2" become that day's yyyy-MM-dd. */
    private static String resolveDates(String seed) {
        Matcher m = Pattern.compile("today([+-]\\d+)?").matcher(seed);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
            m.appendReplacement(sb, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
