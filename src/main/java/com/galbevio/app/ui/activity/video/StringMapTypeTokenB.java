/*
 * Guava TypeToken subclass that keeps HashMap<String, String> as a runtime generic type, holding a
 * VideoPlayActivity reference.
 */
package com.galbevio.app.ui.activity.video;

import com.google.common.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeTokenB extends TypeToken<HashMap<String, String>> {
    final VideoPlayActivity activity;

    StringMapTypeTokenB(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
