/*
 * Registers handlers for the home-service merchant endpoints in Backend's shared route table. Each
 * handler checks the request, then reads or edits JSON records in Backend's tables for orders,
 * technicians, services and promotions. Failures are thrown as Fail, and successes set r.msg. The
 * first-order routes are added only when no handler is registered for them yet, and ownFirst
 * records whether that happened. The discount hub then looks up the first-order kind and the
 * takeout kinds through the "biz/huodong/index" route, and the other kinds in this class's own
 * promotion records.
 */
package com.solradex.kgshop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.solradex.kgshop.stub.Backend.Fail;
import static com.solradex.kgshop.stub.Backend.Req;
import static com.solradex.kgshop.stub.Backend.arr;
import static com.solradex.kgshop.stub.Backend.money;
import static com.solradex.kgshop.stub.Backend.num;
import static com.solradex.kgshop.stub.Backend.obj;
import static com.solradex.kgshop.stub.Backend.s;

/** Part of the backend stand-in (see Backend): the home-service merchant (biz/daojia). */
final class DaoJiaApi {
    private final Backend b;
    /** Whether this class serves the first-order endpoints (else another part does, and its promotion list tells whether one runs). */
    private final boolean ownFirst;

    DaoJiaApi(Backend b) {
        this.b = b;
        b.routes.put("biz/daojia/order/change_time", this::changeTime);
        b.routes.put("biz/daojia/order/change_technician", this::changeTechnician);
        b.routes.put("biz/daojia/order/change_amount", this::changeAmount);
        b.routes.put("biz/daojia/technician/items", r -> obj("items", techs(b.acc(r))));
        b.routes.put("biz/daojia/technician/server_time_technician", this::freeTechs);
        b.routes.put("biz/daojia/technician/detail", r -> techView(tech(r, b.acc(r))));
        b.routes.put("biz/daojia/technician/create", r -> techSave(r, true));
        b.routes.put("biz/daojia/technician/edit", r -> techSave(r, false));
        b.routes.put("biz/daojia/category/items", r -> { b.acc(r); return b.all("dj_categories"); });
        b.routes.put("biz/daojia/serve/items", this::serves);
        b.routes.put("biz/daojia/serve/detail", r -> serveView(serve(r.d("serve_id"), b.acc(r)), true));
        b.routes.put("biz/daojia/serve/create", r -> serveSave(r, true));
        b.routes.put("biz/daojia/serve/edit", r -> serveSave(r, false));
        b.routes.put("biz/daojia/serve/technician", this::serveTechs);
        b.routes.put("biz/daojia/discount/index", this::hub);
        ownFirst = !b.routes.containsKey("biz/huodong/first/create");
        b.routes.putIfAbsent("biz/huodong/first/create", r -> create(r, "first"));
        b.routes.putIfAbsent("biz/huodong/first/detail", r -> huodong(r, "first").deepCopy());
        b.routes.putIfAbsent("biz/huodong/first/close", r -> close(r, "first"));
        b.routes.put("biz/daojia/manjian/create", r -> create(r, "manjian"));
        b.routes.put("biz/daojia/manjian/detail", r -> huodong(r, "manjian").deepCopy());
        b.routes.put("biz/daojia/manjian/close", r -> close(r, "manjian"));
        b.routes.put("biz/daojia/discount/create", r -> create(r, "discount"));
        b.routes.put("biz/daojia/discount/edit", this::discountEdit);
        b.routes.put("biz/daojia/discount/detail", r -> huodong(r, "discount").deepCopy());
        b.routes.put("biz/daojia/discount/close", r -> close(r, "discount"));
    }

    // ---- order changes ----

    /** An order whose time, technician or amount may still change: awaiting payment or confirmation. */
    private JsonObject openOrder(Req r) {
        JsonObject o = b.djOrder(r);
        if (!s(o, "status").equals("1") && !s(o, "status").equals("2")) throw new Fail("1", "this order is now: " + s(b.djView(o), "status_text"));
        return o;
    }

    private static Date parse(String v, String... patterns) {
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.ROOT);
                f.setLenient(false);
                return f.parse(v.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private JsonElement changeTime(Req r) {
        JsonObject o = openOrder(r);
        Date t = parse(r.d("reserve_time"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        if (t == null) throw new Fail("1", "please choose an appointment time");
        if (t.before(new Date())) throw new Fail("1", "the appointment time has passed");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(t);
        if (!s(o, "technician_id").isEmpty() && busy(b.find("dj_technicians", "technician_id", s(o, "technician_id")), time, o)) {
            throw new Fail("1", "the technician is booked at that time");
        }
        o.addProperty("reserve_time", time);
        r.msg = "appointment time changed";
        return null;
    }

    private JsonElement changeTechnician(Req r) {
        JsonObject o = openOrder(r), t = tech(r, b.acc(r));
        if (!s(t, "closed").equals("0") && !s(t, "closed").isEmpty()) throw new Fail("1", "this technician is disabled");
        if (busy(t, s(o, "reserve_time"), o)) throw new Fail("1", "the technician is booked at that time");
        o.addProperty("technician_id", s(t, "technician_id"));
        r.msg = "technician changed";
        return null;
    }

    private JsonElement changeAmount(Req r) {
        JsonObject o = openOrder(r);
        double amount = num(r.d("amount"));
        if (!r.d("amount").trim().matches("\\d+(\\.\\d{1,2})?") || amount <= 0) throw new Fail("1", "please enter a valid amount");
        if (s(o, "status").equals("2") && amount != num(s(o, "amount"))) throw new Fail("1", "the order is paid; its amount can't change");
        o.addProperty("amount", money(amount));
        r.msg = "amount saved";
        return null;
    }

    // ---- technicians ----

    private JsonObject tech(Req r, JsonObject a) {
        return b.mineById("dj_technicians", "technician_id", r.d("technician_id"), a, "technician");
    }

    private JsonArray techs(JsonObject a) {
        List<JsonObject> list = b.mine("dj_technicians", a);
        list.sort((x, y) -> Double.compare(num(s(x, "sort")), num(s(y, "sort"))));
        JsonArray out = new JsonArray();
        for (JsonObject t : list) out.add(techView(t));
        return out;
    }

    private JsonObject techView(JsonObject t) {
        JsonObject v = t.deepCopy();
        for (String k : new String[]{"description", "intro", "sort", "tags", "technician_title"}) if (!v.has(k)) v.addProperty(k, "");
        if (!v.has("closed")) v.addProperty("closed", "0");
        if (!v.has("photos")) v.add("photos", new JsonArray());
        if (!v.has("serve_time")) v.add("serve_time", new JsonArray());
        v.addProperty("realname", s(t, "name"));
        int count = 0;
        for (JsonElement e : b.all("dj_orders")) if (s(e.getAsJsonObject(), "technician_id").equals(s(t, "technician_id")) && s(e.getAsJsonObject(), "status").equals("8")) count++;
        v.addProperty("serve_count", String.valueOf(count));
        return v;
    }

    /** Whether the technician works at the time (yyyy-MM-dd HH:mm[:ss]); one without hours set takes any time. */
    private static boolean works(JsonObject t, String time) {
        JsonArray hours = t.has("serve_time") && t.get("serve_time").isJsonArray() ? t.getAsJsonArray("serve_time") : new JsonArray();
        if (hours.isEmpty()) return true;
        Date d = parse(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        if (d == null) return false;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1), hm = String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        for (JsonElement e : hours) {
            if (!s(e.getAsJsonObject(), "week").equals(week)) continue;
            for (JsonElement range : e.getAsJsonObject().getAsJsonArray("time")) {
                JsonObject x = range.getAsJsonObject();
                if (hm.compareTo(s(x, "start_at")) >= 0 && hm.compareTo(s(x, "end_at")) < 0) return true;
            }
        }
        return false;
    }

    /** Whether another open order has the technician at the same time. */
    private boolean busy(JsonObject t, String time, JsonObject except) {
        String at = time.trim().length() >= 16 ? time.trim().substring(0, 16) : time.trim();
        for (JsonElement e : b.all("dj_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o == except || !s(o, "technician_id").equals(s(t, "technician_id"))) continue;
            if ((s(o, "status").equals("2") || s(o, "status").equals("3")) && s(o, "reserve_time").startsWith(at)) return true;
        }
        return false;
    }

    private JsonElement freeTechs(Req r) {
        JsonObject a = b.acc(r);
        String time = (r.d("date") + " " + r.d("time")).trim();
        if (parse(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") == null) throw new Fail("1", "please choose a date and time");
        JsonArray out = new JsonArray();
        for (JsonElement e : techs(a)) {
            JsonObject t = b.find("dj_technicians", "technician_id", s(e.getAsJsonObject(), "technician_id"));
            if (s(e.getAsJsonObject(), "closed").equals("0") && works(t, time) && !busy(t, time, null)) out.add(e);
        }
        return out;
    }

    /** Checks a weekly schedule: [{week 0..6, time [{start_at, end_at}]}] with at least one range, each start before its end. */
    private static JsonArray hours(Req r) {
        JsonArray st = r.data.has("serve_time") && r.data.get("serve_time").isJsonArray() ? r.data.getAsJsonArray("serve_time") : new JsonArray();
        int ranges = 0;
        for (JsonElement e : st) {
            JsonElement time = e.getAsJsonObject().get("time");
            if (!s(e.getAsJsonObject(), "week").matches("[0-6]") || time == null || !time.isJsonArray()) throw new Fail("1", "the service hours are not valid");
            for (JsonElement x : time.getAsJsonArray()) {
                String from = s(x.getAsJsonObject(), "start_at"), to = s(x.getAsJsonObject(), "end_at");
                if (!from.matches("\\d\\d:\\d\\d") || !to.matches("\\d\\d:\\d\\d") || from.compareTo(to) >= 0) throw new Fail("1", "each service period must start before it ends");
                ranges++;
            }
        }
        if (ranges == 0) throw new Fail("1", "please set the service hours");
        return st;
    }

    private static JsonArray strings(Req r, String key) {
        JsonArray out = new JsonArray();
        if (r.data.has(key) && r.data.get(key).isJsonArray()) for (JsonElement e : r.data.getAsJsonArray(key)) if (!e.getAsString().isBlank()) out.add(e.getAsString());
        return out;
    }

    private JsonElement techSave(Req r, boolean create) {
        JsonObject a = b.acc(r), t = create ? new JsonObject() : tech(r, a);
        if (!create && r.data.has("closed") && !r.data.has("name")) {
            if (!r.d("closed").matches("[01]")) throw new Fail("1", "unknown state");
            t.addProperty("closed", r.d("closed"));
            r.msg = r.d("closed").equals("1") ? "technician disabled" : "technician enabled";
            return null;
        }
        if (r.d("name").isBlank()) throw new Fail("1", "please enter the technician's name");
        if (create && r.d("avatar").isBlank()) throw new Fail("1", "please upload a photo of the technician");
        JsonArray photos = strings(r, "photos");
        if (photos.isEmpty()) throw new Fail("1", "please upload the health certificate");
        JsonArray hours = hours(r);
        if (create) {
            t.addProperty("technician_id", b.nextId("dj_technicians", "technician_id"));
            t.addProperty("shop_id", s(a, "shop_id"));
            t.addProperty("closed", "0");
            b.all("dj_technicians").add(t);
        }
        t.addProperty("name", r.d("name").trim());
        if (!r.d("avatar").isBlank()) t.addProperty("avatar", r.d("avatar").trim());
        for (String k : new String[]{"description", "intro", "tags", "sort"}) t.addProperty(k, r.d(k).trim());
        if (!r.d("title_id").isEmpty()) t.addProperty("title_id", r.d("title_id"));
        t.add("photos", photos);
        t.add("serve_time", hours);
        r.msg = create ? "technician added" : "technician saved";
        return obj("technician_id", s(t, "technician_id"));
    }

    // ---- services ----

    private JsonObject serve(String id, JsonObject a) {
        return b.mineById("dj_serves", "serve_id", id, a, "service");
    }

    private JsonElement serves(Req r) {
        JsonObject a = b.acc(r);
        List<JsonObject> list = b.mine("dj_serves", a);
        list.sort((x, y) -> Double.compare(num(s(x, "sort")), num(s(y, "sort"))));
        JsonArray items = new JsonArray();
        for (JsonObject v : list) items.add(serveView(v, false));
        return obj("items", items, "total", String.valueOf(items.size()));
    }

    private JsonObject serveView(JsonObject sv, boolean full) {
        JsonObject v = sv.deepCopy(), c = b.find("dj_categories", "category_id", s(sv, "category_id"));
        for (String k : new String[]{"description", "intro", "sort", "category_id"}) if (!v.has(k)) v.addProperty(k, "");
        if (!v.has("closed")) v.addProperty("closed", "0");
        if (!v.has("photos")) v.add("photos", arr(s(sv, "logo")));
        if (!v.has("cover")) v.add("cover", arr(s(sv, "logo")));
        if (!v.has("sku")) v.add("sku", arr(obj("name", s(sv, "unit"), "price", s(sv, "price"))));
        if (!v.has("serve_time")) v.add("serve_time", new JsonArray());
        v.add("category", c == null ? new JsonObject() : c);
        if (full) {
            JsonArray techs = new JsonArray();
            for (JsonElement id : v.has("technician_ids") ? v.getAsJsonArray("technician_ids") : new JsonArray()) {
                JsonObject t = b.find("dj_technicians", "technician_id", id.getAsString());
                if (t != null) techs.add(techView(t));
            }
            v.add("technicians", techs);
        }
        return v;
    }

    private JsonElement serveSave(Req r, boolean create) {
        JsonObject a = b.acc(r), sv = create ? new JsonObject() : serve(r.d("serve_id"), a);
        if (b.find("dj_categories", "category_id", r.d("category_id")) == null) throw new Fail("1", "please choose a category");
        if (r.d("title").isBlank()) throw new Fail("1", "please enter the service name");
        if (r.d("unit").isBlank()) throw new Fail("1", "please enter the service unit");
        if (create && (!r.d("price").trim().matches("\\d+(\\.\\d{1,2})?") || num(r.d("price")) <= 0)) throw new Fail("1", "please enter a valid price");
        if (create && r.d("logo").isBlank()) throw new Fail("1", "please upload a cover picture");
        JsonArray photos = strings(r, "photos"), cover = strings(r, "cover"), sku = new JsonArray();
        if (photos.isEmpty() || cover.isEmpty()) throw new Fail("1", "please upload the service pictures");
        if (r.data.has("sku") && r.data.get("sku").isJsonArray()) {
            for (JsonElement e : r.data.getAsJsonArray("sku")) {
                JsonObject x = e.getAsJsonObject();
                if (s(x, "name").isBlank() || num(s(x, "price")) <= 0) throw new Fail("1", "each option needs a name and a price");
                sku.add(obj("name", s(x, "name").trim(), "price", money(num(s(x, "price")))));
            }
        }
        JsonArray hours = hours(r);
        if (create) {
            sv.addProperty("serve_id", b.nextId("dj_serves", "serve_id"));
            sv.addProperty("shop_id", s(a, "shop_id"));
            sv.addProperty("price", money(num(r.d("price"))));
            sv.addProperty("closed", "0");
            b.all("dj_serves").add(sv);
        } else {
            sv.addProperty("closed", r.d("closed").equals("true") || r.d("closed").equals("1") ? "1" : "0");
        }
        for (String k : new String[]{"category_id", "title", "description", "intro", "unit", "sort"}) sv.addProperty(k, r.d(k).trim());
        if (!r.d("logo").isBlank()) sv.addProperty("logo", r.d("logo").trim());
        sv.add("photos", photos);
        sv.add("cover", cover);
        sv.add("sku", sku);
        sv.add("serve_time", hours);
        r.msg = create ? "service added" : "service saved";
        return obj("serve_id", s(sv, "serve_id"));
    }

    private JsonElement serveTechs(Req r) {
        JsonObject a = b.acc(r), sv = serve(r.d("serve_id"), a);
        JsonArray ids = new JsonArray();
        for (String id : r.d("technician_ids").split(",")) {
            if (id.isBlank()) continue;
            ids.add(b.mineById("dj_technicians", "technician_id", id.trim(), a, "technician").get("technician_id").getAsString());
        }
        if (ids.isEmpty()) throw new Fail("1", "please choose technicians");
        sv.add("technician_ids", ids);
        r.msg = "technicians assigned";
        return null;
    }

    // ---- promotions: full reduction and time-limited discount; first order and the coupon, add-on and gift kinds through the takeout endpoints that their screens call ----

    private static final String[][] KINDS = {
            {"first", "首单立减", "First-order discount", "ส่วนลดออเดอร์แรก", "新客户首单立减", "New customers save on their first order", "ลูกค้าใหม่ลดราคาออเดอร์แรก"},
            {"manjian", "满减活动", "Spend and save", "ซื้อครบลด", "订单满额立减", "Money off orders above an amount", "ลดเมื่อซื้อครบยอด"},
            {"discount", "限时折扣", "Time-limited discount", "ส่วนลดจำกัดเวลา", "指定服务限时打折", "Discounts on chosen services for a time", "ลดราคาบริการที่เลือกในช่วงเวลา"},
            {"manfan", "满返券", "Spend and get a coupon", "ซื้อครบรับคูปอง", "订单满额返优惠券", "A coupon for the next order", "รับคูปองสำหรับออเดอร์ถัดไป"},
            {"coupon", "领券活动", "Claimable coupon", "คูปองให้เก็บ", "顾客在店内领取优惠券", "Coupons customers collect in the shop", "คูปองที่ลูกค้าเก็บได้ในร้าน"},
            {"huangou", "超值换购", "Bargain add-on", "แลกซื้อราคาพิเศษ", "满额低价加购商品", "Add a product cheaply above an amount", "ซื้อเพิ่มราคาถูกเมื่อซื้อครบยอด"},
            {"manadd", "满赠优惠", "Free gift", "ของแถม", "订单满额送赠品", "A gift above an order amount", "รับของแถมเมื่อซื้อครบยอด"}};
    /** Kinds whose screens are the takeout ones: they save through the takeout endpoints (served by another part). */
    private static final List<String> TAKEOUT = List.of("manfan", "coupon", "huangou", "manadd");

    /** The shop's running promotion of a kind, or null. */
    private JsonObject running(JsonObject a, String key) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject h : b.mine("dj_huodongs", a)) {
            if (s(h, "key").equals(key) && s(h, "status").equals("1") && num(s(h, "ltime")) >= now) return h;
        }
        return null;
    }

    private JsonElement hub(Req r) {
        JsonObject a = b.acc(r);
        JsonArray out = new JsonArray();
        for (String[] k : KINDS) {
            JsonObject h = k[0].equals("first") && !ownFirst || TAKEOUT.contains(k[0]) ? takeout(r, k[0]) : running(a, k[0]);
            out.add(obj("huodong_id", h == null ? "" : s(h, "huodong_id"), "key", k[0], "status", h == null ? "0" : "1",
                    "icon", "https://img1.merchant-app.example/huodong/" + k[0] + ".png", "title", k[1], "title_en", k[2], "title_thai", k[3],
                    "description", k[4], "description_en", k[5], "description_thai", k[6]));
        }
        return out;
    }

    /** The running promotion of the kind as the takeout promotion list (served by another part) shows it. */
    private JsonObject takeout(Req r, String key) {
        JsonElement list = b.routes.containsKey("biz/huodong/index") ? b.routes.get("biz/huodong/index").apply(r) : null;
        if (list != null && list.isJsonObject() && list.getAsJsonObject().has("items")) list = list.getAsJsonObject().get("items");
        if (list == null || !list.isJsonArray()) return null;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject h = e.getAsJsonObject();
            if (s(h, "key").equals(key) && !s(h, "status").equals("0") && !s(h, "huodong_id").isEmpty()) return h;
        }
        return null;
    }

    private JsonObject huodong(Req r, String key) {
        JsonObject h = b.mineById("dj_huodongs", "huodong_id", r.d("huodong_id"), b.acc(r), "promotion");
        if (!s(h, "key").equals(key)) throw new Fail("1", "promotion not found");
        return h;
    }

    /** yyyy-MM-dd dates as unix seconds: the start of the first day and the end of the last. */
    private static long[] period(Req r) {
        Date from = parse(r.d("stime"), "yyyy-MM-dd"), to = parse(r.d("ltime"), "yyyy-MM-dd");
        if (from == null) throw new Fail("1", "please choose a start date");
        if (to == null) throw new Fail("1", "please choose an end date");
        long s = from.getTime() / 1000, l = to.getTime() / 1000 + 86399;
        if (l < s) throw new Fail("1", "the end date is before the start date");
        if (l < System.currentTimeMillis() / 1000) throw new Fail("1", "the end date has passed");
        return new long[]{s, l};
    }

    /** The promotion's settings from the request, checked: config for first/manjian, the discount fields otherwise. */
    private void fill(Req r, String key, JsonObject h, JsonObject a) {
        long[] p = period(r);
        h.addProperty("stime", String.valueOf(p[0]));
        h.addProperty("ltime", String.valueOf(p[1]));
        if (key.equals("first")) {
            if (!r.d("type").matches("[01]")) throw new Fail("1", "please choose who pays for the discount");
            if (num(r.d("first_amount")) <= 0) throw new Fail("1", "please enter the discount amount");
            h.addProperty("type", r.d("type"));
            h.add("config", obj("first_amount", money(num(r.d("first_amount")))));
        } else if (key.equals("manjian")) {
            JsonArray in = r.data.has("config") && r.data.get("config").isJsonArray() ? r.data.getAsJsonArray("config") : new JsonArray(), config = new JsonArray();
            if (in.isEmpty()) throw new Fail("1", "please add a reduction rule");
            for (JsonElement e : in) {
                double order = num(s(e.getAsJsonObject(), "order_amount")), off = num(s(e.getAsJsonObject(), "coupon_amount"));
                if (off <= 0 || order <= off) throw new Fail("1", "each rule needs an order amount above its reduction");
                config.add(obj("order_amount", order, "coupon_amount", off));
            }
            h.add("config", config);
        } else {
            if (r.d("title").isBlank()) throw new Fail("1", "please enter the promotion name");
            JsonArray weeks = strings(r, "period_weeks");
            if (weeks.isEmpty()) throw new Fail("1", "please choose the days");
            for (JsonElement w : weeks) if (!w.getAsString().matches("[1-7]")) throw new Fail("1", "the days are not valid");
            if (!r.d("discount_type").matches("[01]")) throw new Fail("1", "please choose the kind of discount");
            JsonArray in = r.data.has("products") && r.data.get("products").isJsonArray() ? r.data.getAsJsonArray("products") : new JsonArray(), products = new JsonArray();
            if (in.isEmpty()) throw new Fail("1", "please add services");
            for (JsonElement e : in) {
                JsonObject x = e.getAsJsonObject(), sv = serve(s(x, "product_id"), a);
                double v = num(s(x, "discount_value")), price = num(s(sv, "price"));
                if (v <= 0 || (r.d("discount_type").equals("0") ? v >= 100 : v >= price)) throw new Fail("1", "the discount of " + s(sv, "title") + " is not valid");
                products.add(obj("serve_id", s(sv, "serve_id"), "product_id", s(sv, "serve_id"), "title", s(sv, "title"), "price", s(sv, "price"),
                        "logo", s(sv, "logo"), "photo", s(sv, "logo"), "discount_value", s(x, "discount_value"), "sale_sku", s(x, "sale_sku"), "sales", "0"));
            }
            h.addProperty("title", r.d("title").trim());
            h.add("period_weeks", weeks);
            JsonObject times = r.data.has("period_times") && r.data.get("period_times").isJsonObject() ? r.data.getAsJsonObject("period_times") : obj("stime", "0:00", "ltime", "24:00");
            h.add("period_times", obj("stime", s(times, "stime"), "ltime", s(times, "ltime")));
            h.addProperty("discount_type", r.d("discount_type"));
            h.addProperty("quota", r.d("quota").isEmpty() ? "0" : r.d("quota"));
            h.add("products", products);
        }
    }

    private JsonElement create(Req r, String key) {
        JsonObject a = b.acc(r), h = obj("key", key, "shop_id", s(a, "shop_id"), "status", "1");
        if (running(a, key) != null) throw new Fail("1", "this promotion is already running; close it first");
        fill(r, key, h, a);
        h.addProperty("huodong_id", b.nextId("dj_huodongs", "huodong_id"));
        b.all("dj_huodongs").add(h);
        r.msg = "promotion created";
        return obj("huodong_id", s(h, "huodong_id"));
    }

    private JsonElement discountEdit(Req r) {
        JsonObject h = huodong(r, "discount");
        if (!s(h, "status").equals("1")) throw new Fail("1", "this promotion is closed");
        JsonObject next = h.deepCopy();
        fill(r, "discount", next, b.acc(r));
        for (String k : next.keySet()) h.add(k, next.get(k));
        r.msg = "promotion saved";
        return null;
    }

    private JsonElement close(Req r, String key) {
        JsonObject h = huodong(r, key);
        if (!s(h, "status").equals("1")) throw new Fail("1", "this promotion is already closed");
        h.addProperty("status", "0");
        r.msg = "promotion closed";
        return null;
    }
}
