// The replacement server for this app: a tiny JSON helper over Gson's tree.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;

final class Json {
    static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from key/value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object v : items) {
            a.add(tree(v));
        }
        return a;
    }

    static JsonArray a(Object... items) {
        return a(List.of(items));
    }

    /** Wall-clock time (through java.time, so that Robolectric's paused clock does not replace it). */
    static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    /** Page `current` (from 1) of `size` items. */
    static <T> List<T> page(List<T> all, int current, int size) {
        int from = Math.max(0, (Math.max(current, 1) - 1) * (size > 0 ? size : 20));
        int to = Math.min(all.size(), from + (size > 0 ? size : 20));
        return from >= to ? List.of() : all.subList(from, to);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String str(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
