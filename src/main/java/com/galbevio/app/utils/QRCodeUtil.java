/*
 * Encodes a string as a QR code with ZXing. It paints the matrix into an ARGB bitmap of the
 * requested size, one pixel per matrix cell.
 */
package com.galbevio.app.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes (ZXing), black on white.
 */
public class QRCodeUtil {

    /** Null when the content is empty or does not fit. */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Bad sizes are rejected before ZXing is called.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text encode. The margin is the quiet zone, one module wide.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are row-major: with width 200, cell (5, 2) lands at index 405.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            // Encoding errors, such as content too long for any QR version, are logged and mapped
            // to null.
            LogUtils.e("createQRCodeBitmap: " + e);
            return null;
        }
    }
}
