package com.jalvevex.jupengyou.util;

/**
 * Small number helpers for the goods screens.
 */
public class CommonUtils {

    /**
     * Rounds to the nearest whole number, e.g. 30.0 gives 30 and 12.5 gives 13.
     */
    public static long turnDoubleToLong(double value) {
        return Math.round(value);
    }
}
