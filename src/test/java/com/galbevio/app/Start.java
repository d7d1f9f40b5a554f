package com.galbevio.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a new user meets it (not a test; README: `mvn -B -q test -Dtest=Start`):
 * the stand-in server, the launcher with its consent dialog, agree, then the main screen once
 * the server has answered. Prints what each screen shows and saves target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        StandInServer server = Screens.server();
        Activity launcher = Screens.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("consent", consent.getWindow().getDecorView(), launcher);
        consent.findViewById(R.id.tv_agree).performClick();
        MainActivity main = (MainActivity) Screens.openNext();
        View screen = main.getWindow().getDecorView();
        Screens.idleUntil("the home page", () -> Screens.texts(screen).contains("首页"));
        show("main", screen, main);
        server.stop();
    }

    private static void show(String name, View view, Activity activity) throws IOException {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.print(Screens.texts(view));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
