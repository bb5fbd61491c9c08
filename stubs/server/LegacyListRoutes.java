// Backend stand-in for tests: the endpoints of the other-version lists, renting, old home and Me pages (started by Routes.register()).
package server;

import static server.BackendStandIn.Auth.MEMBER;
import static server.BackendStandIn.Auth.OPEN;
import static server.BackendStandIn.Auth.OPTIONAL;
import static server.BackendStandIn.BARE;
import static server.BackendStandIn.envelope;
import static server.BackendStandIn.today;
import static server.Routes.b;
import static server.Routes.d;
import static server.Routes.epochSeconds;
import static server.Routes.i;
import static server.Routes.list;
import static server.Routes.obj;
import static server.Routes.one;
import static server.Routes.pick;
import static server.Routes.s;
import static server.Routes.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Req;

/**
 * The /m/v1 and /m/v2 lists (wards, railway lines and stations, rooms by ward, station, keyword,
 * tag, top, selected and building, rentals), their enquiry and SMS forms, the v3 home pages, the
 * video list and live, and the old profile endpoints. Rows are Mansion / AssetItem /
 * RentHouseListItemData shapes computed from the store's estates and the request.
 */
final class LegacyListRoutes {

    private final Routes r;

    LegacyListRoutes(Routes r) {
        this.r = r;
    }

    void register() {
        // ==== areas and railways: AreaActivity, SubwayActivity, TitledListActivity, RentingListFragment ====
        r.s.on("POST", "/m/v1/ward/pref", OPEN, BARE, q -> wards(s(q.body, "area_id")));
        r.s.on("POST", "/m/v1/railway/line", OPEN, BARE, q -> lines(s(q.body, "area_id")));
        r.s.on("POST", "/m/v1/railway/station", OPEN, BARE, q -> stations(s(q.body, "line_id")));
        // ==== room lists: ReuseListFragment, ListFragment, RecommentFragment, RentingListFragment ====
        r.s.on("POST", "/m/v1/ward/room/list", OPTIONAL, BARE, this::wardRooms);
        r.s.on("POST", "/m/v1/room/list/sales", OPTIONAL, BARE, this::wardRooms);
        r.s.on("POST", "/m/v1/railway/room/list", OPTIONAL, BARE, this::stationRooms);
        r.s.on("POST", "/m/v2/room/list/keyword", OPTIONAL, BARE, q -> page(q, keyword(s(q.body, "key"), q).where(onSale())));
        r.s.on("POST", "/m/v1/room/list/top", OPTIONAL, BARE, q -> page(q, keyword(s(q.body, "key"), q).where(onSale()).sort("pv", true)));
        r.s.on("POST", "/m/v1/room/list/selected", OPTIONAL, BARE, q -> page(q, estates().where(onSale()).where(ofTypes(q.body.get("type"))).where(e -> b(e, "hot")).sort("display_sort", true)));
        r.s.on("POST", "/m/v1/room/list/mansions", OPEN, BARE, this::buildingRooms);
        r.s.on("POST", "/m/v1/oauth/room/list/mansions", MEMBER, BARE, this::buildingRooms);
        r.s.on("POST", "/m/v1/tags", OPEN, BARE, q -> obj("detail", list(r.db, "tags")));
        // ==== enquiries: ConsultV2Activity, NewHouseContactActivity ====
        r.s.on("POST", "/m/v2/inquiry/send-sms", OPEN, BARE, this::sendSms);
        r.s.on("POST", "/m/v2/room/inquiry", OPTIONAL, BARE, q -> inquire(q, "room"));
        r.s.on("POST", "/m/v2/rental/inquiry", OPTIONAL, BARE, q -> inquire(q, "rental"));
        r.s.on("POST", "/m/v2/home/inquiry", OPTIONAL, BARE, q -> inquire(q, "home"));
        // ==== old home pages: TopFragment, HomeFragment ====
        r.s.on("GET", "/api/v3/home/first", OPEN, BARE, q -> homeFirst());
        r.s.on("GET", "/api/v3/home/second", OPTIONAL, BARE, this::homeSecond);
        r.s.on("GET", "/api/v3/home/third", OPEN, BARE, q -> homeThird());
        r.s.on("POST", "/api/v7/video/list", OPEN, 200, this::videoList);
        r.s.on("GET", "/api/v7/live/recent", OPEN, 200, q -> recentLive());
        // ==== old Me pages: NewMeFragment, ModifyProfileActivity ====
        r.s.on("POST", "/api/v3/account/profile", MEMBER, 200, q -> pick(q.user, "name", "avatar"));
        r.s.on("POST", "/api/v7/user_profile/complete", MEMBER, BARE, this::completeProfile);
    }

    // ---------------------------------------------------------------- areas and railways

    ListQuery estates() {
        return new ListQuery(list(r.db, "estates"));
    }

    static Predicate<JsonObject> onSale() {
        return e -> e.has("price");
    }

    /** The estates of the ItemTypes listed (0 room, 1 house, 2 building, 3 land); none lists the rooms. */
    static Predicate<JsonObject> ofTypes(JsonElement itemTypes) {
        List<String> kinds = new ArrayList<>();
        for (String t : strings(itemTypes)) kinds.add(AccountRoutes.ITEM_TYPES[Integer.parseInt(t)]);
        if (kinds.isEmpty()) kinds.add(AccountRoutes.ITEM_TYPES[0]);
        return e -> kinds.contains(s(e, "type"));
    }

    /** WardPref: the prefecture's wards with the count and average price of the apartments on sale, which a ward's list opens; popular = the three with most. */
    Object wards(String prefId) {
        JsonArray detail = new JsonArray();
        for (JsonObject c : new ListQuery(list(r.db, "cities")).eq("id", prefId.replaceFirst("^0+", "")).all()) {
            for (JsonElement w : list(c, "wards")) {
                String code = s(w.getAsJsonObject(), "code");
                detail.add(prefDetail(code, s(w.getAsJsonObject(), "name"), estates().eq("city", code).where(onSale()).where(ofTypes(null)).all()));
            }
        }
        return obj("count", detail.size(), "popular", popular(detail), "detail", detail);
    }

    static JsonObject prefDetail(String id, String name, List<JsonObject> rooms) {
        double sum = 0, rent = 0;
        for (JsonObject e : rooms) {
            sum += d(e, "price");
            rent += e.has("rent") ? d(e, "rent") * 12 / d(e, "price") : 0;
        }
        return obj("id", id, "name", name, "buyRoom", rooms.size(), "avgPrice", rooms.isEmpty() ? 0 : Math.round(sum / rooms.size()),
                "return_rate", rooms.isEmpty() ? "" : one(rent * 100 / rooms.size()) + "%");
    }

    static JsonArray popular(JsonArray detail) {
        JsonArray out = new JsonArray();
        new ListQuery(detail).where(p -> i(p, "buyRoom") > 0).sort("buyRoom", true).page(1, 3).forEach(out::add);
        return out;
    }

    /** WardPref of the prefecture's railway lines (detail) and its busiest stations (popular), from the store's lines and stations. */
    Object lines(String prefId) {
        JsonArray detail = new JsonArray(), all = new JsonArray();
        for (JsonObject line : new ListQuery(list(r.db, "lines")).eq("pref", prefId.replaceFirst("^0+", "")).all()) {
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject st : new ListQuery(list(r.db, "stations")).eq("line", s(line, "code")).all()) {
                all.add(prefDetail(s(st, "code"), s(st, "name"), stationEstates(s(st, "name"))));
                for (JsonObject e : stationEstates(s(st, "name"))) if (!rooms.contains(e)) rooms.add(e);
            }
            detail.add(prefDetail(s(line, "code"), s(line, "name"), rooms));
        }
        return obj("count", detail.size(), "popular", popular(all), "detail", detail);
    }

    Object stations(String lineId) {
        JsonArray detail = new JsonArray();
        for (JsonObject st : new ListQuery(list(r.db, "stations")).eq("line", lineId).all())
            detail.add(prefDetail(s(st, "code"), s(st, "name"), stationEstates(s(st, "name"))));
        return obj("count", detail.size(), "popular", popular(detail), "detail", detail);
    }

    /** The rooms on sale near the station: those whose traffic names it ("…新宿站 步行…"). */
    List<JsonObject> stationEstates(String name) {
        return estates().where(onSale()).where(e -> (" " + s(e, "traffic")).contains(" " + name + "站")).all();
    }

    // ---------------------------------------------------------------- room lists

    /** Mansion / AssetItem / RentHouseListItemData row of an estate. */
    JsonObject row(JsonObject e, JsonObject user) {
        JsonObject o = pick(e, "room_id", "layout", "address", "floor", "is_video", "type", "building_name");
        boolean rental = !e.has("price");
        o.addProperty("mansion_name", s(e, "title"));
        o.addProperty("price", (long) d(e, rental ? "rent" : "price"));
        o.addProperty("rental_price", (long) d(e, "rent"));
        if (e.has("rent")) o.addProperty("rental_price_digit", (long) d(e, "rent"));
        o.addProperty("price_per_area_digit", Math.round(d(e, "price_value") / d(e, "area")));
        o.addProperty("price_per_area_jp", Routes.unitPrice(e));
        o.addProperty("return_rate", !rental && e.has("rent") ? one(d(e, "rent") * 1200 / d(e, "price")) + "%" : "-");
        o.addProperty("space", one(d(e, "area")));
        o.addProperty("usable_area", one(d(e, "area")));
        o.addProperty("layout_count", s(e, "layout"));
        o.addProperty("translated_building_name", s(e, "title"));
        String[] floors = s(e, "floor_at").split("/");
        o.addProperty("total_floor", floors.length > 1 ? Integer.parseInt(floors[1]) : 0);
        int built = Integer.parseInt(s(e, "built_ym").substring(0, 4));
        o.addProperty("built_year", built);
        o.addProperty("built_ym", built);
        o.addProperty("age", today().getYear() - built);
        o.addProperty("area_info", r.cityName(s(e, "province")) + " " + s(e, "ward"));
        o.addProperty("transportation", s(e, "traffic"));
        o.addProperty("thumbnail", list(e, "images").size() > 0 ? list(e, "images").get(0).getAsString() : "");
        o.addProperty("updated_at", epochSeconds(s(e, "updated_at")));
        o.addProperty("detailUrl", s(r.db.getAsJsonObject("company"), "site") + "/estate/" + s(e, "room_id"));
        o.addProperty("source", rental ? "rental" : "sale");
        o.addProperty("available", !b(e, "sold"));
        boolean favor = user != null && list(user, "favorites").contains(new JsonPrimitive(s(e, "room_id")));
        o.addProperty("isFavor", favor);
        o.addProperty("is_favor", favor);
        JsonArray tags = new JsonArray();
        for (JsonElement t : list(e, "tags")) tags.add(obj("color", Routes.TAG_COLORS[tags.size() % Routes.TAG_COLORS.length], "text", t.getAsString()));
        o.add("tags", tags);
        JsonObject agent = r.salesPerson(s(e, "agent_id"));
        if (agent != null) o.addProperty("agent", obj("name", s(agent, "name"), "logo", s(agent, "avatar"), "level", i(agent, "level")).toString());
        return o;
    }

    /** MansionPagerList / MansionList / AssetPagerList / RentHousePagerList: page (0 or 1 = first), per_page. */
    Object page(Req q, ListQuery found) {
        int size = i(q.body, "per_page") > 0 ? i(q.body, "per_page") : 15, page = Math.max(1, i(q.body, "page"));
        JsonObject sort = q.body.has("sort") && q.body.get("sort").isJsonObject() ? q.body.getAsJsonObject("sort") : null;
        if (sort != null && !s(sort, "field").isEmpty())
            found.sort(Routes.SORTS.getOrDefault(s(sort, "field"), s(sort, "field")), !"asc".equalsIgnoreCase(s(sort, "value")));
        JsonArray rows = new JsonArray();
        for (JsonObject e : found.page(page, size)) rows.add(row(e, q.user));
        return obj("current_page", page, "last_page", Math.max(1, (found.total() + size - 1) / size), "per_page", size,
                "count", found.total(), "detail", rows);
    }

    /** The rooms of a prefecture ("13"), a ward ("13104") or all Japan (""), narrowed by the filter (Condition / RentCondition). */
    ListQuery inArea(String area, JsonElement filter) {
        ListQuery q = estates().where(e -> area.isEmpty() || area.equals(s(e, "province")) || area.equals(s(e, "city")));
        if (filter == null || !filter.isJsonObject()) return q;
        JsonObject f = filter.getAsJsonObject();
        List<String> wards = strings(f.get("wards"));
        if (!wards.isEmpty()) q.where(e -> wards.contains(s(e, "city")) || wards.contains(s(e, "ward")));
        String price = f.has("min_rental_price") ? "rent" : "price";
        double min = d(f, price.equals("rent") ? "min_rental_price" : "min_price"), max = d(f, price.equals("rent") ? "max_rental_price" : "max_price");
        q.range(price, min, max).range("area", d(f, "min_space"), d(f, "max_space"));
        List<String> rooms = strings(f.get("room_count"));
        if (!rooms.isEmpty() && !rooms.contains("0")) q.where(e -> rooms.contains(String.valueOf(Math.min(i(e, "room_count"), 4))));
        return q;
    }

    /** RequestListWard (the rooms on sale of the ItemTypes its type lists, apartments when none) or RentRequestListWard ("rental": true, the rentals). */
    Object wardRooms(Req q) {
        boolean rental = b(q.body, "rental");
        ListQuery found = inArea(s(q.body, "ward_id"), q.body.get("filter"));
        return page(q, rental ? found.where(e -> e.has("rent") && b(e, "own_house")) : found.where(onSale()).where(ofTypes(q.body.get("type"))));
    }

    Object stationRooms(Req q) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject st : new ListQuery(list(r.db, "stations")).in("code", strings(q.body.get("station_id"))).all())
            for (JsonObject e : stationEstates(s(st, "name"))) if (!near.contains(e)) near.add(e);
        JsonArray found = new JsonArray();
        near.forEach(found::add);
        return page(q, new ListQuery(found));
    }

    /** A tag key ("0008") finds the rooms carrying the tag; other words are looked for in the title, building, ward and traffic. */
    ListQuery keyword(String key, Req q) {
        String tag = "";
        for (JsonObject t : new ListQuery(list(r.db, "tags")).eq("key", key).all()) tag = s(t, "display");
        String word = tag;
        ListQuery found = word.isEmpty()
                ? estates().where(e -> key.isEmpty() || (s(e, "title") + s(e, "building_name") + s(e, "ward") + s(e, "traffic") + s(e, "address")).contains(key))
                : estates().where(e -> strings(e.get("tags")).contains(word));
        String area = s(q.body, "ward_id");
        return area.isEmpty() ? found : found.where(e -> area.equals(s(e, "province")) || area.equals(s(e, "city")));
    }

    /** RequestRoomListOfMantions: the rooms of the buildings named by mansion_ids. */
    Object buildingRooms(Req q) {
        List<String> ids = strings(q.body.get("mansion_ids"));
        return page(q, estates().where(e -> ids.contains(s(e, "building_name"))));
    }

    // ---------------------------------------------------------------- enquiries

    /** ConsultSmsCodeReq: the code goes to the phone as InquiryRoutes sends it. */
    Object sendSms(Req q) {
        InquiryRoutes.sendCode(r, s(q.body, "nation_code"), s(q.body, "phone"));
        return envelope(200, "验证码已发送", null);
    }

    /**
     * The three enquiry forms: the code sent to the phone is checked (InquiryRoutes.checkCode)
     * unless the phone is the logged-in user's own; a rental enquired about from the same phone
     * twice answers 403. Refusals come in the body's code, as the forms read them.
     */
    Object inquire(Req q, String kind) {
        String nation = s(q.body, "nation_code"), phone = s(q.body, "phone");
        if (phone.isEmpty()) return envelope(422, "请填写手机号", null);
        if (q.user == null || r.userByPhone(nation, phone) != q.user) {
            try {
                if (s(q.body, "code").isEmpty()) throw new Fail(422, "请填写验证码");
                InquiryRoutes.checkCode(r, nation, phone, s(q.body, "code"));
            } catch (Fail f) {
                return envelope(422, f.getMessage(), null);
            }
        }
        if (!kind.equals("home")) r.estate(s(q.body, "room_id"));
        if (!r.db.has("consults")) r.db.add("consults", new JsonArray());
        JsonArray consults = list(r.db, "consults");
        if (kind.equals("rental") && new ListQuery(consults).eq("kind", kind).eq("phone", phone).eq("room_id", s(q.body, "room_id")).total() > 0)
            return envelope(403, "已咨询过该房源", null);
        JsonObject c = q.body.deepCopy();
        c.addProperty("kind", kind);
        c.addProperty("id", "q" + (++r.seq));
        c.addProperty("date", Routes.now());
        consults.add(c);
        if (q.user != null && !kind.equals("home")) list(q.user, "inquiries").add(obj("room_id", s(q.body, "room_id"), "channel", "form", "date", today().toString()));
        return envelope(200, "success", obj("id", s(c, "id")));
    }

    // ---------------------------------------------------------------- old home pages

    /** HomePageDataOne: the live top banners, the newest listings as news lines, the member banner and the newest special. */
    Object homeFirst() {
        JsonObject places = (JsonObject) r.placeholders();
        JsonArray news = new JsonArray();
        for (JsonObject e : estates().sort("updated_at", true).page(1, 3))
            news.add(obj("textTpl", "##ward##新上架 ##title##", "attribute", Arrays.asList(
                    obj("key", "ward", "value", s(e, "ward"), "color", Routes.TAG_COLORS[0]),
                    obj("key", "title", "value", s(e, "title"), "color", Routes.TAG_COLORS[1]))));
        JsonObject vip = null;
        for (JsonObject b : new ListQuery(list(r.db, "banners")).eq("position", "personal_top").sort("sort", false).page(1, 1))
            vip = obj("image", s(b, "img"), "href", s(b, "url"));
        JsonObject activity = null;
        for (JsonObject sp : new ListQuery(list(r.db, "specials")).sort("publish_at", true).page(1, 1))
            activity = obj("small_tit", s(sp, "title"), "desc", s(sp, "subtitle"), "background_image", s(sp, "banner"), "href", s(sp, "url"),
                    "date", s(sp, "publish_at"), "partake", s(sp, "regional"), "more", obj("text", s(sp, "keyword"), "href", s(sp, "url")));
        return obj("banner", places.get("banner"), "news", news, "vip", vip, "activity", activity);
    }

    /** HomePageDataTwo: the cities with their rooms on sale, hot rooms (by views) and best rooms (by rank), per type. */
    Object homeSecond(Req q) {
        JsonArray map = new JsonArray();
        for (JsonObject c : new ListQuery(list(r.db, "cities")).sort("sort", false).all())
            map.add(obj("area_id", s(c, "id"), "ward_id", s(c, "id"), "name_cn", s(c, "cn"), "name_en", s(c, "en"), "icon", s(c, "background"),
                    "room_count", String.valueOf(estates().eq("province", s(c, "id")).where(onSale()).total())));
        return obj("map", map,
                "hotEstate", obj("mansion", houses(q, "5", "pv"), "house", houses(q, "6", "pv"), "entire", houses(q, "9", "pv")),
                "bestEstate", obj("mansion", houses(q, "5", "display_sort"), "house", houses(q, "6", "display_sort")));
    }

    /** HomePageHouseEntity rows of the type's rooms on sale. */
    JsonArray houses(Req q, String type, String order) {
        JsonArray out = new JsonArray();
        for (JsonObject e : estates().where(onSale()).eq("type", type).sort(order, true).page(1, 6)) {
            JsonObject agent = r.salesPerson(s(e, "agent_id"));
            out.add(obj("roomId", s(e, "room_id"), "thumbnail", list(e, "images").get(0).getAsString(), "price", (long) d(e, "price"),
                    "fullPrice", (long) d(e, "price"), "layout", s(e, "layout"), "space", one(d(e, "area")), "buildingName", s(e, "building_name"),
                    "city", s(e, "ward"), "builtYear", s(e, "built_ym").substring(0, 4), "totalFloor", s(e, "floor_at"), "riseAndFall", "0",
                    "returnRate", e.has("rent") ? one(d(e, "rent") * 1200 / d(e, "price")) : "0",
                    "isFavor", q.user != null && list(q.user, "favorites").contains(new JsonPrimitive(s(e, "room_id"))),
                    "agent", agent == null ? null : obj("name", s(agent, "name"), "logo", s(agent, "avatar"), "level", s(agent, "level"))));
        }
        return out;
    }

    /** HomePageDataThree: the carousel news and the news categories. */
    Object homeThird() {
        JsonArray banner = new JsonArray(), category = new JsonArray();
        for (JsonObject n : new ListQuery(list(r.db, "news")).where(n -> b(n, "carousel")).sort("date", true).all())
            banner.add(pick(n, "title", "url", "cover"));
        for (JsonElement c : list(r.db, "news_categories"))
            category.add(obj("cat_id", s(c.getAsJsonObject(), "_id"), "category", s(c.getAsJsonObject(), "_id"), "name", s(c.getAsJsonObject(), "name")));
        return obj("banner", banner, "category", category);
    }

    /** VideoListReq (category, page, limit, country): VideoItemData rows, newest first. */
    Object videoList(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject v : new ListQuery(list(r.db, "videos")).eq("category", s(q.body, "category")).eq("country", s(q.body, "country")).sort("date", true)
                .page(i(q.body, "page"), i(q.body, "limit"))) out.add(Routes.video(v));
        return out;
    }

    /** RecentlyVideoLiveData: the next live from today on, or null. */
    Object recentLive() {
        String day = today().toString();
        for (JsonObject l : new ListQuery(list(r.db, "lives")).where(l -> s(l, "date").compareTo(day) >= 0).sort("starting", false).sort("date", false).page(1, 1)) {
            JsonObject o = pick(l, "_id", "title", "date", "starting", "url");
            o.addProperty("day", LocalDate.parse(s(l, "date")).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA));
            return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- old Me pages

    /** UpdateCompleteProfileReq: name (required), gender, wechat, line, email, birth_year; answers the saved CompleteProfile. */
    Object completeProfile(Req q) {
        if (s(q.body, "name").trim().isEmpty()) return envelope(422, "请填写姓名", null);
        for (String k : new String[]{"name", "gender", "wechat", "line", "email", "birth_year"})
            if (q.body.has(k)) q.user.add(k, q.body.get(k));
        q.user.addProperty("profile_updated_at", today().toString());
        JsonObject o = pick(q.user, "id", "name", "line", "email", "phone", "wechat", "avatar", "region_code", "status");
        o.addProperty("gender", s(q.user, "gender"));
        o.addProperty("birth_year", s(q.user, "birth_year"));
        o.addProperty("is_completed", Routes.completed(q.user));
        return envelope(200, "success", o);
    }
}
