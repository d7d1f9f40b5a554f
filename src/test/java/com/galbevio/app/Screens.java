package com.galbevio.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server, the start as a user meets it, the screens the app
 * opens, and waiting for answers that arrive on other threads.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in server and points the app at it. */
    public static StandInServer server() {
        StandInServer server = StandInServer.start();
        RetrofitClient.baseUrl = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds; answers arrive on other threads. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Starts the launcher activity, as tapping the app icon does. The device binds the stand-in
     * DLNA service as a system would (Robolectric otherwise hands a null binder).
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        return open(launch);
    }

    /** A first run: the consent dialog is agreed to, and the main screen opens. */
    public static MainActivity agree() {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_agree).performClick();
        return (MainActivity) openNext();
    }

    /** Taps the main screen's tab at this position once the tabs are built, as a user does. */
    public static void tab(MainActivity main, int position) {
        ViewGroup bar = main.findViewById(R.id.easy_navigation_bar);
        idleUntil("the tabs", () -> bar.getChildCount() > 1);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A later start: consent was given before, so BaseApplication does the setup itself. */
    public static void laterRun() {
        PreferencesUtil.putBoolean("isFirstIn", false);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Creates and shows the activity an intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent of the activity the app started last, if any. */
    public static Intent nextStarted() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity the app started last. */
    public static Activity openNext() {
        Intent intent = nextStarted();
        assertNotNull("no activity was started", intent);
        return open(intent);
    }

    /** The texts of the visible TextViews under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
