// Backend stand-in for tests; start (from the project root): java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar server.BackendStandIn [port] [data.json]
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP server the app talks to under Robolectric: a router (method + path pattern -> handler)
 * over an in-memory store seeded from data.json. The endpoints themselves live in {@link Routes}.
 */
public class BackendStandIn {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");
    /** Success code of a route that answers a bare model instead of a BaseV2Response envelope. */
    static final int BARE = -1;

    enum Auth { OPEN, OPTIONAL, MEMBER }

    interface Handler { Object handle(Req r); }

    static final class Route {
        final String method; final Pattern pattern; final List<String> vars; final Auth auth; final int code; final Handler handler;
        Route(String method, String path, Auth auth, int code, Handler handler) {
            this.method = method; this.auth = auth; this.code = code; this.handler = handler;
            vars = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer re = new StringBuffer();
            while (m.find()) { vars.add(m.group(1)); m.appendReplacement(re, "([^/]+)"); }
            m.appendTail(re);
            pattern = Pattern.compile(re.toString());
        }
    }

    /** An error answer: HTTP status and {"code":status,"message":...}. */
    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    /** A refusal that the app reads from the answer: HTTP 200 and {"code":code,"message":...,"data":null}. */
    static final class Refusal extends Fail {
        Refusal(int code, String message) { super(code, message); }
    }

    /** One request: path variables, query, JSON body and the logged-in user (null for a guest). */
    static final class Req {
        final String method, path;
        final Map<String, String> vars = new LinkedHashMap<>(), query = new LinkedHashMap<>();
        final Map<String, List<String>> headers;
        JsonObject body = new JsonObject();
        JsonObject user;
        Req(String method, String path, Map<String, List<String>> headers) { this.method = method; this.path = path; this.headers = headers; }
        String var(String k) { return vars.get(k); }
        String q(String k) { String v = query.get(k); return v == null ? "" : v; }
        int qi(String k, int def) {
            String v = q(k);
            if (v.isEmpty()) return def;
            try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new Fail(400, "参数 " + k + " 不是数字: " + v); }
        }
        String header(String k) { List<String> v = headers.get(k); return v == null || v.isEmpty() ? "" : v.get(0); }
    }

    final JsonObject db;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private BackendStandIn(int port, String dataPath) throws IOException {
        db = resolveDates(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8))).getAsJsonObject();
        new Routes(this).register();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendStandIn start(int port) {
        return start(port, "stubs/server/data.json");
    }

    public static BackendStandIn start(int port, String dataPath) {
        try {
            return new BackendStandIn(port, dataPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendStandIn server = args.length > 1 ? start(Integer.parseInt(args[0]), args[1])
                : start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    void on(String method, String path, Auth auth, int code, Handler handler) {
        routes.add(new Route(method, path, auth, code, handler));
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    /** "@today", "@today+3" or "@today-2 10:30" in data.json become dates relative to the day the server starts. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveDates(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = Pattern.compile("^@today([+-]\\d+)?(.*)$").matcher(e.getAsString());
            if (m.matches()) return new JsonPrimitive(today().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))) + m.group(2));
        }
        return e;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            out = dispatch(ex);
        } catch (Fail f) {
            status = f instanceof Refusal ? 200 : f.status;
            out = envelope(f.status, f.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            out = envelope(500, "服务器错误: " + e, null);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) continue;
            Req r = new Req(method, path, ex.getRequestHeaders());
            for (int i = 0; i < route.vars.size(); i++) r.vars.put(route.vars.get(i), decode(m.group(i + 1)));
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) r.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim(), type = r.header("Content-Type");
            if (type.startsWith("multipart/form-data")) r.body = multipart(new String(raw, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (!text.isEmpty()) {
                try {
                    JsonElement body = JsonParser.parseString(text);
                    if (!body.isJsonObject()) throw new Fail(400, "请求体应为 JSON 对象");
                    r.body = body.getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    throw new Fail(400, "请求体不是合法的 JSON");
                }
            }
            authorize(route, r);
            Object data = route.handler.handle(r);
            return route.code == BARE ? data : envelope(route.code, "success", data);
        }
        throw new Fail(404, "没有这个接口: " + method + " " + path);
    }

    /** A wrong token is refused wherever the user matters; a missing one only where the app treats the call as members-only. */
    private void authorize(Route route, Req r) {
        String header = r.header("Authorization").trim();
        String token = header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header;
        JsonObject user = db.getAsJsonObject("user");
        boolean valid = !token.isEmpty() && token.equals(user.get("token").getAsString());
        if (valid) r.user = user;
        if (route.auth == Auth.OPEN) return;
        if (!token.isEmpty() && !valid) throw new Fail(401, "登录已失效，请重新登录");
        if (route.auth == Auth.MEMBER && !valid) throw new Fail(401, "请先登录");
    }

    static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** The parts of a multipart/form-data body: a text part by its name, a file part as {filename, size}. */
    private static JsonObject multipart(String raw, String boundary) {
        JsonObject o = new JsonObject();
        for (String part : raw.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                JsonObject f = new JsonObject();
                f.addProperty("filename", file.group(1));
                f.addProperty("size", value.length());
                o.add(name.group(1), f);
            } else o.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return o;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
