package com.solradex.kgshop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.solradex.kgshop.stub.Backend.num;
import static com.solradex.kgshop.stub.Backend.obj;
import static com.solradex.kgshop.stub.Backend.s;

/** Part of the backend stand-in (see Backend): notifications and mine: branch shops, map and city look-ups, account actions. */
final class MineApi {
    private final Backend b;

    MineApi(Backend b) {
        this.b = b;
        b.routes.put("biz/shop/branch/index", this::branches);
        b.routes.put("biz/shop/branch/delete", this::unlink);
        b.routes.put("biz/shop/branch/create", this::link);
        b.routes.put("client/data/city_new", r -> obj("items", b.all("cities")));
        b.routes.put("map/get_location_by_latlng", this::locate);
        b.routes.put("map/nearby", this::nearby);
        b.routes.put("map/search", this::search);
    }

    JsonElement branches(Backend.Req r) {
        JsonArray items = new JsonArray();
        for (JsonObject x : b.mine("branches", b.acc(r))) {
            JsonObject shop = b.find("accounts", "shop_id", s(x, "branch_shop_id"));
            items.add(obj("branch_id", s(x, "branch_id"), "shop", obj("shop_id", s(shop, "shop_id"), "title", s(shop, "title"), "mobile", s(shop, "mobile"))));
        }
        return obj("items", items);
    }

    JsonElement unlink(Backend.Req r) {
        b.all("branches").remove(b.mineById("branches", "branch_id", r.d("branch_id"), b.acc(r), "branch shop"));
        r.msg = "branch shop unlinked";
        return null;
    }

    JsonElement link(Backend.Req r) {
        JsonObject a = b.acc(r);
        String mobile = r.d("mobile").trim();
        if (mobile.isEmpty() || r.d("title").isBlank() || r.d("sms_code").isEmpty()) throw new Backend.Fail("1", "please fill in the mobile number, shop name and verification code");
        if (!r.d("sms_code").equals(b.smsCodes.get(mobile))) throw new Backend.Fail("1", "wrong verification code");
        JsonObject shop = b.find("accounts", "mobile", mobile);
        if (shop == null || !s(shop, "title").equalsIgnoreCase(r.d("title").trim())) throw new Backend.Fail("1", "no shop with this name and mobile number");
        if (s(shop, "shop_id").equals(s(a, "shop_id"))) throw new Backend.Fail("1", "a shop cannot be its own branch");
        for (JsonObject x : b.mine("branches", a)) {
            if (s(x, "branch_shop_id").equals(s(shop, "shop_id"))) throw new Backend.Fail("1", "this shop is already linked");
        }
        b.smsCodes.remove(mobile);
        b.all("branches").add(obj("branch_id", b.nextId("branches", "branch_id"), "shop_id", s(a, "shop_id"), "branch_shop_id", s(shop, "shop_id")));
        r.msg = "branch shop linked";
        return null;
    }

    // ---- map: places of the store around a point ----

    double[] point(Backend.Req r) {
        if (!r.d("lat").matches("-?\\d+(\\.\\d+)?") || !r.d("lng").matches("-?\\d+(\\.\\d+)?")) throw new Backend.Fail("1", "please give a valid position");
        return new double[]{num(r.d("lat")), num(r.d("lng"))};
    }

    /** Great-circle distance in km. */
    static double km(double[] p, JsonObject o) {
        double la = Math.toRadians(num(s(o, "lat"))), lb = Math.toRadians(p[0]), dl = Math.toRadians(num(s(o, "lng")) - p[1]);
        double h = Math.pow(Math.sin((la - lb) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    List<JsonObject> byDistance(String coll, double[] p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.all(coll)) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingDouble(o -> km(p, o)));
        return list;
    }

    JsonElement locate(Backend.Req r) {
        double[] p = point(r);
        List<JsonObject> places = byDistance("places", p), cities = byDistance("cities", p);
        JsonObject city = cities.isEmpty() ? null : cities.get(0);
        String addr = places.isEmpty() || km(p, places.get(0)) > 5 ? s(city, "en_name") : s(places.get(0), "address");
        return obj("addr", addr, "city_id", s(city, "city_id"), "city_name", s(city, "city_name"));
    }

    JsonElement nearby(Backend.Req r) {
        double[] p = point(r);
        JsonArray pois = new JsonArray();
        for (JsonObject o : byDistance("places", p)) {
            if (km(p, o) <= 5) pois.add(obj("name", s(o, "name"), "address", s(o, "address"), "lat", s(o, "lat"), "lng", s(o, "lng"), "distance", dist(p, o)));
        }
        return obj("pois", pois);
    }

    JsonElement search(Backend.Req r) {
        double[] p = point(r);
        String text = r.d("text").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) throw new Backend.Fail("1", "please enter an address");
        JsonObject city = null;
        for (JsonElement e : b.all("cities")) if (s(e.getAsJsonObject(), "en_name").equalsIgnoreCase(r.d("city").trim())) city = e.getAsJsonObject();
        JsonArray out = new JsonArray();
        for (JsonObject o : byDistance("places", p)) {
            if (city != null && !s(o, "city_id").equals(s(city, "city_id"))) continue;
            if (!(s(o, "name") + " " + s(o, "address")).toLowerCase(Locale.ROOT).contains(text)) continue;
            out.add(obj("name", s(o, "name"), "addr", s(o, "address"), "lat", s(o, "lat"), "lng", s(o, "lng"), "distance", dist(p, o)));
        }
        return out;
    }

    static String dist(double[] p, JsonObject o) {
        return String.format(Locale.ROOT, "%.1fKM", km(p, o));
    }
}
