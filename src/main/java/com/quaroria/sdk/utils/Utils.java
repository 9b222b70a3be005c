package com.quaroria.sdk.utils;

/**
 * Lenient number parsing: anything that isn't a number reads as 0.
 */
public class Utils {

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : parseInt(value.toString());
    }
}
