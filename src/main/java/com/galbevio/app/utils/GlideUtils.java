package com.galbevio.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loads: as they come, or centre-cropped with rounded corners (the number in the name is
 * the radius in dp).
 */
public class GlideUtils {

    public static void showImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void showCirBgImageFour(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(new CenterCrop(), new GlideRoundTransform(4)).into(imageView);
    }

    public static void showCirBgImageTwo(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).transform(new CenterCrop(), new GlideRoundTransform(2)).into(imageView);
    }
}
