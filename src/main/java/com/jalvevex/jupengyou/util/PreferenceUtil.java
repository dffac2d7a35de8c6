/*
 * Reads and writes single values in the private "config" preferences file. Each write opens a
 * fresh editor and saves with apply.
 */
package com.jalvevex.jupengyou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes single values (goods id, goods description, flags) into the "config" preferences and reads
 * the texts back.
 */
public class PreferenceUtil {

    private static final String NAME = "config";

    private static SharedPreferences.Editor edit(Context context) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a put already sees the new value.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
    }

    public static void putGoodsIDPreference(Context context, String key, String goodsId) {
        edit(context).putString(key, goodsId).apply();
    }

    public static void putGoodsDetailDesPreference(Context context, String key, String description) {
        edit(context).putString(key, description).apply();
    }

    public static String getStringPreference(Context context, String key) {
        // A missing key reads as an empty string, never null, so an unset key and a stored empty
        // string look the same.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putBooleanSharePreference(Context context, String key, boolean value) {
        // Booleans go into the same "config" file as the strings, under the caller's key.
        edit(context).putBoolean(key, value).apply();
    }

    public static void clearBooleanSharePreference(Context context, String key) {
        // remove deletes the key whatever its type, so passing a string key clears that string
        // too.
        edit(context).remove(key).apply();
    }
}
