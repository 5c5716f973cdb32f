/*
 * Stand-in for the app's backend: a small in-memory server on 127.0.0.1 (POST /api.php, GET /page/<name>,
 * GET /upload/<file>) speaking the app's backend contract. State is seeded from backend/seed.json (see
 * README.md beside this file for the seeded riders and orders); every reply is computed from it.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Seed keys whose numbers are offsets in seconds from server start (chucan_time becomes ms). */
    static final Set<String> TIME_KEYS = Set.of("dateline", "expect_time", "cui_time", "finish_time", "chucan_time", "_paidan_end", "start", "end");
    static final Set<String> FREE = Set.of("magic/privacy", "magic/appver", "magic/verify", "magic/sendsms", "staff/data/city",
            "staff/entry/login", "staff/entry/combine", "staff/entry/forgot", "staff/entry/logout");
    static final int PAGE = 10;

    final JsonObject st;
    final Random rnd = new SecureRandom();
    final Orders orders = new Orders(this);
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> imgBySid = new HashMap<>();
    private String lastImg;
    private final Map<String, Integer> calls = new HashMap<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/backend/seed.json"));
        try (InputStreamReader r = new InputStreamReader(in, UTF_8)) {
            st = JsonParser.parseReader(r).getAsJsonObject();
        }
        times(st, now());
        st.add("tokens", new JsonObject());
        st.add("sms", new JsonObject());
        for (JsonElement r : st.getAsJsonArray("riders")) fill(r.getAsJsonObject(), st.getAsJsonObject("rider_defaults"));
        for (String list : new String[]{"messages", "chats", "comments"})
            for (JsonElement e : st.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                String id = list.equals("comments") ? "comment_id" : "msg_id";
                if (!o.has(id)) o.addProperty(id, next());
            }
        for (JsonElement o : st.getAsJsonArray("orders")) orders.normalize(o.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    /** The last SMS code sent to mobile, or null. */
    public synchronized String smsCode(String mobile) {
        JsonObject e = st.getAsJsonObject("sms").getAsJsonObject(mobile);
        return e == null ? null : s(e, "code");
    }

    /** The code of the last image drawn by magic/verify. */
    public synchronized String imageCode() { return lastImg; }

    /** How many times the app has called api. */
    public synchronized int calls(String api) { return calls.getOrDefault(api, 0); }

    /** The live state. */
    public JsonObject state() { return st; }

    /** Adds an order stamped with dateline now; numbers in its time fields are offsets in seconds from now. */
    public synchronized void addOrder(JsonObject order) {
        order.addProperty("dateline", 0);
        times(order, now());
        orders.normalize(order);
        st.getAsJsonArray("orders").add(order);
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
            if (m.equals("POST") && path.equals("/api.php")) api(ex);
            else if (m.equals("GET") && path.startsWith("/page/")) page(ex, path.substring(6));
            else if (m.equals("GET") && path.startsWith("/upload/")) upload(ex, path.substring(8));
            else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        JsonObject reply;
        synchronized (this) {
            calls.merge(r.api, 1, Integer::sum);
            orders.expire();
            if (r.api.equals("magic/verify")) {
                StringBuilder c = new StringBuilder();
                for (int i = 0; i < 4; i++) c.append(rnd.nextInt(10));
                String sid = alnum(20);
                lastImg = c.toString();
                imgBySid.put(sid, lastImg);
                ex.getResponseHeaders().add("Set-Cookie", "VSID=" + sid + "; Path=/");
                send(ex, 200, "image/png", Pic.code(lastImg, rnd));
                return;
            }
            reply = call(r);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private JsonObject call(Req r) {
        JsonObject d = new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(r.get("data"));
            if (e.isJsonObject()) d = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // not JSON: no data
        }
        String token = r.get("TOKEN");
        JsonObject me = null;
        if (!FREE.contains(r.api)) {
            me = rider(s(st.getAsJsonObject("tokens"), token));
            if (me == null) return env("101", "登录已失效，请重新登录", null);
        }
        try {
            return dispatch(r, d, me, token);
        } catch (Fail f) {
            return env("1", f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return env("1", "服务异常：" + e, null);
        }
    }

    private JsonObject dispatch(Req r, JsonObject d, JsonObject me, String token) {
        switch (r.api) {
            case "magic/privacy":
                return ok("成功", obj("privacy_protocol", url("page/privacy_protocol"), "privacy_policy", url("page/privacy_policy"), "protocol", url("page/protocol")));
            case "magic/appver": {
                JsonObject v = st.getAsJsonObject("appver").deepCopy();
                v.addProperty("apk_staff_download", url(s(v, "apk_staff_download")));
                return ok("成功", v);
            }
            case "magic/sendsms": return sendSms(r, d);
            case "staff/data/city": {
                JsonObject env = env("0", "成功", null);
                env.add("data", st.get("cities").deepCopy());
                return env;
            }
            case "staff/entry/login": {
                JsonObject u = riderBy("mobile", s(d, "mobile"));
                check(u != null && s(u, "passwd").equals(s(d, "passwd")) && !s(d, "passwd").isEmpty(), "手机号或密码错误");
                if (!s(d, "register_id").isEmpty()) u.addProperty("register_id", s(d, "register_id"));
                String tok = s(u, "staff_id") + "-" + alnum(24);
                st.getAsJsonObject("tokens").addProperty(tok, s(u, "staff_id"));
                JsonObject a = account(u);
                a.addProperty("token", tok);
                return ok("登录成功", a);
            }
            case "staff/entry/combine": {
                String mobile = s(d, "mobile");
                check(!s(d, "uname").isEmpty() && !s(d, "passwd").isEmpty(), "请填写完整的注册信息");
                check(riderBy("mobile", mobile) == null, "该手机号已注册");
                useSms(mobile, s(d, "sms_code"));
                JsonObject n = obj("staff_id", next(), "mobile", mobile, "passwd", s(d, "passwd"), "name", s(d, "uname"));
                if (!s(d, "city_id").isEmpty()) n.addProperty("city_id", s(d, "city_id"));
                if (!s(d, "from").isEmpty()) n.addProperty("from", s(d, "from"));
                fill(n, st.getAsJsonObject("rider_defaults"));
                st.getAsJsonArray("riders").add(n);
                return ok("注册成功", obj("staff_id", s(n, "staff_id")));
            }
            case "staff/entry/forgot": {
                JsonObject u = riderBy("mobile", s(d, "mobile"));
                check(u != null, "该手机号未注册");
                check(!s(d, "passwd").isEmpty(), "请输入新密码");
                useSms(s(d, "mobile"), s(d, "sms_code"));
                u.addProperty("passwd", s(d, "passwd"));
                st.getAsJsonObject("tokens").entrySet().removeIf(t -> t.getValue().getAsString().equals(s(u, "staff_id")));
                return ok("密码已重置", new JsonObject());
            }
            case "staff/entry/logout":
                st.getAsJsonObject("tokens").remove(token);
                return ok("已退出", new JsonObject());
            case "staff/account/index": return ok("成功", account(me));
            case "staff/account/set_status":
                me.addProperty("status", "1".equals(s(d, "status")) ? "1" : "0");
                return ok("1".equals(s(d, "status")) ? "开始接单" : "已休息", new JsonObject());
            case "staff/account/sex":
                check(s(d, "sex").matches("[12]"), "性别不正确");
                me.addProperty("sex", s(d, "sex"));
                return ok("修改成功", new JsonObject());
            case "staff/account/update_face": {
                Req.Upload f = r.file("face");
                check(f != null, "请选择头像");
                me.addProperty("face", save("face", f));
                return ok("头像已更新", obj("face", url(s(me, "face"))));
            }
            case "staff/account/update_name":
                check(!s(d, "name").trim().isEmpty(), "请输入姓名");
                me.addProperty("name", s(d, "name").trim());
                return ok("修改成功", new JsonObject());
            case "staff/account/update_intro":
                me.addProperty("intro", s(d, "intro"));
                return ok("修改成功", new JsonObject());
            case "staff/account/update_mobile": {
                String mobile = s(d, "mobile");
                check(mobile.matches("1\\d{10}"), "手机号格式不正确");
                check(riderBy("mobile", mobile) == null, "该手机号已被使用");
                useSms(mobile, s(d, "sms_code"));
                me.addProperty("mobile", mobile);
                return ok("修改成功", new JsonObject());
            }
            case "staff/account/account_set": {
                if (s(d, "account").isEmpty()) return ok("成功", obj("items", st.get("banks").deepCopy()));
                check(!s(d, "account_name").isEmpty() && !s(d, "account_title").isEmpty(), "资料填写不正确");
                me.add("account_info", obj("account_name", s(d, "account_name"), "account_number", s(d, "account"),
                        "account_title", s(d, "account_title"), "account_value", s(d, "account_type")));
                return ok("设置成功", new JsonObject());
            }
            case "staff/account/verify": {
                Req.Upload f = r.file("photo");
                check(f != null, "请上传证件照片");
                check(!s(d, "id_name").isEmpty() && !s(d, "id_number").isEmpty(), "请填写姓名和身份证号");
                me.add("verify", obj("verify", "0", "id_name", s(d, "id_name"), "id_number", s(d, "id_number"), "id_photo", save("photo", f)));
                return ok("已提交，等待审核", new JsonObject());
            }
            case "staff/mesg/items": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : st.getAsJsonArray("messages"))
                    if (s(e.getAsJsonObject(), "staff_id").equals(s(me, "staff_id"))) mine.add(e.getAsJsonObject());
                JsonArray items = new JsonArray();
                for (JsonObject m : page(mine, d)) {
                    JsonObject v = m.deepCopy();
                    v.remove("staff_id");
                    items.add(v);
                }
                return ok("成功", obj("items", items));
            }
            case "staff/mesg/read": {
                boolean all = "1".equals(s(d, "is_all"));
                List<String> ids = List.of(s(d, "msg_id").split(","));
                int n = 0;
                for (JsonElement e : st.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (s(m, "staff_id").equals(s(me, "staff_id")) && (all || ids.contains(s(m, "msg_id")))) {
                        m.addProperty("is_read", "1");
                        n++;
                    }
                }
                check(all || n > 0, "消息不存在");
                return ok("已读", new JsonObject());
            }
            case "staff/waimai/msg/getmsgstatic": {
                Map<String, JsonObject> last = new HashMap<>();
                for (JsonElement e : st.getAsJsonArray("chats")) {
                    JsonObject c = e.getAsJsonObject(), o = orders.find(s(c, "order_id")), l = last.get(s(c, "order_id"));
                    if (o != null && Orders.mine(o, me) && (l == null || num(c, "dateline") >= num(l, "dateline"))) last.put(s(c, "order_id"), c);
                }
                JsonArray items = new JsonArray();
                for (JsonObject c : page(new ArrayList<>(last.values()), d)) {
                    JsonObject o = orders.find(s(c, "order_id"));
                    String text = "img".equals(s(c, "type")) ? "[图片]" : s(c, "content");
                    items.add(obj("order_id", s(o, "order_id"), "shop_title", s(o, "shop_name").isEmpty() ? s(o, "contact") : s(o, "shop_name"),
                            "content_format", text, "dateline_label", fmt(num(c, "dateline"), "MM-dd HH:mm"), "shop_logo", url(s(o, "shop_logo"))));
                }
                return ok("成功", obj("items", items));
            }
            case "staff/waimai/msg/getmsgdetail": {
                JsonObject o = chatOrder(me, d);
                return ok("成功", obj("uid", s(o, "uid"), "name", s(o, "contact"), "contact", s(o, "contact"), "mobile", s(o, "mobile"), "addr", s(o, "addr"), "house", s(o, "house")));
            }
            case "staff/waimai/msg/getmsgitems": {
                JsonObject o = chatOrder(me, d);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : st.getAsJsonArray("chats"))
                    if (s(e.getAsJsonObject(), "order_id").equals(s(o, "order_id"))) list.add(e.getAsJsonObject());
                JsonArray items = new JsonArray();
                for (JsonObject c : page(list, d)) {
                    JsonObject v = c.deepCopy();
                    v.addProperty("photo", url(s(c, "photo")));
                    items.add(v);
                }
                return ok("成功", obj("items", items));
            }
            case "staff/waimai/msg/sendtextmsg":
                check(!s(d, "content").trim().isEmpty(), "请输入内容");
                return ok("发送成功", obj("msg_id", chat(chatOrder(me, d), "text", s(d, "content"), "")));
            case "staff/waimai/msg/sendimgmsg": {
                JsonObject o = chatOrder(me, d);
                Req.Upload f = r.file("photo");
                check(f != null, "请选择图片");
                String name = save("chat", f);
                return ok("发送成功", obj("msg_id", chat(o, "img", "", name), "photo", url(name)));
            }
            case "staff/phrase/items": {
                JsonArray items = new JsonArray();
                for (JsonElement e : st.getAsJsonArray("phrases")) {
                    JsonObject p = e.getAsJsonObject();
                    if (s(p, "staff_id").equals("0") || s(p, "staff_id").equals(s(me, "staff_id")))
                        items.add(obj("phrase_id", s(p, "phrase_id"), "content", s(p, "content")));
                }
                return ok("成功", obj("items", items));
            }
            case "staff/phrase/create": {
                check(!s(d, "content").trim().isEmpty(), "请输入常用语");
                String id = next();
                st.getAsJsonArray("phrases").add(obj("phrase_id", id, "staff_id", s(me, "staff_id"), "content", s(d, "content").trim()));
                return ok("添加成功", obj("phrase_id", id));
            }
            case "staff/comment/detail": {
                JsonObject c = comment(me, d), v = c.deepCopy();
                v.addProperty("member_face", url(s(c, "member_face")));
                v.add("photos", urls(c.getAsJsonArray("photos")));
                v.remove("staff_id");
                return ok("成功", v);
            }
            case "staff/comment/reply": {
                JsonObject c = comment(me, d);
                check(!s(d, "reply").trim().isEmpty(), "请输入回复内容");
                c.addProperty("reply", s(d, "reply").trim());
                c.addProperty("reply_time", String.valueOf(now()));
                return ok("回复成功", new JsonObject());
            }
            case "staff/tongji/order": return ok("成功", orders.tongji(me, false));
            case "staff/tongji/money": return ok("成功", orders.tongji(me, true));
            default: {
                JsonObject res = orders.call(r.api, me, d);
                check(res != null, "未知接口：" + r.api);
                return res;
            }
        }
    }

    // ---- calls' helpers ----

    private JsonObject sendSms(Req r, JsonObject d) {
        String mobile = s(d, "mobile"), img = s(d, "img_code");
        check(mobile.matches("1\\d{10}"), "手机号格式不正确");
        JsonObject sms = st.getAsJsonObject("sms");
        if (!img.isEmpty()) {
            String want = imgBySid.remove(r.cookies.getOrDefault("VSID", ""));
            check(img.equalsIgnoreCase(want), "图形验证码错误");
        } else if (sms.has(mobile)) {
            return ok("请输入图形验证码", obj("sms_code", "1"));
        }
        StringBuilder code = new StringBuilder();
        for (int i = 4 + rnd.nextInt(3); i > 0; i--) code.append(rnd.nextInt(10));
        sms.add(mobile, obj("code", code.toString(), "used", "0"));
        System.out.println("[backend] sms code for " + mobile + ": " + code);
        return ok("验证码已发送", obj("sms_code", "0"));
    }

    /** Checks and spends the SMS code sent to mobile. */
    private void useSms(String mobile, String code) {
        JsonObject e = st.getAsJsonObject("sms").getAsJsonObject(mobile);
        check(e != null && "0".equals(s(e, "used")) && s(e, "code").equals(code), "短信验证码错误");
        e.addProperty("used", "1");
    }

    private JsonObject account(JsonObject u) {
        JsonObject a = strip(u);
        a.remove("passwd");
        a.remove("register_id");
        a.addProperty("face", url(s(u, "face")));
        a.getAsJsonObject("verify").addProperty("id_photo", url(s(u.getAsJsonObject("verify"), "id_photo")));
        a.addProperty("rank_url", url("page/rank"));
        return a;
    }

    private JsonObject chatOrder(JsonObject me, JsonObject d) {
        JsonObject o = orders.find(s(d, "order_id"));
        check(o != null && Orders.mine(o, me), "订单不存在");
        return o;
    }

    private String chat(JsonObject o, String type, String content, String photo) {
        String id = next();
        st.getAsJsonArray("chats").add(obj("msg_id", id, "order_id", s(o, "order_id"), "from", "staff", "type", type, "content", content, "photo", photo, "dateline", String.valueOf(now())));
        return id;
    }

    private JsonObject comment(JsonObject me, JsonObject d) {
        for (JsonElement e : st.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "comment_id").equals(s(d, "comment_id")) && s(c, "staff_id").equals(s(me, "staff_id"))) return c;
        }
        throw new Fail("评价不存在");
    }

    private String save(String field, Req.Upload f) {
        String fn = f.filename.toLowerCase(Locale.ROOT);
        String name = field + "_" + next() + (fn.matches(".*\\.[a-z0-9]{1,5}") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
        files.put(name, f.bytes);
        return name;
    }

    // ---- GET routes ----

    private synchronized void page(HttpExchange ex, String name) throws IOException {
        StringBuilder b = new StringBuilder();
        String title;
        JsonArray text = st.getAsJsonObject("pages").getAsJsonArray(name);
        if (text != null) {
            title = text.get(0).getAsString();
            b.append("<p>").append(esc(text.get(1).getAsString())).append("</p>");
        } else if (name.equals("rank")) {
            title = "骑手排行";
            List<JsonObject> rs = new ArrayList<>();
            for (JsonElement e : st.getAsJsonArray("riders")) rs.add(e.getAsJsonObject());
            rs.sort(Comparator.comparingInt(u -> -orders.finishedCount(u)));
            b.append("<ol>");
            for (JsonObject u : rs) b.append("<li>").append(esc(s(u, "name"))).append(" ").append(orders.finishedCount(u)).append("单</li>");
            b.append("</ol>");
        } else if (name.startsWith("log_") && orders.find(name.substring(4)) != null) {
            title = "订单日志";
            b.append("<ul>");
            for (JsonElement e : orders.find(name.substring(4)).getAsJsonArray("logs")) {
                JsonObject l = e.getAsJsonObject();
                b.append("<li>").append(fmt(num(l, "time"), "MM-dd HH:mm")).append(" ").append(esc(s(l, "log"))).append("</li>");
            }
            b.append("</ul>");
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + b + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private void upload(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (bytes == null && ext.matches("png|jpe?g|gif|webp")) {
            bytes = Pic.placeholder(name);
            ext = "png";
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        else send(ex, 200, Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif").getOrDefault(ext, "application/octet-stream"), bytes);
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;"); }

    // ---- state and JSON helpers ----

    static long now() { return System.currentTimeMillis() / 1000; }

    String next() {
        int n = st.get("seq").getAsInt() + 1;
        st.addProperty("seq", n);
        return String.valueOf(n);
    }

    String alnum(int n) {
        String cs = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(cs.charAt(rnd.nextInt(cs.length())));
        return b.toString();
    }

    /** The server URL of a stored name: "page/x" and "upload/x" paths, or a bare upload file name. */
    String url(String name) {
        if (name.isEmpty() || name.startsWith("http")) return name;
        return baseUrl() + (name.contains("/") ? name : "upload/" + name);
    }

    JsonArray urls(JsonArray names) {
        JsonArray a = new JsonArray();
        if (names != null) for (JsonElement e : names) a.add(url(e.getAsString()));
        return a;
    }

    JsonObject rider(String staffId) { return riderBy("staff_id", staffId); }

    JsonObject riderBy(String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonElement e : st.getAsJsonArray("riders"))
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** Page d.page (from 1) of list, newest dateline first. */
    static List<JsonObject> page(List<JsonObject> list, JsonObject d) {
        list.sort(Comparator.comparingDouble(o -> -num(o, "dateline")));
        int from = Math.max(0, ((int) num(d, "page") - 1) * PAGE);
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    /** Replaces numbers under TIME_KEYS by now + number (seconds; chucan_time in ms) as strings. */
    static void times(JsonElement e, long now) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) times(c, now);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
            JsonElement v = c.getValue();
            if (TIME_KEYS.contains(c.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                long t = now + v.getAsLong();
                c.setValue(new com.google.gson.JsonPrimitive(String.valueOf(c.getKey().equals("chucan_time") ? t * 1000 : t)));
            } else times(v, now);
        }
    }

    static void fill(JsonObject o, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
    }

    /** A copy without internal keys (those starting with '_'). */
    static JsonObject strip(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static JsonObject env(String error, String message, JsonObject data) {
        JsonObject o = obj("error", error, "message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(String message, JsonObject data) { return env("0", message, data); }

    static LocalDate day(double epochSeconds) { return Instant.ofEpochSecond((long) epochSeconds).atZone(ZoneId.systemDefault()).toLocalDate(); }

    static String fmt(double epochSeconds, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond((long) epochSeconds).atZone(ZoneId.systemDefault()));
    }

    static LocalDate weekStart() { return LocalDate.now().with(DayOfWeek.MONDAY); }

    static void check(boolean ok, String message) { if (!ok) throw new Fail(message); }

    /** A refused call: error "1" with message. */
    static final class Fail extends RuntimeException {
        Fail(String message) { super(message, null, false, false); }
    }
}
