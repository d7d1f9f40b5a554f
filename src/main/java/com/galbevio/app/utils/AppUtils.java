/*
 * Static helpers used across the app's screens: hiding the keyboard, reading proxy and network
 * state, the version name, dimming an activity window, drawing a view into a bitmap, saving a PNG
 * to the public pictures folder and a before-today date test. The methods keep no state of their
 * own, and saving uses the application context held by BaseApplication. The dim pair works by
 * writing the window's alpha, so applyDim needs a later clearDim to restore full opacity.
 */
package com.galbevio.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.galbevio.app.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Device and screen helpers.
 */
public class AppUtils {

    public static void hideKeyboard(Activity activity) {
        // Only the focused view's window token can close the keyboard; with no focused view
        // nothing is done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether an HTTP proxy is set for the connection. */
    public static boolean isWifiProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Both system properties must be non-empty, and a port of "-1" counts as no proxy.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, including an unknown package, gives an empty name instead of an
            // exception.
            return "";
        }
    }

    private static NetworkInfo network(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetSystemUsable(Context context) {
        NetworkInfo info = network(context);
        // No active network gives a null info, which reads as unusable.
        return info != null && info.isConnected();
    }

    public static Boolean isWifi(Context context) {
        NetworkInfo info = network(context);
        // A null info, meaning no active network, reads as false, so the boxed result is never
        // null.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Darkens the screen behind a popup; clearDim undoes it. */
    public static void applyDim(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    public static void clearDim(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The changed attributes only reach the window when they are written back through
        // setAttributes.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** What the view shows, as a bitmap. */
    public static Bitmap getViewBitmap(View view) {
        // A view not yet laid out has zero width or height, which createBitmap rejects. Clamping
        // to 1 gives a 1x1 bitmap in that case.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves a PNG to the pictures folder and tells the gallery; 2 when saved, 1 when not. */
    public static int saveImageToGallery(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps successive saves from overwriting each other.
        File file = new File(dir, "poster_" + System.currentTimeMillis() + ".png");
        try {
            // If the folder cannot be made, opening the stream throws and the method returns 1.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The media scan makes the new file visible to gallery apps. It runs asynchronously,
            // with no callback.
            MediaScannerConnection.scanFile(BaseApplication.context, new String[]{file.getPath()}, null, null);
            return 2;
        } catch (Exception e) {
            LogUtils.e("saveImageToGallery: " + e);
            return 1;
        }
    }

    /** Whether the date lies on a day before today. */
    public static boolean IsYesterday(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The calendar holds today's local midnight, and before is strict. With the clock at 10:00
        // today, yesterday 23:59 gives true, today 00:00 gives false, and any earlier day also
        // gives true.
        return date.before(today.getTime());
    }
}
