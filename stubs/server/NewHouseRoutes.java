// Backend stand-in for tests; start (from the project root): java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar server.BackendStandIn [port] [data.json]
package server;

import static server.BackendStandIn.Auth.OPEN;
import static server.Routes.list;
import static server.Routes.obj;
import static server.Routes.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Req;

/**
 * The endpoints of the new-house and metro-rental screens (the home tab's service tiles) and the
 * area options their pickers share: new houses, rentals, lines and stations come from the store's
 * new_houses, leases, lines and stations; each answer is computed from them and the request.
 */
final class NewHouseRoutes {

    private final Routes r;
    private final JsonObject db;

    NewHouseRoutes(Routes r) {
        this.r = r;
        this.db = r.db;
    }

    void register() {
        // ==== area options: AreaCityPopup, ListFragment ====
        r.s.on("POST", "/api/v7/geography/options", OPEN, 200, q -> options(s(q.body, "parent"), s(q.body, "scene"), false));
        r.s.on("POST", "/api/v7/geography/options/tree", OPEN, 200, q -> options(s(q.body, "parent"), s(q.body, "scene"), true));
    }

    // ---------------------------------------------------------------- areas

    /**
     * Without a parent, the cities; with a city code as parent, its wards (the tree answers the city
     * with its wards as children). Scene "rent" keeps the areas with rentals, "sale" those with
     * estates on sale; no scene keeps all.
     */
    Object options(String parent, String scene, boolean tree) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : new ListQuery(list(db, "cities")).eq("id", parent).sort("sort", false).all()) {
            JsonArray wards = new JsonArray();
            for (JsonElement w : list(c, "wards"))
                if (inScene(scene, "city", s(w.getAsJsonObject(), "code"))) wards.add(obj("code", s(w.getAsJsonObject(), "code"), "name", s(w.getAsJsonObject(), "name")));
            if (!inScene(scene, "province", s(c, "id"))) continue;
            JsonObject city = obj("code", s(c, "id"), "name", s(c, "name"));
            if (tree) city.add("children", wards);
            if (parent.isEmpty() || tree) out.add(city);
            else out.addAll(wards.asList());
        }
        if (!parent.isEmpty() && out.isEmpty() && r.cityName(parent) == null) throw new Fail(404, "地区不存在: " + parent);
        return out;
    }

    boolean inScene(String scene, String field, String code) {
        if (scene.equals("rent")) return new ListQuery(list(db, "leases")).eq(field, code).total() > 0;
        if (scene.equals("sale")) return new ListQuery(list(db, "estates")).eq("own_house", false).eq(field, code).total() > 0;
        return true;
    }
}
