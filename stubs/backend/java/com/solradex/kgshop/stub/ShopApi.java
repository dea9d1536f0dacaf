package com.solradex.kgshop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.solradex.kgshop.stub.Backend.arr;
import static com.solradex.kgshop.stub.Backend.num;
import static com.solradex.kgshop.stub.Backend.obj;
import static com.solradex.kgshop.stub.Backend.s;
import static com.solradex.kgshop.stub.Backend.stamp;

/** Part of the backend stand-in (see Backend): the shop's products, categories, reviews, voucher verification, business hours, settings and support pages. */
final class ShopApi {
    private final Backend b;

    ShopApi(Backend b) {
        this.b = b;
        b.routes.put("biz/common/get_unit_and_stetime", r -> {
            b.acc(r);
            return obj("unit", b.db.get("units"));
        });
        b.routes.put("biz/waimai/comment/items", this::comments);
        b.routes.put("biz/waimai/comment/reply", this::reply);
        b.routes.put("biz/merchant/order/write_off_order", r -> bookView(bookOrder(r, "spend_number", r.d("spend_number"))));
        b.routes.put("biz/merchant/order/write_off_order_details", r -> bookView(bookOrder(r, "order_id", r.d("order_id"))));
        b.routes.put("biz/merchant/order/write_off_confirm_order", this::writeOff);
        b.routes.put("biz/merchant/order/write_off_order_list", this::writeOffs);
        b.routes.put("biz/newquan/get", r -> quanView(quan(r)));
        b.routes.put("biz/newquan/set", this::redeem);
        b.routes.put("biz/shop/shop/get_business", r -> business(b.acc(r)));
        b.routes.put("biz/shop/shop/update_yuyue_day", this::bookingDays);
        b.routes.put("biz/shop/shop/update_ps_time", this::deliveryTimes);
        b.routes.put("biz/shop/shop/update_yy_peitime", this::openingHours);
        b.routes.put("biz/shop/newver/hezuo", this::partnership);
        b.routes.put("biz/bind/biz_bind", r -> binds(b.acc(r)));
        b.routes.put("biz/bind/line_test", this::lineTest);
        b.routes.put("client/dingtalk/get_oa_list", this::workOrders);
        b.routes.put("clientv2/data/contactv2", this::support);
        b.routes.put("client/data/news", this::news);
    }

    // ---- reviews ----

    JsonElement comments(Backend.Req r) {
        JsonObject a = b.acc(r);
        List<JsonObject> list = b.mine("comments", a);
        double score = 0, peisong = 0;
        for (JsonObject c : list) {
            score += num(s(c, "score"));
            peisong += num(s(c, "score_peisong"));
        }
        boolean byScore = r.d("type").equals("1");
        list.sort((x, y) -> byScore ? Double.compare(num(s(y, "score")), num(s(x, "score"))) : s(y, "dateline").compareTo(s(x, "dateline")));
        List<JsonElement> items = new ArrayList<>();
        String currency = s(b.db.getAsJsonObject("country"), "currency");
        for (JsonObject c : list) {
            JsonObject v = c.deepCopy(), o = b.find("orders", "order_id", s(c, "order_id"));
            JsonArray products = new JsonArray();
            if (o != null) {
                for (JsonElement e : o.getAsJsonArray("products")) {
                    JsonObject p = e.getAsJsonObject(), stored = b.find("products", "product_id", s(p, "product_id"));
                    products.add(obj("product_id", s(p, "product_id"), "product_name", s(p, "product_name"), "photo", s(stored, "photo"), "pingjia", ""));
                }
            }
            v.add("product_list", products);
            v.addProperty("amount", o == null ? "0.00" : s(b.orderView(o), "total_price"));
            v.addProperty("currency", currency);
            v.addProperty("have_photo", Backend.flag(c.has("photo_list") && c.getAsJsonArray("photo_list").size() > 0));
            if (!v.has("photo_list")) v.add("photo_list", new JsonArray());
            v.addProperty("reply_time", s(c, "reply_time").isEmpty() ? "0" : s(c, "reply_time"));
            items.add(v);
        }
        JsonObject out = Backend.page(items, r.d("page"), 10, "pages");
        out.addProperty("curr_page", "" + Math.max(1, (int) num(r.d("page"))));
        int n = Math.max(1, list.size());
        out.add("detail", obj("avg_score", avg(score / n), "avg_peisong", avg(peisong / n)));
        return out;
    }

    static String avg(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    JsonElement reply(Backend.Req r) {
        JsonObject c = b.mineById("comments", "comment_id", r.d("comment_id"), b.acc(r), "review");
        if (r.d("reply").isBlank()) throw new Backend.Fail("1", "please write a reply");
        if (!s(c, "reply_time").isEmpty() && !s(c, "reply_time").equals("0")) throw new Backend.Fail("1", "this review already has a reply");
        c.addProperty("reply", r.d("reply").trim());
        c.addProperty("reply_time", String.valueOf(System.currentTimeMillis() / 1000));
        r.msg = "reply sent";
        return null;
    }

    // ---- booking vouchers (book shops) ----

    JsonObject bookOrder(Backend.Req r, String key, String value) {
        if (value.isBlank()) throw new Backend.Fail("1", key.equals("order_id") ? "order not found" : "please scan a voucher code");
        for (JsonObject o : b.mine("book_orders", b.acc(r))) if (s(o, key).equals(value.trim())) return o;
        throw new Backend.Fail("1", key.equals("order_id") ? "order not found" : "this voucher code is not valid for your shop");
    }

    static String bookStatus(String st) {
        return st.equals("2") ? "To be verified" : st.equals("8") ? "Verified" : st.equals("-1") ? "Cancelled" : st.equals("-2") ? "Refunded" : "Unpaid";
    }

    JsonObject bookView(JsonObject o) {
        JsonObject v = o.deepCopy(), shop = b.find("accounts", "shop_id", s(o, "shop_id"));
        v.add("shop", obj("shop_id", s(shop, "shop_id"), "title", s(shop, "title"), "addr", s(shop, "addr"), "phone", s(shop, "phone"), "logo", s(shop, "logo")));
        v.addProperty("status_label", bookStatus(s(o, "order_status")));
        return v;
    }

    JsonElement writeOff(Backend.Req r) {
        JsonObject o = bookOrder(r, "order_id", r.d("order_id"));
        if (!s(o, "order_status").equals("2")) throw new Backend.Fail("1", "this order can't be verified: " + bookStatus(s(o, "order_status")).toLowerCase(Locale.ROOT));
        o.addProperty("order_status", "8");
        o.addProperty("finish_time", stamp(0));
        r.msg = "verified";
        return obj("order_id", s(o, "order_id"));
    }

    JsonElement writeOffs(Backend.Req r) {
        JsonObject a = b.acc(r);
        String kw = r.d("keywords").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = b.mine("book_orders", a);
        list.sort((x, y) -> s(y, "finish_time").compareTo(s(x, "finish_time")));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : list) {
            String name = s(o.getAsJsonObject("product"), "product_name");
            if (!s(o, "order_status").equals("8")) continue;
            if (!kw.isEmpty() && !s(o, "order_id").contains(kw) && !name.toLowerCase(Locale.ROOT).contains(kw)) continue;
            items.add(obj("order_id", s(o, "order_id"), "shop_id", s(o, "shop_id"), "shop_title", s(a, "title"), "product_name", name, "num", s(o, "num"),
                    "order_status", "8", "status_label", bookStatus("8"), "finish_time", s(o, "finish_time"), "dateline", s(o, "dateline")));
        }
        return Backend.page(items, r.d("page"), 10, "pages");
    }

    // ---- pickup vouchers (other shops) ----

    JsonObject quan(Backend.Req r) {
        if (r.d("code").isBlank()) throw new Backend.Fail("1", "please scan a voucher code");
        JsonObject q = b.find("quans", "code", r.d("code").trim());
        if (q == null || !s(q, "shop_id").equals(s(b.acc(r), "shop_id"))) throw new Backend.Fail("1", "this voucher code is not valid for your shop");
        return q;
    }

    JsonElement quanView(JsonObject q) {
        JsonObject v = b.orderView(b.find("orders", "order_id", s(q, "order_id")));
        boolean used = s(q, "status").equals("1");
        v.addProperty("spend_number", s(q, "code"));
        if (used) v.addProperty("order_status_label", "Voucher used " + s(q, "used_time"));
        v.getAsJsonObject("show_btn").addProperty("toSpend", Backend.flag(!used));
        return v;
    }

    JsonElement redeem(Backend.Req r) {
        JsonObject q = quan(r), o = b.find("orders", "order_id", s(q, "order_id"));
        if (s(q, "status").equals("1")) throw new Backend.Fail("1", "this voucher was already used at " + s(q, "used_time"));
        q.addProperty("status", "1");
        q.addProperty("used_time", stamp(0));
        o.addProperty("status", "8");
        r.msg = "voucher redeemed";
        return null;
    }

    // ---- business hours ----

    /** The shop's hours record; a shop that never set them gets a new one (stored only when kept). */
    JsonObject hours(JsonObject a, boolean keep) {
        for (JsonObject h : b.mine("business_hours", a)) return h;
        JsonObject h = obj("shop_id", s(a, "shop_id"), "yy_weeks", arr(), "yy_peitime", arr(), "pstime_type", "1", "ps_time", arr(), "yuyue_day", "0");
        if (keep) b.all("business_hours").add(h);
        return h;
    }

    JsonElement business(JsonObject a) {
        JsonObject v = hours(a, false).deepCopy();
        v.remove("shop_id");
        return v;
    }

    JsonElement bookingDays(Backend.Req r) {
        JsonObject a = b.acc(r);
        String day = r.d("yuyue_day").trim();
        if (!day.matches("\\d{1,2}") || Integer.parseInt(day) > 30) throw new Backend.Fail("1", "booking days must be between 0 and 30");
        hours(a, true).addProperty("yuyue_day", String.valueOf(Integer.parseInt(day)));
        r.msg = "saved";
        return null;
    }

    JsonElement deliveryTimes(Backend.Req r) {
        JsonObject a = b.acc(r);
        String type = r.d("pstime_type").equals("0") ? "0" : "1";
        JsonArray ranges = new JsonArray();
        if (type.equals("0")) {
            for (String range : r.d("ps_time").split(",")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{2}:\\d{2})-(次日)?(\\d{2}:\\d{2})").matcher(range.trim());
                if (!m.matches()) throw new Backend.Fail("1", "please set the delivery time ranges");
                if (m.group(2) == null && m.group(3).compareTo(m.group(1)) <= 0) throw new Backend.Fail("1", "the end time must be after the start time: " + range.trim());
                JsonObject t = obj("stime", m.group(1), "ltime", m.group(3));
                t.addProperty("isCiRi", m.group(2) != null);
                ranges.add(t);
            }
            if (ranges.size() > 3) throw new Backend.Fail("1", "at most three delivery time ranges");
        }
        JsonObject h = hours(a, true);
        h.addProperty("pstime_type", type);
        h.add("ps_time", ranges);
        r.msg = "saved";
        return null;
    }

    JsonElement openingHours(Backend.Req r) {
        JsonObject a = b.acc(r);
        JsonElement weeks = r.data.get("yy_weeks"), times = r.data.get("yy_peitime");
        if (weeks == null || !weeks.isJsonArray() || weeks.getAsJsonArray().size() == 0) throw new Backend.Fail("1", "please choose the opening days");
        if (times == null || !times.isJsonArray() || times.getAsJsonArray().size() == 0) throw new Backend.Fail("1", "please add the opening hours");
        for (JsonElement w : weeks.getAsJsonArray()) if (!w.getAsString().matches("[1-7]")) throw new Backend.Fail("1", "unknown weekday " + w.getAsString());
        for (JsonElement t : times.getAsJsonArray()) {
            String from = s(t.getAsJsonObject(), "stime"), to = s(t.getAsJsonObject(), "ltime");
            if (!from.matches("\\d{2}:\\d{2}") || !to.matches("\\d{2}:\\d{2}") || to.compareTo(from) <= 0) throw new Backend.Fail("1", "the closing time must be after the opening time");
        }
        JsonObject h = hours(a, true);
        h.add("yy_weeks", weeks);
        h.add("yy_peitime", times);
        r.msg = "saved";
        return null;
    }

    // ---- settings ----

    JsonElement partnership(Backend.Req r) {
        String shop = s(b.acc(r), "shop_id");
        for (JsonElement e : b.all("delivery_groups")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement id : g.getAsJsonArray("shop_ids")) {
                if (id.getAsString().equals(shop)) {
                    JsonObject v = g.deepCopy();
                    v.remove("shop_ids");
                    return obj("group", v);
                }
            }
        }
        throw new Backend.Fail("1", "your shop has not joined a delivery partner yet");
    }

    /** The shop's bound LINE and WeChat accounts (empty strings when not bound). */
    JsonObject bind(JsonObject a) {
        for (JsonObject x : b.mine("notify_binds", a)) return x;
        return obj("line_user", "", "wechat_openid", "");
    }

    JsonElement binds(JsonObject a) {
        String shop = s(a, "shop_id");
        JsonObject x = bind(a);
        return obj("line", obj("status", Backend.flag(!s(x, "line_user").isEmpty()), "url", "https://line.me/R/oaMessage/@merchant-app/?bind-" + shop),
                "wechat", obj("status", Backend.flag(!s(x, "wechat_openid").isEmpty()), "step1", "https://img1.merchant-app.example/bind/wechat-1.png",
                        "step2", "https://img1.merchant-app.example/bind/wechat-2.png"));
    }

    JsonElement lineTest(Backend.Req r) {
        JsonObject a = b.acc(r), x = bind(a);
        if (s(x, "line_user").isEmpty()) return obj("status", "0");
        b.all("line_messages").add(obj("shop_id", s(a, "shop_id"), "to", s(x, "line_user"), "text", "Test notification for " + s(a, "title"), "dateline", stamp(0)));
        r.msg = "test message sent";
        return obj("status", "1");
    }

    /** The rider work orders of the store (form fields store_id, page, limit), newest first. */
    JsonElement workOrders(Backend.Req r) {
        JsonObject a = b.acc(r);
        if (!r.p("store_id").equals(s(a, "shop_id"))) throw new Backend.Fail("1", "unknown store");
        List<JsonObject> list = b.mine("oa_orders", a);
        list.sort((x, y) -> s(y, "id").compareTo(s(x, "id")));
        int size = Math.max(1, (int) num(r.p("limit"))), from = (Math.max(1, (int) num(r.p("page"))) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            JsonObject v = list.get(i).deepCopy();
            v.remove("shop_id");
            out.add(v);
        }
        return out;
    }

    // ---- support pages ----

    JsonElement support(Backend.Req r) {
        b.acc(r);
        String type = r.d("biz_type");
        JsonObject desk = b.db.getAsJsonObject("support").getAsJsonObject(type);
        if (desk == null) throw new Backend.Fail("1", "no support desk for " + type);
        JsonObject v = desk.deepCopy();
        v.addProperty("biz_type", type);
        JsonArray news = new JsonArray();
        for (JsonElement e : b.all("support_news")) {
            JsonObject n = e.getAsJsonObject();
            if (s(n, "biz_type").equals(type)) news.add(obj("news_id", s(n, "news_id"), "title", s(n, "title")));
        }
        v.add("news", news);
        return v;
    }

    JsonElement news(Backend.Req r) {
        JsonObject n = b.find("support_news", "news_id", r.d("news_id"));
        if (n == null) throw new Backend.Fail("1", "article not found");
        return obj("news_id", s(n, "news_id"), "title", s(n, "title"), "content", s(n, "content"));
    }
}
