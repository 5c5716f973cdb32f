// Part of the stand-in for the app's backend: orders, their lists, actions, dispatch and transfer offers.
package backend;

import com.google.gson.*;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.*;
import static backend.BackendServer.*;

/*
 * Order keys beyond BACKEND.md §3.1, all internal (never sent): _paidan_to / _paidan_end (dispatch offer
 * to a staff_id until a time), _tr {to ("0" = any working rider), start, end, refused[], reason} with _aide
 * (the aide status before the transfer), _code (pickup code of paotui song/own), finish_time (delivered at).
 */
final class Orders {
    static final long OFFER_SECS = 600;
    static final String[] T_STATUS = {"0", "2", "2", "3", "4", "8"}, E_STATUS = {"0", "1", "3", "4", "8"};
    private final BackendServer b;

    Orders(BackendServer b) { this.b = b; }

    List<JsonObject> all() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : b.st.getAsJsonArray("orders")) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String id) {
        for (JsonObject o : all()) if (s(o, "order_id").equals(id)) return o;
        return null;
    }

    private JsonObject get(JsonObject d) {
        JsonObject o = find(s(d, "order_id"));
        check(o != null, "订单不存在");
        return o;
    }

    static boolean takeout(JsonObject o) { return s(o, "from").equals("waimai") || s(o, "from").equals("0"); }

    static int status(JsonObject o) { return (int) num(o, "order_status"); }

    static boolean mine(JsonObject o, JsonObject me) { return s(o, "staff_id").equals(s(me, "staff_id")); }

    static boolean unusual(JsonObject o) {
        int r = (int) num(o, "refund_status");
        return status(o) == -2 || r >= 1 && r <= 3;
    }

    private static boolean open(JsonObject o) { return s(o, "staff_id").equals("0") && (status(o) == 0 || status(o) == 2) && !unusual(o); }

    static boolean pool(JsonObject o) { return open(o) && !o.has("_paidan_to"); }

    static boolean offerTo(JsonObject o, JsonObject me) { return open(o) && s(o, "_paidan_to").equals(s(me, "staff_id")); }

    static boolean transferTo(JsonObject o, JsonObject me) {
        JsonObject tr = o.getAsJsonObject("_tr");
        if (tr == null || mine(o, me) || !"1".equals(s(me, "status")) || unusual(o)) return false;
        String to = s(tr, "to"), id = s(me, "staff_id");
        return (to.equals("0") || to.equals(id)) && !tr.getAsJsonArray("refused").contains(new JsonPrimitive(id));
    }

    /** List status 1..7 of BACKEND.md §3.4 the order is in for rider me, 0 for none. */
    static int listOf(JsonObject o, JsonObject me) {
        if (mine(o, me)) {
            int s = status(o);
            return unusual(o) ? 7 : s == 4 || s == 8 ? 6 : s == 3 ? 3 : s == 1 || s == 2 ? 2 : 0;
        }
        return offerTo(o, me) ? 4 : transferTo(o, me) ? 5 : pool(o) ? 1 : 0;
    }

    int finishedCount(JsonObject rider) {
        int n = 0;
        for (JsonObject o : all()) if (listOf(o, rider) == 6) n++;
        return n;
    }

    // ---- load ----

    /** Fills an order from the defaults, its shop and its member, and writes logs for the steps reached. */
    void normalize(JsonObject o) {
        JsonObject st = b.st;
        fill(o, st.getAsJsonObject("order_defaults"));
        if (!o.has("order_id")) o.addProperty("order_id", b.next());
        if (!o.has("from")) o.addProperty("from", "waimai");
        if (!o.has("type")) o.addProperty("type", takeout(o) ? "waimai" : "own");
        if (!o.has("order_status")) o.addProperty("order_status", takeout(o) ? "2" : "0");
        if (!o.has("day_num")) o.addProperty("day_num", String.valueOf((long) num(o, "order_id") % 100));
        JsonObject shop = st.getAsJsonObject("shops").getAsJsonObject(s(o, "shop_id"));
        if (shop != null) fill(o, obj("shop", obj("title", s(shop, "title"), "addr", s(shop, "addr"), "phone", s(shop, "phone")),
                "shop_name", s(shop, "title"), "o_addr", s(shop, "addr"), "o_contact", s(shop, "title"), "o_mobile", s(shop, "phone"),
                "o_lat", shop.get("lat"), "o_lng", shop.get("lng"), "shop_logo", s(shop, "logo")));
        JsonObject m = st.getAsJsonObject("members").getAsJsonObject(s(o, "uid"));
        if (m != null) fill(o, m);
        for (String k : new String[]{"lat", "lng", "o_lat", "o_lng"}) o.addProperty(k, num(o, k));
        long now = now(), t0 = (long) num(o, "dateline");
        if (!o.has("dateline")) o.addProperty("dateline", String.valueOf(t0 = now));
        if (!o.has("expect_time")) o.addProperty("expect_time", String.valueOf(t0 + 1800));
        if ((status(o) == 4 || status(o) == 8) && !o.has("finish_time")) o.addProperty("finish_time", String.valueOf(Math.min(now, t0 + 1800)));
        if (o.has("_paidan_to") && !o.has("_paidan_end")) o.addProperty("_paidan_end", String.valueOf(now + OFFER_SECS));
        if (!o.has("logs")) {
            o.add("logs", new JsonArray());
            String[] steps = steps(o), codes = takeout(o) ? T_STATUS : E_STATUS;
            for (int i = 0; i <= reached(o); i++) log(o, codes[i], steps[i], Math.min(now, t0 + i * 300L));
            if (status(o) == -2) log(o, "-2", "订单已取消", Math.min(now, t0 + 600));
            if (num(o, "refund_status") > 0) log(o, s(o, "order_status"), "用户申请退款", Math.min(now, t0 + 900));
        }
    }

    private static String[] steps(JsonObject o) {
        if (takeout(o)) return new String[]{"用户已下单", "骑手已接单", "骑手已到店", "骑手已取餐，开始配送", "骑手已送达", "订单已完成"};
        String t = s(o, "type");
        String go = t.matches("mai|bang|shop") ? "骑手已购买，开始配送" : t.equals("song") ? "骑手已取件，开始配送" : "骑手开始配送";
        return new String[]{"用户已下单", "骑手已接单", go, "骑手已送达", "订单已完成"};
    }

    /** Index in steps() of the last step the order has reached. */
    private static int reached(JsonObject o) {
        int s = status(o);
        boolean t = takeout(o);
        String aide = s(o, "aide_order_status").equals("2") ? s(o, "_aide") : s(o, "aide_order_status");
        if (s == 8) return t ? 5 : 4;
        if (s == 4) return t ? 4 : 3;
        if (s == 3) return t ? 3 : 2;
        if ((s == 1 || s == 2) && !s(o, "staff_id").equals("0")) return t && aide.equals("1") ? 2 : 1;
        return 0;
    }

    private void log(JsonObject o, String status, String text, long time) {
        o.getAsJsonArray("logs").add(obj("log_id", b.next(), "order_id", s(o, "order_id"), "status", status, "log", text,
                "from", status.equals("0") ? "member" : "staff", "time", String.valueOf(time), "dateline", String.valueOf(time)));
    }

    private void log(JsonObject o, String text) { log(o, s(o, "order_status"), text, now()); }

    private void logStep(JsonObject o) {
        int i = reached(o);
        log(o, (takeout(o) ? T_STATUS : E_STATUS)[i], steps(o)[i], now());
    }

    /** Ends lapsed dispatch and transfer offers. */
    void expire() {
        long now = now();
        for (JsonObject o : all()) {
            if (o.has("_paidan_to") && num(o, "_paidan_end") <= now) {
                o.remove("_paidan_to");
                o.remove("_paidan_end");
                log(o, "指派超时，订单回到抢单池");
            }
            if (o.has("_tr") && num(o.getAsJsonObject("_tr"), "end") <= now) {
                endTransfer(o);
                log(o, "转派超时，订单由原骑手继续配送");
            }
        }
    }

    private static void endTransfer(JsonObject o) {
        o.addProperty("aide_order_status", o.has("_aide") ? s(o, "_aide") : "0");
        o.remove("_aide");
        o.remove("_tr");
    }

    // ---- replies ----

    /** The order as rider me sees it (list item or detail). */
    JsonObject view(JsonObject o, JsonObject me) {
        JsonObject v = strip(o);
        v.remove("logs");
        long now = now();
        boolean offer = offerTo(o, me), tr = transferTo(o, me);
        long left = offer ? (long) num(o, "_paidan_end") - now : tr ? (long) num(o.getAsJsonObject("_tr"), "end") - now : 0;
        v.addProperty("is_paidan", offer ? "1" : "0");
        v.addProperty("paidan_difftime", String.valueOf(Math.max(0, left)));
        if (tr) v.add("old_staff", staffInfo(b.rider(s(o, "staff_id"))));
        v.addProperty("order_status_label", label(o));
        boolean noFix = num(me, "lat") == 0 && num(me, "lng") == 0;
        v.addProperty("juli_qidian", noFix ? "0m" : juli(num(me, "lat"), num(me, "lng"), num(o, "o_lat"), num(o, "o_lng")));
        v.addProperty("juli_zhongdian", juli(num(o, "o_lat"), num(o, "o_lng"), num(o, "lat"), num(o, "lng")));
        boolean done = status(o) == 4 || status(o) == 8;
        int ot = (int) Math.floor(((done ? num(o, "finish_time") : now) - num(o, "expect_time")) / 60);
        v.addProperty("overtime", ot);
        v.addProperty("overtime_label", done ? (ot > 0 ? "超时" + ot + "分钟送达" : "准时送达") : ot > 0 ? "已超时" + ot + "分钟" : "预计" + -ot + "分钟后送达");
        String cc = s(o, "chucan_time").equals("0") ? "" : s(o, "chucan_time");
        v.addProperty("chucan_time", cc);
        v.addProperty("chucan_time_label", cc.isEmpty() ? "" : "出餐时间 " + fmt(num(o, "chucan_time") / 1000, "HH:mm"));
        v.addProperty("log_link", b.url("page/log_" + s(o, "order_id")));
        v.addProperty("day_num_label", "#" + s(o, "day_num"));
        v.addProperty("shop_logo", b.url(s(o, "shop_logo")));
        v.addProperty("member_face", b.url(s(o, "member_face")));
        for (String k : new String[]{"photos", "product_photo"}) v.add(k, b.urls(o.getAsJsonArray(k)));
        for (String k : new String[]{"products", "product", "yuji_info"}) if (!v.has(k) || !v.get(k).isJsonArray()) v.add(k, new JsonArray());
        return v;
    }

    private JsonObject detail(JsonObject o, JsonObject me) {
        JsonObject v = view(o, me);
        JsonArray logs = o.getAsJsonArray("logs").deepCopy();
        String[] steps = steps(o), codes = takeout(o) ? T_STATUS : E_STATUS;
        if (!unusual(o)) for (int i = reached(o) + 1; i < steps.length; i++)
            logs.add(obj("log_id", "0", "order_id", s(o, "order_id"), "status", codes[i], "log", steps[i], "from", "staff", "time", "0", "dateline", "0"));
        v.add("logs", logs);
        v.addProperty("comment_id", "");
        for (JsonElement e : b.st.getAsJsonArray("comments"))
            if (s(e.getAsJsonObject(), "order_id").equals(s(o, "order_id"))) v.addProperty("comment_id", s(e.getAsJsonObject(), "comment_id"));
        return v;
    }

    private static String label(JsonObject o) {
        int r = (int) num(o, "refund_status"), s = status(o);
        if (r >= 1 && r <= 3) return new String[]{"退款申请中", "退款中", "已退款"}[r - 1];
        if (s == -2) return "已取消";
        if (s == 8) return "已完成";
        if (s == 4) return "已送达";
        if (s(o, "aide_order_status").equals("2")) return "转派中";
        if (s == 3) return "配送中";
        if (s(o, "staff_id").equals("0")) return "待抢单";
        return !takeout(o) ? "待取货" : s(o, "aide_order_status").equals("1") ? "已到店" : "待到店";
    }

    static String juli(double lat1, double lng1, double lat2, double lng2) {
        double m = dist(lat1, lng1, lat2, lng2);
        return m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
    }

    /** Haversine distance in metres. */
    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.toRadians(lat2 - lat1), q = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(p / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(q / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject staffInfo(JsonObject u) { return obj("staff_id", s(u, "staff_id"), "name", s(u, "name"), "mobile", s(u, "mobile")); }

    // ---- calls ----

    /** Answers an order call, or null when api is not one. */
    JsonObject call(String api, JsonObject me, JsonObject d) {
        switch (api) {
            case "staff/order/index": return index(me, d);
            case "staff/entry/position": return position(me, d);
            case "staff/order/is_transfer": return ok("成功", obj("has_total", String.valueOf(left(me))));
            case "staff/order/rider": {
                JsonObject o = find(s(d, "order_id"));
                String kw = s(d, "keyword");
                JsonArray items = new JsonArray();
                for (JsonElement e : b.st.getAsJsonArray("riders")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u == me || !"1".equals(s(u, "status")) || !kw.isEmpty() && !s(u, "name").contains(kw) && !s(u, "mobile").contains(kw)) continue;
                    JsonObject i = staffInfo(u);
                    i.addProperty("face", b.url(s(u, "face")));
                    i.addProperty("juli_label", o == null ? "" : juli(num(u, "lat"), num(u, "lng"), num(o, "o_lat"), num(o, "o_lng")));
                    items.add(i);
                }
                return ok("成功", obj("items", items));
            }
            case "staff/order/detail": case "staff/waimai/order/detail": case "staff/paotui/order/detail":
                return ok("成功", detail(get(d), me));
            case "staff/order/qiang": case "staff/waimai/order/qiang": return qiang(get(d), me);
            case "staff/order/cancel": case "staff/waimai/order/cancel": return refuse(get(d), me);
            case "staff/order/toshop": case "staff/waimai/order/toshop": {
                JsonObject o = active(get(d), me);
                check(takeout(o) && status(o) == 2 && s(o, "aide_order_status").equals("0"), "当前状态不能确认到店");
                o.addProperty("aide_order_status", "1");
                logStep(o);
                return ok("已到店", obj("order_id", s(o, "order_id")));
            }
            case "staff/order/pei": case "staff/waimai/order/pei": case "staff/paotui/order/pei": case "staff/paotui/order/startwork": {
                JsonObject o = active(get(d), me);
                check(status(o) == 1 || status(o) == 2, "当前状态不能开始配送");
                check(!takeout(o) || s(o, "aide_order_status").equals("1"), "请先确认到店");
                o.addProperty("order_status", "3");
                logStep(o);
                return ok("开始配送", obj("order_id", s(o, "order_id")));
            }
            case "staff/order/finished": return finished(get(d), me, d, true);
            case "staff/waimai/order/finshed": case "staff/paotui/order/finished": case "staff/paotui/order/finshed":
                return finished(get(d), me, d, false);
            case "staff/order/cancel_transfer": {
                JsonObject o = get(d);
                check(mine(o, me) && o.has("_tr"), "订单不在转派中");
                endTransfer(o);
                log(o, "骑手取消转派");
                return ok("取消成功", obj("order_id", s(o, "order_id")));
            }
            case "staff/order/transfer": return transfer(get(d), me, d);
            case "staff/paotui/order/setprice": {
                JsonObject o = active(get(d), me);
                check(num(d, "jiesuan_price") > 0, "请输入正确的金额");
                o.addProperty("jiesuan_price", s(d, "jiesuan_price"));
                return ok("设置成功", obj("order_id", s(o, "order_id")));
            }
            default: return null;
        }
    }

    private JsonObject index(JsonObject me, JsonObject d) {
        int want = (int) num(d, "status");
        int[] c = new int[8];
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : all()) {
            int l = listOf(o, me);
            c[l]++;
            if (l == want && l != 0 && filter(o, d)) hits.add(o);
        }
        JsonArray items = new JsonArray();
        for (JsonObject o : page(hits, d)) items.add(view(o, me));
        return ok("成功", obj("items", items, "count_obj", obj("wait_qiang", "" + c[1], "wait_pei", "" + c[2], "wait_complete", "" + c[3], "assign", "" + c[4], "transfer", "" + c[5])));
    }

    /** History filters: time (Y-M-D), so, pay_time (week/month), bg_time/end_time (yyyy-MM-dd, inclusive), on dateline. */
    private static boolean filter(JsonObject o, JsonObject d) {
        LocalDate day = day(num(o, "dateline")), ws = weekStart();
        String t = s(d, "time"), so = s(d, "so"), pt = s(d, "pay_time"), bg = s(d, "bg_time"), en = s(d, "end_time");
        return (t.isEmpty() || day.equals(date(t)))
                && (so.isEmpty() || s(o, "order_id").contains(so) || s(o, "day_num").equals(so))
                && (!pt.equals("week") || !day.isBefore(ws) && day.isBefore(ws.plusDays(7)))
                && (!pt.equals("month") || YearMonth.from(day).equals(YearMonth.now()))
                && (bg.isEmpty() || !day.isBefore(date(bg))) && (en.isEmpty() || !day.isAfter(date(en)));
    }

    private static LocalDate date(String s) {
        try {
            String[] p = s.trim().split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new Fail("日期格式不正确");
        }
    }

    private JsonObject position(JsonObject me, JsonObject d) {
        if (d.has("lat") && d.has("lng")) {
            me.addProperty("lat", num(d, "lat"));
            me.addProperty("lng", num(d, "lng"));
        }
        long since = (long) num(d, "dateline"), newest = since;
        int n = 0;
        for (JsonObject o : all()) {
            long t = pool(o) || offerTo(o, me) ? (long) num(o, "dateline") : transferTo(o, me) ? (long) num(o.getAsJsonObject("_tr"), "start") : -1;
            if (t > since) {
                n++;
                newest = Math.max(newest, t);
            }
        }
        return ok("成功", obj("new_order", "" + n, "dateline", "" + newest));
    }

    private JsonObject qiang(JsonObject o, JsonObject me) {
        if (transferTo(o, me)) {
            o.add("old_staff", staffInfo(b.rider(s(o, "staff_id"))));
            o.addProperty("staff_id", s(me, "staff_id"));
            endTransfer(o);
            log(o, "骑手" + s(me, "name") + "接受转派");
            return ok("抢单成功", obj("order_id", s(o, "order_id")));
        }
        check(s(o, "staff_id").equals("0"), "订单已被抢");
        check(open(o), "订单状态已改变，不能抢单");
        check(!o.has("_paidan_to") || offerTo(o, me), "订单已指派给其他骑手");
        o.remove("_paidan_to");
        o.remove("_paidan_end");
        o.addProperty("staff_id", s(me, "staff_id"));
        o.addProperty("order_status", takeout(o) ? "2" : "1");
        o.addProperty("aide_order_status", "0");
        o.addProperty("jd_time", String.valueOf(now()));
        logStep(o);
        return ok("抢单成功", obj("order_id", s(o, "order_id")));
    }

    private JsonObject refuse(JsonObject o, JsonObject me) {
        if (offerTo(o, me)) {
            o.remove("_paidan_to");
            o.remove("_paidan_end");
            log(o, "骑手拒绝指派，订单回到抢单池");
        } else if (transferTo(o, me)) {
            JsonObject tr = o.getAsJsonObject("_tr");
            if (s(tr, "to").equals(s(me, "staff_id"))) {
                endTransfer(o);
                log(o, "骑手" + s(me, "name") + "拒绝转派");
            } else tr.getAsJsonArray("refused").add(s(me, "staff_id"));
        } else throw new Fail("没有可拒接的派单");
        return ok("已拒接", obj("order_id", s(o, "order_id")));
    }

    /** The order, when it is mine, not cancelled or refunding, and not on transfer. */
    private static JsonObject active(JsonObject o, JsonObject me) {
        check(mine(o, me) && !unusual(o), "这不是您的订单");
        check(!s(o, "aide_order_status").equals("2"), "订单转派中，请先取消转派");
        return o;
    }

    private JsonObject finished(JsonObject o, JsonObject me, JsonObject d, boolean listRoute) {
        active(o, me);
        check(status(o) == 3, "当前状态不能确认送达");
        if (listRoute && !takeout(o) && s(o, "type").matches("song|own")) check(s(d, "code").equals(s(o, "_code")), "取件码错误");
        if (d.has("lat") && d.has("lng")) {
            double la = num(d, "lat"), ln = num(d, "lng");
            if (la != 0 || ln != 0) {
                me.addProperty("lat", la);
                me.addProperty("lng", ln);
            }
            if (!"1".equals(s(d, "is_forced")) && dist(la, ln, num(o, "lat"), num(o, "lng")) > 1000)
                return ok("当前距用户较远", obj("is_forced", "1", "order_id", s(o, "order_id")));
        }
        o.addProperty("order_status", "4");
        o.addProperty("finish_time", String.valueOf(now()));
        logStep(o);
        return ok("完成配送", obj("is_forced", "0", "order_id", s(o, "order_id")));
    }

    private JsonObject transfer(JsonObject o, JsonObject me, JsonObject d) {
        check(mine(o, me) && !unusual(o) && status(o) >= 1 && status(o) <= 3, "当前订单不能转派");
        check(!o.has("_tr"), "订单已在转派中");
        int left = left(me);
        check(left > 0, "今日转派次数已用完");
        String to = "0";
        if (s(d, "type").equals("2")) {
            to = s(d, "to_staff_id");
            JsonObject t = b.rider(to);
            check(t != null && t != me, "请选择转派的骑手");
        }
        long now = now();
        o.addProperty("_aide", s(o, "aide_order_status"));
        o.addProperty("aide_order_status", "2");
        o.add("_tr", obj("to", to, "start", "" + now, "end", "" + (now + OFFER_SECS), "refused", new JsonArray(), "reason", s(d, "reason")));
        me.addProperty("_tr_day", LocalDate.now().toString());
        me.addProperty("_tr_used", 4 - left);
        log(o, "骑手申请转派：" + s(d, "reason"));
        return ok("转派成功", obj("order_id", s(o, "order_id"), "has_total", "" + (left - 1)));
    }

    /** Transfers left today (3 a day). */
    private static int left(JsonObject me) {
        return 3 - (LocalDate.now().toString().equals(s(me, "_tr_day")) ? (int) num(me, "_tr_used") : 0);
    }

    /**
     * Statistics of my completed orders by finish_time: counts, or staff_amount sums (money). In money,
     * total_wait_money sums delivered orders not yet completed (4), total_money is total_save minus tixian.
     */
    JsonObject tongji(JsonObject me, boolean money) {
        LocalDate today = LocalDate.now(), ws = weekStart(), ms = today.withDayOfMonth(1);
        double[] week = new double[7], month = new double[today.lengthOfMonth()];
        double total = 0, td = 0, wk = 0, mo = 0, wait = 0;
        for (JsonObject o : all()) {
            if (listOf(o, me) != 6) continue;
            double v = money ? num(o, "staff_amount") : 1;
            LocalDate day = day(num(o, "finish_time"));
            long w = ChronoUnit.DAYS.between(ws, day);
            total += v;
            if (day.equals(today)) td += v;
            if (w >= 0 && w < 7) week[(int) w] += v;
            if (YearMonth.from(day).equals(YearMonth.from(today))) month[day.getDayOfMonth() - 1] += v;
            if (status(o) == 4) wait += num(o, "staff_amount");
        }
        for (double v : week) wk += v;
        for (double v : month) mo += v;
        JsonObject wa = series(ws, week, money), ma = series(ms, month, money);
        if (!money) return obj("total_orders", n(total, false), "today_orders", n(td, false), "week_orders", n(wk, false), "month_orders", n(mo, false), "week_arr", wa, "month_arr", ma);
        return obj("total_save", n(total, true), "today_save", n(td, true), "week_save", n(wk, true), "month_save", n(mo, true),
                "total_money", n(total - num(me, "tixian"), true), "tixian_money", n(num(me, "tixian"), true), "total_wait_money", n(wait, true),
                "week_detail", wa, "month_detail", ma);
    }

    private static JsonObject series(LocalDate start, double[] values, boolean money) {
        JsonArray days = new JsonArray(), vals = new JsonArray();
        for (int i = 0; i < values.length; i++) {
            days.add(start.plusDays(i).toString().substring(5));
            vals.add(n(values[i], money));
        }
        return obj("days", days, "values", vals);
    }

    private static String n(double v, boolean money) { return money ? String.format(Locale.US, "%.2f", v) : String.valueOf((long) v); }
}
