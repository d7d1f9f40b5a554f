/*
 * Guava TypeToken subclass that keeps the generic type List<ClassifyVideo> available at runtime,
 * holding a VideoPlayActivity reference.
 */
package com.galbevio.app.ui.activity.video;

import com.google.common.reflect.TypeToken;
import com.galbevio.app.entity.ClassifyVideo;

import java.util.List;

class ClassifyVideoListTypeToken extends TypeToken<List<ClassifyVideo>> {
    final VideoPlayActivity activity;

    ClassifyVideoListTypeToken(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
