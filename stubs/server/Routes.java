// Backend stand-in for tests; start (from the project root): java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar server.BackendStandIn [port] [data.json]
package server;

import static server.BackendStandIn.Auth.MEMBER;
import static server.BackendStandIn.Auth.OPEN;
import static server.BackendStandIn.Auth.OPTIONAL;
import static server.BackendStandIn.BARE;
import static server.BackendStandIn.GSON;
import static server.BackendStandIn.ZONE;
import static server.BackendStandIn.today;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Refusal;
import server.BackendStandIn.Req;

/**
 * The endpoints the app calls on its start path, its four tabs, the login and the profile form.
 * Each answer is computed from the store and the request; model field names follow the app's
 * Gson models (com.jalvedor.app.Sushi.Models). The routes of other areas live in sibling classes
 * that {@link #register()} starts; they share the store and the helpers below.
 */
final class Routes {

    static final Map<String, String> TYPES = labels("5", "新房", "6", "翻新房", "8", "二手房", "9", "土地");
    static final Map<String, String> PURPOSES = labels("1", "投资", "2", "自住");
    static final Map<String, String> ROOMS = labels("1", "一居室", "2", "两居室", "3", "三居室", "4", "四居室及以上");
    static final Map<String, String> BOOKING_STATUS = labels("1", "待确认", "2", "已确认", "3", "已完成", "4", "已取消");
    static final Map<String, String> DEVICES = labels("zoom", "Zoom 视频", "wechat", "微信视频", "line", "LINE 视频", "phone", "电话");
    static final Map<String, String> SORTS = labels("display_sort", "display_sort", "updated_at", "updated_at", "price", "price_value", "built_ym", "built_ym", "area", "area");
    static final Map<String, String> HOT_SORTS = labels("default", "display_sort", "pv", "pv", "collect", "collect", "inquiry", "inquiry");
    static final String[] TAG_COLORS = {"#2FA9AF", "#F06206", "#95722A", "#D6000F"};
    static final String[] PROFILE_FIELDS = {"nation_code", "name", "wechat", "line", "whatsapp", "inquiry_phone", "budget", "gender", "email", "province", "birth_year"};

    final BackendStandIn s;
    final JsonObject db;
    final Map<String, String> sentCaptchas = new LinkedHashMap<>();
    int seq = 1000;

    Routes(BackendStandIn s) {
        this.s = s;
        this.db = s.db;
        // The list sort "price" and the price filters apply to the sale price, or to the rent of a rental.
        for (JsonElement e : list(db, "estates")) {
            JsonObject o = e.getAsJsonObject();
            o.add("price_value", o.has("price") ? o.get("price") : o.get("rent"));
        }
    }

    void register() {
        // ==== start path: AuthProvider.requestSign, MainActivity ====
        s.on("GET", "/api/v7/open/timestamp", OPEN, 200, r -> obj("timestamp", Instant.now().getEpochSecond()));
        s.on("POST", "/api/v1/system/check/version", OPEN, 200, this::checkVersion);
        s.on("GET", "/api/v7/user", OPTIONAL, 200, r -> r.user == null ? null : myProfile(r.user));
        s.on("GET", "/api/v7/recommend/card", OPTIONAL, 200, this::cards);
        s.on("GET", "/m/v1/oauth/push/timestamp", OPTIONAL, BARE, this::messageStamps);
        s.on("GET", "/api/v7/booking/latest", OPTIONAL, 200, this::latestBooking);
        s.on("GET", "/api/v7/booking/tomorrow", MEMBER, 200, r -> obj("_id", tomorrowBooking(r.user) == null ? "" : s(tomorrowBooking(r.user), "_id")));
        s.on("POST", "/api/v7/booking/close", MEMBER, 200, this::closeTomorrowBanner);
        s.on("PUT", "/api/v7/booking/join/{id}", MEMBER, 200, this::joinBooking);
        s.on("PUT", "/api/v7/booking/cancel/{id}", MEMBER, 200, this::cancelBooking);
        // ==== home tab: HomeV2Fragment ====
        s.on("POST", "/m/v1/currency", OPEN, BARE, this::currency);
        s.on("GET", "/api/v7/placeholder", OPEN, 200, r -> placeholders());
        s.on("GET", "/api/v7/city/hot", OPEN, 200, r -> hotCities());
        s.on("GET", "/api/v7/room/hot", OPEN, 200, this::hotHouses);
        s.on("GET", "/api/v7/service/more", OPEN, 200, r -> moreServices());
        s.on("POST", "/api/v7/article", OPEN, 200, this::articles);
        s.on("GET", "/api/v7/video", OPEN, 0, this::videos);
        s.on("GET", "/api/v7/index/special", OPEN, 200, r -> specialIndex());
        s.on("GET", "/api/web/special/list", OPEN, 0, this::specialList);
        s.on("GET", "/api/v7/sales", OPEN, 0, this::sales);
        s.on("GET", "/api/v7/user_request", OPTIONAL, 200, r -> userRequests(owner(r)));
        s.on("POST", "/api/v7/user_request", OPTIONAL, 200, this::addUserRequest);
        s.on("GET", "/api/v7/recommend/index", OPTIONAL, 200, r -> recommendations(owner(r), false));
        s.on("PUT", "/api/v7/recommend/{id}", OPTIONAL, 0, this::markRecommendContacted);
        s.on("GET", "/api/v7/user_profile", OPTIONAL, 200, r -> r.user == null ? null : userProfile(r.user));
        s.on("PUT", "/api/v7/user_profile/expired/{id}", MEMBER, 0, this::dismissExpiry);
        // ==== estate list tab: EstateListV2Fragment, EstateListAdapter, MoreFilterPopup, EstateCityPopup ====
        s.on("POST", "/api/v7/room", OPTIONAL, 200, this::searchRooms);
        s.on("POST", "/api/v7/room/add", MEMBER, 0, r -> favorite(r, s(r.body, "room_id"), true));
        s.on("DELETE", "/api/v7/room/{id}", MEMBER, 0, r -> favorite(r, r.var("id"), false));
        s.on("GET", "/api/v7/geography/province", OPEN, 200, r -> provinces());
        s.on("GET", "/api/v7/geography/town", OPEN, 200, this::towns);
        // ==== me tab: MeFragment, BookingActionCallback ====
        s.on("GET", "/api/v7/system/personal", OPTIONAL, 200, r -> r.user == null ? null : personal(r.user));
        s.on("GET", "/api/v7/booking/record", MEMBER, 200, this::bookingRecord);
        s.on("GET", "/api/v7/booking", MEMBER, 200, this::bookings);
        s.on("POST", "/api/v7/booking", MEMBER, 0, this::createBooking);
        // ==== LoginActivity ====
        s.on("GET", "/api/v5/timestamp", OPEN, 200, r -> obj("timestamp", Instant.now().getEpochSecond()));
        s.on("POST", "/api/v5/auth/captcha", OPEN, 200, this::sendCaptcha);
        s.on("POST", "/api/v5/auth/signin/captcha", OPEN, 200, this::signInWithCaptcha);
        s.on("POST", "/api/v4/auth/signin/password", OPEN, 200, this::signInWithPassword);
        // ==== CompleteProfileActivity ====
        s.on("GET", "/api/v7/budget", OPEN, 200, r -> list(db.getAsJsonObject("options"), "budget"));
        s.on("GET", "/api/v7/intention/city", OPEN, 200, r -> intentionCities());
        s.on("POST", "/api/v7/user_profile", MEMBER, 0, this::updateUserProfile);
        new InquiryRoutes(this).register();
        new NewHouseRoutes(this).register();
        new AccountRoutes(this).register();
        new LegacyListRoutes(this).register();
        new BookingRoutes(this).register();
        new EstateRoutes(this).register();
        new MapRoutes(this).register();
    }

    // ---------------------------------------------------------------- start path

    Object checkVersion(Req r) {
        JsonObject latest = db.getAsJsonObject("app_update");
        String client = r.header("App-Version");
        boolean update = !client.isEmpty() && compareVersions(s(latest, "version"), client) > 0;
        boolean force = update && (b(latest, "force") || compareVersions(s(latest, "min_version"), client) > 0);
        return obj("update", update, "force", force, "bundle", update ? pick(latest, "url", "description", "version") : null);
    }

    Object messageStamps(Req r) {
        JsonObject stamps = obj("information", 0, "recommend", 0, "activities", 0);
        if (r.user != null) for (JsonObject m : new ListQuery(list(r.user, "messages")).all()) {
            String category = s(m, "category");
            long at = epochSeconds(s(m, "date"));
            if (stamps.has(category) && at > stamps.get(category).getAsLong()) stamps.addProperty(category, at);
        }
        return obj("result", stamps);
    }

    // ---------------------------------------------------------------- bookings

    Object latestBooking(Req r) {
        if (r.user == null) return null;
        List<JsonObject> changed = new ListQuery(list(r.user, "bookings"))
                .where(b -> (i(b, "status") == 2 || i(b, "status") == 4) && !b(b, "notified")).sort("updated_at", true).all();
        if (changed.isEmpty()) return new JsonObject();
        JsonObject b = changed.get(0);
        b.addProperty("notified", true);
        return pick(b, "_id", "date", "time", "status");
    }

    JsonObject tomorrowBooking(JsonObject user) {
        String tomorrow = today().plusDays(1).toString();
        List<JsonObject> found = new ListQuery(list(user, "bookings")).eq("date", tomorrow).eq("status", 2)
                .where(b -> !b(b, "banner_closed") && i(b, "client_status") != 2).sort("time", false).all();
        return found.isEmpty() ? null : found.get(0);
    }

    Object closeTomorrowBanner(Req r) {
        JsonObject b = tomorrowBooking(r.user);
        if (b == null) throw new Fail(404, "明天没有预约");
        b.addProperty("banner_closed", true);
        return obj("_id", s(b, "_id"));
    }

    JsonObject booking(JsonObject user, String id) {
        for (JsonObject b : new ListQuery(list(user, "bookings")).eq("_id", id).all()) return b;
        throw new Fail(404, "预约不存在: " + id);
    }

    Object joinBooking(Req r) {
        JsonObject b = booking(r.user, r.var("id"));
        if (i(b, "status") != 2) throw new Refusal(409, "只有已确认的预约可以参加");
        b.addProperty("client_status", 2);
        b.addProperty("updated_at", now());
        return bookingView(b);
    }

    Object cancelBooking(Req r) {
        JsonObject b = booking(r.user, r.var("id"));
        if (i(b, "status") != 1 && i(b, "status") != 2) throw new Refusal(409, "该预约已结束或已取消");
        b.addProperty("status", 4);
        b.addProperty("notified", true);
        b.addProperty("updated_at", now());
        b.add("cancel", r.body);
        return bookingView(b);
    }

    ListQuery activeBookings(JsonObject user) {
        String day = today().toString();
        return new ListQuery(list(user, "bookings"))
                .where(b -> (i(b, "status") == 1 || i(b, "status") == 2) && s(b, "date").compareTo(day) >= 0)
                .sort("time", false).sort("date", false);
    }

    Object bookingRecord(Req r) {
        List<JsonObject> active = activeBookings(r.user).all();
        return obj("count", active.size(), "show_all", list(r.user, "bookings").size() > 0,
                "item", active.isEmpty() ? null : bookingView(active.get(0)));
    }

    /** select_type 1 lists the coming bookings, 2 the past and cancelled ones, none lists all. */
    Object bookings(Req r) {
        int type = r.qi("select_type", 0), page = r.qi("page", 1), size = r.qi("size", 10);
        Set<String> active = new HashSet<>();
        for (JsonObject b : activeBookings(r.user).all()) active.add(s(b, "_id"));
        ListQuery q = new ListQuery(list(r.user, "bookings"))
                .where(b -> type == 0 || (type == 1) == active.contains(s(b, "_id")))
                .sort("time", type == 2).sort("date", type == 2);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject b : q.page(page, size)) items.add(bookingView(b));
        return obj("items", items, "meta", obj("page", page, "size", size, "total", q.total()));
    }

    Object createBooking(Req r) {
        Matcher m = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})[ T](\\d{2}:\\d{2})").matcher(s(r.body, "start_time"));
        LocalDateTime start;
        if (m.find()) start = LocalDateTime.parse(m.group(1) + "T" + m.group(2));
        else if (s(r.body, "start_time").matches("\\d{9,13}")) {
            long t = Long.parseLong(s(r.body, "start_time"));
            start = LocalDateTime.ofInstant(Instant.ofEpochSecond(t > 99999999999L ? t / 1000 : t), ZONE);
        } else throw new Fail(400, "start_time 格式应为 yyyy-MM-dd HH:mm");
        if (start.isBefore(LocalDateTime.now(ZONE))) throw new Refusal(400, "预约时间已过");
        if (!s(r.body, "room_id").isEmpty()) estate(s(r.body, "room_id"));
        JsonArray salesInfo = r.body.has("sales_info") && r.body.get("sales_info").isJsonArray() ? r.body.getAsJsonArray("sales_info") : new JsonArray();
        String trackerId = salesInfo.size() > 0 ? s(salesInfo.get(0).getAsJsonObject(), "tracker_id") : "";
        JsonObject tracker = trackerId.isEmpty() ? list(db, "sales").get(0).getAsJsonObject() : salesPerson(trackerId);
        if (tracker == null) throw new Fail(404, "顾问不存在: " + trackerId);
        String date = start.toLocalDate().toString(), time = start.toLocalTime().toString();
        if (activeBookings(r.user).eq("tracker_id", s(tracker, "id")).eq("date", date).eq("time", time).total() > 0)
            throw new Refusal(409, "该时段已被预约");
        JsonObject b = pick(r.body, "room_id", "device", "email", "form", "type");
        b.addProperty("_id", "b" + (++seq));
        b.addProperty("date", date);
        b.addProperty("time", time);
        b.addProperty("status", 1);
        b.addProperty("client_status", 0);
        b.addProperty("node_role", s(tracker, "node_role"));
        b.addProperty("meet_url", s(tracker, "meet_url"));
        b.addProperty("tracker_id", s(tracker, "id"));
        b.addProperty("updated_at", now());
        b.addProperty("notified", true);
        b.add("sales_info", salesInfo);
        list(r.user, "bookings").add(b);
        return obj("_id", s(b, "_id"), "year", String.valueOf(start.getYear()), "date", date, "time", time,
                "status", "1", "meet_url", s(b, "meet_url"), "node_role", s(b, "node_role"));
    }

    JsonObject bookingView(JsonObject b) {
        JsonObject o = pick(b, "_id", "room_id", "date", "time", "device", "status", "node_role", "client_status", "meet_url");
        o.addProperty("device_text", DEVICES.getOrDefault(s(b, "device"), s(b, "device")));
        o.addProperty("status_text", BOOKING_STATUS.get(s(b, "status")));
        o.addProperty("is_today", s(b, "date").equals(today().toString()));
        o.addProperty("is_tomorrow", s(b, "date").equals(today().plusDays(1).toString()));
        JsonObject t = salesPerson(s(b, "tracker_id"));
        if (t != null) o.add("tracker_info", obj("_id", s(t, "id"), "name", s(t, "name"), "avatar", s(t, "avatar"),
                "introduction", s(t, "describe"), "wechat_url", s(t, "wechat_url")));
        return o;
    }

    // ---------------------------------------------------------------- home content

    Object currency(Req r) {
        JsonObject rates = db.getAsJsonObject("exchange_rates");
        String base = s(r.body, "base");
        if (!rates.has(base)) throw new Fail(400, "不支持的币种: " + base);
        JsonObject out = new JsonObject();
        for (String c : new String[]{"CNY", "EUR", "JPY", "USD"}) out.addProperty(c, d(rates, c) / d(rates, base));
        return obj("rates", out);
    }

    Object placeholders() {
        String day = today().toString();
        ListQuery live = new ListQuery(list(db, "banners"))
                .where(b -> !b.has("enabled") || b(b, "enabled"))
                .where(b -> s(b, "start").compareTo(day) <= 0 && (s(b, "end").isEmpty() || s(b, "end").compareTo(day) >= 0))
                .sort("sort", false);
        List<JsonElement> top = new ArrayList<>();
        JsonObject places = new JsonObject();
        for (JsonObject b : live.all()) {
            String position = s(b, "position");
            if (position.equals("banner")) top.add(pick(b, "url", "title", "img"));
            else {
                if (!places.has(position)) places.add(position, obj("items", new JsonArray()));
                places.getAsJsonObject(position).getAsJsonArray("items").add(pick(b, "img", "url"));
            }
        }
        return obj("banner", top, "placeholders", places);
    }

    Object hotCities() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : new ListQuery(list(db, "cities")).where(c -> b(c, "hot")).sort("sort", false).all()) {
            JsonObject o = pick(c, "id", "name", "keyword", "en", "cn", "tw", "background");
            o.addProperty("total", String.valueOf(new ListQuery(list(db, "estates")).eq("province", s(c, "id")).total()));
            out.add(o);
        }
        return out;
    }

    /** tab is the prefecture code of the tab ("13", "14", "27", "26"), sort one of default, pv, collect, inquiry. */
    Object hotHouses(Req r) {
        String field = HOT_SORTS.get(r.q("sort").isEmpty() ? "default" : r.q("sort"));
        if (field == null) throw new Fail(400, "不支持的排序: " + r.q("sort"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject e : new ListQuery(list(db, "estates")).where(e -> b(e, "hot")).eq("province", r.q("tab")).sort(field, true).page(1, 10))
            out.add(hotView(e));
        return out;
    }

    Object moreServices() {
        int newHouses = new ListQuery(list(db, "estates")).eq("own_house", false).eq("type", 5).total();
        int rentals = new ListQuery(list(db, "estates")).eq("own_house", true).total();
        return obj("new_house", newHouses + "套新房在售", "lease", rentals + "套房源出租中");
    }

    /** scenes asks for a number of carousel, hot and normal articles; 0 gives an empty list. */
    Object articles(Req r) {
        JsonObject scenes = r.body.has("scenes") && r.body.get("scenes").isJsonObject() ? r.body.getAsJsonObject("scenes") : new JsonObject();
        return obj("carousel", articleViews(new ListQuery(list(db, "news")).where(a -> b(a, "carousel")).sort("date", true), i(scenes, "carousel")),
                "hot", articleViews(new ListQuery(list(db, "news")).sort("views", true), i(scenes, "hot")),
                "normal", articleViews(new ListQuery(list(db, "news")).sort("date", true), i(scenes, "normal")));
    }

    List<JsonElement> articleViews(ListQuery q, int count) {
        List<JsonElement> out = new ArrayList<>();
        if (count <= 0) return out;
        for (JsonObject a : q.page(1, count)) {
            JsonObject o = pick(a, "_id", "title", "description", "cover", "date", "url");
            for (JsonObject c : new ListQuery(list(db, "news_categories")).eq("_id", s(a, "category")).all()) o.add("category", pick(c, "_id", "name", "background"));
            o.addProperty("total_view_counts", String.valueOf(i(a, "views")));
            out.add(o);
        }
        return out;
    }

    Object videos(Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject v : new ListQuery(list(db, "videos")).eq("category", r.q("category")).eq("country", r.q("country")).sort("date", true).page(r.qi("page", 1), r.qi("size", 10)))
            out.add(video(v));
        return obj("items", out);
    }

    /** VideoItemData: the video, with its room's price in ten thousand yen as amount (the lists add "万日元"). */
    static JsonObject video(JsonObject v) {
        JsonObject o = pick(v, "title", "date", "category", "country_name", "city_name", "cover", "detail");
        o.addProperty("amount", new DecimalFormat("#,##0").format(d(v, "price") / 10000));
        return o;
    }

    Object specialIndex() {
        List<JsonElement> album = new ArrayList<>(), special = new ArrayList<>();
        for (JsonObject sp : new ListQuery(list(db, "specials")).sort("publish_at", true).all())
            (b(sp, "album") ? album : special).add(pick(sp, "title", "subtitle", "keyword", "banner", "url"));
        return obj("album", album, "special", special);
    }

    /** param is the special's category ("region", "house"); empty lists all. */
    Object specialList(Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject sp : new ListQuery(list(db, "specials")).eq("category", r.q("param")).sort("publish_at", true).page(r.qi("page", 1), r.qi("size", 10)))
            out.add(pick(sp, "title", "subtitle", "image", "regional", "publish_at", "url"));
        return obj("items", out);
    }

    Object sales(Req r) {
        ListQuery q = new ListQuery(list(db, "sales")).sort("sort", false);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : q.page(r.qi("page", 1), r.qi("size", 10))) out.add(pick(p, "id", "name", "english_name", "avatar", "describe", "url"));
        return obj("items", out, "meta", obj("total", q.total()));
    }

    // ---------------------------------------------------------------- saved searches and recommendations

    /** The logged-in user, or the in-memory guest whose saved searches live until the server stops. */
    JsonObject owner(Req r) {
        if (r.user != null) return r.user;
        if (!db.has("guest")) db.add("guest", obj("user_requests", new JsonArray(), "recommend_status", new JsonObject()));
        return db.getAsJsonObject("guest");
    }

    Object userRequests(JsonObject owner) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject n : new ListQuery(list(owner, "user_requests")).sort("date", true).all()) {
            JsonObject o = pick(n, "id", "date");
            o.addProperty("count", match(n).eq("own_house", false).total());
            if (!s(n, "province").isEmpty()) o.add("province", obj("key", s(n, "province"), "label", cityName(s(n, "province"))));
            if (i(n, "house_type") > 0) o.add("house_type", obj("key", s(n, "house_type"), "label", TYPES.get(s(n, "house_type"))));
            if (i(n, "purpose") > 0) o.add("purpose", obj("key", s(n, "purpose"), "label", PURPOSES.get(s(n, "purpose"))));
            if (i(n, "room_count") > 0) o.add("room_count", obj("key", s(n, "room_count"), "label", ROOMS.get(s(n, "room_count"))));
            if (i(n, "min_area") > 0 || i(n, "max_area") > 0) o.add("area", obj("min", i(n, "min_area"), "max", i(n, "max_area")));
            if (i(n, "min_price") > 0 || i(n, "max_price") > 0) o.add("price", obj("min", i(n, "min_price"), "max", i(n, "max_price")));
            out.add(o);
        }
        return out;
    }

    Object addUserRequest(Req r) {
        String province = s(r.body, "province");
        if (!province.isEmpty() && cityName(province) == null) throw new Fail(400, "未知城市: " + province);
        checkLabel(TYPES, r.body, "house_type");
        checkLabel(PURPOSES, r.body, "purpose");
        checkLabel(ROOMS, r.body, "room_count");
        JsonObject n = pick(r.body, "province", "purpose", "room_count", "min_area", "max_area", "min_price", "max_price", "house_type");
        n.addProperty("id", "n" + (++seq));
        n.addProperty("date", today().toString());
        list(owner(r), "user_requests").add(n);
        return obj("id", s(n, "id"));
    }

    /** Up to three newest on-sale estates per saved search, each once, with its contacted status. */
    List<JsonElement> recommendations(JsonObject owner, boolean cards) {
        List<JsonElement> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        JsonObject status = owner.has("recommend_status") ? owner.getAsJsonObject("recommend_status") : new JsonObject();
        for (JsonObject n : new ListQuery(list(owner, "user_requests")).sort("date", true).all())
            for (JsonObject e : match(n).eq("own_house", false).sort("updated_at", true).page(1, 3)) {
                String done = s(status, s(n, "id") + ":" + s(e, "room_id"));
                if (!seen.add(s(e, "room_id")) || (cards && !done.isEmpty())) continue;
                JsonObject o = item(e, owner);
                if (!cards) {
                    state(o, e);
                    o.addProperty("image_list", list(e, "images").size() > 0 ? list(e, "images").get(0).getAsString() : "");
                    o.addProperty("built_ym", s(e, "built_ym"));
                    o.addProperty("request_id", s(n, "id"));
                    o.addProperty("status", done.isEmpty() ? "0" : done);
                }
                o.addProperty("device_unique_id", "");
                out.add(o);
            }
        return out;
    }

    Object cards(Req r) {
        List<JsonElement> items = r.user == null ? new ArrayList<>() : recommendations(r.user, true);
        return obj("popUp", r.user != null && b(r.user, "card_popup") && !items.isEmpty(), "items", items);
    }

    Object markRecommendContacted(Req r) {
        JsonObject e = estate(r.var("id"));
        JsonObject owner = owner(r);
        String requestId = s(r.body, "request_id");
        List<JsonObject> needs = new ListQuery(list(owner, "user_requests")).eq("id", requestId).all();
        if (needs.isEmpty()) throw new Fail(404, "找房需求不存在: " + requestId);
        if (match(needs.get(0)).eq("room_id", s(e, "room_id")).total() == 0) throw new Fail(404, "该房源不在此需求的推荐中: " + s(e, "room_id"));
        if (!owner.has("recommend_status")) owner.add("recommend_status", new JsonObject());
        owner.getAsJsonObject("recommend_status").addProperty(requestId + ":" + s(e, "room_id"), "1");
        return obj("room_id", s(e, "room_id"), "request_id", requestId, "status", "1");
    }

    // ---------------------------------------------------------------- estates

    /** The estates meeting a criteria object (EstateFilter / NeedsLogReq fields plus province, city, own_house). */
    ListQuery match(JsonObject c) {
        ListQuery q = new ListQuery(list(db, "estates"))
                .eq("province", s(c, "province"))
                .in("city", strings(c.get("city")))
                .eq("type", s(c, "house_type"))
                .eq("purpose", s(c, "purpose"))
                .range("price_value", d(c, "min_price"), d(c, "max_price"))
                .range("area", d(c, "min_area"), d(c, "max_area"));
        int rooms = i(c, "room_count");
        if (rooms > 0) q.where(e -> rooms >= 4 ? i(e, "room_count") >= 4 : i(e, "room_count") == rooms);
        double minAge = d(c, "min_age"), maxAge = d(c, "max_age");
        if (minAge > 0 || maxAge > 0) q.where(e -> {
            int age = today().getYear() - Integer.parseInt(s(e, "built_ym").substring(0, 4));
            return (minAge <= 0 || age >= minAge) && (maxAge <= 0 || age <= maxAge);
        });
        if (c.has("own_house")) q.eq("own_house", s(c, "own_house"));
        return q;
    }

    /** EstateCondition: province, city[], own_house (true lists rentals), filter{...}, sort{field,value}, page, size. */
    Object searchRooms(Req r) {
        JsonObject c = r.body.has("filter") && r.body.get("filter").isJsonObject() ? r.body.getAsJsonObject("filter").deepCopy() : new JsonObject();
        for (String k : new String[]{"province", "city"}) if (r.body.has(k)) c.add(k, r.body.get(k));
        c.addProperty("own_house", b(r.body, "own_house"));
        JsonObject sort = r.body.has("sort") && r.body.get("sort").isJsonObject() ? r.body.getAsJsonObject("sort") : obj("field", "display_sort", "value", "desc");
        String field = SORTS.get(s(sort, "field"));
        if (field == null) throw new Fail(400, "不支持的排序字段: " + s(sort, "field"));
        ListQuery q = match(c).sort(field, !"asc".equalsIgnoreCase(s(sort, "value")));
        String weekAgo = today().minusDays(7).toString();
        int fresh = 0;
        for (JsonObject e : q.all()) if (s(e, "updated_at").compareTo(weekAgo) >= 0) fresh++;
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject e : q.page(i(r.body, "page"), i(r.body, "size") > 0 ? i(r.body, "size") : 10)) items.add(item(e, r.user));
        return obj("item", items, "last_week_updated", "近7天更新" + fresh + "套房源");
    }

    Object favorite(Req r, String roomId, boolean add) {
        JsonObject e = estate(roomId);
        JsonArray favorites = list(r.user, "favorites");
        boolean had = favorites.contains(new JsonPrimitive(roomId));
        if (!add && !had) throw new Fail(404, "未收藏该房源: " + roomId);
        if (add != had) {
            if (add) favorites.add(roomId);
            else favorites.remove(new JsonPrimitive(roomId));
            e.addProperty("collect", i(e, "collect") + (add ? 1 : -1));
        }
        return obj("room_id", roomId, "is_collect", add);
    }

    JsonObject estate(String id) {
        for (JsonObject e : new ListQuery(list(db, "estates")).where(e -> s(e, "room_id").equals(id)).all()) return e;
        throw new Fail(404, "房源不存在: " + id);
    }

    /** EstateItem / CardEstateData shape. */
    JsonObject item(JsonObject e, JsonObject user) {
        JsonObject o = pick(e, "room_id", "title", "type", "layout", "direction", "floor_at", "is_video", "is_hot_top");
        o.addProperty("usable_area", one(d(e, "area")));
        if (e.has("price")) o.add("price", money(d(e, "price"), false));
        if (e.has("rent")) o.add("rental_price", money(d(e, "rent"), true));
        o.addProperty("sqm_unit_price", unitPrice(e));
        JsonArray tags = new JsonArray();
        for (JsonElement t : list(e, "tags")) tags.add(obj("text", t.getAsString()));
        o.add("tags", tags);
        o.add("image_list", list(e, "images").deepCopy());
        JsonObject agent = salesPerson(s(e, "agent_id"));
        if (agent != null) o.add("agent", obj("id", s(agent, "id"), "agent_name", s(agent, "name"),
                "company_name", s(db.getAsJsonObject("company"), "name"), "level", i(agent, "level")));
        o.addProperty("is_collect", user != null && list(user, "favorites").contains(new JsonPrimitive(s(e, "room_id"))));
        return o;
    }

    /** The listing's state, as the detail and the home rows read type: "5" on sale, "6" for rent; the kind stays house_type. */
    static void state(JsonObject o, JsonObject e) {
        o.addProperty("type", e.has("price") ? "5" : "6");
        o.addProperty("house_type", s(e, "type"));
    }

    /** HotHouseItem shape. */
    JsonObject hotView(JsonObject e) {
        JsonObject o = pick(e, "building_name", "layout", "traffic", "is_video", "built_ym", "address", "direction", "floor");
        state(o, e);
        o.addProperty("_id", s(e, "room_id"));
        o.addProperty("detail_url", s(db.getAsJsonObject("company"), "site") + "/estate/" + s(e, "room_id"));
        o.addProperty("usable_area", one(d(e, "area")));
        o.addProperty("space", one(d(e, "area")) + "㎡");
        o.addProperty("display_status", b(e, "own_house") ? "出租中" : "在售");
        o.add("price", money(d(e, "price_value"), !e.has("price")));
        if (e.has("rent")) o.add("rental_price", money(d(e, "rent"), true));
        o.addProperty("unit_price_m2", Math.round(d(e, "price_value") / d(e, "area")));
        o.addProperty("thumbnail", list(e, "images").size() > 0 ? list(e, "images").get(0).getAsString() : "");
        o.addProperty("release_time", s(e, "updated_at"));
        JsonArray tags = new JsonArray();
        for (JsonElement t : list(e, "tags")) tags.add(obj("color", TAG_COLORS[tags.size() % TAG_COLORS.length], "text", t.getAsString()));
        o.add("tags", tags);
        return o;
    }

    JsonObject money(double yen, boolean monthly) {
        double yuan = yen * d(db.getAsJsonObject("exchange_rates"), "CNY") / d(db.getAsJsonObject("exchange_rates"), "JPY");
        return monthly ? obj("yen", man(yen) + "日元/月", "yuan", "约" + new DecimalFormat("#,##0").format(yuan) + "元/月")
                : obj("yen", man(yen) + "日元", "yuan", "约" + man(yuan) + "元");
    }

    static String unitPrice(JsonObject e) {
        double perSqm = d(e, "price_value") / d(e, "area");
        return e.has("price") ? man(perSqm) + "日元/㎡" : new DecimalFormat("#,##0").format(perSqm) + "日元/㎡";
    }

    // ---------------------------------------------------------------- areas

    Object provinces() {
        List<JsonElement> all = new ArrayList<>(), hot = new ArrayList<>();
        for (JsonObject c : new ListQuery(list(db, "cities")).sort("sort", false).all()) {
            JsonObject o = obj("name", s(c, "name"), "checked", false, "code", s(c, "id"), "image", s(c, "background"),
                    "sale_total", new ListQuery(list(db, "estates")).eq("province", s(c, "id")).eq("own_house", false).total());
            all.add(o);
            if (b(c, "hot")) hot.add(o);
        }
        return obj("district", all, "hot_district", hot);
    }

    /** The wards of a city, grouped as the city lists them, each with its number of estates on sale. */
    Object towns(Req r) {
        String city = r.q("city");
        if (city.isEmpty()) throw new Fail(400, "缺少参数 city");
        if (cityName(city) == null) throw new Fail(404, "城市不存在: " + city);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject c : new ListQuery(list(db, "cities")).eq("id", city).all())
            for (JsonElement w : list(c, "wards")) {
                JsonObject ward = w.getAsJsonObject();
                JsonObject g = groups.computeIfAbsent(s(ward, "group"), k -> obj("name", k, "parent_code", city, "checked", false, "districts", new JsonArray()));
                g.getAsJsonArray("districts").add(obj("name", s(ward, "name"), "code", s(ward, "code"), "checked", false, "image", "",
                        "sale_total", new ListQuery(list(db, "estates")).eq("city", s(ward, "code")).eq("own_house", false).total()));
            }
        return new ArrayList<>(groups.values());
    }

    Object intentionCities() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : new ListQuery(list(db, "cities")).sort("sort", false).all()) out.add(obj("label", s(c, "name"), "value", s(c, "id")));
        return out;
    }

    String cityName(String id) {
        for (JsonObject c : new ListQuery(list(db, "cities")).eq("id", id).all()) return s(c, "name");
        return null;
    }

    // ---------------------------------------------------------------- the user

    static boolean completed(JsonObject u) {
        return !s(u, "name").isEmpty() && list(u, "province").size() > 0 && i(u, "budget") > 0
                && !(s(u, "wechat") + s(u, "line") + s(u, "whatsapp") + s(u, "email") + s(u, "inquiry_phone")).isEmpty();
    }

    /** Share of the profile fields filled in, in percent. */
    static int schedule(JsonObject u) {
        int filled = 0;
        for (String f : PROFILE_FIELDS) {
            JsonElement v = u.get(f);
            if (v != null && !v.isJsonNull() && !(v.isJsonArray() ? v.getAsJsonArray().size() == 0 : s(u, f).isEmpty() || "0".equals(s(u, f)))) filled++;
        }
        return filled * 100 / PROFILE_FIELDS.length;
    }

    /** A profile not updated within profile_valid_days asks to be refreshed, unless the prompt was closed. */
    static boolean expired(JsonObject u) {
        return !b(u, "expire_dismissed") && LocalDate.parse(s(u, "profile_updated_at")).plusDays(i(u, "profile_valid_days")).isBefore(today());
    }

    Object myProfile(JsonObject u) {
        int schedule = schedule(u);
        JsonObject o = pick(u, "status", "login_status", "region_code", "phone", "name", "avatar", "authenticate", "certification");
        o.addProperty("is_completed", completed(u));
        o.addProperty("schedule", schedule);
        o.addProperty("information", schedule >= 100 ? 3 : schedule > 0 ? 2 : 1);
        o.addProperty("request", list(u, "user_requests").size() > 0 ? 2 : 1);
        return o;
    }

    Object userProfile(JsonObject u) {
        JsonObject o = pick(u, "avatar", "birth_year", "email", "gender", "id", "inquiry_phone", "line", "name", "nation_code", "phone",
                "region_code", "status", "udid", "wechat", "whatsapp");
        for (JsonObject b : new ListQuery(list(db.getAsJsonObject("options"), "budget")).eq("value", s(u, "budget")).all())
            o.add("budget", obj("label", s(b, "label"), "value", i(b, "value")));
        JsonArray provinces = new JsonArray();
        for (JsonElement p : list(u, "province")) provinces.add(obj("label", cityName(p.getAsString()), "value", p.getAsString()));
        o.add("province", provinces);
        o.addProperty("expired", expired(u));
        o.addProperty("is_completed", completed(u));
        return o;
    }

    Object dismissExpiry(Req r) {
        if (!r.var("id").equals(s(r.user, "id"))) throw new Fail(404, "用户资料不存在: " + r.var("id"));
        r.user.addProperty("expire_dismissed", true);
        return obj("id", s(r.user, "id"), "expired", false);
    }

    Object updateUserProfile(Req r) {
        JsonObject b = r.body;
        if (b.has("name") && s(b, "name").trim().isEmpty()) throw new Fail(422, "请填写姓名");
        if (i(b, "budget") > 0 && new ListQuery(list(db.getAsJsonObject("options"), "budget")).eq("value", s(b, "budget")).total() == 0)
            throw new Fail(422, "未知预算: " + s(b, "budget"));
        for (String p : strings(b.get("province"))) if (cityName(p) == null) throw new Fail(422, "未知城市: " + p);
        if (b.has("inquiry_phone")) InquiryRoutes.checkCode(this, s(b, "nation_code"), s(b, "inquiry_phone"), s(b, "captcha"));
        for (String f : PROFILE_FIELDS) if (b.has(f) && !b.get(f).isJsonNull()) r.user.add(f, b.get(f).deepCopy());
        r.user.addProperty("profile_updated_at", today().toString());
        r.user.addProperty("expire_dismissed", false);
        return userProfile(r.user);
    }

    Object personal(JsonObject u) {
        String phone = s(u, "phone");
        return obj("certification", b(u, "certification") ? "1" : "0",
                "collect_total", String.valueOf(list(u, "favorites").size()),
                "consult_total", String.valueOf(list(u, "inquiries").size()),
                "history_total", String.valueOf(list(u, "history").size()),
                "info_total", String.valueOf(list(u, "messages").size()),
                "need_total", String.valueOf(list(u, "user_requests").size()),
                "phone", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone,
                "phone_total", String.valueOf(new ListQuery(list(u, "inquiries")).eq("channel", "phone").total()),
                "reserve", String.valueOf(activeBookings(u).total()),
                "status", i(u, "status"));
    }

    // ---------------------------------------------------------------- login

    JsonObject userByPhone(String region, String phone) {
        JsonObject u = db.getAsJsonObject("user");
        boolean same = s(u, "phone").equals(phone) && s(u, "region_code").replace("+", "").equals(region.replace("+", ""));
        return same ? u : null;
    }

    Object sendCaptcha(Req r) {
        if (userByPhone(s(r.body, "region_code"), s(r.body, "phone")) == null && !"inquiry".equals(s(r.body, "scene"))) throw new Fail(404, "该手机号尚未注册");
        return InquiryRoutes.sendCode(this, s(r.body, "region_code"), s(r.body, "phone"));
    }

    Object signInWithCaptcha(Req r) {
        JsonObject u = userByPhone(s(r.body, "region_code"), s(r.body, "phone"));
        String sent = u == null ? null : sentCaptchas.get(s(u, "region_code") + s(u, "phone"));
        if (sent == null || !sent.equals(s(r.body, "captcha"))) throw new Fail(422, "验证码错误或已失效");
        sentCaptchas.remove(s(u, "region_code") + s(u, "phone"));
        return token(u);
    }

    Object signInWithPassword(Req r) {
        JsonObject u = userByPhone(s(r.body, "region_code"), s(r.body, "username"));
        if (u == null || !s(u, "password").equals(s(r.body, "password"))) throw new Fail(422, "手机号或密码错误");
        return token(u);
    }

    static JsonObject token(JsonObject u) {
        return obj("exists", true, "access_token", s(u, "token"), "token_type", "Bearer", "expires_in", 30 * 24 * 3600);
    }

    // ---------------------------------------------------------------- helpers

    JsonObject salesPerson(String id) {
        for (JsonObject p : new ListQuery(list(db, "sales")).eq("id", id).all()) return p;
        return null;
    }

    void checkLabel(Map<String, String> labels, JsonObject body, String field) {
        if (i(body, field) > 0 && !labels.containsKey(s(body, field))) throw new Fail(400, "未知的 " + field + ": " + s(body, field));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            o.add((String) kv[k], kv[k + 1] == null ? JsonNull.INSTANCE : kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k) && !src.get(k).isJsonNull()) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static JsonArray list(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    static String s(JsonObject o, String k) {
        return ListQuery.str(o, k);
    }

    static double d(JsonObject o, String k) {
        double v = ListQuery.num(o, k);
        return Double.isNaN(v) ? 0 : v;
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static boolean b(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    static String man(double v) {
        return new DecimalFormat("#,##0.#").format(v / 10000) + "万";
    }

    static String one(double v) {
        return new DecimalFormat("0.##").format(v);
    }

    static String now() {
        return LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static long epochSeconds(String dateTime) {
        try {
            return LocalDateTime.parse(dateTime.length() == 10 ? dateTime + " 00:00" : dateTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                    .atZone(ZONE).toEpochSecond();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0, q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static Map<String, String> labels(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put(kv[k], kv[k + 1]);
        return m;
    }
}
