// Backend stand-in for tests: the account endpoints of the Me tab's screens (started by Routes.register()).
package server;

import static server.BackendStandIn.Auth.MEMBER;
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

    Object inquiries(Req q) {
        JsonArray ids = new JsonArray();
        List<String> dates = new ArrayList<>();
        for (JsonElement n : list(q.user, "inquiries")) {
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
