// Backend stand-in for tests: new houses, metro rentals, the area options and the line and station pickers with their counts.
package server;

import static server.BackendStandIn.Auth.OPEN;
import static server.Routes.d;
import static server.Routes.i;
import static server.Routes.list;
import static server.Routes.obj;
import static server.Routes.pick;
import static server.Routes.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Req;

/**
 * The endpoints of the home tab's service tiles and the area options the pickers share. New houses
 * are the store's estates of type 5 on sale, rentals its estates owned for rent (with their lines,
 * stations and fees), lines and stations its "lines" and "stations"; each answer is computed from
 * them and the request.
 */
final class NewHouseRoutes {

    static final Map<String, String> RENT_TYPES = Routes.labels("10", "公寓", "20", "木造公寓", "30", "一户建", "99", "其他");
    static final DecimalFormat TENS = new DecimalFormat("#,##0.#");
    /** The filter popup's area bands in ㎡ (code k: from SQUARES[k - 1] up to SQUARES[k]) and ages in years (code k: at most AGES[k], the last code above). */
    static final double[] SQUARES = {0, 20, 30, 40, 50, 70, Double.MAX_VALUE};
    static final int[] AGES = {0, 1, 5, 10, 15, 20};
    /** The popup's sort columns; an older room has the earlier built_ym. */
    static final Map<String, String> RENT_SORTS = Routes.labels("price", "rent", "square", "area", "age", "built_ym");

    private final Routes r;
    private final JsonObject db;

    NewHouseRoutes(Routes r) {
        this.r = r;
        this.db = r.db;
    }

    void register() {
        // ==== new houses: NewHouseListActivity, NewHouseDetailActivity ====
        r.s.on("POST", "/api/v4/estate/sale", OPEN, 200, this::newHouses);
        r.s.on("POST", "/api/v4/estate/sale/detail", OPEN, 200, q -> newHouseDetail(newHouse(s(q.body, "estate_id"))));
        // ==== metro rentals: RentV2ListFragment, MetroRentHouseDetailActivity ====
        r.s.on("POST", "/api/v4/lease", OPEN, 200, this::leases);
        r.s.on("POST", "/api/v4/lease/detail", OPEN, 200, q -> leaseDetail(lease(s(q.body, "id"))));
        r.s.on("POST", "/api/v4/lease/recommend", OPEN, 200, q -> leaseRecommendations(lease(s(q.body, "id"))));
        // ==== area options: AreaCityPopup, ListFragment; counts and lines: AreaCityPopup, LineStationPopup ====
        r.s.on("POST", "/api/v7/geography/options", OPEN, 200, q -> options(s(q.body, "parent"), false));
        r.s.on("POST", "/api/v7/geography/options/tree", OPEN, 200, q -> options(s(q.body, "parent"), true));
        r.s.on("GET", "/api/v4/geography/district/estate/count", OPEN, 200, q -> count(rentals(q.q("pref"), codes(q.q("city")), null, null)));
        r.s.on("GET", "/api/v4/traffic/line/options", OPEN, 200, q -> lineOptions(q.q("pref")));
        r.s.on("GET", "/api/v4/traffic/station/options", OPEN, 200, q -> stationOptions(codes(q.q("line"))));
        r.s.on("GET", "/api/v4/traffic/station/estate/count", OPEN, 200,
                q -> count(rentals(q.q("pref"), null, codes(q.q("line")), codes(q.q("station")))));
    }

    // ---------------------------------------------------------------- new houses

    ListQuery newHouseQuery() {
        return new ListQuery(list(db, "estates")).eq("own_house", false).eq("type", 5).sort("display_sort", true);
    }

    Object newHouses(Req q) {
        ListQuery all = newHouseQuery();
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject e : Routes.b(q.body, "paginate") ? all.page(i(q.body, "page"), i(q.body, "per_page")) : all.all()) out.add(newHouseItem(e));
        return out;
    }

    JsonObject newHouse(String id) {
        for (JsonObject e : newHouseQuery().eq("room_id", id).all()) return e;
        throw new Fail(404, "新房不存在: " + id);
    }

    /** NewHouseListItem / NewHouseEstates shape; prices in ten thousands. */
    JsonObject newHouseItem(JsonObject e) {
        JsonObject o = pick(e, "type", "address", "building_name");
        o.addProperty("_id", s(e, "room_id"));
        o.addProperty("type_label", Routes.TYPES.get(s(e, "type")));
        o.addProperty("display_status", "01");
        o.addProperty("thumbnail", thumbnail(e));
        double jpy = d(e, "price") / 10000, cny = jpy * d(db.getAsJsonObject("exchange_rates"), "CNY");
        o.addProperty("price_jpy", TENS.format(jpy));
        o.add("price_jpy_format", obj("readable", TENS.format(jpy), "unit", ""));
        o.addProperty("price_cny", TENS.format(cny));
        o.add("price_cny_format", obj("readable", TENS.format(cny), "unit", "万"));
        return o;
    }

    /** NewHouseDetailInfo shape; its estates are the other new houses, the same city's first. */
    Object newHouseDetail(JsonObject e) {
        JsonObject o = newHouseItem(e);
        o.add("photo", list(e, "images").deepCopy());
        o.add("tags", list(e, "tags").deepCopy());
        o.add("features", list(e, "features").deepCopy());
        o.add("surrounding", list(e, "surrounding").deepCopy());
        for (String k : new String[]{"land_area", "houses", "area_range", "layouts", "delivery_at", "agent_id"}) o.addProperty(k, s(e, k));
        o.addProperty("usable_area", Routes.one(d(e, "area")));
        o.addProperty("link", s(db.getAsJsonObject("company"), "site") + "/new-house/" + s(e, "room_id"));
        o.add("agent", obj("name", s(db.getAsJsonObject("company"), "name"), "logo", s(db.getAsJsonObject("company"), "logo")));
        JsonArray others = new JsonArray();
        newHouseQuery().where(x -> !s(x, "room_id").equals(s(e, "room_id"))).all().stream().sorted(nearFirst(e)).limit(4)
                .forEach(x -> others.add(newHouseItem(x)));
        o.add("estates", others);
        return o;
    }

    // ---------------------------------------------------------------- rentals

    ListQuery rentals(String pref, List<String> cities, List<String> lines, List<String> stations) {
        return new ListQuery(list(db, "estates")).eq("own_house", true).eq("province", pref).in("city", cities)
                .where(e -> lines == null || lines.isEmpty() || overlaps(e, "lines", lines))
                .where(e -> stations == null || stations.isEmpty() || overlaps(e, "stations", stations));
    }

    /**
     * A MetroRentListReq: prefecture, cities, lines and stations narrow the list, then the filter
     * popup's rent range (0 leaves an end open), types, layouts (rooms, 4 for four or more), and
     * square, floor and age as its option codes; sorted by its column and direction, else newest
     * first; paged.
     */
    Object leases(Req q) {
        JsonObject b = q.body, rent = b.has("price") && b.get("price").isJsonObject() ? b.getAsJsonObject("price") : new JsonObject();
        List<String> layouts = Routes.strings(b.get("layouts"));
        int square = i(b, "square"), floor = i(b, "floor"), age = i(b, "age");
        ListQuery found = rentals(s(b, "pref"), Routes.strings(b.get("cities")), Routes.strings(b.get("lines")), Routes.strings(b.get("stations")))
                .range("rent", d(rent, "min"), d(rent, "max")).in("rent_type", Routes.strings(b.get("types")))
                .where(e -> layouts.isEmpty() || layouts.contains(String.valueOf(Math.min(4, i(e, "room_count")))))
                .where(e -> square == 0 || d(e, "area") >= SQUARES[square - 1] && d(e, "area") < SQUARES[square])
                .where(e -> floor == 0 || (floor == 1 ? i(e, "floor") == 1 : floor == 2 ? i(e, "floor") >= 2 : MapRoutes.totalFloors(e).equals(s(e, "floor"))))
                .where(e -> age == 0 || (age < AGES.length ? MapRoutes.age(e) <= AGES[age] : MapRoutes.age(e) > AGES[AGES.length - 1]));
        String column = s(b, "column");
        if (column.isEmpty()) found.sort("updated_at", true);
        else found.sort(RENT_SORTS.get(column), "desc".equals(s(b, "direction")) != column.equals("age"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject e : found.page(i(b, "page"), i(b, "per_page"))) {
            JsonObject o = leaseItem(e);
            o.addProperty("type", s(e, "rent_type"));
            o.addProperty("display_status", "01");
            o.addProperty("floor", s(e, "floor") + "楼");
            o.add("company", obj("name", s(db.getAsJsonObject("company"), "name"), "logo", s(db.getAsJsonObject("company"), "logo")));
            out.add(o);
        }
        return out;
    }

    JsonObject lease(String id) {
        for (JsonObject e : rentals("", null, null, null).eq("room_id", id).all()) return e;
        throw new Fail(404, "房源不存在: " + id);
    }

    /** What MetroRentListItemData and MetroRentDetailRecommendItemData share. */
    JsonObject leaseItem(JsonObject e) {
        JsonObject o = pick(e, "title", "layout", "traffic", "address", "agent_id", "reikin", "shikikin");
        o.addProperty("id", s(e, "room_id"));
        o.addProperty("thumbnail", thumbnail(e));
        o.addProperty("square", Routes.one(d(e, "area")) + "㎡");
        o.addProperty("built_at", s(e, "built_ym"));
        o.addProperty("kanrihi", yuan(d(e, "kanrihi")));
        o.add("price", obj("cny", yuan(d(e, "rent")), "jpy", TENS.format(d(e, "rent") / 10000)));
        return o;
    }

    Object leaseDetail(JsonObject e) {
        JsonObject o = leaseItem(e);
        for (String k : new String[]{"balcony", "contract", "expense", "parking", "structure", "agency_fee"}) o.addProperty(k, s(e, k));
        o.addProperty("floor", s(e, "floor_at"));
        o.addProperty("agent_d", s(e, "agent_id"));
        o.addProperty("url", s(db.getAsJsonObject("company"), "site") + "/lease/" + s(e, "room_id"));
        o.add("images", list(e, "images").deepCopy());
        o.add("options", list(e, "options").deepCopy());
        o.add("type", obj("label", RENT_TYPES.get(s(e, "rent_type")), "value", s(e, "rent_type")));
        o.add("layout", obj("label", s(e, "layout"), "short", s(e, "layout")));
        JsonArray traffic = new JsonArray();
        for (JsonObject st : new ListQuery(list(db, "stations")).in("code", Routes.strings(e.get("stations"))).all())
            traffic.add(lineName(s(st, "line")) + " " + s(st, "name") + "站");
        o.add("traffic", traffic);
        return o;
    }

    /** Up to five other rentals, those of the same prefecture first, then the newest. */
    Object leaseRecommendations(JsonObject e) {
        List<JsonElement> out = new ArrayList<>();
        rentals("", null, null, null).where(x -> !s(x, "room_id").equals(s(e, "room_id"))).sort("updated_at", true).all().stream()
                .sorted(nearFirst(e)).limit(5).forEach(x -> {
                    JsonObject o = leaseItem(x);
                    o.addProperty("kanrihi", s(o, "kanrihi") + "元");
                    o.add("type", obj("label", RENT_TYPES.get(s(x, "rent_type")), "value", s(x, "rent_type")));
                    out.add(o);
                });
        return out;
    }

    // ---------------------------------------------------------------- areas, lines and stations

    /** Without a parent, the cities; with a city code, its wards (the tree: the city with its wards as children). */
    Object options(String parent, boolean tree) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : new ListQuery(list(db, "cities")).eq("id", parent).sort("sort", false).all()) {
            JsonArray wards = new JsonArray();
            for (JsonElement w : list(c, "wards")) wards.add(pick(w.getAsJsonObject(), "code", "name"));
            JsonObject city = obj("code", s(c, "id"), "name", s(c, "name"));
            if (tree) city.add("children", wards);
            if (parent.isEmpty() || tree) out.add(city);
            else out.addAll(wards.asList());
        }
        if (out.isEmpty() && !parent.isEmpty()) throw new Fail(404, "地区不存在: " + parent);
        return out;
    }

    Object lineOptions(String pref) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject l : new ListQuery(list(db, "lines")).eq("pref", pref).all()) out.add(pick(l, "code", "name"));
        return out;
    }

    /** One group per chosen line: the line's name and its stations. */
    Object stationOptions(List<String> lines) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject l : new ListQuery(list(db, "lines")).in("code", lines).all()) {
            JsonArray stations = new JsonArray();
            for (JsonObject st : new ListQuery(list(db, "stations")).eq("line", s(l, "code")).all()) stations.add(pick(st, "code", "name"));
            out.add(obj("name", s(l, "name"), "children", stations));
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** The same prefecture's first, keeping the order otherwise. */
    static Comparator<JsonObject> nearFirst(JsonObject e) {
        return Comparator.comparing(x -> !s(x, "province").equals(s(e, "province")));
    }

    static Object count(ListQuery q) {
        return obj("total", String.valueOf(q.total()));
    }

    /** "13104,13103," as the pickers send their choices. */
    static List<String> codes(String joined) {
        List<String> out = new ArrayList<>(Arrays.asList(joined.split(",")));
        out.removeIf(String::isEmpty);
        return out;
    }

    static boolean overlaps(JsonObject e, String field, List<String> wanted) {
        for (String v : Routes.strings(e.get(field))) if (wanted.contains(v)) return true;
        return false;
    }

    String lineName(String code) {
        for (JsonObject l : new ListQuery(list(db, "lines")).eq("code", code).all()) return s(l, "name");
        return "";
    }

    String yuan(double yen) {
        return new DecimalFormat("#,##0").format(yen * d(db.getAsJsonObject("exchange_rates"), "CNY"));
    }

    static String thumbnail(JsonObject e) {
        return list(e, "images").size() > 0 ? list(e, "images").get(0).getAsString() : "";
    }
}
