package com.galbevio.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * A blurred copy of what the activity shows, the background of the share posters.
 */
public class FastBlurUtil {

    public static Bitmap getBlurBackgroundDrawer(Activity activity) {
        Bitmap screen = AppUtils.getViewBitmap(activity.getWindow().getDecorView());
        // blurred small, it is scaled up again where it is shown
        Bitmap small = Bitmap.createScaledBitmap(screen, Math.max(1, screen.getWidth() / 8), Math.max(1, screen.getHeight() / 8), true);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, w, h, 2);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** One pass of a box blur of the given radius, along rows and then along columns. */
    private static int[] boxBlur(int[] in, int w, int h, int r) {
        int[] rows = new int[in.length];
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                rows[y * w + x] = average(in, y * w, 1, x, w, r);
            }
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                out[y * w + x] = average(rows, x, w, y, h, r);
            }
        }
        return out;
    }

    private static int average(int[] pixels, int base, int step, int at, int length, int r) {
        int a = 0, red = 0, g = 0, b = 0, n = 0;
        for (int i = Math.max(0, at - r); i <= Math.min(length - 1, at + r); i++, n++) {
            int p = pixels[base + i * step];
            a += p >>> 24;
            red += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        return (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
    }
}
