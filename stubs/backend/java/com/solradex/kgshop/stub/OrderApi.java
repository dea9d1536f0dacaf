package com.solradex.kgshop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.solradex.kgshop.stub.Backend.Req;

import static com.solradex.kgshop.stub.Backend.money;
import static com.solradex.kgshop.stub.Backend.num;
import static com.solradex.kgshop.stub.Backend.obj;
import static com.solradex.kgshop.stub.Backend.s;

/** Part of the backend stand-in (see Backend): takeout orders beyond the list: detail actions, out-of-stock, after-sales, printing. */
final class OrderApi {
    private final Backend b;

    OrderApi(Backend b) {
        this.b = b;
        b.routes.put("biz/waimai/neworder/lack_goods", this::lackGoods);
        b.routes.put("biz/waimai/neworder/lack_goods_cal", r -> cal(open(r), r, null));
        b.routes.put("biz/waimai/neworder/lack_goods_submit", this::lackGoodsSubmit);
    }

    /** The caller's order, while stock can still be reported on it (new or accepted, no refund asked). */
    JsonObject open(Req r) {
        JsonObject o = b.order(r);
        String st = s(o, "status");
        if (!(st.equals("0") || st.equals("2")) || s(o, "refund_status").equals("1")) {
            throw new Backend.Fail("1", "this order is now: " + s(b.orderView(o), "order_status_label"));
        }
        return o;
    }

    JsonElement lackGoods(Req r) {
        JsonObject a = b.acc(r), o = open(r), v = b.orderView(o);
        String currency = s(b.db.getAsJsonObject("country"), "currency");
        JsonArray products = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int n = (int) num(s(p, "product_number"));
            products.add(obj("product_id", s(p, "product_id"), "product_name", s(p, "product_name"), "product_photo", s(p, "product_photo"),
                    "product_price", s(p, "product_price"), "product_prices", money(n * num(s(p, "product_price"))),
                    "package_price", s(p, "package_price"), "package_prices", money(n * num(s(p, "package_price"))),
                    "product_number", n, "currency", currency));
        }
        return obj("shop_name", s(a, "title"), "day_num", s(v, "day_num"), "order_id", s(v, "order_id"), "dateline", s(v, "dateline"),
                "nums", String.valueOf(products.size()), "product_nums", s(v, "products_num"), "currency", currency,
                "product_prices", s(v, "amount"), "package_prices", s(v, "package_price"), "freight", money(num(s(v, "freight"))),
                "youhui", "0.00", "amount", s(v, "total_price"), "refund_price", "0.00", "refund_amount", "0.00", "gongshi", "", "products", products);
    }

    /** Refund for the sellable quantities in "products" ({product_id, num}); fills keep with the quantity left per stored product. */
    JsonObject cal(JsonObject o, Req r, List<Integer> keep) {
        JsonArray asked = r.data.has("products") && r.data.get("products").isJsonArray() ? r.data.getAsJsonArray("products") : new JsonArray();
        double goods = 0, pack = 0;
        boolean all = true;
        StringBuilder formula = new StringBuilder();
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int n = (int) num(s(p, "product_number")), left = n;
            for (JsonElement x : asked) {
                if (s(x.getAsJsonObject(), "product_id").equals(s(p, "product_id"))) left = (int) num(s(x.getAsJsonObject(), "num"));
            }
            if (left < 0 || left > n) throw new Backend.Fail("1", "the quantity of " + s(p, "product_name") + " must be between 0 and " + n);
            if (keep != null) keep.add(left);
            all &= left == 0;
            if (left == n) continue;
            double price = (n - left) * num(s(p, "product_price")), box = (n - left) * num(s(p, "package_price"));
            goods += price;
            pack += box;
            if (formula.length() > 0) formula.append(" + ");
            formula.append(s(p, "product_name")).append(" ").append(n - left).append(" x ").append(s(p, "product_price"));
            if (box > 0) formula.append(" + packing ").append(money(box));
        }
        double amount = goods + pack + (all ? num(s(o, "freight")) : 0);
        if (all) formula.append(" + delivery ").append(money(num(s(o, "freight"))));
        return obj("refund_price", money(goods), "refund_amount", money(amount), "gongshi", formula.length() == 0 ? "" : formula + " = " + money(amount));
    }

    JsonElement lackGoodsSubmit(Req r) {
        JsonObject o = open(r);
        boolean whole = !r.data.has("products");
        List<Integer> keep = new ArrayList<>();
        JsonObject refund = cal(o, r, keep);
        if (!whole && num(s(refund, "refund_amount")) == 0) throw new Backend.Fail("1", "please mark the missing products");
        JsonArray products = o.getAsJsonArray("products"), left = new JsonArray();
        for (int i = 0; i < products.size(); i++) {
            JsonObject p = products.get(i).getAsJsonObject();
            if (whole || keep.get(i) == 0) continue;
            p.addProperty("product_number", String.valueOf(keep.get(i)));
            left.add(p);
        }
        if (left.size() == 0) {
            o.addProperty("lack_refund", s(b.orderView(o), "total_price"));
            o.addProperty("status", "-1");
            o.addProperty("cancel_time", Backend.stamp(0));
            r.msg = "the order is cancelled and refunded";
        } else {
            o.addProperty("lack_refund", s(refund, "refund_amount"));
            o.add("products", left);
            r.msg = "the missing products are refunded";
        }
        return null;
    }
}
