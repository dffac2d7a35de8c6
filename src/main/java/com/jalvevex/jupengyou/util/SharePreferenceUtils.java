/*
 * Keeps the logged-in user as Gson JSON under "user" in the private "user_info" preferences.
 * getUser returns null when that key is absent, and BaseFragment.checkLogin uses this to tell that
 * nobody is logged in. Each getInstance call builds a new wrapper over the same preferences file.
 */
package com.jalvevex.jupengyou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvevex.jupengyou.bean.User;

/**
 * The logged-in user, stored as Gson JSON in the "user_info" preferences, and the stored address.
 */
public class SharePreferenceUtils {

    private static final String NAME = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_ADDRESS = "address";

    private final SharedPreferences mPreferences;

    private SharePreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtils getInstance(Context context) {
        // Makes a new object on every call with no caching; the preferences underneath are the
        // same for every instance.
        return new SharePreferenceUtils(context);
    }

    /**
     * @return the stored user, or null when nobody is logged in
     */
    public User getUser() {
        String json = mPreferences.getString(KEY_USER, null);
        // Only a missing key gives null, and any stored string is parsed, so clearUser is what
        // brings back the logged-out state.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void saveUser(User user) {
        // Saves asynchronously with apply; getUser called right after already sees the new JSON.
        mPreferences.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public void clearUser() {
        mPreferences.edit().remove(KEY_USER).apply();
    }

    public void updateFreight(User user, String freight) {
        // Changes the passed User first, then saves it whole, so its other fields overwrite the
        // stored ones; pass the current user.
        user.setmFreight(freight);
        saveUser(user);
    }

    public void clearAddress() {
        mPreferences.edit().remove(KEY_ADDRESS).apply();
    }
}
