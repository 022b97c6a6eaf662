/*
 * Process-wide static map that keeps values until clearAll is called. getValueOrDefault treats a
 * stored null the same as a missing key and returns the default for both.
 */
package app.memory;

import java.util.HashMap;

public class MemoryStore {

    private static final HashMap<String, Object> cache = new HashMap<>();

    public static void putValue(String key, Object value) {
        cache.put(key, value);
    }

    public static void clearAll() {
        cache.clear();
    }

    public static Object getValue(String key) {
        return cache.get(key);
    }

    public static Object getValueOrDefault(String key, Object defaultValue) {
        Object obj = cache.get(key);
        return obj != null ? obj : defaultValue;
    }
}
