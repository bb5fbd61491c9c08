// Backend stand-in for tests: the account endpoints of the Me tab's screens (started by Routes.register()).
package server;

import static server.BackendStandIn.Auth.MEMBER;
import static server.BackendStandIn.Auth.OPEN;
import static server.BackendStandIn.BARE;
import static server.Routes.b;
import static server.Routes.d;
import static server.Routes.epochSeconds;
import static server.Routes.i;
import static server.Routes.list;
import static server.Routes.obj;
import static server.Routes.one;
import static server.Routes.s;
import static server.Routes.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Req;

/**
 * The favourites, history and inquiry lists, WeChat sign-in and binding, personal info and
 * certificates, account removal and the sell / deposit forms' options. Answers are computed from
 * the store (the user's favorites, history and inquiries, the estates) and the request.
 */
final class AccountRoutes {

    /** ItemType (0 room, 1 house, 2 building, 3 land) to the estate type, as MyFavoriteHouseFragment maps them. */
    static final String[] ITEM_TYPES = {"5", "6", "9", "8"};

    private final Routes r;

    AccountRoutes(Routes r) {
        this.r = r;
    }

    void register() {
        // ==== favourites (MyFavoriteHouseFragment, ListFragment, ReuseListFragment), history, inquiries ====
        r.s.on("POST", "/m/v1/oauth/favorite/list", MEMBER, BARE, this::favoriteList);
        r.s.on("POST", "/api/v7/my/favorite", MEMBER, 200, q -> allTypeList(q, list(q.user, "favorites"), null));
        r.s.on("POST", "/api/v7/room/history", MEMBER, 200, q -> allTypeList(q, list(q.user, "history"), null));
        r.s.on("POST", "/api/v7/my/inquiry", MEMBER, 200, this::inquiries);
        // ==== WXEntryActivity, WeChatBindPhoneActivity, CancellationSureActivity ====
        r.s.on("POST", "/api/v3/auth/signin/wechat", OPEN, 200, this::signInWithWeChat);
        r.s.on("POST", "/api/v4/auth/binding", OPEN, 200, this::bindWeChat);
        r.s.on("POST", "/api/v4/account/unregister", MEMBER, 200, this::unregister);
        // ==== PersonalInfoActivity, PersonalCertActivity ====
        r.s.on("GET", "/api/v7/options", OPEN, 200, q -> options(q.q("key")));
        r.s.on("GET", "/api/v7/user/image", MEMBER, 200, q -> userImage(q.user));
        r.s.on("POST", "/api/v7/user/image", MEMBER, 0, this::saveUserImage);
        r.s.on("POST", "/api/v7/upload", MEMBER, 200, this::upload);
        // ==== SaleHouseConsultActivity, SaleHouseAreaSelectPopup, DepositActivity ====
        r.s.on("GET", "/api/v7/sale/estate_type", OPEN, 200, q -> choices(Routes.TYPES));
        r.s.on("POST", "/api/v7/sale/area", OPEN, 200, q -> areas(s(q.body, "parent"), false));
        r.s.on("POST", "/api/v7/deposit/area", OPEN, 200, q -> areas(s(q.body, "parent"), true));
    }

    // ---------------------------------------------------------------- WeChat and the account

    /** The code WeChat hands the app names the WeChat account here (no WeChat server to exchange it with). */
    Object signInWithWeChat(Req q) {
        String code = s(q.body, "code");
        if (code.isEmpty()) throw new Fail(400, "缺少参数 code");
        if (list(r.db.getAsJsonObject("user"), "wechat_ids").contains(new JsonPrimitive(code))) return Routes.token(r.db.getAsJsonObject("user"));
        if (!list(r.db, "wechat_pending").contains(new JsonPrimitive(code))) list(r.db, "wechat_pending").add(code);
        return obj("exists", false);
    }

    /** Binds a WeChat account that signed in unknown to the account of the phone, with the SMS code sent to it. */
    Object bindWeChat(Req q) {
        JsonPrimitive code = new JsonPrimitive(s(q.body, "code"));
        if (!list(r.db, "wechat_pending").contains(code)) throw new Fail(422, "微信授权已失效，请重新登录");
        String key = InquiryRoutes.phoneKey(s(q.body, "region_code"), s(q.body, "phone"));
        if (s(q.body, "captcha").isEmpty() || !s(q.body, "captcha").equals(r.sentCaptchas.get(key))) throw new Fail(422, "验证码错误或已失效");
        JsonObject u = r.userByPhone(s(q.body, "region_code"), s(q.body, "phone"));
        if (u == null) throw new Fail(404, "该手机号尚未注册");
        r.sentCaptchas.remove(key);
        list(r.db, "wechat_pending").remove(code);
        list(u, "wechat_ids").add(code);
        return Routes.token(u);
    }

    /** Deletes the account of the logged-in phone, with the SMS code sent to it: its token and phone stop working. */
    Object unregister(Req q) {
        String key = InquiryRoutes.phoneKey(s(q.body, "region_code"), s(q.body, "phone"));
        if (r.userByPhone(s(q.body, "region_code"), s(q.body, "phone")) != q.user) throw new Fail(403, "只能注销当前登录的账号");
        if (s(q.body, "captcha").isEmpty() || !s(q.body, "captcha").equals(r.sentCaptchas.get(key))) throw new Fail(422, "验证码错误或已失效");
        r.sentCaptchas.remove(key);
        for (String f : new String[]{"token", "phone", "password"}) q.user.addProperty(f, "");
        return null;
    }

    // ---------------------------------------------------------------- personal info and certificates

    /** "income", "job" and "nation_code" answer {key: list}; "personal.CNY" and the like the ranges of that currency. */
    Object options(String key) {
        JsonObject options = r.db.getAsJsonObject("options");
        String[] scoped = key.split("\\.");
        if (scoped.length == 2 && Arrays.asList("personal", "family", "invest").contains(scoped[0])) {
            JsonArray bounds = list(options.getAsJsonObject("money"), scoped[1]);
            if (bounds.size() == 0) throw new Fail(404, "不支持的币种: " + scoped[1]);
            List<JsonElement> out = new ArrayList<>();
            for (int k = 0; k <= bounds.size(); k++) {
                String label = k == 0 ? Routes.man(bounds.get(0).getAsDouble()) + "以下" : k == bounds.size()
                        ? Routes.man(bounds.get(k - 1).getAsDouble()) + "以上" : Routes.man(bounds.get(k - 1).getAsDouble()) + "-" + Routes.man(bounds.get(k).getAsDouble());
                out.add(obj("key", k + 1, "label", label));
            }
            return out;
        }
        if (!Arrays.asList("income", "job", "nation_code").contains(key)) throw new Fail(404, "没有这个选项: " + key);
        return obj(key, list(options, key));
    }

    JsonObject userImage(JsonObject u) {
        return obj("domain", s(r.db, "upload_domain"), "income", s(u, "cert_income"), "real_name", s(u, "cert_real_name"));
    }

    /** Keeps the uploaded images named; an image not uploaded by the user is refused, a missing one clears it. */
    Object saveUserImage(Req q) {
        for (String f : new String[]{"income", "real_name"}) {
            String uri = s(q.body, f);
            if (!uri.isEmpty() && !list(q.user, "uploads").contains(new JsonPrimitive(uri))) throw new Fail(422, "图片未上传: " + uri);
            q.user.addProperty("cert_" + f, uri);
        }
        return userImage(q.user);
    }

    Object upload(Req q) {
        JsonElement file = q.body.get("file");
        if (file == null || !file.isJsonObject() || i(file.getAsJsonObject(), "size") == 0) throw new Fail(422, "请选择文件");
        String uri = s(q.body, "group").replace('.', '/') + "/" + s(q.user, "id") + "-" + (++r.seq) + "-" + s(file.getAsJsonObject(), "filename");
        list(q.user, "uploads").add(uri);
        return obj("uri", uri);
    }

    // ---------------------------------------------------------------- sell and deposit forms

    static List<JsonElement> choices(Map<String, String> labels) {
        List<JsonElement> out = new ArrayList<>();
        labels.forEach((value, label) -> out.add(obj("label", label, "value", value)));
        return out;
    }

    /** Parent "-1" or empty: the cities (with their wards as children for the deposit form); a city code: its wards. */
    Object areas(String parent, boolean tree) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : new ListQuery(list(r.db, "cities")).sort("sort", false).all()) {
            JsonArray wards = new JsonArray();
            for (JsonElement w : list(c, "wards")) wards.add(obj("label", s(w.getAsJsonObject(), "name"), "value", s(w.getAsJsonObject(), "code")));
            if (parent.equals(s(c, "id"))) return wards;
            JsonObject city = obj("label", s(c, "name"), "value", s(c, "id"));
            if (tree) city.add("children", wards);
            out.add(city);
        }
        return parent.isEmpty() || parent.equals("-1") ? out : new ArrayList<>();
    }

    /** RequestFavList (type: ItemTypes, page from 0 or 1, per_page) to a MansionPagerList / AssetPagerList. */
    Object favoriteList(Req q) {
        List<String> types = new ArrayList<>();
        for (String t : strings(q.body.get("type"))) types.add(ITEM_TYPES[Integer.parseInt(t)]);
        ListQuery found = new ListQuery(favoriteEstates(q.user)).where(e -> types.isEmpty() || types.contains(s(e, "type")));
        int size = i(q.body, "per_page") > 0 ? i(q.body, "per_page") : 15, page = Math.max(1, i(q.body, "page"));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject e : found.page(page, size)) {
            JsonObject o = allTypeItem(e, q.user, "");
            o.addProperty("type", Arrays.asList(ITEM_TYPES).indexOf(s(e, "type")));
            o.addProperty("is_favor", true);
            o.addProperty("address", s(e, "address"));
            o.addProperty("transportation", s(e, "traffic"));
            if (o.has("agent")) o.addProperty("agent", obj("name", s(o.getAsJsonObject("agent"), "company_name")).toString());
            rows.add(o);
        }
        return obj("current_page", page, "last_page", Math.max(1, (found.total() + size - 1) / size), "per_page", size,
                "count", found.total(), "detail", rows);
    }

    JsonArray favoriteEstates(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement id : list(user, "favorites")) out.add(r.estate(id.getAsString()));
        return out;
    }

    /** EstateHistoryReq (page, size, sort {field, value}, type) over the rooms listed by id, newest first. */
    Object allTypeList(Req q, JsonArray roomIds, List<String> viewDates) {
        JsonArray rooms = new JsonArray();
        for (int k = roomIds.size() - 1; k >= 0; k--) {
            JsonObject e = r.estate(roomIds.get(k).getAsString()).deepCopy();
            e.addProperty("view_date", viewDates == null ? "" : viewDates.get(k));
            rooms.add(e);
        }
        ListQuery found = new ListQuery(rooms).eq("type", s(q.body, "type"));
        JsonObject sort = q.body.has("sort") && q.body.get("sort").isJsonObject() ? q.body.getAsJsonObject("sort") : null;
        if (sort != null && !s(sort, "field").isEmpty())
            found.sort(Routes.SORTS.getOrDefault(s(sort, "field"), s(sort, "field")), "desc".equals(s(sort, "value")));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject e : found.page(Math.max(1, i(q.body, "page")), i(q.body, "size") > 0 ? i(q.body, "size") : 15))
            items.add(allTypeItem(e, q.user, s(e, "view_date")));
        return obj("item", items);
    }

    /** The rooms the user enquired about; an enquiry with no room (the contact form's) lists none. */
    Object inquiries(Req q) {
        JsonArray ids = new JsonArray();
        List<String> dates = new ArrayList<>();
        for (JsonElement n : list(q.user, "inquiries")) {
            if (s(n.getAsJsonObject(), "room_id").isEmpty()) continue;
            ids.add(s(n.getAsJsonObject(), "room_id"));
            dates.add(s(n.getAsJsonObject(), "date"));
        }
        return allTypeList(q, ids, dates);
    }

    /** EstateAllTypeItem shape. */
    JsonObject allTypeItem(JsonObject e, JsonObject user, String viewDate) {
        JsonObject o = Routes.pick(e, "room_id", "layout", "direction", "is_video");
        o.addProperty("room_type", s(e, "type"));
        o.addProperty("mansion_name", s(e, "building_name"));
        o.addProperty("price", String.valueOf((long) d(e, "price_value")));
        o.addProperty("rental_price", (long) d(e, "rent"));
        o.addProperty("price_per_area_jp", Routes.unitPrice(e));
        o.addProperty("space", one(d(e, "area")));
        o.addProperty("floor", i(e, "floor"));
        String[] floors = s(e, "floor_at").split("/");
        o.addProperty("total_floor", floors.length > 1 ? Integer.parseInt(floors[1]) : 0);
        o.addProperty("built_year", s(e, "built_ym").length() >= 4 ? Integer.parseInt(s(e, "built_ym").substring(0, 4)) : 0);
        o.addProperty("updated_at", epochSeconds(s(e, "updated_at")));
        o.addProperty("thumbnail", list(e, "images").size() > 0 ? list(e, "images").get(0).getAsString() : "");
        o.addProperty("slod", b(e, "sold"));
        o.addProperty("is_collect", list(user, "favorites").contains(new JsonPrimitive(s(e, "room_id"))));
        o.addProperty("view_date", viewDate);
        JsonArray tags = new JsonArray();
        for (JsonElement t : list(e, "tags")) tags.add(obj("color", Routes.TAG_COLORS[tags.size() % Routes.TAG_COLORS.length], "text", t.getAsString()));
        o.add("tags", tags);
        JsonObject agent = r.salesPerson(s(e, "agent_id"));
        if (agent != null) o.add("agent", obj("id", s(agent, "id"), "company_name", s(r.db.getAsJsonObject("company"), "name"), "level", i(agent, "level")));
        return o;
    }
}
