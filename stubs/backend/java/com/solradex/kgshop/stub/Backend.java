package com.solradex.kgshop.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the merchant backend that the app reaches through AppApi: the main API
 * (https://www.merchant-app.example/api.php?API=tag, answers {"error","message","data"}), the group-buy API
 * (https://api.groupbuy.example/shop/api/v1/..., answers {"code","message","data"}), the image host
 * img1.merchant-app.example (a small PNG per path, or what magic/upload stored) and the H5 hosts (a small page).
 * Loopback HTTPS on port 443 (-Dbackend.port to change), one per JVM, with an in-memory store seeded from
 * stubs/backend/seed.json (-Dbackend.seed to change), read relative to the working directory.
 * The client JVM needs -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit.
 *
 * Certificate (run from the project root; password changeit):
 *   keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12
 *     -keystore stubs/backend/server.p12 -storepass changeit -keypass changeit -dname "CN=www.merchant-app.example"
 *     -ext "SAN=dns:www.merchant-app.example,dns:api.groupbuy.example,dns:img1.merchant-app.example,dns:shop.example,dns:www.shop.example,dns:shop.supplychain.example,dns:localhost"
 *   keytool -exportcert -alias backend -keystore stubs/backend/server.p12 -storepass changeit -rfc -file /tmp/backend.crt
 *   keytool -importcert -noprompt -alias backend -file /tmp/backend.crt -storetype PKCS12 -keystore stubs/truststore.p12 -storepass changeit
 */
public final class Backend {
    static Backend running;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final HttpsServer server;
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    final List<String> errorLogs = new ArrayList<>();
    JsonObject db;
    int seq;
    /** Endpoints that the parts of the stand-in add: main API tag -> handler. */
    final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    /** Group-buy endpoints: "METHOD /path" pattern (regex, path after /shop/api/v1) -> handler with the account. */
    final Map<String, BiFunction<Req, JsonObject, JsonElement>> groupBuyRoutes = new java.util.LinkedHashMap<>();

    /** Failure answer: error code and message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: the merged query, form, multipart and JSON fields, and the parsed "data" JSON. */
    static final class Req {
        String method, host, path, token;
        Headers headers;
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        JsonObject data = new JsonObject();
        String msg = "success";

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        String d(String k) {
            return s(data, k);
        }
    }

    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException("backend did not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend ready");
        Thread.currentThread().join();
    }

    private Backend() throws Exception {
        new OrderApi(this);
        new ShopApi(this);
        new FinanceApi(this);
        new PromotionApi(this);
        new MineApi(this);
        new DaoJiaApi(this);
        new SupplyChainApi(this);
        new GroupBuyApi(this);
        reset();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("backend.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Stops the server; the next start() makes a new one. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** Reloads the store from the seed file and forgets sessions, SMS codes, uploads and error logs. */
    public synchronized void reset() {
        try {
            java.nio.file.Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
            db = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
            try (java.util.stream.Stream<java.nio.file.Path> parts = Files.list(seed.toAbsolutePath().getParent())) {
                for (java.nio.file.Path part : parts.filter(f -> f.getFileName().toString().matches("seed-.+\\.json")).sorted().toList()) {
                    JsonObject more = JsonParser.parseString(new String(Files.readAllBytes(part), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (String k : more.keySet()) {
                        if (db.has(k) && db.get(k).isJsonArray() && more.get(k).isJsonArray()) db.getAsJsonArray(k).addAll(more.getAsJsonArray(k));
                        else db.add(k, more.get(k));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable", e);
        }
        times(db);
        sessions.clear();
        smsCodes.clear();
        uploads.clear();
        errorLogs.clear();
        seq = 0;
    }

    // ---- accessors for tests ----

    public synchronized Map<String, Object> account(String mobile) {
        JsonObject a = find("accounts", "mobile", mobile);
        return a == null ? null : map(a);
    }

    public synchronized List<Map<String, Object>> collection(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : all(name)) out.add(map(e.getAsJsonObject()));
        return out;
    }

    public List<Map<String, Object>> products() {
        return collection("products");
    }

    public synchronized Map<String, Object> order(String orderId) {
        JsonObject o = find("orders", "order_id", orderId);
        return o == null ? null : map(o);
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<String> errorLogs() {
        return new ArrayList<>(errorLogs);
    }

    /** Opens a session for an account (main API, or group-buy when the mobile is a group-buy account) and returns its token. */
    public synchronized String session(String mobile) {
        JsonObject a = find("accounts", "mobile", mobile);
        return a != null ? newToken("biz", a) : newToken("tg", find("tg_accounts", "mobile", mobile));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(JsonObject o) {
        return gson.fromJson(o, Map.class);
    }

    // ---- HTTP ----

    void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = read(ex);
            if (r.host.startsWith("api.groupbuy.")) {
                out = bytes(groupBuy(r));
            } else if (r.path.equals("/api.php")) {
                Object a = api(r);
                if (a instanceof String) type = "text/plain; charset=utf-8";
                out = a instanceof String ? ((String) a).getBytes(StandardCharsets.UTF_8) : bytes((JsonElement) a);
            } else if (uploads.containsKey(r.path) || r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                type = "image/png";
                out = uploads.containsKey(r.path) ? uploads.get(r.path) : png(r.path);
            } else {
                type = "text/html; charset=utf-8";
                out = ("<html><head><title>" + r.host + "</title></head><body><h1>" + r.host + "</h1><p>" + r.path
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = bytes(obj("error", "500", "message", "server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        String host = r.headers.getFirst("Host");
        r.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        r.path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query.replace('?', '&'), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String rawCt = String.valueOf(r.headers.getFirst("Content-Type")), ct = rawCt.toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.contains("multipart/")) {
            multipart(body, rawCt.substring(ct.indexOf("boundary=") + 9).replaceFirst("^\"", "").replaceAll("[\";].*", ""), r);
        } else if (ct.contains("json") || text.trim().startsWith("{")) {
            if (!text.isBlank()) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                for (String k : o.keySet()) r.p.put(k, s(o, k));
            }
        } else {
            form(text, r.p);
        }
        if (r.p.containsKey("data")) {
            try {
                JsonElement d = JsonParser.parseString(r.p("data"));
                if (d.isJsonObject()) r.data = d.getAsJsonObject();
            } catch (RuntimeException e) {
                // a data field that is not JSON is left as a plain field
            }
        }
        r.token = r.p.containsKey("TOKEN") ? r.p("TOKEN") : String.valueOf(r.headers.getFirst("TOKEN"));
        return r;
    }

    static void form(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String value = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) {
                r.files.add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                r.p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    byte[] bytes(JsonElement e) {
        return gson.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    /** A 24x24 PNG of one colour picked from the path, so different images tell apart. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        for (int x = 0; x < 24; x++) for (int y = 0; y < 24; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- main API: api.php?API=tag ----

    synchronized Object api(Req r) {
        String tag = r.p("API").replaceFirst("^/+", "");
        try {
            if (tag.equals("magic/upload")) return upload(r);
            JsonElement data = call(tag, r);
            if (tag.startsWith("client/dingtalk/")) return obj("code", "0", "message", r.msg, "data", data == null ? new JsonArray() : data);
            return obj("error", "0", "message", r.msg, "data", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            return obj("error", f.code, "message", f.getMessage());
        }
    }

    JsonElement call(String tag, Req r) {
        switch (tag) {
            case "magic/country_host": return db.get("country");
            case "magic/appver": return appver(r);
            case "magic/sendsms": return sendSms(r);
            case "magic/errorlog": errorLogs.add(r.d("intro")); return null;
            case "magic/upload_json": return obj("img", upload(r));
            case "biz/account/login": return login(r);
            case "biz/account/setmobile": return register(r);
            case "biz/account/logout": acc(r); sessions.remove("biz " + r.token); r.msg = "logged out"; return null;
            case "biz/app/protocol": return db.getAsJsonObject("texts").get("protocol");
            case "biz/app/about": return db.getAsJsonObject("texts").get("about");
            case "clientv2/data/weworkv3": return db.get("wework");
            case "biz/shop/shop": case "biz/daojia/shop/info": return view(acc(r));
            case "biz/shop/shop/info": return home(acc(r));
            case "biz/shop/info/info": return shopSettings(acc(r));
            case "biz/shop/shop/close_shop": return edit(r, "yy_status");
            case "biz/shop/shop/edit": return edit(r, "is_ziti", "zero_ziti", "online_pay", "delcare");
            case "biz/shop/shop/set_shop_print": if (r.data.has("status")) r.data.add("auto_print", r.data.get("status")); return edit(r, "auto_print");
            case "biz/daojia/shop/edit": return edit(r, "yy_status", "payed_after_hour_start", "distance_amount", "phone", "intro", "addr");
            case "biz/shop/info/my_bank": return bank(r, false);
            case "biz/shop/newver/bind_bank": return bank(r, true);
            case "biz/shop/message/index": return messages(r);
            case "biz/shop/message/detail": return message(r);
            case "biz/waimai/neworder/items": return orders(r);
            case "biz/waimai/neworder/detail": return orderDetail(r);
            case "biz/waimai/neworder/getPrintContent": return printContent(r);
            case "biz/waimai/neworder/order_print": return orderPrint(r);
            case "biz/waimai/neworder/jiedan": return move(r, "0", "2", "order accepted");
            case "biz/waimai/neworder/cancel": return move(r, "0,2", "-1", "order cancelled");
            case "biz/waimai/neworder/apply_make": return applyMake(r);
            case "biz/waimai/neworder/apply_delivery": return applyDelivery(r);
            case "biz/waimai/neworder/delivered": return delivered(r);
            case "biz/waimai/neworder/refund": return refund(r, true);
            case "biz/waimai/neworder/refund_refused": return refund(r, false);
            case "biz/daojia/order/items": return djOrders(r);
            case "biz/daojia/order/detail": return djView(djOrder(r));
            case "biz/daojia/order/confirm": return djMove(r, "2", "3", "order confirmed");
            case "biz/daojia/order/cancel_and_refund": return djMove(r, "2,5", "9", "order cancelled and refunded");
            case "biz/supplychain/product/cates": return gylCates(acc(r));
            case "biz/supplychain/product/products": return gylProducts(r);
            case "biz/supplychain/cart/cart_num": return cartNum(acc(r));
            case "biz/supplychain/cart/index": return cart(acc(r));
            case "biz/supplychain/cart/add": return cartSet(r, true);
            case "biz/supplychain/cart/change": return cartSet(r, false);
            case "biz/supplychain/cart/remove_cart": return cartRemove(r);
            case "biz/product/newproduct/cates": return cates(acc(r));
            case "biz/product/cate/items": return obj("items", cates(acc(r)));
            case "biz/product/cate/detail": return cate(r);
            case "biz/product/cate/create": case "biz/product/cate/edit": return cateSave(r, tag.endsWith("create"));
            case "biz/product/cate/delete": return cateDelete(r);
            case "biz/product/cate/sort": return sort(r, "cates", "cate_id", "cate_ids");
            case "biz/product/product/sort": return sort(r, "products", "product_id", "product_ids");
            case "biz/product/newproduct/products": case "biz/product/product/items": return productPage(r);
            case "biz/product/product/detail": return productDetail(r);
            case "biz/product/product/create": case "biz/product/product/edit": return productSave(r, tag.endsWith("create"));
            case "biz/product/product/delete": return batch(r, null, null, "deleted");
            case "biz/product/product/batch_status": return batch(r, "is_onsale", r.d("status"), r.d("status").equals("1") ? "on sale" : "off sale");
            case "biz/product/product/batch_reset": return batch(r, "sale_sku", "0", "marked sold out");
            case "biz/product/product/batch_stock": return batch(r, "sale_sku", String.valueOf((int) num(r.d("stock"))), "stock saved");
            case "biz/waimai/neworder/service_refund": return afterSales(r);
            case "biz/waimai/neworder/service_refund_detail": return afterSale(r);
            case "biz/waimai/neworder/service_refund_agree": return afterSaleSet(r, "2", "refund agreed");
            case "biz/waimai/neworder/service_refund_refuse": return afterSaleSet(r, "3", "refund refused");
            default:
                if (routes.containsKey(tag)) return routes.get(tag).apply(r);
                System.err.println("backend: no handler for API=" + tag);
                throw new Fail("1", "unknown API: " + tag);
        }
    }

    JsonObject acc(Req r) {
        String mobile = sessions.get("biz " + r.token);
        JsonObject a = mobile == null ? null : find("accounts", "mobile", mobile);
        if (a == null) throw new Fail("401", "please log in");
        return a;
    }

    String newToken(String kind, JsonObject a) {
        if (a == null) throw new IllegalArgumentException("no such account");
        String token = kind + Integer.toHexString((s(a, "mobile") + ++seq).hashCode()) + seq;
        sessions.put(kind + " " + token, s(a, "mobile"));
        return token;
    }

    JsonObject appver(Req r) {
        JsonObject v = db.getAsJsonObject("appver"), out = new JsonObject();
        for (String ch : new String[]{"sunmi_biz", "apk_biz", "google_biz"}) {
            out.addProperty(ch + "_newversion", s(v, "newversion"));
            out.addProperty(ch + "_userversion", r.p("VERSION"));
            out.addProperty(ch + "_download", s(v, "download"));
            out.addProperty(ch + "_intro", s(v, "intro"));
            out.addProperty(ch + "_force_update", s(v, "force_update"));
        }
        return out;
    }

    JsonElement sendSms(Req r) {
        String mobile = r.d("mobile").trim();
        if (!mobile.matches("\\d{1,4}-\\d{6,12}")) throw new Fail("1", "please enter a valid mobile number");
        smsCodes.put(mobile, String.format(Locale.ROOT, "%06d", ((mobile.hashCode() & 0x7fffffff) + 7919 * ++seq) % 1000000));
        r.msg = "verification code sent";
        return null;
    }

    JsonElement login(Req r) {
        String mobile = r.d("mobile").trim();
        JsonObject a = find("accounts", "mobile", mobile);
        if (!r.d("sms").isEmpty() && r.d("passwd").isEmpty()) {
            if (!r.d("sms").equals(smsCodes.get(mobile))) throw new Fail("1", "wrong verification code");
            smsCodes.remove(mobile);
            if (a == null) throw new Fail("1", "this mobile number is not registered");
        } else if (a == null || r.d("passwd").isEmpty() || !r.d("passwd").equals(s(a, "passwd"))) {
            throw new Fail("1", "wrong mobile or password");
        }
        JsonObject user = new JsonObject();
        for (String k : new String[]{"shop_id", "uid", "business_type", "have_supplychain", "title", "contact", "mobile", "logo", "nickname", "shop_type"}) {
            user.addProperty(k, s(a, k));
        }
        r.msg = "login successful";
        return obj("token", newToken("biz", a), "shop_type", s(a, "shop_type"), "currency", s(db.getAsJsonObject("country"), "currency"), "User", user);
    }

    JsonElement register(Req r) {
        String mobile = r.d("mobile").trim();
        if (!mobile.matches("\\d{1,4}-\\d{6,12}")) throw new Fail("1", "please enter a valid mobile number");
        if (r.d("passwd").length() < 6) throw new Fail("1", "the password needs at least 6 characters");
        if (r.d("sms").isEmpty() || !r.d("sms").equals(smsCodes.get(mobile))) throw new Fail("1", "wrong verification code");
        if (find("accounts", "mobile", mobile) != null) throw new Fail("1", "this mobile number is already registered");
        smsCodes.remove(mobile);
        String shopId = nextId("accounts", "shop_id"), last4 = mobile.substring(mobile.length() - 4);
        all("accounts").add(obj("mobile", mobile, "passwd", r.d("passwd"), "shop_type", "waimai", "shop_id", shopId, "uid", nextId("accounts", "uid"),
                "title", "New shop " + last4, "contact", "", "nickname", "Merchant " + last4, "logo", "https://img1.merchant-app.example/logo/" + shopId + ".png",
                "business_type", "waimai", "have_supplychain", "0", "yy_status", "0", "auto_print", "0", "is_ziti", "0", "zero_ziti", "0", "online_pay", "1",
                "delcare", "", "addr", "", "phone", "", "money", "0.00", "deposit", "0.00", "print_num", "1", "is_push", "1",
                "verify", obj("verify_dianzhu", "0", "verify_yyzz", "0", "verify_cy", "0"), "bd", new JsonObject()));
        r.msg = "registration successful";
        return null;
    }

    /** The account's shop record without its password. */
    static JsonObject view(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("passwd");
        return v;
    }

    JsonElement edit(Req r, String... keys) {
        JsonObject a = acc(r);
        boolean changed = false;
        for (String k : keys) {
            if (r.data.has(k)) a.addProperty(k, r.d(k));
            changed |= r.data.has(k);
        }
        if (!changed) throw new Fail("1", "nothing to change");
        if (r.data.has("yy_status")) r.msg = r.d("yy_status").equals("1") ? "shop is open" : "shop is closed";
        else r.msg = "saved";
        return view(a);
    }

    /** Dashboard: today's takings and order count from the store, deposit, support link, banners. */
    JsonElement home(JsonObject a) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        double amount = 0;
        int count = 0;
        boolean dj = s(a, "shop_type").equals("daojia");
        for (JsonObject o : mine(dj ? "dj_orders" : "orders", a)) {
            String day = s(o, dj ? "pay_time" : "dateline"), st = s(o, "status");
            if (!day.startsWith(today) || st.equals("-1") || st.equals("1") || st.equals("9")) continue;
            count++;
            amount += dj ? num(s(o, "amount")) : num(s(orderView(o), "total_price"));
        }
        return obj("today_amount", money(amount), "today_order", String.valueOf(count), "deposit", s(a, "deposit"), "money", s(a, "money"),
                "contact", s(a, "contact_url"), "adv_banners", db.get("adv_banners"), "banners", db.get("banners"));
    }

    JsonElement shopSettings(JsonObject a) {
        JsonObject v = view(a);
        int unread = 0;
        JsonElement pop = JsonNull.INSTANCE;
        for (JsonObject m : mine("messages", a)) {
            if (!s(m, "status").equals("0")) continue;
            unread++;
            if (s(m, "popup").equals("1") && pop.isJsonNull()) pop = obj("id", s(m, "id"), "title", s(m, "title"), "content", s(m, "content"));
        }
        v.addProperty("message_noread", String.valueOf(unread));
        v.add("message", pop);
        return v;
    }

    JsonElement bank(Req r, boolean bind) {
        JsonObject a = acc(r);
        List<JsonObject> mine = mine("banks", a);
        JsonObject card = mine.isEmpty() ? null : mine.get(0);
        if (bind) {
            String[] keys = {"account_name", "account_number", "account_type"};
            for (String k : keys) if (r.d(k).isBlank()) throw new Fail("1", "please fill in the card holder, card number and bank");
            if (card == null) all("banks").add(card = obj("shop_id", s(a, "shop_id")));
            for (String k : keys) card.addProperty(k, r.d(k).trim());
            r.msg = "bank card saved";
        }
        return obj("my_bank", card == null ? "" : card);
    }

    JsonElement messages(Req r) {
        List<JsonObject> list = mine("messages", acc(r));
        list.sort((x, y) -> s(y, "dateline").compareTo(s(x, "dateline")));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject m : list) {
            items.add(obj("id", s(m, "id"), "title", s(m, "title"), "content", s(m, "content"), "dateline", s(m, "dateline"), "status", s(m, "status")));
        }
        return page(items, r.d("page"), 10, "pages");
    }

    JsonElement message(Req r) {
        JsonObject m = mineById("messages", "id", r.d("mid"), acc(r), "message");
        m.addProperty("status", "1");
        return obj("id", s(m, "id"), "title", s(m, "title"), "content", s(m, "content"), "dateline", s(m, "dateline"));
    }

    // ---- takeout orders ----

    /** Tab of the order list: 1 new, 2 to deliver, 3 delivering, 4 reminded, 5 refund asked, 6 done, 7 cancelled. */
    static boolean inTab(JsonObject o, String tab) {
        String st = s(o, "status");
        switch (tab) {
            case "1": return st.equals("0");
            case "2": return st.equals("2");
            case "3": return st.equals("3");
            case "4": return (st.equals("2") || st.equals("3")) && num(s(o, "cui_count")) > 0;
            case "5": return s(o, "refund_status").equals("1");
            case "6": return st.equals("8");
            case "7": return st.equals("-1");
            default: return false;
        }
    }

    JsonElement orders(Req r) {
        JsonObject a = acc(r);
        List<JsonObject> list = mine("orders", a);
        list.sort((x, y) -> s(y, "dateline").compareTo(s(x, "dateline")));
        List<JsonElement> items = new ArrayList<>();
        int[] counts = new int[8];
        for (JsonObject o : list) {
            for (int t = 1; t <= 7; t++) if (inTab(o, String.valueOf(t))) counts[t]++;
            if (inTab(o, r.d("status"))) items.add(orderView(o));
        }
        JsonObject out = page(items, r.d("page"), 10, "pages");
        out.add("count_obj", obj("wait_jiedan", "" + counts[1], "wait_pei", "" + counts[2], "ing", "" + counts[3], "cui", "" + counts[4],
                "refund", "" + counts[5], "finished", "" + counts[6], "cancelled", "" + counts[7], "service", "" + mine("aftersales", a).stream().filter(x -> s(x, "status").equals("1")).count()));
        return out;
    }

    /** The stored order as the Order bean reads it: amounts, labels, buttons and product baskets computed. */
    JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonArray prods = new JsonArray();
        double goods = 0, pack = 0;
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            int k = (int) num(s(p, "product_number"));
            double sum = k * num(s(p, "product_price"));
            p.addProperty("amount", money(sum));
            p.addProperty("product_prices", money(sum));
            p.add("specification", p.has("specification") ? p.get("specification") : new JsonArray());
            goods += sum;
            pack += k * num(s(p, "package_price"));
            n += k;
            prods.add(p);
        }
        String st = s(o, "status"), refund = s(o, "refund_status"), self = s(o, "pei_type").equals("0") ? "1" : "0";
        double total = goods + pack + num(s(o, "freight"));
        JsonObject shop = find("accounts", "shop_id", s(o, "shop_id"));
        v.add("products", arr(obj("basket_title", "Basket 1", "color", "#FF8A00", "product", prods)));
        v.addProperty("products_num", String.valueOf(n));
        v.addProperty("product_number", String.valueOf(n));
        v.addProperty("amount", money(goods));
        v.addProperty("package_price", money(pack));
        v.addProperty("total_price", money(total));
        v.addProperty("money", money(total));
        v.addProperty("order_status", st);
        v.addProperty("refund_status", refund.isEmpty() ? "0" : refund);
        v.addProperty("cui_count", s(o, "cui_count").isEmpty() ? "0" : s(o, "cui_count"));
        v.addProperty("is_make", s(o, "is_make").isEmpty() ? "0" : s(o, "is_make"));
        v.addProperty("shop_title", s(shop, "title"));
        v.addProperty("pei_label", self.equals("1") ? "Shop delivery" : "Platform delivery");
        v.addProperty("order_status_label", refund.equals("1") ? "Refund requested" : refund.equals("2") ? "Refunded"
                : st.equals("0") ? "Awaiting acceptance" : st.equals("2") ? (s(o, "is_make").equals("1") ? "Ready, awaiting delivery" : "Accepted, preparing")
                : st.equals("3") ? "Delivering" : st.equals("8") ? "Completed" : "Cancelled");
        if (!v.has("staff")) v.add("staff", obj("name", "", "mobile", "", "lat", "", "lng", ""));
        v.add("refund_info", obj("reflect", s(o, "refund_reason"), "dateline", s(o, "refund_time")));
        boolean open = st.equals("0") || st.equals("2"), asked = refund.equals("1");
        v.add("show_btn", obj("jiedan", flag(st.equals("0")), "cancel", flag(open && !asked), "refuse", flag(asked), "agree", flag(asked),
                "setpei", flag(st.equals("2") && self.equals("1")), "makeProduct", flag(st.equals("2") && self.equals("0") && s(o, "is_make").equals("1")),
                "apply_make", flag(st.equals("2") && self.equals("0") && !s(o, "is_make").equals("1")),
                "delivered", flag(st.equals("3") && self.equals("1")), "print_again", flag(!st.equals("-1")), "lack_goods", flag(open),
                "seeComment", "0", "replyComment", "0", "setSpend", "0", "toSpend", "0", "replyCui", flag(num(s(o, "cui_count")) > 0 && open)));
        return v;
    }

    JsonObject order(Req r) {
        return mineById("orders", "order_id", r.d("order_id"), acc(r), "order");
    }

    JsonElement orderDetail(Req r) {
        JsonObject v = orderView(order(r));
        v.add("infos", arr(obj("key", "Goods", "val", s(v, "amount")), obj("key", "Packing fee", "val", s(v, "package_price")),
                obj("key", "Delivery fee", "val", money(num(s(v, "freight")))), obj("key", "Total", "val", s(v, "total_price"))));
        v.add("im", new JsonObject());
        return v;
    }

    JsonElement move(Req r, String from, String to, String msg) {
        JsonObject o = order(r);
        if (!("," + from + ",").contains("," + s(o, "status") + ",") || s(o, "refund_status").equals("1")) {
            throw new Fail("1", "this order is now: " + s(orderView(o), "order_status_label"));
        }
        o.addProperty("status", to);
        o.addProperty(to.equals("-1") ? "cancel_time" : "jiedan_time", stamp(0));
        r.msg = msg;
        return null;
    }

    JsonElement applyMake(Req r) {
        JsonObject o = order(r);
        if (!s(o, "status").equals("2") || s(o, "is_make").equals("1")) throw new Fail("1", "the order can't be marked ready now");
        o.addProperty("is_make", "1");
        r.msg = "the kitchen has marked the order ready";
        return null;
    }

    JsonElement applyDelivery(Req r) {
        JsonObject o = order(r);
        if (!s(o, "status").equals("2")) throw new Fail("1", "the order can't be sent out now");
        if (r.d("pei_pic").isEmpty() && s(o, "pei_type").equals("0")) throw new Fail("1", "please add a photo of the packed order");
        o.addProperty("status", "3");
        o.addProperty("pei_pic", r.d("pei_pic"));
        if (s(o, "pei_type").equals("1")) o.add("staff", obj("name", "Rider Bank", "mobile", "66-0870000001", "lat", s(o, "lat"), "lng", s(o, "lng")));
        r.msg = "the order is on its way";
        return null;
    }

    JsonElement delivered(Req r) {
        JsonObject o = order(r);
        if (!s(o, "status").equals("3")) throw new Fail("1", "the order is not being delivered");
        if (r.d("finish_pic").isEmpty() && s(o, "pei_type").equals("0")) throw new Fail("1", "please add a photo of the delivered order");
        o.addProperty("status", "8");
        o.addProperty("finish_pic", r.d("finish_pic"));
        r.msg = "the order is delivered";
        return null;
    }

    JsonElement refund(Req r, boolean agree) {
        JsonObject o = order(r);
        if (!s(o, "refund_status").equals("1")) throw new Fail("1", "there is no refund request on this order");
        o.addProperty("refund_status", agree ? "2" : "-1");
        o.addProperty("refund_time", stamp(0));
        if (agree) o.addProperty("status", "-1");
        r.msg = agree ? "refund agreed" : "refund refused";
        return null;
    }

    JsonElement orderPrint(Req r) {
        JsonObject o = order(r);
        o.addProperty("print_count", String.valueOf((int) num(s(o, "print_count")) + 1));
        r.msg = "sent to the printer";
        return null;
    }

    /** Receipt for the Sunmi printer: content is a JSON list of lines (T 1 text, 2 columns, 4 feed). */
    JsonElement printContent(Req r) {
        JsonObject a = acc(r), o = order(r), v = orderView(o);
        if (s(o, "printed").equals("1") && !r.d("force_print").equals("1")) return obj("content", "", "print_num", "0");
        JsonArray lines = arr(obj("T", 1, "M", "#" + s(v, "day_num") + " " + s(a, "title")), obj("T", 1, "M", "Order " + s(v, "order_id") + "  " + s(v, "dateline")));
        for (JsonElement e : v.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("product")) {
            JsonObject p = e.getAsJsonObject();
            lines.add(obj("T", 2, "CC", arr(s(p, "product_name"), "x" + s(p, "product_number"), s(p, "amount")), "CW", arr(3, 1, 2), "CA", arr(0, 1, 2)));
        }
        lines.add(obj("T", 1, "M", "Total " + s(v, "total_price")));
        lines.add(obj("T", 1, "M", s(v, "contact") + " " + s(v, "mobile") + " " + s(v, "addr") + " " + s(v, "house")));
        lines.add(obj("T", 1, "M", "Note: " + s(v, "intro")));
        lines.add(obj("T", 4));
        o.addProperty("printed", "1");
        return obj("content", gson.toJson(lines), "print_num", s(a, "print_num").isEmpty() ? "1" : s(a, "print_num"));
    }

    // ---- home-service orders ----

    JsonElement djOrders(Req r) {
        JsonObject a = acc(r);
        List<JsonElement> items = new ArrayList<>();
        JsonObject number = new JsonObject();
        for (String st : new String[]{"1", "2", "3", "5", "8", "9"}) number.addProperty("status_" + st, "0");
        for (JsonObject o : mine("dj_orders", a)) {
            String key = "status_" + s(o, "status");
            number.addProperty(key, String.valueOf((int) num(s(number, key)) + 1));
            if (s(o, "status").equals(r.d("status"))) items.add(djView(o));
        }
        JsonObject out = page(items, r.d("page"), r.d("limit").isEmpty() ? 10 : (int) num(r.d("limit")), "pages");
        out.add("number", number);
        return out;
    }

    JsonObject djOrder(Req r) {
        return mineById("dj_orders", "order_id", r.d("order_id"), acc(r), "order");
    }

    JsonObject djView(JsonObject o) {
        JsonObject v = o.deepCopy(), serve = find("dj_serves", "serve_id", s(o, "serve_id")), tech = find("dj_technicians", "technician_id", s(o, "technician_id"));
        JsonObject shop = find("accounts", "shop_id", s(o, "shop_id"));
        serve = serve == null ? new JsonObject() : serve.deepCopy();
        serve.add("cover", arr(s(serve, "logo")));
        serve.add("photos", new JsonArray());
        serve.add("sku", arr(obj("name", s(serve, "unit"), "price", s(serve, "price"))));
        v.add("serve", serve);
        v.add("technician", tech == null ? JsonNull.INSTANCE : tech);
        v.add("shop", obj("shop_id", s(o, "shop_id"), "title", s(shop, "title"), "logo", s(shop, "logo"), "phone", s(shop, "phone"), "contact", s(shop, "contact")));
        v.addProperty("title", s(serve, "title"));
        String st = s(o, "status");
        v.addProperty("status_text", st.equals("1") ? "Awaiting payment" : st.equals("2") ? "Awaiting confirmation" : st.equals("3") ? "In service"
                : st.equals("5") ? "Refund requested" : st.equals("8") ? "Completed" : "Refunded");
        v.add("logs", new JsonArray());
        return v;
    }

    JsonElement djMove(Req r, String from, String to, String msg) {
        JsonObject o = djOrder(r);
        if (!("," + from + ",").contains("," + s(o, "status") + ",")) throw new Fail("1", "this order is now: " + s(djView(o), "status_text"));
        o.addProperty("status", to);
        r.msg = msg;
        return null;
    }

    // ---- supply chain store ----

    JsonElement gylCates(JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all("gyl_cates")) {
            JsonObject c = e.getAsJsonObject();
            if (!s(c, "parent_id").equals("0")) continue;
            JsonObject top = c.deepCopy();
            JsonArray kids = new JsonArray(), ids = new JsonArray();
            for (JsonElement k : all("gyl_cates")) {
                if (s(k.getAsJsonObject(), "parent_id").equals(s(c, "cate_id"))) {
                    kids.add(k.getAsJsonObject().deepCopy());
                    ids.add(s(k.getAsJsonObject(), "cate_id"));
                }
            }
            top.add("childrens", kids);
            top.add("child_ids", ids);
            out.add(top);
        }
        return out;
    }

    JsonElement gylProducts(Req r) {
        JsonObject a = acc(r);
        String cate = r.d("cate_id"), title = r.d("title").toLowerCase(Locale.ROOT);
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : all("gyl_products")) {
            JsonObject p = e.getAsJsonObject(), c = find("gyl_cates", "cate_id", s(p, "cate_id"));
            if (!cate.isEmpty() && !cate.equals(s(p, "cate_id")) && (c == null || !cate.equals(s(c, "parent_id")))) continue;
            if (!title.isEmpty() && !s(p, "title").toLowerCase(Locale.ROOT).contains(title)) continue;
            items.add(gylView(p, a));
        }
        return page(items, r.d("page"), r.d("limit").isEmpty() ? 30 : (int) num(r.d("limit")), "total_page");
    }

    JsonObject gylView(JsonObject p, JsonObject a) {
        JsonObject v = p.deepCopy();
        boolean fav = false;
        for (JsonObject f : mine("gyl_favs", a)) fav |= s(f, "product_id").equals(s(p, "product_id"));
        v.addProperty("is_fav", fav ? 1 : 0);
        v.add("photos", arr(s(p, "photo")));
        v.add("detail_photos", arr(s(p, "photo")));
        JsonArray specs = new JsonArray();
        if (p.has("spec_list")) {
            for (JsonElement e : p.getAsJsonArray("spec_list")) {
                JsonObject sp = e.getAsJsonObject().deepCopy();
                sp.addProperty("product_id", s(p, "product_id"));
                sp.addProperty("is_onsale", "1");
                sp.addProperty("spec_photo", s(p, "photo"));
                specs.add(sp);
            }
        }
        v.add("spec_list", specs);
        return v;
    }

    JsonElement cartNum(JsonObject a) {
        int n = 0;
        for (JsonObject c : mine("gyl_cart", a)) n += c.get("num").getAsInt();
        return obj("product_num", String.valueOf(n));
    }

    JsonElement cart(JsonObject a) {
        Map<String, JsonObject> byProduct = new java.util.LinkedHashMap<>();
        for (JsonObject c : mine("gyl_cart", a)) {
            JsonObject p = find("gyl_products", "product_id", s(c, "product_id"));
            if (p == null) continue;
            JsonObject item = byProduct.get(s(p, "product_id"));
            if (item == null) {
                item = gylView(p, a);
                item.add("spec_list", new JsonArray());
                byProduct.put(s(p, "product_id"), item);
            }
            int num = c.get("num").getAsInt();
            JsonObject spec = spec(p, s(c, "spec_id"));
            double price = num(s(spec == null ? p : spec, "price"));
            if (spec != null) {
                item.getAsJsonArray("spec_list").add(obj("spec_id", s(spec, "spec_id"), "spec_name", s(spec, "spec_name"), "stock", spec.get("stock"),
                        "cart_num", num, "cart_id", c.get("cart_id"), "price", price, "prices", price * num, "min_cart", spec.get("min_cart")));
            } else {
                item.add("cart_id", c.get("cart_id"));
                item.addProperty("cart_num", num);
                item.addProperty("price", price);
                item.addProperty("prices", price * num);
            }
        }
        return obj("min_amount", s(db, "gyl_min_amount"), "items", gson.toJsonTree(byProduct.values()));
    }

    static JsonObject spec(JsonObject p, String specId) {
        if (specId.isEmpty() || !p.has("spec_list")) return null;
        for (JsonElement e : p.getAsJsonArray("spec_list")) if (s(e.getAsJsonObject(), "spec_id").equals(specId)) return e.getAsJsonObject();
        throw new Fail("1", "this size is no longer sold");
    }

    JsonElement cartSet(Req r, boolean add) {
        JsonObject a = acc(r), p = find("gyl_products", "product_id", r.d("product_id"));
        if (p == null) throw new Fail("1", "product not found");
        String specId = s(p, "is_spec").equals("1") ? r.d("spec_id") : "";
        if (s(p, "is_spec").equals("1") && specId.isEmpty()) throw new Fail("1", "please choose a size");
        JsonObject spec = spec(p, specId), row = null;
        for (JsonObject c : mine("gyl_cart", a)) if (s(c, "product_id").equals(s(p, "product_id")) && s(c, "spec_id").equals(specId)) row = c;
        int num = (int) num(r.d("num")) + (add && row != null ? row.get("num").getAsInt() : 0);
        JsonObject limits = spec == null ? p : spec;
        if (num > limits.get("stock").getAsInt()) throw new Fail("1", "only " + limits.get("stock").getAsInt() + " in stock");
        if (num > 0 && num < limits.get("min_cart").getAsInt()) throw new Fail("1", "the minimum order is " + limits.get("min_cart").getAsInt());
        if (row == null && num > 0) {
            int id = 0;
            for (JsonElement e : all("gyl_cart")) id = Math.max(id, e.getAsJsonObject().get("cart_id").getAsInt());
            all("gyl_cart").add(obj("cart_id", id + 1, "shop_id", s(a, "shop_id"), "product_id", s(p, "product_id"), "spec_id", specId, "num", num));
        } else if (row != null && num > 0) {
            row.addProperty("num", num);
        } else if (row != null) {
            all("gyl_cart").remove(row);
        }
        r.msg = add ? "added to the cart" : "cart updated";
        return cartNum(a);
    }

    JsonElement cartRemove(Req r) {
        JsonObject a = acc(r);
        JsonArray ids = r.data.has("cart_ids") && r.data.get("cart_ids").isJsonArray() ? r.data.getAsJsonArray("cart_ids") : new JsonArray();
        for (JsonElement id : ids) {
            for (JsonObject c : mine("gyl_cart", a)) if (s(c, "cart_id").equals(id.getAsString())) all("gyl_cart").remove(c);
        }
        r.msg = "removed";
        return cartNum(a);
    }

    // ---- products and categories ----

    List<JsonObject> sorted(String coll, JsonObject a) {
        List<JsonObject> list = mine(coll, a);
        list.sort((x, y) -> Double.compare(num(s(x, "orderby")), num(s(y, "orderby"))));
        return list;
    }

    JsonArray cates(JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted("cates", a)) {
            long n = mine("products", a).stream().filter(p -> inCate(p, s(c, "cate_id"))).count();
            out.add(obj("cate_id", s(c, "cate_id"), "title", s(c, "title"), "orderby", s(c, "orderby"), "show_type", s(c, "show_type"), "product_num", "" + n));
        }
        return out;
    }

    static boolean inCate(JsonObject p, String cateId) {
        return ("," + s(p, "cate_id") + ",").contains("," + cateId + ",");
    }

    JsonElement cate(Req r) {
        JsonObject c = mineById("cates", "cate_id", r.d("cate_id"), acc(r), "category").deepCopy();
        c.add("settime", c.get("time"));
        return c;
    }

    JsonElement cateSave(Req r, boolean create) {
        JsonObject a = acc(r), c = create ? new JsonObject() : mineById("cates", "cate_id", r.d("cate_id"), a, "category");
        if (r.d("title").isBlank()) throw new Fail("1", "please enter a category name");
        if (create) {
            c.addProperty("cate_id", nextId("cates", "cate_id"));
            c.addProperty("shop_id", s(a, "shop_id"));
            all("cates").add(c);
        }
        c.addProperty("title", r.d("title").trim());
        c.addProperty("orderby", r.d("orderby").isEmpty() ? "" + mine("cates", a).size() : r.d("orderby"));
        c.addProperty("show_type", r.d("show_type").equals("1") ? "1" : "0");
        c.add("time", r.d("show_type").equals("1") && r.data.has("time") && r.data.get("time").isJsonArray() ? r.data.get("time") : new JsonArray());
        r.msg = create ? "category added" : "category saved";
        return obj("cate_id", s(c, "cate_id"));
    }

    JsonElement cateDelete(Req r) {
        JsonObject a = acc(r), c = mineById("cates", "cate_id", r.d("cate_id"), a, "category");
        if (mine("products", a).stream().anyMatch(p -> inCate(p, s(c, "cate_id")))) throw new Fail("1", "move or delete the products of this category first");
        all("cates").remove(c);
        r.msg = "category deleted";
        return null;
    }

    JsonElement sort(Req r, String coll, String key, String idsKey) {
        JsonObject a = acc(r);
        JsonArray ids = r.data.has(idsKey) && r.data.get(idsKey).isJsonArray() ? r.data.getAsJsonArray(idsKey) : new JsonArray();
        for (int i = 0; i < ids.size(); i++) mineById(coll, key, ids.get(i).getAsString(), a, "item").addProperty("orderby", "" + (i + 1));
        r.msg = "order saved";
        return null;
    }

    JsonElement productPage(Req r) {
        JsonObject a = acc(r);
        String title = r.d("title").toLowerCase(Locale.ROOT);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject p : sorted("products", a)) {
            if (!r.d("cate_id").isEmpty() && !inCate(p, r.d("cate_id"))) continue;
            if (!s(p, "title").toLowerCase(Locale.ROOT).contains(title)) continue;
            JsonObject v = p.deepCopy();
            v.addProperty("is_discount", "0");
            items.add(v);
        }
        JsonObject out = page(items, r.d("page"), 20, "pages");
        out.addProperty("curr_page", "" + Math.max(1, (int) num(r.d("page"))));
        return out;
    }

    JsonElement productDetail(Req r) {
        JsonObject a = acc(r), v = mineById("products", "product_id", r.d("product_id"), a, "product").deepCopy();
        JsonArray cates = new JsonArray();
        for (String id : s(v, "cate_id").split(",")) {
            JsonObject c = find("cates", "cate_id", id);
            if (c != null) cates.add(obj("cate_id", id, "parent_id", "0", "title", s(c, "title"), "orderby", s(c, "orderby")));
        }
        v.add("cate_data", cates);
        v.add("spec_data", v.get("spec"));
        return v;
    }

    JsonElement productSave(Req r, boolean create) {
        JsonObject a = acc(r), p = create ? new JsonObject() : mineById("products", "product_id", r.d("product_id"), a, "product");
        if (r.d("title").isBlank()) throw new Fail("1", "please enter a product name");
        if (r.d("cate_id").isEmpty()) throw new Fail("1", "please choose a category");
        for (String id : r.d("cate_id").split(",")) mineById("cates", "cate_id", id, a, "category");
        boolean specs = r.data.has("spec") && r.data.get("spec").isJsonArray() && r.data.getAsJsonArray("spec").size() > 0;
        if (!specs && num(r.d("price")) <= 0) throw new Fail("1", "please enter a price");
        for (String k : r.data.keySet()) if (!k.equals("product_id") && !k.equals("shop_id")) p.add(k, r.data.get(k));
        if (create) {
            p.addProperty("product_id", nextId("products", "product_id"));
            p.addProperty("shop_id", s(a, "shop_id"));
            p.addProperty("sales", "0");
            p.addProperty("is_onsale", "1");
            p.addProperty("orderby", "" + (mine("products", a).size() + 1));
            all("products").add(p);
        }
        r.msg = create ? "product added" : "product saved";
        return obj("product_id", s(p, "product_id"));
    }

    /** Sets key=value on each of product_ids, or deletes them when key is null. */
    JsonElement batch(Req r, String key, String value, String msg) {
        JsonObject a = acc(r);
        JsonElement ids = r.data.get("product_ids");
        if (ids != null && ids.isJsonPrimitive()) ids = arr((Object[]) ids.getAsString().split(","));
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Fail("1", "please choose products");
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject p = mineById("products", "product_id", id.getAsString(), a, "product");
            if (key == null) all("products").remove(p); else p.addProperty(key, value);
        }
        r.msg = msg;
        return null;
    }

    // ---- after-sales ----

    static String afterSaleText(String st) {
        return st.equals("1") ? "Awaiting your reply" : st.equals("2") ? "Refunded" : "Refused";
    }

    JsonElement afterSales(Req r) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject x : mine("aftersales", acc(r))) {
            items.add(obj("service_id", s(x, "service_id"), "order_id", s(x, "order_id"), "reason", s(x, "reason"), "overtime", s(x, "overtime"),
                    "kefu_bak", s(x, "feedback"), "shop_refuse_reason", s(x, "shop_refuse_reason"), "platform_refuse_reason", "",
                    "status", s(x, "status"), "status_text", afterSaleText(s(x, "status"))));
        }
        return page(items, r.d("page"), 10, "pages");
    }

    JsonElement afterSale(Req r) {
        JsonObject x = mineById("aftersales", "order_id", r.d("order_id"), acc(r), "after-sales request"), v = x.deepCopy();
        v.addProperty("apply_reason", s(x, "reason"));
        v.addProperty("refund_intro", "Refund amount: <b>" + x.getAsJsonArray("products").get(0).getAsJsonObject().get("amount").getAsString() + "</b>");
        for (JsonElement p : v.getAsJsonArray("products")) p.getAsJsonObject().addProperty("currency", s(db.getAsJsonObject("country"), "currency"));
        return v;
    }

    JsonElement afterSaleSet(Req r, String status, String msg) {
        JsonObject x = mineById("aftersales", "order_id", r.d("order_id"), acc(r), "after-sales request");
        if (!s(x, "status").equals("1")) throw new Fail("1", "this request is already " + afterSaleText(s(x, "status")).toLowerCase(Locale.ROOT));
        if (status.equals("3") && r.d("reason").isBlank()) throw new Fail("1", "please give a reason");
        x.addProperty("status", status);
        x.addProperty("shop_refuse_reason", r.d("reason"));
        x.getAsJsonArray("logs").add(obj("dateline", stamp(0), "intro", msg, "reason", r.d("reason"), "status", status));
        r.msg = msg;
        return null;
    }

    // ---- uploads ----

    /** magic/ is the API's public part: an upload needs no session. */
    String upload(Req r) {
        if (r.files.isEmpty()) throw new Fail("1", "no file received");
        String path = "/upload/" + (uploads.size() + 1) + ".png";
        uploads.put(path, r.files.get(0));
        return "https://img1.merchant-app.example" + path;
    }

    // ---- group-buy API ----

    synchronized JsonElement groupBuy(Req r) {
        String path = r.path.replaceFirst("^/shop/api/v1", "");
        try {
            JsonElement data;
            if (r.path.equals("/api/v1/adv")) {
                JsonObject adv = new JsonObject(), all = db.getAsJsonObject("adv");
                if (all.has(r.p("code"))) adv.add(r.p("code"), all.get(r.p("code")));
                data = adv;
            } else if (path.equals("/login") && r.method.equals("POST")) {
                JsonObject a = find("tg_accounts", "mobile", r.p("mobile").trim());
                if (a == null || r.p("password").isEmpty() || !r.p("password").equals(s(a, "password"))) throw new Fail("400", "wrong mobile or password");
                r.msg = "login successful";
                data = obj("token", newToken("tg", a), "shop_id", s(a, "shop_id"), "title", s(a, "title"), "currency", s(a, "currency"));
            } else {
                String mobile = sessions.get("tg " + r.headers.getFirst("Authorization"));
                JsonObject a = mobile == null ? null : find("tg_accounts", "mobile", mobile);
                if (a == null) throw new Fail("401", "please log in");
                data = groupBuyCall(r, path, a);
            }
            return obj("code", 200, "message", r.msg, "data", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            return obj("code", Integer.parseInt(f.code), "message", f.getMessage());
        }
    }

    JsonElement groupBuyCall(Req r, String path, JsonObject a) {
        String route = r.method + " " + path;
        if (route.equals("GET /shop/info")) {
            int orders = 0, scanned = 0;
            for (JsonObject o : mine("tg_orders", a)) {
                orders++;
                if (!s(o, "spend_id").isEmpty()) scanned++;
            }
            JsonObject v = a.deepCopy();
            v.remove("password");
            v.addProperty("order_num", String.valueOf(orders));
            v.addProperty("scanned_num", String.valueOf(scanned));
            return v;
        }
        if (route.equals("GET /coupon/order")) {
            boolean spend = r.p("type").equals("spend");
            List<JsonElement> items = new ArrayList<>();
            List<JsonObject> list = mine("tg_orders", a);
            list.sort((x, y) -> s(y, spend ? "finish_time" : "create_time").compareTo(s(x, spend ? "finish_time" : "create_time")));
            for (JsonObject o : list) {
                if (spend && s(o, "spend_id").isEmpty()) continue;
                items.add(obj("order_id", s(o, "order_id"), "spend_id", s(o, "spend_id"), "coupon_title", s(o, "coupon_title"), "currency", s(a, "currency"),
                        "num", o.get("num"), "shop_amount", s(o, "shop_amount"), "create_time", s(o, "create_time"), "expire_time", s(o, "expire_time"),
                        "finish_time", s(o, "finish_time"), "user_order_num", o.get("user_order_num"), "user", obj("nickname", s(o, "nickname"))));
            }
            int size = r.p("pageSize").isEmpty() ? 20 : (int) num(r.p("pageSize"));
            JsonObject out = page(items, r.p("page"), size, "pages");
            out.add("pageInfo", obj("page", r.p("page"), "pageSize", size, "total", out.remove("pages"), "count", items.size()));
            return out;
        }
        for (Map.Entry<String, BiFunction<Req, JsonObject, JsonElement>> e : groupBuyRoutes.entrySet()) {
            if (route.matches(e.getKey())) return e.getValue().apply(r, a);
        }
        System.err.println("backend: no group-buy handler for " + route);
        throw new Fail("404", "unknown API: " + route);
    }

    // ---- store helpers ----

    JsonArray all(String coll) {
        if (!db.has(coll)) db.add(coll, new JsonArray());
        return db.getAsJsonArray(coll);
    }

    JsonObject find(String coll, String key, String value) {
        for (JsonElement e : all(coll)) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> mine(String coll, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(coll)) if (s(e.getAsJsonObject(), "shop_id").equals(s(a, "shop_id"))) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject mineById(String coll, String key, String id, JsonObject a, String what) {
        for (JsonObject o : mine(coll, a)) if (s(o, key).equals(id)) return o;
        throw new Fail("1", what + " not found");
    }

    String nextId(String coll, String key) {
        long max = 0;
        for (JsonElement e : all(coll)) max = Math.max(max, (long) num(s(e.getAsJsonObject(), key)));
        return String.valueOf(max + 1);
    }

    /** One page of a list as {items, pages|total_page}, pages counted from 1. */
    static JsonObject page(List<JsonElement> items, String page, int size, String pagesKey) {
        int p = Math.max(1, (int) num(page)), pages = Math.max(1, (items.size() + size - 1) / size);
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(items.size(), p * size); i++) out.add(items.get(i));
        return obj("items", out, pagesKey, String.valueOf(pages), "total", String.valueOf(items.size()));
    }

    /** Replaces seed values "@d-12" (date-time 12 minutes ago) and "@u+35" (unix seconds in 35 minutes). */
    static void times(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isJsonPrimitive()) a.set(i, time(a.get(i))); else times(a.get(i));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getValue().isJsonPrimitive()) en.setValue(time(en.getValue())); else times(en.getValue());
            }
        }
    }

    static JsonElement time(JsonElement v) {
        String s = v.getAsString();
        if (!s.matches("@[du][+-]\\d+")) return v;
        long minutes = Long.parseLong(s.substring(2).replace("+", ""));
        return new JsonPrimitive(s.charAt(1) == 'u' ? String.valueOf(System.currentTimeMillis() / 1000 + minutes * 60) : stamp(minutes));
    }

    static String stamp(long minutesFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + minutesFromNow * 60000));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(json(v));
        return a;
    }
}
