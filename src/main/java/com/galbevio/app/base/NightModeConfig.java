/*
 * Reads, writes and removes a night-mode boolean kept in preferences under one key; getNightMode
 * re-reads storage on every call, caches the result in a static field and yields false when the
 * key is unset.
 */
package com.galbevio.app.base;

import com.galbevio.app.utils.PreferencesUtil;

public class NightModeConfig {

    public static final String IS_NIGHT_MODE = "Is_Night_Mode";
    private static boolean mIsNightMode = false;

    public static boolean getNightMode() {
        mIsNightMode = PreferencesUtil.getBoolean(IS_NIGHT_MODE,false);
        return mIsNightMode;
    }

    public static void setNightMode(boolean isNightMode) {
        PreferencesUtil.putBoolean(IS_NIGHT_MODE,isNightMode);
    }

    public static void clearNightMode() {
        PreferencesUtil.clearKey(IS_NIGHT_MODE);
    }
}
