// Backend stand-in for tests: the estate detail endpoints (EstateDetailActivity and its three fragments), started by Routes.register()
package server;

import static server.BackendStandIn.Auth.OPEN;
import static server.BackendStandIn.Auth.OPTIONAL;
import static server.BackendStandIn.today;
import static server.Routes.d;
import static server.Routes.list;
import static server.Routes.i;
import static server.Routes.obj;
import static server.Routes.one;
import static server.Routes.pick;
import static server.Routes.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Req;

/**
 * GET /api/v7/room/{id} and its extend, market, trade and invest parts, computed from the store's
 * estates, sales people, the company, the rooms' fees ("estate_details") and the "estate_detail"
 * key (facilities, per-room texts, trades, investment rates). An unknown id answers 404 with a message, which the app shows.
 */
final class EstateRoutes {

    private final Routes r;
    private final JsonObject more;

    EstateRoutes(Routes r) {
        this.r = r;
        this.more = r.db.has("estate_detail") ? r.db.getAsJsonObject("estate_detail") : new JsonObject();
    }

    void register() {
        r.s.on("GET", "/api/v7/room/{id}", OPTIONAL, 200, q -> detail(r.estate(q.var("id")), q.user));
        r.s.on("GET", "/api/v7/room/{id}/extend", OPTIONAL, 200, q -> extend(r.estate(q.var("id"))));
        r.s.on("GET", "/api/v7/room/{id}/market", OPEN, 200, q -> market(r.estate(q.var("id"))));
        r.s.on("GET", "/api/v7/room/{id}/trade", OPEN, 200, q -> trade(r.estate(q.var("id")), true));
        r.s.on("GET", "/api/v7/room/{id}/invest", OPEN, 200, q -> invest(r.estate(q.var("id"))));
    }

    private JsonObject section(String key) {
        return more.has(key) ? more.getAsJsonObject(key) : new JsonObject();
    }

    /** The room's texts (description, status, when it is free ...), or none. */
    JsonObject room(JsonObject e) {
        return section("rooms").has(s(e, "room_id")) ? section("rooms").getAsJsonObject(s(e, "room_id")) : new JsonObject();
    }

    /** EstateDetailResp shape: the estate's own fields, what follows from them, and its room texts. */
    Object detail(JsonObject e, JsonObject user) {
        JsonObject room = room(e);
        JsonObject o = pick(room, "description", "business_area", "structure", "current_status",
                "transaction_form", "land_right", "available_from", "other_expenses");
        o.add("id", e.get("room_id"));
        JsonObject fees = r.db.has("estate_details") && r.db.getAsJsonObject("estate_details").has(s(e, "room_id"))
                ? r.db.getAsJsonObject("estate_details").getAsJsonObject(s(e, "room_id")) : new JsonObject();
        if (fees.has("management_fee")) o.addProperty("manage_fee", new DecimalFormat("#,##0").format(d(fees, "management_fee")) + "日元/月");
        if (fees.has("repair_fee")) o.addProperty("repair_fund", new DecimalFormat("#,##0").format(d(fees, "repair_fee")) + "日元/月");
        for (String k : new String[]{"title", "layout", "direction", "address", "traffic", "room_count"}) o.addProperty(k, s(e, k));
        Routes.state(o, e);
        String[] floor = s(e, "floor_at").split("/");
        o.addProperty("floor_at", floor[0]);
        o.addProperty("floor_total", floor.length > 1 ? floor[1] : "");
        o.addProperty("usable_area", one(d(e, "area")));
        o.addProperty("house_age", (today().getYear() - Integer.parseInt(s(e, "built_ym").substring(0, 4))) + "年");
        if (e.has("price")) o.add("price", r.money(d(e, "price"), false));
        if (e.has("rent")) o.add("rental_price", r.money(d(e, "rent"), true));
        o.addProperty("room_price", d(e, "price_value"));
        o.addProperty("unit_price_m2", new DecimalFormat("#,##0").format(d(e, "price_value") / d(e, "area") * rate()));
        o.addProperty("release_time", s(e, "updated_at"));
        o.add("tags", list(e, "tags").deepCopy());
        o.add("photo", list(e, "images").deepCopy());
        JsonArray images = new JsonArray();
        images.add(obj("type", "photo", "value", list(e, "images").deepCopy()));
        o.add("image_list", images);
        o.addProperty("is_collect", user != null && list(user, "favorites").contains(new JsonPrimitive(s(e, "room_id"))));
        for (String k : new String[]{"infra_public", "infra_private"}) {
            JsonArray infra = new JsonArray();
            for (JsonElement key : list(room, k)) infra.add(obj("key", key.getAsString(), "label", s(section("facilities"), key.getAsString())));
            o.add(k, infra);
        }
        JsonObject agent = r.salesPerson(s(e, "agent_id"));
        if (agent != null) o.add("agent_sns", obj("name", s(agent, "name"), "agent_name", s(r.db.getAsJsonObject("company"), "name"),
                "avatar", s(agent, "avatar"), "describe", s(agent, "describe"), "line_url", s(agent, "line_url"), "wechat_url", s(agent, "wechat_url")));
        return o;
    }

    /** The agent company, and up to four other listings of the prefecture on the same market, nearest in price first. */
    Object extend(JsonObject e) {
        JsonObject person = r.salesPerson(s(e, "agent_id"));
        JsonObject company = r.db.getAsJsonObject("company");
        JsonObject agent = obj("name", s(company, "name"), "logo", s(company, "logo"),
                "level", person == null ? 0 : i(person, "level"), "license", s(company, "license"),
                "opening_hours", s(company, "business_hour") + "（" + s(company, "holiday") + "休息）", "info_source", person == null ? "" : s(person, "name"));
        JsonArray similar = new JsonArray();
        double price = d(e, "price_value");
        List<JsonObject> others = new ListQuery(list(r.db, "estates")).eq("province", s(e, "province")).eq("own_house", s(e, "own_house"))
                .where(x -> !s(x, "room_id").equals(s(e, "room_id"))).all();
        others.sort(Comparator.comparingDouble(x -> Math.abs(d(x, "price_value") - price)));
        for (JsonObject x : others.subList(0, Math.min(4, others.size()))) {
            JsonObject o = pick(x, "title", "layout", "built_ym", "traffic", "tags");
            o.add("id", x.get("room_id"));
            o.addProperty("image", list(x, "images").size() > 0 ? list(x, "images").get(0).getAsString() : "");
            o.add("price", r.money(d(x, "price_value"), !x.has("price")));
            o.addProperty("usable_area", one(d(x, "area")));
            similar.add(o);
        }
        return obj("agent", agent, "room_info", similar);
    }

    /**
     * MarketGraph: for 1, 3 and 6 months back, points (weekly for one month, monthly else) of the
     * average sale price per ㎡ of the prefecture, the ward and the building over the 90 days
     * before each point.
     */
    Object market(JsonObject e) {
        JsonObject o = obj("name", obj("city", r.cityName(s(e, "province")), "district", s(e, "ward"), "mansion", s(e, "building_name")));
        JsonArray period = new JsonArray();
        for (int months : new int[]{1, 3, 6}) {
            period.add(String.valueOf(months));
            JsonArray label = new JsonArray(), city = new JsonArray(), district = new JsonArray(), mansion = new JsonArray();
            LocalDate start = today().minusMonths(months);
            long days = ChronoUnit.DAYS.between(start, today());
            int points = months == 1 ? 4 : months;
            for (int k = 1; k <= points; k++) {
                LocalDate at = start.plusDays(days * k / points);
                label.add(at.format(DateTimeFormatter.ofPattern("MM/dd")));
                city.add(Math.round(unitPrice(at, t -> s(t, "province").equals(s(e, "province")))));
                district.add(Math.round(unitPrice(at, t -> s(t, "city").equals(s(e, "city")))));
                mansion.add(unitPrice(at, t -> s(t, "building_name").equals(s(e, "building_name"))));
            }
            o.add(String.valueOf(months), obj("label", label, "city", city, "district", district, "mansion", mansion));
        }
        o.add("period", period);
        return o;
    }

    private double unitPrice(LocalDate at, Predicate<JsonObject> where) {
        String from = at.minusDays(90).toString(), to = at.toString();
        List<JsonObject> sales = new ListQuery(list(more, "trades")).eq("kind", "sale").where(where)
                .where(t -> s(t, "date").compareTo(from) > 0 && s(t, "date").compareTo(to) <= 0).all();
        double sum = 0;
        for (JsonObject t : sales) sum += d(t, "price") / d(t, "area");
        return sales.isEmpty() ? 0 : Math.round(sum / sales.size() * 10) / 10.0;
    }

    /** TradeInfoV2 (prices as text) or TradeInfo (in yen): the store's sales and rentals of the room's building, newest first. */
    Object trade(JsonObject e, boolean text) {
        JsonObject o = new JsonObject();
        for (String kind : new String[]{"sale", "rent"}) {
            JsonArray history = new JsonArray();
            for (JsonObject t : new ListQuery(list(more, "trades")).eq("building_name", s(e, "building_name")).eq("kind", kind).sort("date", true).all())
                history.add(obj("date", s(t, "date"), "area", one(d(t, "area")) + "㎡",
                        "price", text ? s(r.money(d(t, "price"), kind.equals("rent")), "yen") : (Object) (long) d(t, "price")));
            o.add(kind.equals("sale") ? "tradeHistory" : "rentalHistory", history);
        }
        return o;
    }

    /** InvestData: the room's investment figures in yen and yuan, the rent a month, the rest once or a year. */
    Object invest(JsonObject e) {
        if (!e.has("price")) throw new Fail(404, "该房源不出售: " + s(e, "room_id"));
        JsonObject o = new JsonObject();
        costs(e).forEach((k, v) -> o.add(k, r.money(v, k.equals("monthly_rent"))));
        return o;
    }

    /**
     * A room's investment figures at the store's rates, which every screen showing them reads:
     * purchase costs on the sale price, and the yearly taxes, custody fees and net income on the
     * rent (the estate's, or the price times the yield).
     */
    Map<String, Double> costs(JsonObject e) {
        JsonObject rates = section("invest");
        double price = d(e, "price"), assessed = price * d(rates, "assessed");
        double acquisition = assessed * d(rates, "acquisition_tax"), license = assessed * d(rates, "license_tax");
        double stamp = price * d(rates, "stamp_duty"), agency = price * d(rates, "agency_rate") + d(rates, "agency_fixed");
        double lawyer = d(rates, "lawyer_fee");
        double rent = e.has("rent") ? d(e, "rent") : price * d(rates, "yield") / 12;
        double fixedAsset = assessed * d(rates, "fixed_asset_tax"), urban = assessed * d(rates, "urban_planning_tax");
        double custody = rent * 12 * d(rates, "custody_rate");
        Map<String, Double> o = new LinkedHashMap<>();
        o.put("total_price", price);
        o.put("acquisition_tax", acquisition);
        o.put("license_tax", license);
        o.put("stamp_duty", stamp);
        o.put("agency_fees", agency);
        o.put("lawyer_fee", lawyer);
        o.put("total_expenses", acquisition + license + stamp + agency + lawyer);
        o.put("monthly_rent", rent);
        o.put("fixed_asset_tax", fixedAsset);
        o.put("urban_planning_tax", urban);
        o.put("custody_fees", custody);
        o.put("real_income", rent * 12 - fixedAsset - urban - custody);
        return o;
    }

    private double rate() {
        return d(r.db.getAsJsonObject("exchange_rates"), "CNY") / d(r.db.getAsJsonObject("exchange_rates"), "JPY");
    }
}
