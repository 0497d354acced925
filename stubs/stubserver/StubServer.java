/*
 * Stands in for the app's server (MainApi's https://m.edu-service.example/, which resolves nowhere).
 * Listens on 127.0.0.1 only and answers MainApi's paths under /index.php/thinktrain/Index/ from
 * data.json and its in-memory state. It also serves placeholder images (img/NAME.png), short tones
 * (audio/NAME.wav) and tiny pages (page/NAME), which the URLs in its answers point at.
 * Run: java -cp <classes>:<gson jar> stubserver.StubServer [port]   (default port 8765)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private static final String API = "/index.php/thinktrain/Index/";
    // 需要 token + user_id 的接口
    private static final List<String> USER_PATHS = Arrays.asList("login_out", "get_user_info", "save_user_info",
            "save_pass", "get_study_data", "create_order", "check_order", "save_share_praise");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject data;
    private final JsonArray cates = new JsonArray(); // 所有分组的 subclass
    private final JsonArray checkpoints;
    private final Random random = new Random();
    private HttpServer server;

    // 内存中的状态
    private final Map<String, String> codes = new HashMap<>();           // mobile -> 验证码
    private final Map<String, Integer> tokens = new HashMap<>();         // token -> user id
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>(); // user id -> profile
    private final Map<Integer, Set<Integer>> passes = new HashMap<>();   // user id -> 已通过的关卡
    private final Map<Integer, List<JsonObject>> orders = new HashMap<>(); // user id -> 订单
    private final List<String> sharePraises = new ArrayList<>();         // "user_id:type"

    private StubServer(JsonObject data) {
        this.data = data;
        this.checkpoints = data.getAsJsonArray("checkpoints");
        for (JsonElement g : data.getAsJsonArray("groups")) cates.addAll(g.getAsJsonObject().getAsJsonArray("subclass"));
        for (JsonElement u : data.getAsJsonArray("users")) addUser(u.getAsJsonObject().deepCopy());
    }

    private void addUser(JsonObject u) {
        u.add("user_id", u.get("id"));
        if (!u.has("sex")) u.addProperty("sex", 0);
        for (String k : new String[]{"nickname", "enrollment_time", "enrollment_city"}) {
            if (!u.has(k)) u.addProperty(k, "");
        }
        users.put(u.get("id").getAsInt(), u);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(loadData());
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.server.createContext("/", s::handle);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent by "SMS" to this mobile and not yet used by a login, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub server: " + s.baseUrl());
        Thread.currentThread().join();
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) in = new FileInputStream("stubs/stubserver/data.json");
        try (InputStreamReader r = new InputStreamReader(in, UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith(API)) {
            JsonObject answer = api(path.substring(API.length()), params(ex));
            if (answer != null) body = gson.toJson(answer).getBytes(UTF_8);
        } else if (path.matches("/img/[\\w-]+\\.png")) {
            body = png(name);
            type = "image/png";
        } else if (path.matches("/audio/[\\w-]+\\.wav")) {
            body = wav(name);
            type = "audio/wav";
        } else if (path.matches("/page/[\\w-]+")) {
            body = ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                    + "</h1><p>Stub page.</p></body></html>").getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "not found".getBytes(UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Answer of one API path, or null for an unknown path. */
    private synchronized JsonObject api(String name, Map<String, String> p) {
        Integer uid = auth(p);
        switch (name) {
            case "sendSms": {
                String mobile = p.get("mobile");
                if (empty(mobile)) return err(1001, "missing mobile");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[SMS] " + mobile + " code: " + code); // 代替短信网关
                return ok(null);
            }
            case "login": {
                String mobile = p.get("username");
                if (empty(mobile)) return err(1001, "missing mobile");
                String code = codes.get(mobile);
                if (code == null || !code.equals(p.get("verification_code"))) return err(1002, "wrong code");
                codes.remove(mobile);
                JsonObject user = null;
                for (JsonObject u : users.values()) {
                    if (mobile.equals(u.get("mobile").getAsString())) user = u;
                }
                if (user == null) { // 新手机号登录即注册
                    user = obj("id", users.keySet().stream().max(Integer::compare).orElse(0) + 1, "mobile", mobile);
                    addUser(user);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user.get("id").getAsInt());
                return ok(obj("token", token, "user_id", user.get("id")));
            }
            case "get_category":
                return ok(data.get("groups"));
            case "get_checkpoint": {
                JsonObject cate = one(cates, "id", p.get("cate_id"));
                if (cate == null) return err(1004, "unknown cate_id");
                JsonArray list = new JsonArray();
                for (JsonObject c : find(checkpoints, "cate_id", cate.get("id").getAsString())) {
                    JsonObject l = c.deepCopy();
                    l.remove("tips_audio");
                    l.remove("questions");
                    l.addProperty("is_pass", passed(uid).contains(c.get("id").getAsInt()));
                    list.add(l);
                }
                return ok(list);
            }
            case "get_question": {
                JsonObject c = one(checkpoints, "id", p.get("checkpoint_id"));
                if (c == null) return err(1005, "unknown checkpoint_id");
                JsonObject cp = c.deepCopy();
                cp.remove("questions");
                cp.add("cate_info", obj("cat_id", c.get("cate_id"),
                        "name", one(cates, "id", c.get("cate_id").getAsString()).get("level")));
                JsonArray questions = new JsonArray();
                for (JsonElement q : c.getAsJsonArray("questions")) {
                    JsonObject question = obj("checkpoint_id", c.get("id"));
                    for (Map.Entry<String, JsonElement> e : q.getAsJsonObject().entrySet()) question.add(e.getKey(), e.getValue());
                    questions.add(question);
                }
                return ok(obj("checkpoint", cp, "question_list", questions));
            }
            case "get_home_data":
                return ok(data.get("home"));
            case "get_kc_data": {
                JsonObject hc = data.getAsJsonObject("home_course");
                JsonArray list = new JsonArray();
                for (JsonElement id : hc.getAsJsonArray("list")) list.add(one(cates, "id", id.getAsString()));
                return ok(obj("title", hc.get("title"), "list", list));
            }
            case "get_products":
                return ok(data.get("products"));
        }
        if (!USER_PATHS.contains(name)) return null;
        if (uid == null) return err(1003, "unknown token");
        JsonObject user = users.get(uid);
        switch (name) {
            case "login_out":
                tokens.remove(p.get("token"));
                return ok(null);
            case "get_user_info":
                return ok(obj("user", user));
            case "save_user_info":
                if (!empty(p.get("sex"))) user.addProperty("sex", Integer.parseInt(p.get("sex")));
                for (String key : new String[]{"nickname", "enrollment_time", "enrollment_city"}) {
                    if (!empty(p.get(key))) user.addProperty(key, p.get(key));
                }
                return ok(null);
            case "save_pass": {
                JsonObject c = one(checkpoints, "id", p.get("checkpoint_id"));
                if (c == null) return err(1005, "unknown checkpoint_id");
                passes.computeIfAbsent(uid, k -> new HashSet<>()).add(c.get("id").getAsInt());
                return ok(null);
            }
            case "get_study_data": { // 通过的关卡数 * 100 / 该分类的关卡数
                JsonArray list = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("groups")) {
                    for (JsonElement s : g.getAsJsonObject().getAsJsonArray("subclass")) {
                        JsonObject cate = s.getAsJsonObject();
                        List<JsonObject> levels = find(checkpoints, "cate_id", cate.get("id").getAsString());
                        int done = 0;
                        for (JsonObject l : levels) {
                            if (passed(uid).contains(l.get("id").getAsInt())) done++;
                        }
                        list.add(obj("cate_id", cate.get("id"),
                                "cate", cate.get("level").getAsString() + g.getAsJsonObject().get("cate").getAsString(),
                                "study_loading", levels.isEmpty() ? 0f : done * 100f / levels.size()));
                    }
                }
                return ok(list);
            }
            case "create_order": {
                JsonObject product = one(data.getAsJsonArray("products"), "id", p.get("product_id"));
                if (product == null) return err(1006, "unknown product");
                List<JsonObject> list = orders.computeIfAbsent(uid, k -> new ArrayList<>());
                list.add(obj("order_no", String.format("SO%d%03d%02d", System.currentTimeMillis(), uid, list.size() + 1),
                        "product_id", product.get("id"), "price", product.get("price"),
                        "status", 0)); // 未支付: 支付服务没有重建
                return ok(list.get(list.size() - 1));
            }
            case "check_order": { // 最近的订单, 始终未支付
                List<JsonObject> list = orders.get(uid);
                return ok(list == null ? obj("status", 0) : list.get(list.size() - 1));
            }
            case "save_share_praise":
                sharePraises.add(uid + ":" + p.get("type"));
                return ok(null);
        }
        return null;
    }

    /** User id when token belongs to user_id, else null. */
    private Integer auth(Map<String, String> p) {
        Integer uid = p.get("token") == null ? null : tokens.get(p.get("token"));
        return uid != null && uid.toString().equals(p.get("user_id")) ? uid : null;
    }

    private Set<Integer> passed(Integer uid) {
        return uid != null && passes.containsKey(uid) ? passes.get(uid) : new HashSet<>();
    }

    /** Objects of the array whose key has the value (compared as text). */
    private static List<JsonObject> find(JsonArray array, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject one(JsonArray array, String key, String value) {
        List<JsonObject> list = find(array, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Object of key, value pairs. */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private JsonObject ok(JsonElement d) {
        return obj("code", 0, "msg", "success", "data", absolute(d));
    }

    private JsonObject err(int code, String msg) {
        return obj("code", code, "msg", msg, "data", null);
    }

    /** Copy of e with relative URLs ("img/..", "audio/..", "page/..", "2;page/..") made absolute. */
    private JsonElement absolute(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), absolute(m.getValue()));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.matches("(img|audio|page)/.+")) return new JsonPrimitive(baseUrl() + s);
            if (s.matches("2;page/.+")) return new JsonPrimitive("2;" + baseUrl() + s.substring(2));
        }
        return e;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Query string and urlencoded body together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String s : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (empty(s)) continue;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return p;
    }

    /** A 48x48 PNG of one colour, taken from the name. */
    static byte[] png(String name) throws IOException {
        int w = 48, h = 48, c = name.hashCode() * 0x9E3779B1 | 0x303030;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) { // 每行: 过滤字节 0, 然后 RGB
            int k = i % (1 + w * 3);
            raw[i] = k == 0 ? 0 : (byte) (c >> (16 - 8 * ((k - 1) % 3)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws IOException {
        byte[] t = type.getBytes(UTF_8);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        out.write(ByteBuffer.allocate(4).putInt(d.length).array());
        out.write(t);
        out.write(d);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A 0.3 s sine tone, 8 kHz 8-bit mono WAV; the pitch follows the name. */
    static byte[] wav(String name) {
        int rate = 8000, n = rate * 3 / 10;
        double f = 440 + Math.floorMod(name.hashCode(), 8) * 55;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(UTF_8)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * f * i / rate)));
        return b.array();
    }
}
