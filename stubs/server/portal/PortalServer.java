// Stand-in for the shipping portal's backend: server core, routing, login token and JSON helpers.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves /api/v1/&lt;path of URLConstants&gt; on 127.0.0.1 from a {@link Store} loaded from a JSON
 * data file. Login answers a JWT-shaped token (payload = the user's UserDetail JSON, signed with
 * HMAC-SHA256 over settings.tokenSecret); every other call but the open ones needs it in the
 * "authorization" header (raw or "Bearer ...") and answers from that user's records only.
 * Request bodies may be JSON or form-encoded (the app's OkHttp downloads); query parameters join them.
 * Replies are JSON, HTTP 200, with success true/false and a message (401 for a missing/bad token).
 */
public class PortalServer {
    /** One endpoint: gets the call, answers the JSON reply. */
    interface Api {
        JsonObject call(Call c) throws Exception;
    }

    /** What a handler sees: the store, the caller (null on open endpoints), the body, the path tail. */
    static final class Call {
        PortalServer srv;
        Store st;
        JsonObject user;
        JsonObject body;
        String rest = "";
        String base;

        /** The caller's login id: owner of its records. */
        String userName() {
            return any(user, "userName", "ieCode", "chaNo", "licenseNo");
        }
    }

    private record Route(Api api, boolean guard) {
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;

    private PortalServer(int port, String dataJson) throws IOException {
        store = new Store(dataJson);
        AuthApi.register(this);
        WalletApi.register(this);
        ParcelApi.register(this);
        PickupApi.register(this);
        DocApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts serving the data (JSON text in the sample-data.json format) on 127.0.0.1:port. */
    public static PortalServer start(int port, String dataJson) {
        try {
            return new PortalServer(port, dataJson);
        } catch (IOException e) {
            throw new IllegalStateException("cannot serve on 127.0.0.1:" + port + ": " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The last OTP made (also printed as "OTP for &lt;user&gt;: 123456"). */
    public String lastOtp() {
        return store.lastOtp();
    }

    public int port() {
        return port;
    }

    public static void main(String[] args) throws Exception {
        int port = 18089;
        String data = "stubs/server/sample-data.json";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--data")) data = args[++i];
        }
        start(port, Files.readString(Path.of(data)));
        System.out.println("Portal stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Registers an endpoint path (as after api/v1/, ending in "/" for a path prefix). */
    void route(String path, boolean needsLogin, Api api) {
        routes.put(path.toLowerCase(), new Route(api, needsLogin));
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath();
            String key = path.replaceFirst("^/+", "").replaceFirst("^api/v1/", "").toLowerCase();
            if (key.startsWith("files/")) {
                Object[] f;
                synchronized (store) {
                    f = DocApi.raw(store, URLDecoder.decode(key.substring(6), StandardCharsets.UTF_8));
                }
                if (f != null) {
                    ex.getResponseHeaders().set("Content-Type", (String) f[0]);
                    ex.sendResponseHeaders(200, ((byte[]) f[1]).length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write((byte[]) f[1]);
                    }
                    return;
                }
            }
            Call c = new Call();
            c.srv = this;
            c.st = store;
            c.base = "http://127.0.0.1:" + port + "/";
            c.body = parseBody(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    ex.getRequestURI().getRawQuery());
            Route r = routes.get(key);
            if (r == null) {
                // path prefixes ("checkIeCode/<code>")
                for (Map.Entry<String, Route> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/") && key.startsWith(e.getKey())) {
                        r = e.getValue();
                        c.rest = URLDecoder.decode(path.substring(path.length() - (key.length() - e.getKey().length())), StandardCharsets.UTF_8);
                        break;
                    }
                }
            }
            if (r == null) {
                reply = fail("No such endpoint: " + path);
                code = 404;
            } else {
                if (r.guard) {
                    c.user = userOf(ex.getRequestHeaders().getFirst("authorization"));
                    if (c.user == null) {
                        send(ex, 401, fail("Unauthorized"));
                        return;
                    }
                }
                synchronized (store) {
                    reply = r.api.call(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("Server error: " + e);
        }
        send(ex, code, reply);
    }

    private static void send(HttpExchange ex, int code, JsonObject reply) throws IOException {
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** JSON object bodies as they are; form bodies and query parameters as text fields. */
    static JsonObject parseBody(String text, String query) {
        JsonObject body = new JsonObject();
        String t = text.trim();
        if (t.startsWith("{")) {
            try {
                body = JsonParser.parseString(t).getAsJsonObject();
            } catch (Exception ignored) {
            }
        } else if (t.contains("=")) {
            addForm(body, t);
        }
        if (query != null) addForm(body, query);
        return body;
    }

    private static void addForm(JsonObject body, String form) {
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            String k = URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8);
            if (!body.has(k)) body.addProperty(k, URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- login token -------------------------------------------------------------------------

    private static final Base64.Encoder B64U = Base64.getUrlEncoder().withoutPadding();

    /** header.payload.signature; the payload is the user's UserDetail (its plain fields, no password). */
    String tokenFor(JsonObject user) throws Exception {
        JsonObject payload = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet())
            if (e.getValue().isJsonPrimitive() && !e.getKey().equals("password") && !e.getKey().equals("logo"))
                payload.add(e.getKey(), e.getValue());
        payload.addProperty("iat", System.currentTimeMillis() / 1000);
        String head = B64U.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = B64U.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + sign(head + "." + body);
    }

    private String sign(String text) throws Exception {
        String secret = s(store.settings(), "tokenSecret");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((secret.isEmpty() ? "portal-stand-in" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return B64U.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The user a token names, or null when it is missing, forged or names nobody. */
    JsonObject userOf(String header) {
        try {
            if (header == null) return null;
            String t = header.trim();
            if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
            String[] p = t.split("\\.");
            if (p.length != 3) return null;
            if (!MessageDigest.isEqual(sign(p[0] + "." + p[1]).getBytes(StandardCharsets.UTF_8), p[2].getBytes(StandardCharsets.UTF_8)))
                return null;
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (store) {
                JsonObject u = store.find("users", "_id", s(payload, "_id"));
                return u != null && !"false".equalsIgnoreCase(s(u, "isActive")) ? u : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String message, String key, JsonElement value) {
        JsonObject o = ok(message);
        o.add(key, value == null ? JsonNull.INSTANCE : value);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    /** A field as text: "" when absent or null; objects and arrays as their JSON. */
    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first of these fields that holds text. */
    static String any(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = s(o, k);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    static boolean isTrue(JsonObject o, String key) {
        return "true".equalsIgnoreCase(s(o, key));
    }

    static JsonObject obj(JsonObject o, String key) {
        if (o == null) return new JsonObject();
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** The texts of an array field (or of a single text field). */
    static List<String> texts(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o == null || !o.has(key)) return out;
        JsonElement e = o.get(key);
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        } else if (e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    /** The first object anywhere in the tree (itself included) that has this key, or null. */
    static JsonObject holder(JsonElement e, String key) {
        if (e == null) return null;
        if (e.isJsonObject()) {
            if (e.getAsJsonObject().has(key)) return e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonObject f = holder(m.getValue(), key);
                if (f != null) return f;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                JsonObject f = holder(x, key);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first array of texts anywhere in the body (request classes whose field name varies). */
    static List<String> firstTextList(JsonElement e) {
        if (e == null) return new ArrayList<>();
        if (e.isJsonArray()) {
            List<String> out = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
            if (!out.isEmpty()) return out;
            for (JsonElement x : e.getAsJsonArray()) {
                List<String> f = firstTextList(x);
                if (!f.isEmpty()) return f;
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                List<String> f = firstTextList(m.getValue());
                if (!f.isEmpty()) return f;
            }
        }
        return new ArrayList<>();
    }

    /** The page asked for (1 when absent). */
    static int page(JsonObject body) {
        try {
            return Math.max(1, (int) Double.parseDouble(any(body, "page", "currentPage", "pageNo")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static final int PAGE = 20;

    static JsonArray slice(List<JsonObject> list, int page) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) a.add(list.get(i));
        return a;
    }

    /** Newest first, by createdAt (ISO text sorts). */
    static List<JsonObject> newest(List<JsonObject> list) {
        list.sort((a, b) -> s(b, "createdAt").compareTo(s(a, "createdAt")));
        return list;
    }

    /** The records of a collection that belong to the caller (owner = the caller's userName). */
    static List<JsonObject> mine(Call c, String coll) {
        String me = c.userName();
        return c.st.where(coll, o -> !me.isEmpty() && me.equalsIgnoreCase(s(o, "owner")));
    }

    static JsonObject mineBy(Call c, String coll, String field, String value) {
        for (JsonObject o : mine(c, coll)) if (!value.isEmpty() && value.equalsIgnoreCase(s(o, field))) return o;
        return null;
    }

    static final ZoneId IST = ZoneId.of("Asia/Kolkata");

    static String nowIso() {
        return ZonedDateTime.now(java.time.ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }

    static LocalDate today() {
        return LocalDate.now(IST);
    }

    /** The calendar day (IST) of an ISO time or a plain date (yyyy-MM-dd, dd-MM-yyyy), or null. */
    static LocalDate day(String text) {
        try {
            if (text == null || text.isEmpty()) return null;
            if (text.contains("T")) {
                try {
                    return ZonedDateTime.parse(text).withZoneSameInstant(IST).toLocalDate();
                } catch (Exception e) {
                    return LocalDate.parse(text.substring(0, text.indexOf('T')));
                }
            }
            if (text.matches("\\d{1,2}[-/]\\d{1,2}[-/]\\d{4}")) {
                String[] p = text.split("[-/]");
                return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
            }
            return LocalDate.parse(text.substring(0, Math.min(10, text.length())).replace('/', '-'));
        } catch (Exception e) {
            return null;
        }
    }

    static JsonPrimitive count(int n) {
        return new JsonPrimitive(n);
    }

    static JsonPrimitive str(String v) {
        return new JsonPrimitive(v);
    }

    /** A 6-digit OTP kept in the store for (user, purpose, target), printed for the run to read. */
    static String makeOtp(Call c, String who, String purpose, String target) {
        String otp = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        c.st.where("otps", o -> s(o, "user").equalsIgnoreCase(who) && s(o, "purpose").equals(purpose)).forEach(o -> c.st.remove("otps", o));
        JsonObject rec = new JsonObject();
        rec.addProperty("user", who);
        rec.addProperty("purpose", purpose);
        rec.addProperty("target", target);
        rec.addProperty("otp", otp);
        rec.addProperty("createdAt", nowIso());
        c.st.add("otps", rec);
        c.st.lastOtp = otp;
        System.out.println("OTP for " + who + ": " + otp);
        return otp;
    }

    /** Checks and uses up an OTP; returns its record, or null when it is wrong. */
    static JsonObject useOtp(Call c, String who, String purpose, String otp) {
        for (JsonObject o : c.st.where("otps", o -> s(o, "user").equalsIgnoreCase(who) && s(o, "purpose").equals(purpose)))
            if (!otp.isEmpty() && otp.trim().equals(s(o, "otp"))) {
                c.st.remove("otps", o);
                return o;
            }
        return null;
    }
}
