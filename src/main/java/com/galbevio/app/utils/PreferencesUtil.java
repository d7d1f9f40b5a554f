/*
 * Static reads and writes on a single private SharedPreferences file, with fixed defaults for
 * missing keys. Every call fetches the file again through BaseApplication.context, so that context
 * must be set before any use. Writes go through apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.galbevio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbevio.app.base.BaseApplication;

/**
 * The app's one preferences store. An absent string reads as "", an absent number as 0;
 * putString(key, null) clears the key.
 */
public class PreferencesUtil {

    private static final String NAME = "galbevio";

    private static SharedPreferences preferences() {
        return BaseApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        if (value == null) {
            // A null value deletes the key, so a later getString returns "".
            removeKey(key);
        } else {
            preferences().edit().putString(key, value).apply();
        }
    }

    /**
     * Unlike the other getters, this one takes its default from the caller.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return preferences().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void clearKey(String key) {
        // Same effect as removeKey.
        removeKey(key);
    }

    public static void removeKey(String key) {
        preferences().edit().remove(key).apply();
    }
}
