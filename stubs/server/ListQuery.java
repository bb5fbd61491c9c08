// Backend stand-in for tests; start (from the project root): java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar server.BackendStandIn [port] [data.json]
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Filtering, sorting and paging of a store collection, shared by every list endpoint. A blank
 * value or a 0 bound means "no condition", as the app sends them.
 */
final class ListQuery {

    private final List<JsonObject> items = new ArrayList<>();

    ListQuery(JsonArray source) {
        for (JsonElement e : source) items.add(e.getAsJsonObject());
    }

    ListQuery where(Predicate<JsonObject> p) {
        items.removeIf(p.negate());
        return this;
    }

    ListQuery eq(String field, Object value) {
        String v = value == null ? "" : String.valueOf(value);
        return v.isEmpty() || "0".equals(v) ? this : where(o -> v.equals(str(o, field)));
    }

    ListQuery in(String field, Collection<String> values) {
        return values == null || values.isEmpty() ? this : where(o -> values.contains(str(o, field)));
    }

    ListQuery range(String field, double min, double max) {
        return where(o -> {
            double v = num(o, field);
            return (min <= 0 || v >= min) && (max <= 0 || v <= max);
        });
    }

    /** Numbers compare as numbers, anything else as text; a missing field sorts last either way. */
    ListQuery sort(String field, boolean desc) {
        Comparator<JsonObject> c = (a, b) -> {
            JsonElement x = a.get(field), y = b.get(field);
            boolean nx = x == null || x.isJsonNull(), ny = y == null || y.isJsonNull();
            if (nx || ny) return nx == ny ? 0 : nx ? 1 : -1;
            int r = isNumber(x) && isNumber(y) ? Double.compare(x.getAsDouble(), y.getAsDouble()) : str(a, field).compareTo(str(b, field));
            return desc ? -r : r;
        };
        items.sort(c);
        return this;
    }

    int total() {
        return items.size();
    }

    List<JsonObject> all() {
        return items;
    }

    /** Page numbers start at 1; a size of 0 or less returns everything. */
    List<JsonObject> page(int page, int size) {
        if (size <= 0) return items;
        int from = Math.max(page, 1) - 1;
        from = (int) Math.min((long) from * size, items.size());
        return items.subList(from, Math.min(from + size, items.size()));
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return "";
        if (isNumber(e) && e.getAsDouble() == Math.rint(e.getAsDouble())) return String.valueOf(e.getAsLong());
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        try {
            return e == null || e.isJsonNull() ? Double.NaN : e.getAsDouble();
        } catch (RuntimeException ex) {
            return Double.NaN;
        }
    }

    private static boolean isNumber(JsonElement e) {
        return e.isJsonPrimitive() && ((JsonPrimitive) e).isNumber();
    }
}
