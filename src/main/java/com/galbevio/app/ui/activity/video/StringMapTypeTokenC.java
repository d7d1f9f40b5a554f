/*
 * Guava TypeToken subclass that captures HashMap<String, String> for runtime use, holding its
 * VideoPlayActivity in a field.
 */
package com.galbevio.app.ui.activity.video;

import com.google.common.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeTokenC extends TypeToken<HashMap<String, String>> {
    final VideoPlayActivity activity;

    StringMapTypeTokenC(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
