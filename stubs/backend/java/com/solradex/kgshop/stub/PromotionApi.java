package com.solradex.kgshop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Part of the backend stand-in (see Backend): the takeout shop's promotions (biz/huodong). */
final class PromotionApi {
    /** Promotion kind -> the name used in messages. */
    static final Map<String, String> KINDS = Map.of("first", "first-order discount", "manjian", "full reduction",
            "manfan", "spend-and-get-coupon", "coupon", "claimable coupon", "discount", "time-limited discount",
            "huangou", "bargain add-on", "manadd", "free gift", "pei", "delivery-fee reduction");
    /** Kinds that may run several at once (the hub opens their list screen). */
    static final List<String> MANY = List.of("manjian", "discount");
    private final Backend b;

    PromotionApi(Backend b) {
        this.b = b;
        b.routes.put("biz/huodong/index", this::hub);
        b.routes.put("biz/product/product/get_product_cate", this::productsByCate);
        for (String k : KINDS.keySet()) {
            b.routes.put("biz/huodong/" + k + "/create", r -> save(r, k, true));
            b.routes.put("biz/huodong/" + k + "/detail", r -> view(one(r, k), b.acc(r)));
            b.routes.put("biz/huodong/" + k + "/close", r -> close(r, k));
        }
        b.routes.put("biz/huodong/manjian/edit", r -> save(r, "manjian", false));
        b.routes.put("biz/huodong/discount/edit", r -> save(r, "discount", false));
        b.routes.put("biz/huodong/manjian/index", r -> list(r, "manjian"));
        b.routes.put("biz/huodong/discount/index", r -> list(r, "discount"));
        b.routes.put("biz/huodong/discount/history", this::history);
        b.routes.put("biz/huodong/manfan/history", this::manfanHistory);
    }

    static long day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date.trim()).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    static String date(String unix) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(Long.parseLong(unix) * 1000));
    }

    /** "1" running, "0" not started, "2" ended, "3" closed. */
    static String state(JsonObject h) {
        long now = System.currentTimeMillis() / 1000;
        if (Backend.s(h, "closed").equals("1")) return "3";
        if (now < Long.parseLong(Backend.s(h, "stime"))) return "0";
        return now >= Long.parseLong(Backend.s(h, "ltime")) + 86400 ? "2" : "1";
    }

    static String stateText(String st) {
        return st.equals("1") ? "Running" : st.equals("0") ? "Not started" : st.equals("2") ? "Ended" : "Closed";
    }

    static boolean open(JsonObject h) {
        String st = state(h);
        return st.equals("0") || st.equals("1");
    }

    List<JsonObject> mine(JsonObject a, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : b.mine("huodong", a)) if (Backend.s(h, "key").equals(kind)) out.add(h);
        out.sort((x, y) -> Long.compare(Long.parseLong(Backend.s(y, "huodong_id")), Long.parseLong(Backend.s(x, "huodong_id"))));
        return out;
    }

    JsonObject one(Backend.Req r, String kind) {
        for (JsonObject h : mine(b.acc(r), kind)) if (Backend.s(h, "huodong_id").equals(r.d("huodong_id"))) return h;
        throw new Backend.Fail("1", KINDS.get(kind) + " not found");
    }

    JsonElement hub(Backend.Req r) {
        JsonObject a = b.acc(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : b.all("huodong_types")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonObject running = mine(a, Backend.s(t, "key")).stream().filter(PromotionApi::open).findFirst().orElse(null);
            t.addProperty("status", Backend.flag(running != null));
            t.addProperty("huodong_id", running == null ? "" : Backend.s(running, "huodong_id"));
            out.add(t);
        }
        return out;
    }

    JsonElement productsByCate(Backend.Req r) {
        JsonObject a = b.acc(r);
        JsonArray items = new JsonArray();
        for (JsonObject c : b.mine("cates", a)) {
            JsonArray ps = new JsonArray();
            for (JsonObject p : b.mine("products", a)) {
                if (!List.of(Backend.s(p, "cate_id").split(",")).contains(Backend.s(c, "cate_id"))) continue;
                JsonObject v = new JsonObject();
                for (String k : List.of("product_id", "title", "price", "package_price", "photo", "sale_sku", "sales", "unit", "is_onsale")) v.add(k, p.get(k));
                ps.add(v);
            }
            items.add(Backend.obj("cate_id", Backend.s(c, "cate_id"), "title", Backend.s(c, "title"), "product", ps));
        }
        return Backend.obj("items", items);
    }

    JsonArray array(Backend.Req r, String key, String what) {
        JsonElement e = r.data.get(key);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) throw new Backend.Fail("1", what);
        return e.getAsJsonArray();
    }

    JsonElement save(Backend.Req r, String kind, boolean create) {
        JsonObject a = b.acc(r), h = create ? new JsonObject() : one(r, kind);
        if (!create && !open(h)) throw new Backend.Fail("1", "this " + KINDS.get(kind) + " has ended or is closed");
        boolean titled = List.of("discount", "huangou", "manadd", "pei").contains(kind);
        if (titled && r.d("title").isBlank()) throw new Backend.Fail("1", "please enter a promotion name");
        long stime = day(r.d("stime")), ltime = day(r.d("ltime"));
        if (stime < 0) throw new Backend.Fail("1", "please choose the start date");
        if (ltime < 0) throw new Backend.Fail("1", "please choose the end date");
        if (ltime < stime) throw new Backend.Fail("1", "the end date is before the start date");
        if (ltime + 86400 <= System.currentTimeMillis() / 1000) throw new Backend.Fail("1", "the end date has already passed");
        JsonObject v = new JsonObject();
        switch (kind) {
            case "first":
                if (Backend.num(r.d("first_amount")) <= 0) throw new Backend.Fail("1", "please enter the first-order discount amount");
                v.addProperty("type", r.d("type").equals("0") ? "0" : "1");
                v.add("config", Backend.obj("first_amount", Backend.money(Backend.num(r.d("first_amount")))));
                break;
            case "manjian": {
                JsonArray config = new JsonArray();
                for (JsonElement e : array(r, "config", "please add a reduction level")) {
                    double order = Backend.num(Backend.s(e.getAsJsonObject(), "order_amount")), cut = Backend.num(Backend.s(e.getAsJsonObject(), "coupon_amount"));
                    if (cut <= 0 || order <= cut) throw new Backend.Fail("1", "each level needs an order amount above its reduction");
                    config.add(Backend.obj("order_amount", Backend.money(order), "coupon_amount", Backend.money(cut), "shop_amount", Backend.money(cut), "roof_amount", "0.00"));
                }
                v.add("config", config);
                break;
            }
            case "manfan": case "coupon":
                for (JsonElement e : array(r, "config", "please add a coupon")) {
                    if (Backend.num(Backend.s(e.getAsJsonObject(), "coupon_amount")) <= 0 || Backend.num(Backend.s(e.getAsJsonObject(), "day")) <= 0)
                        throw new Backend.Fail("1", "each coupon needs a value and days of validity");
                }
                v.add("config", r.data.get("config"));
                if (kind.equals("coupon")) {
                    if (Backend.num(r.d("num")) <= 0 || Backend.num(r.d("limit")) <= 0) throw new Backend.Fail("1", "please enter how many coupons to give and the limit per customer");
                    v.addProperty("group", r.d("group").isEmpty() ? "0" : r.d("group"));
                    v.addProperty("num", "" + (int) Backend.num(r.d("num")));
                    v.addProperty("limit", "" + (int) Backend.num(r.d("limit")));
                }
                break;
            case "pei":
                for (JsonElement e : array(r, "config", "please enter the order distance and reduction")) {
                    if (Backend.num(Backend.s(e.getAsJsonObject(), "order_distance")) <= 0 || Backend.num(Backend.s(e.getAsJsonObject(), "pei_reduce_amount")) <= 0)
                        throw new Backend.Fail("1", "please enter the order distance and reduction");
                }
                v.add("config", r.data.get("config"));
                break;
            case "manadd":
                v.add("config", array(r, "config", "please add a gift"));
                break;
            default: {
                JsonArray products = new JsonArray();
                for (JsonElement e : array(r, "products", "please choose products")) {
                    JsonObject p = e.getAsJsonObject();
                    b.mineById("products", "product_id", Backend.s(p, "product_id"), a, "product");
                    if (Backend.num(Backend.s(p, "discount_value")) <= 0) throw new Backend.Fail("1", "please enter the discount of each product");
                    products.add(Backend.obj("product_id", Backend.s(p, "product_id"), "discount_value", Backend.s(p, "discount_value"),
                            "quota", Backend.s(p, "quota").isEmpty() ? "0" : Backend.s(p, "quota")));
                }
                v.add("products", products);
                v.addProperty("discount_type", r.d("discount_type").equals("1") ? "1" : "0");
                v.addProperty("quota", r.d("quota").isEmpty() ? "0" : r.d("quota"));
                if (kind.equals("huangou")) {
                    if (Backend.num(r.d("order_amount")) <= 0) throw new Backend.Fail("1", "please enter the order amount");
                    v.addProperty("order_amount", r.d("order_amount"));
                    v.addProperty("quota_type", r.d("quota_type"));
                }
            }
        }
        if (titled) {
            v.addProperty("title", r.d("title").trim());
            v.add("period_weeks", r.data.has("period_weeks") && r.data.get("period_weeks").isJsonArray() ? r.data.get("period_weeks") : new JsonArray());
            if (!kind.equals("pei")) {
                JsonObject times = r.data.has("period_times") && r.data.get("period_times").isJsonObject() ? r.data.getAsJsonObject("period_times") : new JsonObject();
                v.add("period_times", Backend.obj("stime", Backend.s(times, "stime"), "ltime", Backend.s(times, "ltime")));
                v.addProperty("is_forever", r.d("is_forever").equals("1") ? "1" : "0");
            }
        }
        if (create) {
            if (!MANY.contains(kind) && mine(a, kind).stream().anyMatch(PromotionApi::open))
                throw new Backend.Fail("1", "a " + KINDS.get(kind) + " is already set up; close it first");
            h.addProperty("huodong_id", b.nextId("huodong", "huodong_id"));
            h.addProperty("shop_id", Backend.s(a, "shop_id"));
            h.addProperty("key", kind);
            h.addProperty("closed", "0");
            h.addProperty("dateline", "" + System.currentTimeMillis() / 1000);
            b.all("huodong").add(h);
        }
        for (String k : v.keySet()) h.add(k, v.get(k));
        h.addProperty("stime", "" + stime);
        h.addProperty("ltime", "" + ltime);
        r.msg = create ? "promotion created" : "promotion saved";
        return Backend.obj("huodong_id", Backend.s(h, "huodong_id"));
    }

    /** The stored promotion with its state and, for product promotions, each product's details. */
    JsonObject view(JsonObject h, JsonObject a) {
        JsonObject v = h.deepCopy();
        String st = state(h);
        v.addProperty("huodong_status", st);
        v.addProperty("status", stateText(st));
        if (v.has("products")) {
            JsonArray ps = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("products")) {
                JsonObject p = b.mineById("products", "product_id", Backend.s(e.getAsJsonObject(), "product_id"), a, "product").deepCopy();
                for (String k : List.of("spec", "specification", "norms")) p.remove(k);
                p.addProperty("discount_value", Backend.s(e.getAsJsonObject(), "discount_value"));
                p.addProperty("quota", Backend.s(e.getAsJsonObject(), "quota"));
                p.addProperty("huodong_id", Backend.s(h, "huodong_id"));
                p.addProperty("sale_count", "0");
                ps.add(p);
            }
            v.add("products", ps);
        }
        return v;
    }

    JsonElement close(Backend.Req r, String kind) {
        JsonObject h = one(r, kind);
        if (Backend.s(h, "closed").equals("1")) throw new Backend.Fail("1", "this " + KINDS.get(kind) + " is already closed");
        h.addProperty("closed", "1");
        r.msg = KINDS.get(kind) + " closed";
        return null;
    }

    /** The list screens: every promotion of the kind, newest first, dates as text, products as ids. */
    JsonElement list(Backend.Req r, String kind) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject h : mine(b.acc(r), kind)) {
            JsonObject v = h.deepCopy();
            String st = state(h);
            v.addProperty("huodong_status", st);
            v.addProperty("status", stateText(st));
            v.addProperty("stime", date(Backend.s(h, "stime")));
            v.addProperty("ltime", date(Backend.s(h, "ltime")));
            if (h.has("products")) {
                JsonArray ids = new JsonArray();
                for (JsonElement e : h.getAsJsonArray("products")) ids.add(Backend.s(e.getAsJsonObject(), "product_id"));
                v.add("products", ids);
            }
            out.add(v);
        }
        return Backend.page(out, r.d("page"), 20, "pages").get("items");
    }

    JsonElement history(Backend.Req r) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject h : mine(b.acc(r), "discount")) {
            JsonObject v = h.deepCopy();
            JsonArray ids = new JsonArray();
            for (JsonElement e : h.getAsJsonArray("products")) ids.add(Backend.s(e.getAsJsonObject(), "product_id"));
            v.add("products", ids);
            v.addProperty("all_sku", "" + ids.size());
            items.add(v);
        }
        return Backend.page(items, r.d("page"), 10, "pages");
    }

    JsonElement manfanHistory(Backend.Req r) {
        JsonArray items = new JsonArray();
        for (JsonObject h : mine(b.acc(r), "manfan")) items.addAll(h.getAsJsonArray("config"));
        return Backend.obj("items", items);
    }
}
