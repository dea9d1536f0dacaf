package com.solradex.kgshop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** Part of the backend stand-in (see Backend): the group-buy API (coupons, orders, write-off). */
final class GroupBuyApi {
    final Backend b;

    GroupBuyApi(Backend b) {
        this.b = b;
        b.groupBuyRoutes.put("GET /coupon/configs", (r, a) -> b.db.get("tg_configs"));
        b.groupBuyRoutes.put("GET /coupon", this::list);
        b.groupBuyRoutes.put("POST /coupon", (r, a) -> save(r, a, null));
        b.groupBuyRoutes.put("GET /coupon/\\d+", (r, a) -> view(coupon(r, a), a));
        b.groupBuyRoutes.put("PUT /coupon/\\d+", (r, a) -> save(r, a, coupon(r, a)));
        b.groupBuyRoutes.put("DELETE /coupon/\\d+", this::delete);
        b.groupBuyRoutes.put("PUT /coupon/submitReview/\\d+", this::submitReview);
        b.groupBuyRoutes.put("PUT /coupon/operateOnline/\\d+", this::operateOnline);
        b.groupBuyRoutes.put("PUT /coupon/fillStock/\\d+", (r, a) -> add(r, a, "num", "please enter the stock to add"));
        b.groupBuyRoutes.put("PUT /coupon/delayExpire/\\d+", (r, a) -> add(r, a, "days", "please enter the number of days"));
        b.groupBuyRoutes.put("POST /coupon/order/scan", (r, a) -> orderView(spendable(r, a), a));
        b.groupBuyRoutes.put("POST /coupon/order/writeOff", this::writeOff);
        b.groupBuyRoutes.put("GET /coupon/order/spend/[^/]+", (r, a) -> orderView(order(a, "spend_id", r), a));
        b.groupBuyRoutes.put("GET /coupon/order/[^/]+", (r, a) -> orderView(order(a, "order_id", r), a));
    }

    static String last(Backend.Req r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    JsonObject coupon(Backend.Req r, JsonObject a) {
        for (JsonObject c : b.mine("tg_coupons", a)) if (Backend.s(c, "id").equals(last(r))) return c;
        throw new Backend.Fail("400", "Data Not Exists");
    }

    boolean expired(JsonObject c) {
        String e = Backend.s(c, "expire_time");
        return !e.isEmpty() && e.substring(0, Math.min(10, e.length())).compareTo(Backend.stamp(0).substring(0, 10)) < 0;
    }

    /** The app's status code: 0 draft, 1 in review, 2 approved, 3 refused, 4 sold out, 5 expired. */
    int status(JsonObject c) {
        switch (Backend.s(c, "status")) {
            case "online": case "offline": return expired(c) ? 5 : Backend.num(Backend.s(c, "stock")) <= 0 ? 4 : 2;
            case "review": return 1;
            case "refused": return 3;
            default: return 0;
        }
    }

    int online(JsonObject c) {
        return status(c) == 2 && Backend.s(c, "status").equals("online") ? 1 : 0;
    }

    JsonObject view(JsonObject c, JsonObject a) {
        JsonObject v = c.deepCopy();
        v.remove("shop_id");
        int code = status(c);
        v.addProperty("id", (int) Backend.num(Backend.s(c, "id")));
        v.addProperty("status", code);
        v.addProperty("online_status", online(c));
        v.addProperty("status_text", code == 2 && online(c) == 1 ? "online" : List.of("draft", "in review", "offline", "refused", "sold out", "expired").get(code));
        v.addProperty("stock", (int) Backend.num(Backend.s(c, "stock")));
        v.addProperty("origin_stock", (int) Backend.num(c.has("origin_stock") ? Backend.s(c, "origin_stock") : Backend.s(c, "stock")));
        int sold = 0;
        String monthAgo = Backend.stamp(-30 * 24 * 60);
        for (JsonObject o : b.mine("tg_orders", a)) {
            if (Backend.s(o, "coupon_id").equals(Backend.s(c, "id")) && Backend.s(o, "create_time").compareTo(monthAgo) >= 0) sold += (int) Backend.num(Backend.s(o, "num"));
        }
        v.addProperty("month_sale", sold);
        v.addProperty("currency", Backend.s(a, "currency"));
        if (!v.has("package_detail")) v.add("package_detail", new JsonArray());
        return v;
    }

    JsonElement list(Backend.Req r, JsonObject a) {
        List<JsonElement> items = new ArrayList<>();
        List<JsonObject> all = b.mine("tg_coupons", a);
        all.sort((x, y) -> Double.compare(Backend.num(Backend.s(y, "id")), Backend.num(Backend.s(x, "id"))));
        for (JsonObject c : all) {
            if (!r.p("type").isEmpty() && !Backend.s(c, "type").equals(r.p("type"))) continue;
            if (!r.p("status").isEmpty() && online(c) != (int) Backend.num(r.p("status"))) continue;
            items.add(view(c, a));
        }
        int size = r.p("pageSize").isEmpty() ? 20 : Math.max(1, (int) Backend.num(r.p("pageSize")));
        JsonObject out = Backend.page(items, r.p("page"), size, "pages");
        out.add("pageInfo", Backend.obj("page", Math.max(1, (int) Backend.num(r.p("page"))), "pageSize", size,
                "totalPage", Integer.parseInt(Backend.s(out, "pages")), "count", items.size()));
        out.remove("pages");
        return out;
    }

    JsonElement save(Backend.Req r, JsonObject a, JsonObject c) {
        if (c != null && !List.of("draft", "refused").contains(Backend.s(c, "status"))) throw new Backend.Fail("400", "only drafts and refused items can be edited");
        String type = r.p("type");
        if (!type.equals("coupon") && !type.equals("package")) throw new Backend.Fail("400", "unknown product type");
        if (r.p("title").isBlank()) throw new Backend.Fail("400", "please enter a product name");
        double origin = Backend.num(r.p("origin_price")), price = Backend.num(r.p("price"));
        if (price <= 0) throw new Backend.Fail("400", "please enter a selling price");
        if (price > origin) throw new Backend.Fail("400", "the selling price can not be higher than the original price");
        if (Backend.num(r.p("stock")) < 1) throw new Backend.Fail("400", "please enter the stock");
        if (!r.p("expire_time").matches("\\d{4}-\\d{2}-\\d{2}.*")) throw new Backend.Fail("400", "please choose an expiry date");
        if (r.p("expire_time").substring(0, 10).compareTo(Backend.stamp(0).substring(0, 10)) < 0) throw new Backend.Fail("400", "the expiry date has passed");
        if (r.p("package_rule").isBlank()) throw new Backend.Fail("400", "please fill in the rules of use");
        JsonArray detail = new JsonArray();
        if (type.equals("package")) {
            if (r.p("icon_url").isBlank() || r.p("photo_url").isBlank()) throw new Backend.Fail("400", "please upload the logo and the picture");
            detail = detail(r.p("package_detail"));
        }
        boolean create = c == null;
        if (create) {
            c = Backend.obj("id", b.nextId("tg_coupons", "id"), "shop_id", Backend.s(a, "shop_id"), "create_time", Backend.stamp(0), "status", "draft");
            b.all("tg_coupons").add(c);
        } else if (Backend.s(c, "status").equals("refused")) {
            c.addProperty("status", "draft");
        }
        for (String k : List.of("type", "title", "tips", "icon_url", "photo_url", "expire_time", "rule_use_time", "rule_limit", "package_scope", "package_rule")) c.addProperty(k, r.p(k).trim());
        c.addProperty("origin_price", Backend.money(origin));
        c.addProperty("price", Backend.money(price));
        c.addProperty("stock", String.valueOf((int) Backend.num(r.p("stock"))));
        c.addProperty("origin_stock", String.valueOf((int) Backend.num(r.p("stock"))));
        c.add("package_detail", detail);
        r.msg = create ? "product added" : "product saved";
        return Backend.obj("id", (int) Backend.num(Backend.s(c, "id")));
    }

    /** Checks a package's contents: each group named, each item with a name, a count and a price; an "a choose b" group with b < a items. */
    static JsonArray detail(String json) {
        JsonArray groups;
        try {
            groups = JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Backend.Fail("400", "please add the package contents");
        }
        if (groups.isEmpty()) throw new Backend.Fail("400", "please add the package contents");
        for (int i = 0; i < groups.size(); i++) {
            JsonObject g = groups.get(i).getAsJsonObject();
            JsonArray items = g.has("items") && g.get("items").isJsonArray() ? g.getAsJsonArray("items") : new JsonArray();
            if (Backend.s(g, "package").isBlank() || items.isEmpty()) throw new Backend.Fail("400", "please complete group " + (i + 1));
            for (JsonElement it : items) {
                JsonObject o = it.getAsJsonObject();
                if (Backend.s(o, "name").isBlank() || Backend.num(Backend.s(o, "num")) < 1 || Backend.s(o, "price").isBlank()) throw new Backend.Fail("400", "please complete group " + (i + 1));
                o.remove("choose");
            }
            if (Backend.s(g, "type").equals("choose")) {
                int n = (int) Backend.num(Backend.s(g, "choose_num"));
                if (n < 1 || n >= items.size()) throw new Backend.Fail("400", "group " + (i + 1) + ": choose fewer items than it offers");
                g.addProperty("choose_total_num", items.size());
            } else {
                g.addProperty("type", "normal");
            }
        }
        return groups;
    }

    JsonElement delete(Backend.Req r, JsonObject a) {
        JsonObject c = coupon(r, a);
        if (online(c) == 1) throw new Backend.Fail("400", "take the item offline before deleting it");
        b.all("tg_coupons").remove(c);
        r.msg = "deleted";
        return null;
    }

    JsonElement submitReview(Backend.Req r, JsonObject a) {
        JsonObject c = coupon(r, a);
        if (status(c) != 0 && status(c) != 3) throw new Backend.Fail("400", "this item is not a draft");
        c.addProperty("status", "review");
        c.remove("refuse_reason");
        return Backend.obj("status", 1, "online_status", 0);
    }

    JsonElement operateOnline(Backend.Req r, JsonObject a) {
        JsonObject c = coupon(r, a);
        boolean on = r.p("online_status").equals("1");
        int st = status(c);
        if (on && st != 2) throw new Backend.Fail("400", st == 4 ? "the item is sold out, add stock first" : st == 5 ? "the item has expired, extend it first" : "the item has not passed review");
        if (!on && online(c) != 1) throw new Backend.Fail("400", "the item is not online");
        c.addProperty("status", on ? "online" : "offline");
        return Backend.obj("status", status(c), "online_status", online(c));
    }

    /** Adds stock ("num") or days to the expiry date ("days") and returns the item's new status. */
    JsonElement add(Backend.Req r, JsonObject a, String key, String missing) {
        JsonObject c = coupon(r, a);
        String st = Backend.s(c, "status");
        if (!st.equals("online") && !st.equals("offline")) throw new Backend.Fail("400", "the item has not passed review");
        if (!r.p(key).matches("\\d+") || Backend.num(r.p(key)) < 1) throw new Backend.Fail("400", missing);
        int n = Integer.parseInt(r.p(key));
        if (key.equals("num")) {
            c.addProperty("stock", String.valueOf((int) Backend.num(Backend.s(c, "stock")) + n));
            c.addProperty("origin_stock", String.valueOf((int) Backend.num(c.has("origin_stock") ? Backend.s(c, "origin_stock") : Backend.s(c, "stock")) + n));
            r.msg = "stock added";
        } else {
            String e = Backend.s(c, "expire_time");
            java.time.LocalDate from = e.isEmpty() || expired(c) ? java.time.LocalDate.now() : java.time.LocalDate.parse(e.substring(0, 10));
            c.addProperty("expire_time", from.plusDays(n).toString());
            r.msg = "expiry extended";
        }
        return Backend.obj("status", status(c), "online_status", online(c), "stock", (int) Backend.num(Backend.s(c, "stock")));
    }

    JsonObject order(JsonObject a, String key, Backend.Req r) {
        String id = java.net.URLDecoder.decode(last(r), java.nio.charset.StandardCharsets.UTF_8);
        for (JsonObject o : b.mine("tg_orders", a)) if (!id.isEmpty() && Backend.s(o, key).equals(id)) return o;
        throw new Backend.Fail("400", "Data Not Exists");
    }

    /** The unredeemed, unexpired order of a voucher number. */
    JsonObject spendable(Backend.Req r, JsonObject a) {
        JsonObject o = null;
        for (JsonObject x : b.mine("tg_orders", a)) if (!r.p("spend_no").isBlank() && Backend.s(x, "spend_no").equals(r.p("spend_no").trim())) o = x;
        if (o == null) throw new Backend.Fail("400", "voucher not found");
        if (!Backend.s(o, "spend_id").isEmpty()) throw new Backend.Fail("400", "voucher already redeemed at " + Backend.s(o, "finish_time"));
        if (expired(o)) throw new Backend.Fail("400", "voucher expired");
        return o;
    }

    /** An order with its coupon; a redeemed package shows the items that were picked. */
    JsonObject orderView(JsonObject o, JsonObject a) {
        JsonObject c = null;
        for (JsonObject x : b.mine("tg_coupons", a)) if (Backend.s(x, "id").equals(Backend.s(o, "coupon_id"))) c = x;
        JsonObject coupon = c == null ? Backend.obj("type", "coupon", "title", Backend.s(o, "coupon_title")) : view(c, a);
        if (o.has("spend_detail")) coupon.add("package_detail", o.get("spend_detail"));
        JsonObject v = o.deepCopy();
        v.remove("shop_id");
        v.remove("spend_detail");
        v.addProperty("currency", Backend.s(a, "currency"));
        v.add("user", Backend.obj("nickname", Backend.s(o, "nickname")));
        v.add("coupon", coupon);
        return v;
    }

    JsonElement writeOff(Backend.Req r, JsonObject a) {
        JsonObject o = spendable(r, a), coupon = orderView(o, a).getAsJsonObject("coupon");
        JsonArray groups = coupon.getAsJsonArray("package_detail");
        if (groups == null) groups = new JsonArray();
        JsonArray sent;
        try {
            sent = groups.isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("package_detail")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Backend.Fail("400", "please choose the dishes");
        }
        for (int i = 0; i < groups.size(); i++) {
            JsonObject g = groups.get(i).getAsJsonObject();
            if (!Backend.s(g, "type").equals("choose")) continue;
            JsonArray picked = i < sent.size() && sent.get(i).getAsJsonObject().has("items") ? sent.get(i).getAsJsonObject().getAsJsonArray("items") : new JsonArray();
            int n = 0;
            for (int k = 0; k < g.getAsJsonArray("items").size(); k++) {
                boolean chosen = k < picked.size() && Backend.s(picked.get(k).getAsJsonObject(), "choose").equals("true");
                g.getAsJsonArray("items").get(k).getAsJsonObject().addProperty("choose", chosen);
                if (chosen) n++;
            }
            if (n != (int) Backend.num(Backend.s(g, "choose_num"))) throw new Backend.Fail("400", "please choose " + Backend.s(g, "choose_num") + " of " + Backend.s(g, "package"));
        }
        long max = 0;
        for (JsonElement e : b.all("tg_orders")) max = Math.max(max, (long) Backend.num(Backend.s(e.getAsJsonObject(), "spend_id")));
        o.addProperty("spend_id", String.valueOf(Math.max(max + 1, 9001)));
        o.addProperty("finish_time", Backend.stamp(0));
        o.add("spend_detail", groups);
        r.msg = "voucher redeemed";
        return Backend.obj("order_id", Backend.s(o, "order_id"), "spend_id", Backend.s(o, "spend_id"));
    }
}
