package com.solradex.kgshop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.solradex.kgshop.stub.Backend.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.solradex.kgshop.stub.Backend.arr;
import static com.solradex.kgshop.stub.Backend.money;
import static com.solradex.kgshop.stub.Backend.num;
import static com.solradex.kgshop.stub.Backend.obj;
import static com.solradex.kgshop.stub.Backend.s;

/** Part of the backend stand-in (see Backend): the supply-chain store (biz/supplychain, payments). */
final class SupplyChainApi {
    static final String[] LABELS = {"Awaiting payment", "Awaiting shipment", "Awaiting receipt", "Completed"};
    static final String PROMPTPAY = "service_pay_KsPromptPay";
    final Backend b;

    SupplyChainApi(Backend b) {
        this.b = b;
        String p = "biz/supplychain/";
        b.routes.put(p + "product/detail", r -> product(r));
        b.routes.put(p + "fav/index", r -> favs(r));
        b.routes.put(p + "fav/create", r -> fav(r, true));
        b.routes.put(p + "fav/cancel", r -> fav(r, false));
        b.routes.put(p + "shopaddress/index", r -> addrs(b.acc(r)));
        b.routes.put(p + "shopaddress/create", r -> addrSave(r, true));
        b.routes.put(p + "shopaddress/update", r -> addrSave(r, false));
        b.routes.put(p + "shopaddress/delete", r -> addrDelete(r));
        b.routes.put(p + "order/order", r -> summary(r, b.acc(r)));
        b.routes.put(p + "order/create", r -> create(r));
        b.routes.put(p + "order/index", r -> orders(r));
        b.routes.put(p + "order/detail", r -> detail(r));
        b.routes.put(p + "order/cancel", r -> cancel(r));
        b.routes.put(p + "order/confirm", r -> confirm(r));
        b.routes.put(p + "order/again", r -> again(r));
        b.routes.put(p + "order/pay_status", r -> payStatus(r));
        b.routes.put(p + "shop/info", r -> credit(b.acc(r)));
        b.routes.put(p + "shop/paymentdays_log", r -> creditLog(r));
        b.routes.put(p + "shop/service", r -> { b.acc(r); return b.db.get("gyl_service"); });
        b.routes.put("biz/payment/payment_types", r -> payTypes(r));
        b.routes.put("biz/payment/order", r -> pay(r));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- products and favourites ----

    JsonElement product(Req r) {
        JsonObject a = b.acc(r), p = b.find("gyl_products", "product_id", r.d("product_id"));
        if (p == null) throw new Backend.Fail("1", "product not found");
        return b.gylView(p, a);
    }

    JsonObject favOf(JsonObject a, String productId) {
        for (JsonObject f : b.mine("gyl_favs", a)) if (s(f, "product_id").equals(productId)) return f;
        return null;
    }

    JsonElement favs(Req r) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject f : b.mine("gyl_favs", b.acc(r))) {
            JsonObject p = b.find("gyl_products", "product_id", s(f, "product_id"));
            if (p != null) items.add(obj("product_id", s(p, "product_id"), "title", s(p, "title"), "photo", s(p, "photo"), "price", s(p, "price")));
        }
        return Backend.page(items, r.d("page"), 10, "total_page");
    }

    JsonElement fav(Req r, boolean add) {
        JsonObject a = b.acc(r), f = favOf(a, r.d("product_id"));
        if (b.find("gyl_products", "product_id", r.d("product_id")) == null) throw new Backend.Fail("1", "product not found");
        if (add == (f != null)) throw new Backend.Fail("1", add ? "already in your favourites" : "not in your favourites");
        if (add) b.all("gyl_favs").add(obj("shop_id", s(a, "shop_id"), "product_id", r.d("product_id")));
        else b.all("gyl_favs").remove(f);
        r.msg = add ? "added to favourites" : "removed from favourites";
        return null;
    }

    // ---- delivery addresses ----

    JsonElement addrs(JsonObject a) {
        List<JsonObject> list = b.mine("gyl_addrs", a);
        list.sort((x, y) -> s(y, "is_default").compareTo(s(x, "is_default")));
        JsonArray items = new JsonArray();
        for (JsonObject x : list) items.add(obj("addr_id", s(x, "addr_id"), "contact", s(x, "contact"), "mobile", s(x, "mobile"), "addr", s(x, "addr"),
                "house", "", "is_default", s(x, "is_default")));
        return obj("items", items, "total_count", String.valueOf(items.size()));
    }

    JsonElement addrSave(Req r, boolean create) {
        JsonObject a = b.acc(r), x = create ? new JsonObject() : b.mineById("gyl_addrs", "addr_id", r.d("addr_id"), a, "address");
        if (r.d("contact").isBlank()) throw new Backend.Fail("1", "please enter the receiver's name");
        if (!r.d("mobile").trim().matches("[0-9+\\- ]{6,20}")) throw new Backend.Fail("1", "please enter a valid phone number");
        if (r.d("addr").isBlank()) throw new Backend.Fail("1", "please enter the address");
        boolean def = r.d("is_default").equals("1") || b.mine("gyl_addrs", a).isEmpty();
        if (def) for (JsonObject o : b.mine("gyl_addrs", a)) o.addProperty("is_default", "0");
        if (create) {
            x.addProperty("addr_id", b.nextId("gyl_addrs", "addr_id"));
            x.addProperty("shop_id", s(a, "shop_id"));
            b.all("gyl_addrs").add(x);
        }
        for (String k : new String[]{"contact", "mobile", "addr"}) x.addProperty(k, r.d(k).trim());
        x.addProperty("is_default", def ? "1" : "0");
        r.msg = create ? "address added" : "address saved";
        return obj("addr_id", s(x, "addr_id"));
    }

    JsonElement addrDelete(Req r) {
        JsonObject a = b.acc(r);
        b.all("gyl_addrs").remove(b.mineById("gyl_addrs", "addr_id", r.d("addr_id"), a, "address"));
        r.msg = "address deleted";
        return null;
    }

    // ---- checkout ----

    /** The chosen cart rows as order lines with the totals; refuses an empty, changed or too small cart. */
    JsonObject summary(Req r, JsonObject a) {
        JsonArray ids = r.data.has("cart_ids") && r.data.get("cart_ids").isJsonArray() ? r.data.getAsJsonArray("cart_ids") : new JsonArray();
        if (ids.size() == 0) throw new Backend.Fail("1", "please choose products");
        JsonArray lines = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonElement id : ids) {
            JsonObject c = null;
            for (JsonObject x : b.mine("gyl_cart", a)) if (s(x, "cart_id").equals(id.getAsString())) c = x;
            JsonObject p = c == null ? null : b.find("gyl_products", "product_id", s(c, "product_id"));
            if (p == null) throw new Backend.Fail("1", "your cart has changed, please refresh it");
            JsonObject spec = Backend.spec(p, s(c, "spec_id"));
            int n = c.get("num").getAsInt();
            double price = num(s(spec == null ? p : spec, "price"));
            total += price * n;
            count += n;
            lines.add(obj("cart_id", s(c, "cart_id"), "product_id", s(p, "product_id"), "product_photo", s(p, "photo"), "product_name", s(p, "title"),
                    "spec_id", s(c, "spec_id"), "spec_name", s(spec, "spec_name"), "product_price", money(price), "product_number", String.valueOf(n),
                    "product_prices", money(price * n), "shop_id", s(a, "shop_id")));
        }
        if (total < num(s(b.db, "gyl_min_amount"))) throw new Backend.Fail("1", "the minimum order is " + s(b.db, "gyl_min_amount"));
        double freight = num(s(b.db, "gyl_freight"));
        return obj("product_kind_num", String.valueOf(lines.size()), "product_total_num", String.valueOf(count), "total_amount", money(total),
                "discount_amount", "0.00", "freight_amount", money(freight), "pay_price", money(total + freight), "product_list", lines,
                "addr_list", addrs(a).getAsJsonObject().get("items"));
    }

    JsonElement create(Req r) {
        JsonObject a = b.acc(r), sum = summary(r, a), addr = b.mineById("gyl_addrs", "addr_id", r.d("addr_id"), a, "address");
        for (JsonElement e : sum.getAsJsonArray("product_list")) {
            JsonObject l = e.getAsJsonObject(), p = b.find("gyl_products", "product_id", s(l, "product_id")), spec = Backend.spec(p, s(l, "spec_id"));
            JsonObject stock = spec == null ? p : spec;
            if (num(s(l, "product_number")) > stock.get("stock").getAsInt()) throw new Backend.Fail("1", s(l, "product_name") + ": only " + stock.get("stock") + " in stock");
        }
        JsonObject o = obj("order_id", b.nextId("gyl_orders", "order_id"), "shop_id", s(a, "shop_id"), "status", "0", "pay_status", "0", "pay_code", "",
                "dateline", String.valueOf(now()), "expire", String.valueOf(now() + 15 * 60), "contact", s(addr, "contact"), "mobile", s(addr, "mobile"),
                "address", s(addr, "addr"), "freight_amount", s(sum, "freight_amount"), "products", new JsonArray(), "logs", new JsonArray());
        for (JsonElement e : sum.getAsJsonArray("product_list")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            b.all("gyl_cart").remove(b.find("gyl_cart", "cart_id", s(l, "cart_id")));
            l.remove("cart_id");
            o.getAsJsonArray("products").add(l);
            stock(l, -1);
        }
        log(o, "Order placed");
        b.all("gyl_orders").add(o);
        r.msg = "order placed";
        return obj("order_id", s(o, "order_id"), "pay_expire", String.valueOf(payExpire(o)), "amount", amount(o));
    }

    void stock(JsonObject line, int sign) {
        JsonObject p = b.find("gyl_products", "product_id", s(line, "product_id"));
        if (p == null) return;
        JsonObject spec = Backend.spec(p, s(line, "spec_id")), t = spec == null ? p : spec;
        t.addProperty("stock", t.get("stock").getAsInt() + sign * (int) num(s(line, "product_number")));
    }

    // ---- orders ----

    static void log(JsonObject o, String text) {
        o.getAsJsonArray("logs").add(obj("dateline", String.valueOf(now()), "log", text));
    }

    /** The order, closed first when its payment time has run out. */
    JsonObject order(Req r) {
        JsonObject o = b.mineById("gyl_orders", "order_id", r.d("order_id"), b.acc(r), "order");
        expire(o);
        return o;
    }

    void expire(JsonObject o) {
        if (s(o, "status").equals("0") && now() >= num(s(o, "expire"))) {
            o.addProperty("status", "-1");
            for (JsonElement e : o.getAsJsonArray("products")) stock(e.getAsJsonObject(), 1);
            log(o, "Closed: not paid in time");
        }
    }

    static int payExpire(JsonObject o) {
        return s(o, "status").equals("0") ? (int) Math.max(0, num(s(o, "expire")) - now()) : 0;
    }

    static double goods(JsonObject o) {
        double t = 0;
        for (JsonElement e : o.getAsJsonArray("products")) t += num(s(e.getAsJsonObject(), "product_prices"));
        return t;
    }

    static String amount(JsonObject o) {
        return money(goods(o) + num(s(o, "freight_amount")));
    }

    static String label(JsonObject o) {
        String st = s(o, "status");
        return st.equals("-1") ? "Cancelled" : LABELS[Math.min(3, (int) num(st))];
    }

    static String payType(String code) {
        return code.equals("cash") ? "Cash on delivery" : code.equals("paymentdays") ? "Credit term" : code.equals(PROMPTPAY) ? "PromptPay" : "";
    }

    static JsonArray buttons(JsonObject o) {
        switch (s(o, "status")) {
            case "0": return arr("pay", "cancel", "service");
            case "1": return arr("service", "confirm_disable");
            case "2": return arr("service", "confirm");
            case "3": return arr("again", "service");
            default: return arr("again");
        }
    }

    JsonObject view(JsonObject o) {
        int kinds = o.getAsJsonArray("products").size(), count = 0;
        for (JsonElement e : o.getAsJsonArray("products")) count += (int) num(s(e.getAsJsonObject(), "product_number"));
        return obj("order_id", s(o, "order_id"), "dateline", s(o, "dateline"), "pay_status", s(o, "pay_status"), "pay_expire", payExpire(o),
                "amount", amount(o), "pay_type", payType(s(o, "pay_code")), "status_label", label(o), "order_status", s(o, "status"),
                "contact", s(o, "contact"), "mobile", s(o, "mobile"), "address", s(o, "address"), "house", "", "show_buttons", buttons(o),
                "product_kind_num", String.valueOf(kinds), "product_total_num", String.valueOf(count));
    }

    JsonElement orders(Req r) {
        JsonObject a = b.acc(r);
        String tab = r.d("status");
        List<JsonObject> list = b.mine("gyl_orders", a);
        list.sort((x, y) -> Double.compare(num(s(y, "dateline")), num(s(x, "dateline"))));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : list) {
            expire(o);
            if (!tab.equals("0") && !s(o, "status").equals(String.valueOf((int) num(tab) - 1))) continue;
            JsonObject v = view(o), first = o.getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
            first.addProperty("product_kind_num", s(v, "product_kind_num"));
            first.addProperty("product_total_num", s(v, "product_total_num"));
            v.add("product", first);
            JsonArray logs = o.getAsJsonArray("logs");
            v.add("log", logs.size() == 0 ? JsonNull.INSTANCE : logs.get(logs.size() - 1));
            items.add(v);
        }
        return Backend.page(items, r.d("page"), 10, "total_page");
    }

    JsonElement detail(Req r) {
        JsonObject o = order(r), v = view(o);
        v.addProperty("products_amount", money(goods(o)));
        v.addProperty("freight_amount", s(o, "freight_amount"));
        v.addProperty("discount_amount", "0.00");
        v.addProperty("pay_amount", s(o, "pay_status").equals("1") ? amount(o) : "0.00");
        v.addProperty("paytime", s(o, "paytime"));
        v.addProperty("intro", "");
        v.add("logs", o.get("logs"));
        v.add("products", o.get("products"));
        return v;
    }

    JsonElement cancel(Req r) {
        JsonObject o = order(r);
        if (!s(o, "status").equals("0")) throw new Backend.Fail("1", "this order is now: " + label(o));
        o.addProperty("status", "-1");
        for (JsonElement e : o.getAsJsonArray("products")) stock(e.getAsJsonObject(), 1);
        log(o, "Cancelled by the shop");
        r.msg = "order cancelled";
        return null;
    }

    JsonElement confirm(Req r) {
        JsonObject o = order(r);
        if (!s(o, "status").equals("2")) throw new Backend.Fail("1", "this order is now: " + label(o));
        o.addProperty("status", "3");
        o.addProperty("finish_time", String.valueOf(now()));
        log(o, "Received");
        r.msg = "receipt confirmed";
        return null;
    }

    /** Puts the order's products back into the cart, as many as are still in stock. */
    JsonElement again(Req r) {
        JsonObject a = b.acc(r), o = order(r);
        int added = 0;
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject l = e.getAsJsonObject(), p = b.find("gyl_products", "product_id", s(l, "product_id"));
            JsonObject spec;
            try {
                if (p == null) continue;
                spec = Backend.spec(p, s(l, "spec_id"));
            } catch (Backend.Fail f) {
                continue;
            }
            JsonObject row = null;
            for (JsonObject c : b.mine("gyl_cart", a)) if (s(c, "product_id").equals(s(p, "product_id")) && s(c, "spec_id").equals(s(l, "spec_id"))) row = c;
            int stock = (spec == null ? p : spec).get("stock").getAsInt(), n = Math.min(stock, (int) num(s(l, "product_number")) + (row == null ? 0 : row.get("num").getAsInt()));
            if (n <= 0) continue;
            if (row == null) {
                int id = 0;
                for (JsonElement c : b.all("gyl_cart")) id = Math.max(id, c.getAsJsonObject().get("cart_id").getAsInt());
                b.all("gyl_cart").add(row = obj("cart_id", id + 1, "shop_id", s(a, "shop_id"), "product_id", s(p, "product_id"), "spec_id", s(l, "spec_id"), "num", 0));
            }
            row.addProperty("num", n);
            added++;
        }
        if (added == 0) throw new Backend.Fail("1", "these products are no longer in stock");
        r.msg = "added to the cart";
        return b.cartNum(a);
    }

    // ---- payment ----

    JsonElement payTypes(Req r) {
        JsonObject a = b.acc(r), o = order(r);
        double balance = num(s(credit(a), "paymentdays_balance"));
        boolean credit = balance >= num(amount(o));
        return arr(obj("code", "cash", "text", "Cash on delivery", "is_able", "1", "balance", "", "img", "", "reason", "", "sort", "1"),
                obj("code", PROMPTPAY, "text", "PromptPay", "is_able", "1", "balance", "", "img", "", "reason", "", "sort", "2"),
                obj("code", "paymentdays", "text", "Credit term", "is_able", credit ? "1" : "0", "balance", money(balance), "img", "",
                        "reason", credit ? "" : "your credit balance is not enough", "sort", "3"));
    }

    JsonElement pay(Req r) {
        JsonObject a = b.acc(r), o = order(r);
        if (!s(o, "status").equals("0")) throw new Backend.Fail("1", "this order is now: " + label(o));
        String code = r.d("code"), amount = amount(o);
        if (code.equals(PROMPTPAY)) {
            String trade = "PP" + s(o, "order_id") + "-" + (b.all("gyl_payments").size() + 1);
            b.all("gyl_payments").add(obj("trade_no", trade, "shop_id", s(a, "shop_id"), "order_id", s(o, "order_id"), "code", code, "amount", amount, "status", "pending"));
            r.msg = "scan the code to pay";
            return obj("qrcode", "https://img1.merchant-app.example/promptpay/" + trade + ".png", "amount", amount, "count_down", String.valueOf(payExpire(o)), "trade_no", trade);
        }
        if (code.equals("paymentdays")) {
            JsonObject c = credit(a);
            if (num(s(c, "paymentdays_balance")) < num(amount)) throw new Backend.Fail("1", "your credit balance is not enough");
            String due = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 86400000L * (long) num(s(c, "days"))));
            b.all("gyl_paymentdays_log").add(obj("shop_id", s(a, "shop_id"), "order_id", s(o, "order_id"), "amount", amount, "expire_day", due, "pay_status", "0", "pay_time", ""));
            o.addProperty("pay_status", "1");
            o.addProperty("paytime", String.valueOf(now()));
        } else if (!code.equals("cash")) {
            throw new Backend.Fail("1", "please choose a payment method");
        }
        o.addProperty("status", "1");
        o.addProperty("pay_code", code);
        log(o, code.equals("cash") ? "Pay on delivery" : "Paid on credit");
        r.msg = code.equals("cash") ? "order confirmed, pay on delivery" : "paid on credit";
        return obj("title", code.equals("cash") ? "Order confirmed" : "Payment successful", "text", payType(code), "amount", amount);
    }

    JsonElement payStatus(Req r) {
        JsonObject o = order(r);
        if (s(o, "pay_status").equals("1")) return obj("title", "Payment successful", "text", payType(s(o, "pay_code")), "amount", amount(o));
        if (s(o, "status").equals("-1")) throw new Backend.Fail("1", "this order is closed");
        throw new Backend.Fail("1", "");
    }

    // ---- credit term ----

    JsonObject credit(JsonObject a) {
        JsonObject c = b.find("gyl_credit", "shop_id", s(a, "shop_id"));
        double owed = 0;
        for (JsonObject l : b.mine("gyl_paymentdays_log", a)) if (!s(l, "pay_status").equals("1")) owed += num(s(l, "amount"));
        double limit = num(s(c, "payment_days_money"));
        return obj("payment_days_money", money(limit), "paymentdays_balance", money(Math.max(0, limit - owed)), "days", s(c, "days"));
    }

    JsonElement creditLog(Req r) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        boolean paid = r.d("pay_status").equals("1");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject l : b.mine("gyl_paymentdays_log", b.acc(r))) {
            if (paid != s(l, "pay_status").equals("1")) continue;
            int st = paid ? 1 : s(l, "expire_day").compareTo(today) < 0 ? -2 : 0;
            items.add(obj("order_id", s(l, "order_id"), "amount", s(l, "amount"), "expire_day", s(l, "expire_day"), "pay_status", st,
                    "pay_time", s(l, "pay_time"), "status_lable", st == 1 ? "Paid" : st == -2 ? "Overdue" : "Unpaid"));
        }
        return Backend.page(items, r.d("page"), 10, "total_page");
    }
}
