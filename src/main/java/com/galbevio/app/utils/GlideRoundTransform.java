/*
 * Rounds the corners of each loaded bitmap by a fixed pixel radius through Glide's rounded-corners
 * helper. equals, hashCode and the disk cache key all depend on the class name and that radius.
 * Glide therefore treats two transforms with the same radius as one for caching.
 */
package com.galbevio.app.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: rounded corners of the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;

    public GlideRoundTransform(int radiusDp) {
        // Converts dp to pixels with the system density at construction: 4 dp at density 2.75
        // gives 11 px.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change whenever the output changes, or cached images drawn with another
        // radius would be reused.
        messageDigest.update((getClass().getName() + radius).getBytes(StandardCharsets.UTF_8));
    }
}
