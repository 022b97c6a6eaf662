/*
 * Holds a fixed string key with any object value. There are no setters, so both stay as the
 * constructor set them.
 */
package app.pair;

/**
 * Class for creating pair of key-value
 */

public class Pair {

    private String key;

    private Object value;

    public Pair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
