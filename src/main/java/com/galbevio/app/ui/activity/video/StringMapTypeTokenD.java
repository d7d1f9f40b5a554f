/*
 * Guava TypeToken subclass that keeps the generic type HashMap<String, String> at runtime, tied to
 * a VideoPlayActivity.
 */
package com.galbevio.app.ui.activity.video;

import com.google.common.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeTokenD extends TypeToken<HashMap<String, String>> {
    final VideoPlayActivity activity;

    StringMapTypeTokenD(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
