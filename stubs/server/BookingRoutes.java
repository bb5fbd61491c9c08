// Backend stand-in for tests: the booking calendar, one booking's detail and edit, the user info and the system switches
package server;

import static server.BackendStandIn.Auth.MEMBER;
import static server.BackendStandIn.Auth.OPEN;
import static server.BackendStandIn.Auth.OPTIONAL;
import static server.BackendStandIn.ZONE;
import static server.BackendStandIn.today;
import static server.Routes.b;
import static server.Routes.i;
import static server.Routes.list;
import static server.Routes.obj;
import static server.Routes.pick;
import static server.Routes.s;
import static server.Routes.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Refusal;
import server.BackendStandIn.Req;

/**
 * The endpoints of SelectDateActivity, BookingResultActivity, PersonalInfoActivity and
 * SettingsListActivity: the days and free time slots of the trackers (a slot is free while no
 * active booking holds it), one booking read and moved, the user info form and the switches.
 */
final class BookingRoutes {

    static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final String[] INFO_FIELDS = {"name", "email", "wechat", "line", "whatsapp", "gender", "birth_year", "country",
            "profession", "personal", "personal_money", "family", "family_money", "invest", "invest_money"};

    private final Routes r;

    BookingRoutes(Routes r) {
        this.r = r;
    }

    void register() {
        r.s.on("GET", "/api/v7/calendar", OPEN, 200, q -> calendar());
        r.s.on("GET", "/api/v7/calendar/daily", OPEN, 200, this::daily);
        r.s.on("GET", "/api/v7/booking/{id}", MEMBER, 200, q -> r.bookingView(r.booking(q.user, q.var("id"))));
        r.s.on("PUT", "/api/v7/booking/{id}", MEMBER, 0, this::moveBooking);
        r.s.on("GET", "/api/v7/user/info", MEMBER, 0, q -> userInfo(q.user));
        r.s.on("POST", "/api/v7/user/info", MEMBER, 0, this::saveUserInfo);
        r.s.on("GET", "/api/v7/system/switch", OPTIONAL, 200, q -> q.user == null ? null : obj("enabled", b(switches(q.user, q.q("key")), q.q("key"))));
        r.s.on("POST", "/api/v7/system/switch", MEMBER, 200, this::updateSwitch);
    }

    JsonObject hours() {
        return r.db.getAsJsonObject("booking_hours");
    }

    /** The coming days, from tomorrow, that still have a free slot. */
    Object calendar() {
        List<JsonElement> days = new ArrayList<>();
        for (int k = 1; k <= i(hours(), "days"); k++) {
            LocalDate day = today().plusDays(k);
            if (slots(null, day).isEmpty()) continue;
            days.add(obj("date", day.toString(), "year", day.getYear(), "month", day.getMonthValue(), "day", day.getDayOfMonth(),
                    "weekday", WEEKDAYS[day.getDayOfWeek().getValue() - 1], "is_first_day", days.isEmpty() || day.getDayOfMonth() == 1,
                    "is_tomorrow", k == 1));
        }
        return obj("app_dates", days, "total", days.size());
    }

    /** Every bookable time of the day, each with the trackers still free then (count 0: taken or past). */
    Object daily(Req q) {
        LocalDate day;
        try {
            day = LocalDate.parse(q.q("date"));
        } catch (DateTimeParseException e) {
            throw new Fail(400, "date 格式应为 yyyy-MM-dd");
        }
        String tracker = q.q("tracker_id");
        if (!tracker.isEmpty() && r.salesPerson(tracker) == null) throw new Fail(404, "顾问不存在: " + tracker);
        List<JsonElement> out = new ArrayList<>();
        for (String time : strings(hours().get("times"))) {
            JsonArray sales = new JsonArray();
            for (String id : freeTrackers(tracker.isEmpty() ? null : tracker, day, time, null))
                sales.add(obj("tracker_id", id, "event_id", id + "@" + day + "T" + time));
            out.add(obj("time", time, "count", sales.size(), "sales", sales));
        }
        return out;
    }

    /** The times of the day with a free tracker. */
    List<String> slots(String tracker, LocalDate day) {
        List<String> out = new ArrayList<>();
        for (String time : strings(hours().get("times"))) if (!freeTrackers(tracker, day, time, null).isEmpty()) out.add(time);
        return out;
    }

    /** The trackers (or the one asked for) with no active booking but the one left out (may be null) at that time. */
    List<String> freeTrackers(String tracker, LocalDate day, String time, String except) {
        List<String> out = new ArrayList<>();
        if (!LocalDateTime.of(day, LocalTime.parse(time)).isAfter(LocalDateTime.now(ZONE))) return out;
        for (JsonElement e : list(r.db, "sales")) {
            String id = s(e.getAsJsonObject(), "id");
            if (tracker != null && !tracker.equals(id)) continue;
            if (r.activeBookings(r.db.getAsJsonObject("user")).eq("tracker_id", id).eq("date", day.toString()).eq("time", time)
                    .where(b -> !s(b, "_id").equals(except)).total() == 0) out.add(id);
        }
        return out;
    }

    /**
     * An edit moves a coming booking, or books a cancelled one again, to a free slot (of the tracker of
     * the slot chosen); it then waits for confirmation again.
     */
    Object moveBooking(Req q) {
        JsonObject b = r.booking(q.user, q.var("id"));
        if (i(b, "status") == 3) throw new Refusal(409, "该预约已结束");
        LocalDateTime start;
        try {
            start = LocalDateTime.parse(s(q.body, "start_time").replace(' ', 'T'));
        } catch (DateTimeParseException e) {
            throw new Fail(400, "start_time 格式应为 yyyy-MM-dd HH:mm");
        }
        JsonArray sales = q.body.has("sales_info") && q.body.get("sales_info").isJsonArray() ? q.body.getAsJsonArray("sales_info") : new JsonArray();
        String tracker = sales.size() > 0 ? s(sales.get(0).getAsJsonObject(), "tracker_id") : s(b, "tracker_id");
        if (r.salesPerson(tracker) == null) throw new Fail(404, "顾问不存在: " + tracker);
        String time = start.toLocalTime().toString();
        if (!strings(hours().get("times")).contains(time) || freeTrackers(tracker, start.toLocalDate(), time, s(b, "_id")).isEmpty()) throw new Refusal(409, "该时段已被预约");
        b.addProperty("date", start.toLocalDate().toString());
        b.addProperty("time", time);
        if (!tracker.equals(s(b, "tracker_id"))) for (String k : new String[]{"node_role", "meet_url"}) b.addProperty(k, s(r.salesPerson(tracker), k));
        b.addProperty("tracker_id", tracker);
        b.addProperty("status", 1);
        b.addProperty("client_status", 0);
        b.addProperty("updated_at", Routes.now());
        if (!s(q.body, "email").isEmpty()) b.add("email", q.body.get("email"));
        return obj("_id", s(b, "_id"), "year", String.valueOf(start.getYear()), "date", s(b, "date"), "time", time,
                "status", "1", "meet_url", s(b, "meet_url"), "node_role", s(b, "node_role"));
    }

    // ---------------------------------------------------------------- user info

    /** UserInfoRep shape: the money and profession fields carry their option's label, the *_key ones the stored value. */
    Object userInfo(JsonObject u) {
        JsonObject o = pick(u, "id", "name", "email", "wechat", "line", "whatsapp", "gender", "birth_year", "country");
        o.addProperty("profession", label("job", s(u, "profession")));
        if (u.has("profession")) o.add("profession_key", u.get("profession"));
        for (String scope : new String[]{"personal", "family", "invest"}) {
            String currency = s(u, scope);
            o.addProperty(scope, label("income", currency).isEmpty() ? currency : label("income", currency));
            o.addProperty(scope + "_key", currency);
            boolean ranged = r.db.getAsJsonObject("options").getAsJsonObject("money").has(currency);
            o.addProperty(scope + "_money", ranged ? label(BackendStandIn.GSON.toJsonTree(new AccountRoutes(r).options(scope + "." + currency)).getAsJsonArray(),
                    s(u, scope + "_money")) : "");
            if (u.has(scope + "_money")) o.add(scope + "_money_key", u.get(scope + "_money"));
        }
        JsonObject t = r.salesPerson(s(u, "tracker_id"));
        if (t != null) o.add("tracker_info", obj("_id", s(t, "id"), "name", s(t, "name"), "avatar", s(t, "avatar"), "introduction", s(t, "describe")));
        return o;
    }

    /** The label of an option list's entry in the store's options (key or value), or "" when none. */
    String label(String options, String key) {
        return label(list(r.db.getAsJsonObject("options"), options), key);
    }

    /** The label of the entry of the list given by its key or value, or "" when none. */
    static String label(JsonArray entries, String key) {
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            if (!key.isEmpty() && (key.equals(s(o, "key")) || key.equals(s(o, "value")))) return s(o, "label");
        }
        return "";
    }

    Object saveUserInfo(Req q) {
        if (s(q.body, "name").trim().isEmpty()) throw new Fail(422, "请填写姓名");
        if (!s(q.body, "email").isEmpty() && !s(q.body, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "邮箱格式不正确");
        for (String f : INFO_FIELDS) if (q.body.has(f) && !q.body.get(f).isJsonNull()) q.user.add(f, q.body.get(f).deepCopy());
        return userInfo(q.user);
    }

    // ---------------------------------------------------------------- switches

    JsonObject switches(JsonObject u, String key) {
        JsonObject all = u.getAsJsonObject("switches");
        if (!all.has(key)) throw new Fail(404, "没有这个开关: " + key);
        return all;
    }

    Object updateSwitch(Req q) {
        String key = s(q.body, "key");
        if (!q.body.has("enabled")) throw new Fail(400, "缺少参数 enabled");
        switches(q.user, key).addProperty(key, b(q.body, "enabled"));
        return obj("key", key, "enabled", b(q.body, "enabled"));
    }
}
