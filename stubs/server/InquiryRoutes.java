// Backend stand-in for tests: the enquiry forms and their SMS codes, needs' delete, the message centre and push tokens.
package server;

import static server.BackendStandIn.Auth.MEMBER;
import static server.BackendStandIn.Auth.OPEN;
import static server.BackendStandIn.Auth.OPTIONAL;
import static server.BackendStandIn.BARE;
import static server.Routes.d;
import static server.Routes.i;
import static server.Routes.list;
import static server.Routes.obj;
import static server.Routes.one;
import static server.Routes.pick;
import static server.Routes.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;

import server.BackendStandIn.Fail;
import server.BackendStandIn.Req;

/**
 * The enquiry forms (HouseInquiryReq, ContactUsCommonReq, DepositSaleConsultReq bodies), the SMS
 * codes they carry, and the v7 SMS code; an estate's enquiry answers the rooms recommended after
 * it. No SMS is really sent: a registered phone gets the user's sms_code, any other the store's
 * sms_code. A phone that once gave the right code stays verified,
 * so its later forms need none. Also the needs' delete, the message centre's lists and the push
 * SDK's device tokens.
 */
final class InquiryRoutes {
    private final Routes r;

    InquiryRoutes(Routes r) {
        this.r = r;
    }

    void register() {
        r.s.on("POST", "/api/v4/inquiry/store", OPTIONAL, 200, this::storeInquiry);
        r.s.on("POST", "/api/v5/inquiry/store", OPTIONAL, 200, this::storeInquiry);
        r.s.on("POST", "/api/v7/captcha/send", OPEN, 0, q -> sendCode(r, s(q.body, "regionCode"), s(q.body, "phone")));
        r.s.on("DELETE", "/api/v7/user_request/{id}", OPTIONAL, 0, this::deleteNeed);
        r.s.on("POST", "/m/v1/oauth/push/messages", MEMBER, BARE, this::messages);
        r.s.on("POST", "/m/v1/push/token", OPTIONAL, 200, this::pushToken);
    }

    static String phoneKey(String region, String phone) {
        return "+" + region.replace("+", "") + phone;
    }

    /** Remembers the code "sent" to the phone. */
    static Object sendCode(Routes r, String region, String phone) {
        if (!phone.matches("\\d{6,15}")) throw new Fail(422, "手机号格式不正确");
        JsonObject u = r.userByPhone(region, phone);
        r.sentCaptchas.put(phoneKey(region, phone), s(u == null ? r.db : u, "sms_code"));
        return null;
    }

    /**
     * A carried code must be the one sent to the phone; an empty one passes only for a verified
     * phone: the user's own, its saved inquiry phone (unless status 2 asks it again), or one that
     * gave its code before.
     */
    static void checkCode(Routes r, String region, String phone, String code) {
        String key = phoneKey(region, phone);
        JsonObject u = r.db.getAsJsonObject("user");
        boolean own = key.equals(phoneKey(s(u, "region_code"), s(u, "phone")))
                || i(u, "status") != 2 && key.equals(phoneKey(s(u, "nation_code"), s(u, "inquiry_phone")));
        if (code.isEmpty() && (own || list(r.db, "verified_phones").contains(new JsonPrimitive(key)))) return;
        if (code.isEmpty() || !code.equals(r.sentCaptchas.get(key))) throw new Fail(422, "验证码错误或已失效");
        r.sentCaptchas.remove(key);
        list(r.db, "verified_phones").add(key);
    }

    Object storeInquiry(Req q) {
        JsonObject b = q.body;
        if (s(b, "phone").trim().isEmpty()) throw new Fail(422, "请填写手机号");
        if (!s(b, "estate_id").isEmpty()) r.estate(s(b, "estate_id"));
        // A form with an SMS step carries the code, empty for a verified phone (CardConsultActivity sends "0000" for
        // it); BuyHouseContactActivity's has none.
        if (b.has("code")) checkCode(r, s(b, "nation_code"), s(b, "phone"), "0000".equals(s(b, "code")) ? "" : s(b, "code"));
        JsonObject o = pick(b, "name", "phone", "nation_code", "form", "intention", "reason", "message", "budget", "line", "wechat",
                "whatsapp", "email", "scene", "estate_id", "sale_id", "agent_id", "arrival_at", "qualification", "is_in_japan",
                "country", "inquiry_card");
        o.addProperty("id", "q" + (++r.seq));
        o.addProperty("room_id", s(b, "estate_id"));
        o.addProperty("channel", "form");
        o.addProperty("date", Routes.now());
        list(r.owner(q), "inquiries").add(o);
        JsonObject answer = obj("id", s(o, "id"));
        if (!s(b, "estate_id").isEmpty()) answer.add("recommends", recommends(r.estate(s(b, "estate_id"))));
        return answer;
    }

    /** ConsultRecommendsData's rooms: up to three other listings of the prefecture on the same market, nearest in price first. */
    JsonArray recommends(JsonObject e) {
        List<JsonObject> others = new ListQuery(list(r.db, "estates")).eq("province", s(e, "province")).eq("own_house", s(e, "own_house"))
                .where(x -> !s(x, "room_id").equals(s(e, "room_id"))).all();
        others.sort(Comparator.comparingDouble(x -> Math.abs(d(x, "price_value") - d(e, "price_value"))));
        JsonArray out = new JsonArray();
        for (JsonObject x : others.subList(0, Math.min(3, others.size()))) {
            JsonObject price = r.money(d(x, "price_value"), !x.has("price"));
            out.add(obj("id", s(x, "room_id"), "title", s(x, "title"), "traffic", s(x, "traffic"), "square", one(d(x, "area")) + "㎡",
                    "layout", s(x, "layout"), "built_at", s(x, "built_ym"), "price", obj("cny", s(price, "yuan"), "jpy", s(price, "yen")),
                    "cover", list(x, "images").size() > 0 ? list(x, "images").get(0).getAsString() : ""));
        }
        return out;
    }

    Object deleteNeed(Req q) {
        JsonArray needs = list(r.owner(q), "user_requests");
        for (JsonElement n : needs) if (s(n.getAsJsonObject(), "id").equals(q.var("id"))) {
            needs.remove(n);
            return obj("id", q.var("id"));
        }
        throw new Fail(404, "找房需求不存在: " + q.var("id"));
    }

    /** type 0 lists the information messages, 1 the recommendations, 2 the activities; newest first, paged, and marked read. */
    Object messages(Req q) {
        String[] categories = {"information", "recommend", "activities"};
        int type = i(q.body, "type"), page = Math.max(1, i(q.body, "page")), size = i(q.body, "per_page") > 0 ? i(q.body, "per_page") : 10;
        if (type < 0 || type > 2) throw new Fail(400, "未知的消息类型: " + type);
        ListQuery found = new ListQuery(list(q.user, "messages")).eq("category", categories[type]).sort("date", true);
        JsonArray items = new JsonArray();
        List<JsonObject> shown = found.page(page, size);
        for (JsonObject m : shown) {
            JsonObject o = pick(m, "title", "content", "thumbnail");
            o.addProperty("url", m.has("url") ? s(m, "url") : s(r.db.getAsJsonObject("company"), "site") + "/message/" + s(m, "id"));
            o.addProperty("send_time", s(m, "date"));
            items.add(o);
            m.addProperty("read", true);
        }
        return obj("code", 200, "msg", "success", "result", obj("count", found.total(), "current_page", page, "list", items));
    }

    /** The device token the push SDK gave, kept for the logged-in user (or the device). */
    Object pushToken(Req q) {
        if (s(q.body, "push_token").isEmpty()) throw new Fail(422, "缺少 push_token");
        JsonObject o = pick(q.body, "push_token", "lang_code", "source");
        o.addProperty("user_id", q.user == null ? "" : s(q.user, "id"));
        list(r.db, "push_tokens").add(o);
        return obj("push_token", s(o, "push_token"));
    }
}
