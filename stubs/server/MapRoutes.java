// Backend stand-in for tests: the endpoints of the other-version screens (map search, mansion, house and rental details); started by Routes.register()
package server;

import static server.BackendStandIn.Auth.MEMBER;
import static server.BackendStandIn.Auth.OPEN;
import static server.BackendStandIn.Auth.OPTIONAL;
import static server.BackendStandIn.BARE;
import static server.Routes.b;
import static server.Routes.d;
import static server.Routes.i;
import static server.Routes.list;
import static server.Routes.man;
import static server.Routes.obj;
import static server.Routes.one;
import static server.Routes.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Req;

/**
 * The endpoints of the screens from other versions of the app: the map search and its saved
 * conditions, the mansion (room) detail and its tabs, the house and rental details, the old
 * favourites and the room labels. Answers are computed from the shared store (estates, plus the
 * "estate_details" coordinates and fees and the company, and as EstateRoutes reads them the rooms'
 * texts, trades and investment rates); field names follow the app's
 * Gson models (Models.HouseDetail, UI.renting.model ...). Each /m/v1/oauth/ path answers as its
 * plain twin, for the logged-in user.
 */
final class MapRoutes {

    private final Routes r;
    private final EstateRoutes estate;

    MapRoutes(Routes r) {
        this.r = r;
        this.estate = new EstateRoutes(r);
    }

    void register() {
        // ==== MapActivity, FindHouseByMapActivity ====
        r.s.on("POST", "/m/v1/map/mansions", OPTIONAL, BARE, q -> mansions(q, false));
        r.s.on("POST", "/m/v1/map/mansions/ward", OPTIONAL, BARE, q -> mansions(q, true));
        r.s.on("POST", "/m/v1/map/matrix", OPEN, BARE, this::matrix);
        r.s.on("POST", "/m/v1/map/heat/trade", OPEN, BARE, q -> heat(q, false));
        r.s.on("POST", "/m/v1/map/heat/price", OPEN, BARE, q -> heat(q, true));
        r.s.on("GET", "/api/v7/room/{id}/labels", OPEN, 200, q -> labels(r.estate(q.var("id"))));
        // ==== HouseDetailActivity (ApiRequests.fetchVisitorRoomDetail), RentHouseDetailActivity (util.RentApi, "rental": true) ====
        r.s.on("POST", "/m/v1/estate/detail", OPTIONAL, BARE, this::estateDetail);
        r.s.on("POST", "/m/v1/oauth/estate/detail", MEMBER, BARE, this::estateDetail);
        r.s.on("GET", "/m/v1/loan", OPEN, BARE, this::loan);
        r.s.on("POST", "/m/v1/room/inquiry", OPTIONAL, BARE, this::inquiry);
        // ==== MansionDetailActivity and its tabs (APTInfo, MarketGraph, TradeRecord, SimilarHouse), ConsultRecommendDialog ====
        r.s.on("POST", "/m/v1/room/summary", OPTIONAL, BARE, q -> summary(r.estate(s(q.body, "room_id")), q.user));
        r.s.on("POST", "/m/v1/oauth/room/summary", MEMBER, BARE, q -> summary(r.estate(s(q.body, "room_id")), q.user));
        r.s.on("POST", "/m/v1/room/detail", OPEN, BARE, q -> roomDetail(r.estate(s(q.body, "room_id"))));
        r.s.on("POST", "/m/v1/room/market", OPEN, BARE, q -> estate.market(r.estate(s(q.body, "room_id"))));
        r.s.on("POST", "/m/v1/room/tradehistory", OPEN, BARE, q -> estate.trade(r.estate(s(q.body, "room_id")), false));
        r.s.on("POST", "/m/v1/room/similar", OPTIONAL, BARE, q -> similar(r.estate(s(q.body, "room_id"))));
        r.s.on("POST", "/m/v1/oauth/room/similar", MEMBER, BARE, q -> similar(r.estate(s(q.body, "room_id"))));
        r.s.on("POST", "/api/v3/favorite/add", MEMBER, 200, q -> r.favorite(q, s(q.body, "room_id"), true));
        r.s.on("POST", "/api/v3/favorite/cancel", MEMBER, 200, q -> r.favorite(q, s(q.body, "room_id"), false));
        r.s.on("POST", "/api/v5/inquiry/recommend", OPTIONAL, BARE, this::recommendInquiry);
        // ==== FilterSettingsActivity: the saved (push) condition and the count of matching rooms ====
        r.s.on("POST", "/m/v1/oauth/watch/condition", MEMBER, BARE, q -> watched(q.user));
        r.s.on("POST", "/m/v1/oauth/watch/condition/save", MEMBER, 200, this::saveWatched);
        r.s.on("POST", "/m/v1/room/list/count", OPEN, BARE, q -> obj("count", matching(q.body.has("filter") && q.body.get("filter").isJsonObject()
                ? q.body.getAsJsonObject("filter") : new JsonObject(), s(q.body, "ward_id")).total()));
    }

    // ---------------------------------------------------------------- saved conditions

    /** WatchCondition: the user's saved condition; allow_notification stays null when none was saved. */
    JsonObject watched(JsonObject user) {
        JsonObject all = r.db.getAsJsonObject("watch_conditions");
        return all != null && all.has(s(user, "id")) ? all.getAsJsonObject(s(user, "id")) : new JsonObject();
    }

    Object saveWatched(Req q) {
        if (!q.body.has("allow_notification")) throw new Fail(400, "缺少 allow_notification");
        JsonObject c = q.body.has("condition") && q.body.get("condition").isJsonObject() ? q.body.getAsJsonObject("condition") : new JsonObject();
        for (String ward : Routes.strings(c.get("wards"))) if (wardCode(ward) == null) throw new Fail(422, "未知区域: " + ward);
        if (!r.db.has("watch_conditions")) r.db.add("watch_conditions", new JsonObject());
        r.db.getAsJsonObject("watch_conditions").add(s(q.user, "id"), obj("allow_notification", b(q.body, "allow_notification"), "condition", c));
        return obj("count", matching(c, "").total());
    }

    /** The store's ward code for an old ward id ("0001" ...) or for a ward code itself. */
    String wardCode(String id) {
        JsonObject old = r.db.getAsJsonObject("old_ward_ids");
        if (old.has(id)) return s(old, id);
        return new ListQuery(list(r.db, "estates")).eq("city", id).total() > 0 ? id : null;
    }

    /**
     * Estates on sale meeting a Condition: price and space between min and max (-1: no upper
     * limit), rooms (5 = five or more), age in years, a gross yield of at least return_rate %,
     * and in one of the wards.
     */
    ListQuery matching(JsonObject c, String wardId) {
        List<Integer> rooms = new ArrayList<>();
        for (String n : Routes.strings(c.get("room_count"))) rooms.add(Integer.parseInt(n));
        List<String> wards = new ArrayList<>();
        for (String w : Routes.strings(c.get("wards"))) wards.add(wardCode(w));
        if (!wardId.isEmpty()) wards = java.util.Collections.singletonList(wardCode(wardId));
        List<String> in = wards;
        return new ListQuery(list(r.db, "estates")).where(e -> e.has("price"))
                .where(e -> d(e, "price") >= d(c, "min_price") && (d(c, "max_price") <= 0 || d(e, "price") <= d(c, "max_price")))
                .where(e -> d(e, "area") >= d(c, "min_space") && (d(c, "max_space") <= 0 || d(e, "area") <= d(c, "max_space")))
                .where(e -> age(e) >= d(c, "min_age") && (!c.has("max_age") || d(c, "max_age") < 0 || age(e) <= d(c, "max_age")))
                .where(e -> rooms.isEmpty() || rooms.contains(Math.min(5, i(e, "room_count"))))
                .where(e -> d(c, "return_rate") <= 0 || d(e, "rent") * 12 / d(e, "price") * 100 >= d(c, "return_rate"))
                .where(e -> in.isEmpty() || in.contains(s(e, "city")));
    }

    // ---------------------------------------------------------------- mansion (room) detail

    /** Summary shape: the room's head facts, prices in yen, the agent. */
    JsonObject summary(JsonObject e, JsonObject user) {
        double price = d(e, "price_value"), rent = d(e, "rent");
        JsonObject p = r.salesPerson(s(e, "agent_id")), a = r.db.getAsJsonObject("company");
        JsonObject o = obj("room_id", s(e, "room_id"), "mansion_name", s(e, "building_name"), "room_name", s(e, "title"),
                "address", s(e, "address"), "area_info", s(e, "ward"), "age", age(e), "built_year", year(e), "layout", s(e, "layout"),
                "space", one(d(e, "area")), "floor", i(e, "floor"), "total_floor", Integer.parseInt("0" + totalFloors(e).replace("-", "")),
                "sales_price", (long) price, "sales_price_cny", cny(price), "price_per_area_jp", yen(price / d(e, "area")) + "/㎡",
                "rental_price", rent, "rental_cny_price", rent > 0 ? cny(rent) + "/月" : "-", "return_rate", rent > 0 ? percent(rent * 12 / price) : "-",
                "change_rate", "-", "sales_count", new ListQuery(list(r.db, "estates")).eq("building_name", s(e, "building_name")).eq("own_house", false).total(),
                "latitude", d(details(e), "lat"), "longitude", d(details(e), "lng"), "sold", false, "keyword", list(e, "tags"),
                "description", s(e, "title") + "，" + s(e, "traffic") + "。", "img", list(e, "images"),
                "thumbnail", list(e, "images").size() > 0 ? list(e, "images").get(0).getAsString() : "", "land_right", "所有权",
                "detailUrl", s(r.db.getAsJsonObject("company"), "site") + "/estate/" + s(e, "room_id"),
                "is_favor", user != null && list(user, "favorites").contains(new JsonPrimitive(s(e, "room_id"))),
                "inquiry_no", i(e, "inquiry"),
                "agent", obj("name", p == null ? "" : s(p, "name"), "image", p == null ? "" : s(p, "avatar"), "desc", p == null ? "" : s(p, "describe"),
                        "level", p == null ? 0 : i(p, "level"), "logo", s(a, "logo"), "license", s(a, "license"),
                        "business_hour", s(a, "business_hour"), "holiday", s(a, "holiday")));
        if (b(e, "is_video")) o.add("video", video(e));
        return o;
    }

    /** DetailInfo shape: the building facts, the fees, and the buying and holding figures. */
    JsonObject roomDetail(JsonObject e) {
        JsonObject more = details(e);
        return obj("current_status", d(e, "rent") > 0 ? "出租中" : "空置", "sales_price", (long) d(e, "price_value"),
                "price_per_area", Math.round(d(e, "price_value") / d(e, "area")), "layout", s(e, "layout"), "space", one(d(e, "area")),
                "floor", i(e, "floor"), "max_floor", Integer.parseInt("0" + totalFloors(e).replace("-", "")), "age", age(e),
                "house_count", new ListQuery(list(r.db, "estates")).eq("building_name", s(e, "building_name")).total(),
                "management_fee", s(more, "management_fee"), "maintenance_fee", s(more, "repair_fee"), "parking_fee", 0, "parking_space", 0, "other_fee", 0,
                "structure", "-", "direction", s(e, "direction"), "anti_earthquake", year(e) >= 1981 ? "新耐震标准" : "旧耐震标准",
                "finished_time", s(e, "built_ym"), "area_info", s(e, "ward"), "address", s(e, "address"), "transportation", s(e, "traffic"),
                "balcony_space", "-", "updated_at", Routes.epochSeconds(s(e, "updated_at")), "phase_buy", phaseBuy(e), "phase_hold", phaseHold(e));
    }

    /** SimilarLists: other estates on sale in the prefecture, closest first by price, by area and by age. */
    JsonObject similar(JsonObject e) {
        JsonObject o = obj("specs", new Object[]{obj("key", "price", "display", "价格相近"), obj("key", "space", "display", "面积相近"), obj("key", "age", "display", "房龄相近")});
        for (String[] by : new String[][]{{"price", "price"}, {"space", "area"}, {"age", "built_ym"}}) {
            List<JsonObject> others = new ListQuery(list(r.db, "estates")).eq("province", s(e, "province")).eq("own_house", false)
                    .where(x -> !s(x, "room_id").equals(s(e, "room_id"))).all();
            others.sort(Comparator.comparingDouble(x -> by[1].equals("built_ym") ? Math.abs(year(x) - year(e)) : Math.abs(d(x, by[1]) - d(e, by[1]))));
            JsonArray out = new JsonArray();
            for (JsonObject x : others.subList(0, Math.min(5, others.size()))) out.add(mansion(x));
            o.add(by[0], out);
        }
        return o;
    }

    /** Mansion shape (a row of the old lists). */
    JsonObject mansion(JsonObject x) {
        double price = d(x, "price_value");
        return obj("room_id", s(x, "room_id"), "mansion_name", s(x, "title"), "price", (long) price, "available", true, "source", "0003",
                "age", age(x), "built_year", year(x), "floor", i(x, "floor"), "total_floor", Integer.parseInt("0" + totalFloors(x).replace("-", "")),
                "address", s(x, "address"), "area_info", s(x, "ward"), "transportation", s(x, "traffic"), "space", one(d(x, "area")),
                "layout", s(x, "layout"), "return_rate", x.has("rent") ? percent(d(x, "rent") * 12 / price) : "-",
                "rental_price_digit", (long) d(x, "rent"), "price_per_area_digit", Math.round(price / d(x, "area")),
                "price_per_area_jp", yen(price / d(x, "area")) + "/㎡", "is_video", b(x, "is_video"),
                "thumbnail", list(x, "images").size() > 0 ? list(x, "images").get(0).getAsString() : "",
                "updated_at", Routes.epochSeconds(s(x, "updated_at")), "detailUrl", s(r.db.getAsJsonObject("company"), "site") + "/estate/" + s(x, "room_id"));
    }

    /** One inquiry for the recommended rooms, made after the inquiry inquiry_id. */
    Object recommendInquiry(Req q) {
        if (s(q.body, "inquiry_id").isEmpty()) throw new Fail(400, "缺少 inquiry_id");
        List<String> ids = Routes.strings(q.body.get("estate_ids"));
        if (ids.isEmpty()) throw new Fail(422, "请选择房源");
        for (String id : ids) {
            r.estate(id);
            list(r.owner(q), "inquiries").add(obj("room_id", id, "channel", "recommend", "inquiry_id", s(q.body, "inquiry_id"), "date", BackendStandIn.today().toString()));
        }
        return obj("code", 200, "message", "success");
    }

    // ---------------------------------------------------------------- map

    /**
     * The estates on sale in the request's area ("box": [ne, sw]; "polygon": its corners, each
     * [lng, lat]), in its ward if wardId is given, meeting its filter (a Condition).
     */
    List<JsonObject> inArea(Req q) {
        List<double[]> points = new ArrayList<>();
        if (q.body.has("points") && q.body.get("points").isJsonArray()) for (com.google.gson.JsonElement p : q.body.getAsJsonArray("points"))
            points.add(new double[]{p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()});
        if (points.size() < 2) throw new Fail(400, "points 至少需要两个点 [lng, lat]");
        boolean polygon = "polygon".equals(s(q.body, "type"));
        JsonObject filter = q.body.has("filter") && q.body.get("filter").isJsonObject() ? q.body.getAsJsonObject("filter") : new JsonObject();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : matching(filter, s(q.body, "wardId")).all()) {
            double lng = d(details(e), "lng"), lat = d(details(e), "lat");
            if (polygon ? inside(points, lng, lat) : lng <= Math.max(points.get(0)[0], points.get(1)[0]) && lng >= Math.min(points.get(0)[0], points.get(1)[0])
                    && lat <= Math.max(points.get(0)[1], points.get(1)[1]) && lat >= Math.min(points.get(0)[1], points.get(1)[1])) out.add(e);
        }
        return out;
    }

    static boolean inside(List<double[]> polygon, double x, double y) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    /**
     * MansionCoordinates(WithWard): the buildings in the area with their rooms on sale ("detail"),
     * or, from /ward, past point_limit buildings or for a box wider than circle_limit km, the
     * wards with their room counts ("ward").
     */
    Object mansions(Req q, boolean byWard) {
        List<JsonObject> found = inArea(q);
        Map<String, List<JsonObject>> buildings = new LinkedHashMap<>();
        for (JsonObject e : found) buildings.computeIfAbsent(s(e, "building_name"), k -> new ArrayList<>()).add(e);
        JsonArray corners = q.body.getAsJsonArray("points");
        double midLat = (corners.get(0).getAsJsonArray().get(1).getAsDouble() + corners.get(1).getAsJsonArray().get(1).getAsDouble()) / 2;
        double widthKm = Math.abs(corners.get(0).getAsJsonArray().get(0).getAsDouble() - corners.get(1).getAsJsonArray().get(0).getAsDouble())
                * 111.32 * Math.cos(Math.toRadians(midLat));
        boolean wards = byWard || (i(q.body, "point_limit") > 0 && buildings.size() > i(q.body, "point_limit"))
                || ("box".equals(s(q.body, "type")) && i(q.body, "circle_limit") > 0 && widthKm > i(q.body, "circle_limit"));
        JsonArray detail = new JsonArray();
        if (!wards) for (List<JsonObject> rooms : buildings.values()) {
            JsonObject first = rooms.get(0);
            JsonArray buy = new JsonArray();
            for (JsonObject e : rooms) {
                JsonObject m = mansion(e);
                m.addProperty("room_name", s(e, "title"));
                m.addProperty("sales_price_cny", cny(d(e, "price")));
                // The map screens read this answer with fastjson, which matches the Java field name isFav.
                m.addProperty("isFav", q.user != null && list(q.user, "favorites").contains(new JsonPrimitive(s(e, "room_id"))));
                buy.add(m);
            }
            detail.add(obj("cid", cid(first), "title", s(first, "building_name"), "address", s(first, "address"), "age", age(first),
                    "lat", d(details(first), "lat"), "lng", d(details(first), "lng"), "traffic", new String[]{s(first, "traffic")},
                    "thumbnail", list(first, "images").size() > 0 ? list(first, "images").get(0).getAsString() : "", "buyRooms", buy));
        }
        JsonObject o = obj("count", found.size(), "detail", detail, "stats", stats(found, false));
        if (wards) o.add("ward", obj("wardList", wardList(found)));
        return o;
    }

    /** A building's id on the map: its first room's id with a "c" in front. */
    static String cid(JsonObject e) {
        return "c" + s(e, "room_id");
    }

    JsonArray wardList(List<JsonObject> found) {
        Map<String, List<JsonObject>> byWard = new LinkedHashMap<>();
        for (JsonObject e : found) byWard.computeIfAbsent(s(e, "city"), k -> new ArrayList<>()).add(e);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> w : byWard.entrySet()) {
            double n = -90, s = 90, east = -180, west = 180, lat = 0, lng = 0;
            for (JsonObject e : w.getValue()) {
                JsonObject g = details(e);
                n = Math.max(n, d(g, "lat")); s = Math.min(s, d(g, "lat")); east = Math.max(east, d(g, "lng")); west = Math.min(west, d(g, "lng"));
                lat += d(g, "lat") / w.getValue().size();
                lng += d(g, "lng") / w.getValue().size();
            }
            String name = s(w.getValue().get(0), "ward");
            out.add(obj("wardId", w.getKey(), "name", name, "singleName", name, "buyRoom", w.getValue().size(), "level", 2,
                    "center", new double[]{lng, lat}, "mansion_box", new double[][]{{east + 0.005, n + 0.005}, {west - 0.005, s - 0.005}}));
        }
        return out;
    }

    /** Stats / Total shape: average price and rent per ㎡ (yen) and the average gross yield, in % (Stats) or as text (Total). */
    JsonObject stats(List<JsonObject> rooms, boolean text) {
        double price = 0, rent = 0, rented = 0, yield = 0;
        for (JsonObject e : rooms) {
            price += d(e, "price") / d(e, "area") / rooms.size();
            if (e.has("rent")) { rent += d(e, "rent") / d(e, "area"); yield += d(e, "rent") * 12 / d(e, "price"); rented++; }
        }
        return obj("count", rooms.size(), "avgPrice", Math.round(price), "avgRentPrice", rented > 0 ? Math.round(rent / rented) : 0,
                "interest", text ? (rented > 0 ? percent(yield / rented) : "-") : Math.round(yield / Math.max(1, rented) * 10000) / 100.0);
    }

    /** MatrixInfo: the area's totals, and the same per cell of a 3 x 3 grid over its bounding box (north row first). */
    Object matrix(Req q) {
        List<JsonObject> found = inArea(q);
        JsonObject total = stats(found, true);
        total.remove("count");
        double n = -90, s = 90, east = -180, west = 180;
        for (com.google.gson.JsonElement p : q.body.getAsJsonArray("points")) {
            double lng = p.getAsJsonArray().get(0).getAsDouble(), lat = p.getAsJsonArray().get(1).getAsDouble();
            n = Math.max(n, lat); s = Math.min(s, lat); east = Math.max(east, lng); west = Math.min(west, lng);
        }
        JsonArray rows = new JsonArray();
        for (int row = 0; row < 3; row++) {
            JsonArray cells = new JsonArray();
            for (int col = 0; col < 3; col++) {
                double top = n - (n - s) * row / 3, bottom = n - (n - s) * (row + 1) / 3, left = west + (east - west) * col / 3, right = west + (east - west) * (col + 1) / 3;
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject e : found) {
                    double lat = d(details(e), "lat"), lng = d(details(e), "lng");
                    if (lat <= top && lat >= bottom && lng >= left && lng <= right) in.add(e);
                }
                cells.add(stats(in, true));
            }
            rows.add(cells);
        }
        return obj("total", total, "matrix", rows);
    }

    /** HeatTrade: per building in the box ("lng,lat" corners), its number of rooms on sale (trade) or its average yen per ㎡ (price). */
    Object heat(Req q, boolean price) {
        String[] sw = s(q.body, "sw").split(","), ne = s(q.body, "ne").split(",");
        if (sw.length != 2 || ne.length != 2) throw new Fail(400, "sw 与 ne 应为 \"lng,lat\"");
        JsonObject box = obj("points", new double[][]{{Double.parseDouble(ne[0]), Double.parseDouble(ne[1])}, {Double.parseDouble(sw[0]), Double.parseDouble(sw[1])}}, "type", "box");
        Req area = new Req(q.method, q.path, q.headers);
        area.body = box;
        Map<String, List<JsonObject>> buildings = new LinkedHashMap<>();
        for (JsonObject e : inArea(area)) buildings.computeIfAbsent(s(e, "building_name"), k -> new ArrayList<>()).add(e);
        JsonArray data = new JsonArray();
        int min = Integer.MAX_VALUE, max = 0;
        long sum = 0;
        for (List<JsonObject> rooms : buildings.values()) {
            double perSqm = 0;
            for (JsonObject e : rooms) perSqm += d(e, "price") / d(e, "area") / rooms.size();
            int value = price ? (int) Math.round(perSqm) : rooms.size();
            data.add(obj("v", new double[]{d(details(rooms.get(0)), "lng"), d(details(rooms.get(0)), "lat"), value}).get("v"));
            min = Math.min(min, value);
            max = Math.max(max, value);
            sum += value;
        }
        return obj("data", data, "min", data.size() == 0 ? 0 : min, "max", max, "avg", data.size() == 0 ? 0 : (int) (sum / data.size()));
    }

    static final String[][] LABEL_KINDS = {{"traffic", "station"}, {"shopping", "convenient", "super", "department", "electric", "store"},
            {"education", "kinder", "primary", "middle", "high", "university"}, {"public", "bank", "police", "library", "hospital", "hall"}};

    /** MapLabelSet: the store's places within 1 km of the room, nearest first, by category and kind (walk at 80 m a minute). */
    JsonObject labels(JsonObject e) {
        double lat = d(details(e), "lat"), lng = d(details(e), "lng");
        JsonObject out = new JsonObject();
        for (String[] kinds : LABEL_KINDS) {
            JsonObject category = new JsonObject();
            for (int k = 1; k < kinds.length; k++) {
                List<JsonObject> near = new ArrayList<>();
                for (JsonObject p : new ListQuery(list(r.db, "places")).eq("category", kinds[0]).eq("kind", kinds[k]).all()) {
                    long metres = Math.round(Math.hypot((d(p, "lat") - lat) * 111320, (d(p, "lng") - lng) * 111320 * Math.cos(Math.toRadians(lat))));
                    if (metres <= 1000) near.add(obj("itemId", s(p, "id"), "name", s(p, "name"), "info", s(p, "info"), "type", s(p, "type"),
                            "lat", d(p, "lat"), "lng", d(p, "lng"), "distance", String.valueOf(metres), "walk", String.valueOf(Math.max(1, Math.round(metres / 80.0)))));
                }
                near.sort(Comparator.comparingInt(p -> Integer.parseInt(s(p, "distance"))));
                category.add(kinds[k], BackendStandIn.GSON.toJsonTree(near));
            }
            out.add(kinds[0], category);
        }
        return out;
    }

    // ---------------------------------------------------------------- house and rental detail

    /** A bare BaseModel / RentBaseModel: the house Result, or with "rental": true the RentHouseDetailResult. */
    Object estateDetail(Req q) {
        JsonObject e = r.estate(s(q.body, "estate_id"));
        if (b(q.body, "rental") && !e.has("rent")) throw new Fail(404, "该房源不出租: " + s(e, "room_id"));
        return obj("code", 200, "msg", "success", "result", b(q.body, "rental") ? rentalDetail(e) : houseDetail(e, q.user));
    }

    JsonObject houseDetail(JsonObject e, JsonObject user) {
        double price = d(e, "price"), area = d(e, "area"), rent = d(e, "rent");
        JsonObject more = details(e);
        JsonObject o = obj("room_name", s(e, "title"), "type", i(e, "type"), "type_name", Routes.TYPES.get(s(e, "type")),
                "address", s(e, "address"), "transportation", s(e, "traffic"), "description", s(e, "title") + "，" + s(e, "traffic") + "。",
                "latitude", d(more, "lat"), "longitude", d(more, "lng"), "layout", s(e, "layout"), "direction", s(e, "direction"),
                "floor", i(e, "floor") + "层", "total_floor", totalFloors(e), "space", one(area) + "㎡",
                "built_year", String.valueOf(year(e)), "finished_time", s(e, "built_ym"), "age", age(e) + "年",
                "current_status", rent > 0 ? "出租中" : "空置", "land_right", "所有权", "structure", "-",
                "sales_price", yen(price), "sales_price_cny", cny(price), "sales_price_digit", price,
                "price_per_area", yen(price / area) + "/㎡", "price_per_area_jp", yen(price / area) + "/㎡", "price_per_area_cny", cny(price / area) + "/㎡",
                "rental_price", rent > 0 ? yen(rent) + "/月" : "-", "return_rate", rent > 0 ? percent(rent * 12 / price) : "-",
                "management_fee", i(more, "management_fee"), "management_fee_cny", cny(d(more, "management_fee")) + "/月",
                "maintenance_fee", s(more, "repair_fee"), "sold", false, "keyword", list(e, "tags"), "img", list(e, "images"),
                "thumbnail", list(e, "images").size() > 0 ? list(e, "images").get(0).getAsString() : "",
                "updated_at", Routes.epochSeconds(s(e, "updated_at")), "shared_url", s(r.db.getAsJsonObject("company"), "site") + "/estate/" + s(e, "room_id"),
                "is_favor", user != null && list(user, "favorites").contains(new JsonPrimitive(s(e, "room_id"))),
                "phase_buy", phaseBuy(e), "phase_hold", phaseHold(e), "agent", agency(e),
                "land", obj("area", i(e, "type") == 9 ? one(area) + "㎡" : "-", "right", "所有权", "current_status", rent > 0 ? "出租中" : "空置",
                        "building_coverage_rate", "-", "floor_area_rate", "-", "optimal_use", "-", "terrain", "-", "urban_planning", "-", "zoning", "-"),
                "building_info", obj("houses", "-", "layout_type", s(e, "layout"), "space", one(area) + "㎡", "direction", s(e, "direction"),
                        "floor", s(e, "floor_at"), "finished_time", s(e, "built_ym"), "structure", "-", "land_right", "所有权", "current_status", rent > 0 ? "出租中" : "空置"));
        if (b(e, "is_video")) o.add("video", video(e));
        return o;
    }

    JsonObject rentalDetail(JsonObject e) {
        double rent = d(e, "rent");
        JsonObject more = details(e);
        JsonArray location = new JsonArray();
        location.add(d(more, "lng"));
        location.add(d(more, "lat"));
        return obj("_id", s(e, "room_id"), "building_name", s(e, "building_name"), "translated_building_name", s(e, "title"),
                "address", s(e, "address"), "traffic", s(e, "traffic"), "location", location, "description", s(e, "title") + "，" + s(e, "traffic") + "。",
                "rental_price", (int) rent, "manage_fee", i(e, "kanrihi"), "key_money", s(e, "reikin"), "deposit_money", s(e, "shikikin"),
                "guarantor_fee", yen(rent / 2), "renewal_fee", yen(rent), "lease_term", s(e, "contract"), "insurance", "-", "other_expenses", "-",
                "available_from", s(estate.room(e), "available_from"), "tenant_condition", "-", "remark", "", "usable_area", d(e, "area"), "balcony_area", 0,
                "built_ym", year(e), "structure", "-", "layout_count", s(e, "layout"),
                "floor", s(e, "floor_at"), "houses", "-", "direction", s(e, "direction"), "current_status", s(estate.room(e), "current_status"),
                "shock_resistance", year(e) >= 1981 ? "新耐震标准" : "旧耐震标准",
                "feature", list(e, "tags"), "photo", list(e, "images"), "agent", agency(e));
    }

    /** Equal monthly payments: loan yen over years at rate percent a year. */
    Object loan(Req q) {
        double loan, rate;
        int months;
        try {
            loan = Double.parseDouble(q.q("loan"));
            rate = Double.parseDouble(q.q("rate")) / 100 / 12;
            months = Integer.parseInt(q.q("years")) * 12;
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数应为数字: years, loan, rate");
        }
        if (months <= 0 || loan < 0) throw new Fail(400, "年数与贷款额须为正");
        double monthly = rate == 0 ? loan / months : loan * rate / (1 - Math.pow(1 + rate, -months));
        return obj("monthlyPay", Math.round(monthly), "totalPay", Math.round(monthly * months));
    }

    /** An inquiry about a room, kept with the user's (or the guest's) inquiries. */
    Object inquiry(Req q) {
        JsonObject e = r.estate(s(q.body, "room_id"));
        if (s(q.body, "name").trim().isEmpty() || s(q.body, "phone").trim().isEmpty()) throw new Fail(422, "请填写姓名和手机号");
        JsonObject o = Routes.pick(q.body, "nation_code", "name", "phone", "wechat", "message", "type");
        o.addProperty("room_id", s(e, "room_id"));
        o.addProperty("channel", "form");
        o.addProperty("date", BackendStandIn.today().toString());
        list(r.owner(q), "inquiries").add(o);
        return obj("code", 200, "msg", "success", "result", obj("room_id", s(e, "room_id")));
    }

    /** Purchase costs, as EstateRoutes.costs reckons them. */
    JsonObject phaseBuy(JsonObject e) {
        Map<String, Double> c = estate.costs(e);
        double price = c.get("total_price"), stamp = c.get("stamp_duty"), registration = c.get("license_tax"), occupational = c.get("acquisition_tax");
        double agent = c.get("agency_fees"), counsel = c.get("lawyer_fee"), total = c.get("total_expenses");
        return obj("price_digit", yen(price), "price_cny_digit", cny(price), "stamp_tax", yen(stamp), "stamp_cny_tax", cny(stamp),
                "registration_tax", yen(registration), "registration_cny_tax", cny(registration),
                "occupational_tax", yen(occupational), "occupational_cny_tax", cny(occupational),
                "agent_fee", yen(agent), "agent_cny_fee", cny(agent), "counsel_fee", yen(counsel), "counsel_cny_fee", cny(counsel),
                "total_expense", yen(total), "total_cny_expense", cny(total));
    }

    /** Holding figures, as EstateRoutes.costs reckons them; those on the rent only for a room let. */
    JsonObject phaseHold(JsonObject e) {
        Map<String, Double> c = estate.costs(e);
        double price = d(e, "price"), rent = d(e, "rent");
        double fixed = c.get("fixed_asset_tax"), urban = c.get("urban_planning_tax"), trustee = c.get("custody_fees") / 12, real = c.get("real_income");
        return obj("rental_price_digit", rent, "rental_price", rent > 0 ? yen(rent) + "/月" : "-", "rental_cny_price", rent > 0 ? cny(rent) + "/月" : "-",
                "trustee_fee", rent > 0 ? yen(trustee) + "/月" : "-", "trustee_cny_fee", rent > 0 ? cny(trustee) + "/月" : "-",
                "fixed_asset_tax", yen(fixed) + "/年", "fixed_asset_cny_tax", cny(fixed) + "/年",
                "urban_planning_tax", yen(urban) + "/年", "urban_planning_cny_tax", cny(urban) + "/年",
                "real_income", rent > 0 ? yen(real) + "/年" : "-", "real_cny_income", rent > 0 ? cny(real) + "/年" : "-",
                "year_income_rate", rent > 0 ? percent(real / price) : "-");
    }

    /** Agent / RentHouseAgent shape: the company, with the estate's sales person as its face. */
    JsonObject agency(JsonObject e) {
        JsonObject c = r.db.getAsJsonObject("company"), p = r.salesPerson(s(e, "agent_id"));
        return obj("title", s(c, "name"), "link", s(c, "site"), "logo", s(c, "logo"), "license", s(c, "license"),
                "business_hour", s(c, "business_hour"), "holiday", s(c, "holiday"),
                "img_url", p == null ? "" : s(p, "avatar"), "desc", p == null ? "" : s(p, "describe"), "level", p == null ? 0 : i(p, "level"));
    }

    JsonObject video(JsonObject e) {
        String site = s(r.db.getAsJsonObject("company"), "site");
        return obj("key", site + "/video/" + s(e, "room_id") + ".mp4", "cover", list(e, "images").size() > 0 ? list(e, "images").get(0).getAsString() : "");
    }

    JsonObject details(JsonObject e) {
        JsonObject all = r.db.getAsJsonObject("estate_details");
        return all.has(s(e, "room_id")) ? all.getAsJsonObject(s(e, "room_id")) : new JsonObject();
    }

    static int year(JsonObject e) {
        return Integer.parseInt(s(e, "built_ym").substring(0, 4));
    }

    static int age(JsonObject e) {
        return Math.max(0, BackendStandIn.today().getYear() - year(e));
    }

    static String totalFloors(JsonObject e) {
        String at = s(e, "floor_at");
        return at.contains("/") ? at.substring(at.indexOf('/') + 1) : "-";
    }

    static String yen(double v) {
        return amount(v) + "日元";
    }

    String cny(double v) {
        JsonObject rates = r.db.getAsJsonObject("exchange_rates");
        return "约" + amount(v * d(rates, "CNY") / d(rates, "JPY")) + "元";
    }

    static String amount(double v) {
        return Math.abs(v) >= 100000 ? man(v) : new DecimalFormat("#,##0").format(v);
    }

    static String percent(double v) {
        return new DecimalFormat("0.00").format(v * 100) + "%";
    }
}
