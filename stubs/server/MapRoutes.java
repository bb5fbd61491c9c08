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

import server.BackendStandIn.Fail;
import server.BackendStandIn.Req;

/**
 * The endpoints of the screens from other versions of the app: the map search and its saved
 * conditions, the mansion (room) detail and its tabs, the house and rental details, the old
 * favourites and the room labels. Answers are computed from the shared store (estates, plus the
 * "estate_details" coordinates and fees and the "agency" record); field names follow the app's
 * Gson models (Models.HouseDetail, UI.renting.model ...). Each /m/v1/oauth/ path answers as its
 * plain twin, for the logged-in user.
 */
final class MapRoutes {

    private final Routes r;

    MapRoutes(Routes r) {
        this.r = r;
    }

    void register() {
        // ==== HouseDetailActivity (ApiRequests.fetchVisitorRoomDetail), RentHouseDetailActivity (util.RentApi, "rental": true) ====
        r.s.on("POST", "/m/v1/estate/detail", OPTIONAL, BARE, this::estateDetail);
        r.s.on("POST", "/m/v1/oauth/estate/detail", MEMBER, BARE, this::estateDetail);
        r.s.on("GET", "/m/v1/loan", OPEN, BARE, this::loan);
        r.s.on("POST", "/m/v1/room/inquiry", OPTIONAL, BARE, this::inquiry);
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
                "built_year", s(e, "built_ym").substring(0, 4), "finished_time", s(e, "built_ym"), "age", age(e) + "年",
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
                "rental_price", (int) rent, "manage_fee", i(more, "management_fee"), "key_money", yen(rent), "deposit_money", yen(rent),
                "guarantor_fee", yen(rent / 2), "renewal_fee", yen(rent), "lease_term", "2年", "insurance", "-", "other_expenses", "-",
                "available_from", "即时入住", "tenant_condition", "-", "remark", "", "usable_area", d(e, "area"), "balcony_area", 0,
                "built_ym", Integer.parseInt(s(e, "built_ym").substring(0, 4)), "structure", "-", "layout_count", s(e, "layout"),
                "floor", s(e, "floor_at"), "houses", "-", "direction", s(e, "direction"), "current_status", "空置",
                "shock_resistance", Integer.parseInt(s(e, "built_ym").substring(0, 4)) >= 1981 ? "新耐震标准" : "旧耐震标准",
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

    /** Purchase costs: stamp tax by price band, registration 2% and acquisition tax 3% of the assessed 70%, agent fee (3% + 6万) incl. 10% tax, counsel 1%. */
    JsonObject phaseBuy(JsonObject e) {
        double price = d(e, "price");
        double stamp = price <= 50000000 ? 10000 : price <= 100000000 ? 30000 : 60000;
        double registration = price * 0.7 * 0.02, occupational = price * 0.7 * 0.03, agent = (price * 0.03 + 60000) * 1.1, counsel = price * 0.01;
        double total = stamp + registration + occupational + agent + counsel;
        return obj("price_digit", yen(price), "price_cny_digit", cny(price), "stamp_tax", yen(stamp), "stamp_cny_tax", cny(stamp),
                "registration_tax", yen(registration), "registration_cny_tax", cny(registration),
                "occupational_tax", yen(occupational), "occupational_cny_tax", cny(occupational),
                "agent_fee", yen(agent), "agent_cny_fee", cny(agent), "counsel_fee", yen(counsel), "counsel_cny_fee", cny(counsel),
                "total_expense", yen(total), "total_cny_expense", cny(total));
    }

    /** Yearly holding figures: fixed-asset 1.4% and city-planning 0.3% of the assessed 70%, a 5% trustee fee on the rent, the fees. */
    JsonObject phaseHold(JsonObject e) {
        double price = d(e, "price"), rent = d(e, "rent");
        JsonObject more = details(e);
        double fixed = price * 0.7 * 0.014, urban = price * 0.7 * 0.003, trustee = rent * 0.05;
        double real = (rent - trustee - d(more, "management_fee") - d(more, "repair_fee")) * 12 - fixed - urban;
        return obj("rental_price_digit", rent, "rental_price", rent > 0 ? yen(rent) + "/月" : "-", "rental_cny_price", rent > 0 ? cny(rent) + "/月" : "-",
                "trustee_fee", rent > 0 ? yen(trustee) + "/月" : "-", "trustee_cny_fee", rent > 0 ? cny(trustee) + "/月" : "-",
                "fixed_asset_tax", yen(fixed) + "/年", "fixed_asset_cny_tax", cny(fixed) + "/年",
                "urban_planning_tax", yen(urban) + "/年", "urban_planning_cny_tax", cny(urban) + "/年",
                "real_income", rent > 0 ? yen(real) + "/年" : "-", "real_cny_income", rent > 0 ? cny(real) + "/年" : "-",
                "year_income_rate", rent > 0 ? percent(real / price) : "-");
    }

    /** Agent / RentHouseAgent shape: the company, with the estate's sales person as its face. */
    JsonObject agency(JsonObject e) {
        JsonObject a = r.db.getAsJsonObject("agency"), c = r.db.getAsJsonObject("company"), p = r.salesPerson(s(e, "agent_id"));
        return obj("title", s(c, "name"), "link", s(c, "site"), "logo", s(a, "logo"), "license", s(a, "license"),
                "business_hour", s(a, "business_hour"), "holiday", s(a, "holiday"),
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

    static int age(JsonObject e) {
        return Math.max(0, BackendStandIn.today().getYear() - Integer.parseInt(s(e, "built_ym").substring(0, 4)));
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
