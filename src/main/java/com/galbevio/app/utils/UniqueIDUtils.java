package com.galbevio.app.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent with each request: the Android id, or a random id kept in the preferences
 * where the device gives none.
 */
public class UniqueIDUtils {

    public static String getUniqueID(Context context) {
        String id = PreferencesUtil.getString("uniqueId");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            PreferencesUtil.putString("uniqueId", id);
        }
        return id;
    }
}
