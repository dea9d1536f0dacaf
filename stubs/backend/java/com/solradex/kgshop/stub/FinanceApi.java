package com.solradex.kgshop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solradex.kgshop.stub.Backend.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static com.solradex.kgshop.stub.Backend.money;
import static com.solradex.kgshop.stub.Backend.num;
import static com.solradex.kgshop.stub.Backend.obj;
import static com.solradex.kgshop.stub.Backend.page;
import static com.solradex.kgshop.stub.Backend.s;
import static com.solradex.kgshop.stub.Backend.stamp;

/** Part of the backend stand-in (see Backend): finance: balance, bills, withdrawals, bank card, deposit and reserve fund. */
final class FinanceApi {
    static final String[] BILL_SUMS = {"user_amount", "fee", "roof_amount", "freight", "amount", "fax_amount", "added_value_tax", "remit_tax", "reduce_freight"};
    final Backend b;

    FinanceApi(Backend b) {
        this.b = b;
        b.routes.put("biz/shop/finance/balance", r -> balance(b.acc(r)));
        b.routes.put("biz/shop/finance/account", this::bills);
        b.routes.put("biz/shop/finance/account_log", this::billLogs);
        b.routes.put("biz/shop/newver/tixian_save", this::withdraw);
        b.routes.put("biz/shop/finance/tixian_logs", this::withdrawals);
        b.routes.put("biz/shop/finance/deposit_types", r -> { b.acc(r); return b.all("deposit_types"); });
        b.routes.put("biz/shop/finance/deposit_log", this::depositLog);
        b.routes.put("biz/newpay/payments", r -> { b.acc(r); return obj("items", b.all("deposit_amounts"), "payments", b.db.get("pay_methods")); });
        b.routes.put("biz/newpay/deposit", r -> payment(r, b.acc(r), "deposit"));
        b.routes.put("biz/shop/beiyongjin/loaditems", this::reserveLog);
        b.routes.put("biz/payment/deliver", this::reserveTopUp);
    }

    static String day(String unix) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date((long) num(unix) * 1000));
    }

    static double sum(List<JsonObject> list, String key) {
        double t = 0;
        for (JsonObject o : list) t += num(s(o, key));
        return t;
    }

    double reserve(JsonObject a) {
        double t = 0;
        for (JsonObject l : b.mine("reserve_logs", a)) t += (s(l, "type").equals("1") ? -1 : 1) * num(s(l, "money"));
        return t;
    }

    static String withdrawalText(String st) {
        return st.equals("1") ? "Under review" : st.equals("2") ? "Approved" : st.equals("3") ? "Rejected" : "Paid out";
    }

    JsonElement balance(JsonObject a) {
        String today = day(String.valueOf(System.currentTimeMillis() / 1000));
        List<JsonObject> logs = b.mine("bill_logs", a), todays = new ArrayList<>(), paidOut = new ArrayList<>();
        for (JsonObject l : logs) if (day(s(l, "dateline")).equals(today)) todays.add(l);
        for (JsonObject t : b.mine("tixians", a)) if (!s(t, "status").equals("3")) paidOut.add(t);
        return obj("all_money", money(sum(logs, "amount")), "today_money", money(sum(todays, "amount")), "sum_tixian", money(sum(paidOut, "money")),
                "balance", money(num(s(a, "money"))), "deliver", money(reserve(a)), "deposit", money(num(s(a, "deposit"))));
    }

    List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((x, y) -> s(y, "dateline").compareTo(s(x, "dateline")));
        return list;
    }

    JsonElement bills(Req r) {
        JsonObject a = b.acc(r);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject bill : newestFirst(b.mine("bills", a))) {
            JsonObject v = bill.deepCopy();
            List<JsonObject> logs = logsOf(bill, a);
            for (String k : BILL_SUMS) v.addProperty(k, money(sum(logs, k)));
            v.addProperty("shop_amount", s(v, "amount"));
            v.addProperty("bills_sn", day(s(bill, "dateline")));
            items.add(v);
        }
        return page(items, r.d("page"), 10, "pages");
    }

    List<JsonObject> logsOf(JsonObject bill, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : b.mine("bill_logs", a)) if (s(l, "bills_id").equals(s(bill, "bills_id"))) out.add(l);
        return newestFirst(out);
    }

    JsonElement billLogs(Req r) {
        JsonObject a = b.acc(r), bill = b.mineById("bills", "bills_id", r.d("bills_id"), a, "bill");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject l : logsOf(bill, a)) {
            JsonObject v = l.deepCopy();
            v.addProperty("status", s(bill, "status"));
            v.addProperty("bills_sn", day(s(bill, "dateline")));
            items.add(v);
        }
        return page(items, r.d("page"), 10, "pages");
    }

    JsonElement withdraw(Req r) {
        JsonObject a = b.acc(r);
        double amount = num(r.d("money")), balance = num(s(a, "money"));
        if (!r.d("type").equals("bank")) throw new Backend.Fail("1", "unsupported withdrawal type");
        if (b.mine("banks", a).isEmpty()) throw new Backend.Fail("1", "please bind a bank card first");
        if (amount <= 0) throw new Backend.Fail("1", "please enter the amount to withdraw");
        if (amount > balance) throw new Backend.Fail("1", "the amount is more than your balance of " + money(balance));
        JsonObject card = b.mine("banks", a).get(0);
        a.addProperty("money", money(balance - amount));
        b.all("tixians").add(obj("tixian_id", b.nextId("tixians", "tixian_id"), "shop_id", s(a, "shop_id"), "money", money(amount), "status", "1",
                "dateline", stamp(0), "account_type", s(card, "account_type"), "account_number", s(card, "account_number")));
        r.msg = "withdrawal requested";
        return null;
    }

    JsonElement withdrawals(Req r) {
        JsonObject a = b.acc(r);
        String st = r.d("status"), from = r.d("stime"), to = r.d("ltime");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject t : newestFirst(b.mine("tixians", a))) {
            String d = s(t, "dateline").substring(0, 10);
            if (!st.isEmpty() && !st.equals("0") && !st.equals(s(t, "status"))) continue;
            if (!from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.compareTo(to) > 0) continue;
            items.add(obj("tixian_id", s(t, "tixian_id"), "money", s(t, "money"), "dateline", s(t, "dateline").substring(0, 16), "status", withdrawalText(s(t, "status"))));
        }
        return page(items, r.d("page"), 10, "pages");
    }

    JsonElement depositLog(Req r) {
        JsonObject a = b.acc(r);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject l : newestFirst(b.mine("deposit_logs", a))) {
            if (!r.d("type").isEmpty() && !r.d("type").equals(s(l, "type"))) continue;
            JsonObject type = b.find("deposit_types", "type", s(l, "type"));
            items.add(obj("id", s(l, "id"), "type", s(type, "title"), "money", s(l, "money"), "dateline", s(l, "dateline").substring(0, 16)));
        }
        return page(items, r.d("page"), 10, "pages");
    }

    JsonElement reserveLog(Req r) {
        JsonObject a = b.acc(r);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject l : newestFirst(b.mine("reserve_logs", a))) {
            if (s(l, "type").equals(r.d("type"))) items.add(obj("log_id", s(l, "log_id"), "money", s(l, "money"), "dateline", s(l, "dateline"), "intro", s(l, "intro")));
        }
        return page(items, r.d("page"), 10, "pages");
    }

    /** Reserve fund top-up: paid from the shop's balance at once, or through a payment provider (pending until it confirms). */
    JsonElement reserveTopUp(Req r) {
        JsonObject a = b.acc(r);
        if (!r.d("code").equals("money")) return payment(r, a, "deliver");
        double amount = num(r.d("amount")), balance = num(s(a, "money"));
        if (amount <= 0) throw new Backend.Fail("1", "please enter the amount to top up");
        if (amount > balance) throw new Backend.Fail("1", "the amount is more than your balance of " + money(balance));
        a.addProperty("money", money(balance - amount));
        b.all("reserve_logs").add(obj("log_id", b.nextId("reserve_logs", "log_id"), "shop_id", s(a, "shop_id"), "type", "0", "money", money(amount),
                "intro", "Top-up from balance", "dateline", String.valueOf(System.currentTimeMillis() / 1000)));
        r.msg = "reserve fund topped up";
        return null;
    }

    /** A pending payment with a provider: stored as awaiting payment, answered with the QR code the payer scans. */
    JsonElement payment(Req r, JsonObject a, String kind) {
        String code = r.d("code");
        boolean known = false;
        for (String k : b.db.getAsJsonObject("pay_methods").keySet()) known |= code.equals(s(b.db.getAsJsonObject("pay_methods").getAsJsonObject(k), "code"));
        if (!known) throw new Backend.Fail("1", "please choose a payment method");
        double amount = num(r.d("amount"));
        if (amount <= 0) throw new Backend.Fail("1", "please choose the amount to pay");
        String id = b.nextId("payments", "pay_id"), link = "https://pay.merchant-app.example/newpay/" + code + "/" + id + "?amount=" + money(amount);
        b.all("payments").add(obj("pay_id", id, "shop_id", s(a, "shop_id"), "kind", kind, "code", code, "amount", money(amount), "status", "pending",
                "link", link, "dateline", stamp(0)));
        r.msg = "scan the code to pay";
        return obj("pay_id", id, "amount", money(amount), "qrcode", "data:image/png;base64," + Base64.getEncoder().encodeToString(qr(link)));
    }

    static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
