/*
 * Checks casting from the video screen under Robolectric against a local StandInServer. A helper
 * opens VideoPlayActivity through ARouter after consent, clears the static isPlay flag and returns
 * only once that flag is true again. One test then taps the player's cast control, follows the
 * projection request into the device screen, picks the first renderer, hands the result back by
 * hand and watches the static ClingPlayControl reach its playing and stopped states. The other
 * test shows that a source without casting refuses with a toast and leaves the casting panel
 * hidden.
 */
package com.galbevio.app.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.server.StandInServer;
import com.nesp.android.cling.service.manager.ClingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Casting from the video screen: the device list, the projection parse, the renderer's state. */
@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh server, which stop()
     * ends afterwards.
     */
    private final StandInServer server = Screens.server();

    @After
    public void stop() {
        server.stop();
    }

    /** The video screen, after consent, playing the server's video id at an episode. */
    private static VideoPlayActivity video(int id, int episode) {
        MainActivity main = Screens.agree();
        // The test waits for the home page before routing, so the video screen opens on top of a
        // main screen that has finished loading.
        Screens.idleUntil("the home page", () -> Screens.texts(main.getWindow().getDecorView()).contains("首页"));
        VideoPlayActivity.isPlay = false; // static: an earlier test's video may have set it
        // The episode travels in the "continuePosition" extra, and the route is navigated from the
        // main activity.
        ARouter.getInstance().build("/app/video").withInt("id", id).withInt("continuePosition", episode).navigation(main);
        VideoPlayActivity video = (VideoPlayActivity) Screens.openNext();
        // The helper returns only after the screen reports playback, so cast taps act on a playing
        // video.
        Screens.idleUntil("playback", () -> VideoPlayActivity.isPlay);
        return video;
    }

    @Test
    public void castsTheParsedAddressToTheFoundRenderer() {
        VideoPlayActivity video = video(1005, 1);
        VideoPlayActivity.sampleControlVideo.getVideoScreen().performClick();
        Intent request = Screens.nextStarted();
        // The cast request carries a projection flag and, in "projectionUrl", the address the
        // device screen will parse.
        assertEquals("1", request.getStringExtra("projection"));
        AtomicBoolean parsed = new AtomicBoolean();
        // The listener is registered before the device screen opens, so the parse request cannot
        // finish unseen; it sets the flag only for the request whose URL is projectionUrl.
        GlobalVolley.getInstance(video).addRequestFinishedListener(r -> parsed.set(r.getUrl().equals(request.getStringExtra("projectionUrl"))));
        Activity screen = Screens.open(request);
        Screens.idleUntil("the projection parse", parsed::get);
        ListView devices = screen.findViewById(R.id.list_view);
        // The first device row's view is built straight from the adapter and read as text.
        assertEquals("Stand-in Renderer\n", Screens.texts(devices.getAdapter().getView(0, null, devices)));
        // Picking the renderer finishes the device screen without any toast.
        devices.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The video was opened with continuePosition 1, and the renderer received the media file
        // numbered 2 on the secure source.
        assertEquals(server.url() + "media/1005-secure-2.mp4", ClingManager.getInstance().getSelectedDevice().getDevice().getAVTransportURI());
        // Robolectric does not route results between activities by itself, so the device screen's
        // result intent is handed to the video screen here.
        shadowOf(video).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Screens.idleUntil("the playing state", () -> VideoPlayActivity.mClingPlayControl.getCurrentState() == 1);
        // While casting, the panel shows the casting label followed by the renderer's name.
        assertTrue(Screens.texts(video.llForScreen).startsWith("正在投屏\nStand-in Renderer\n"));

        video.findViewById(R.id.tv_exit_screen).performClick();
        // Tapping exit casting must hide the casting panel and show the local player again.
        Screens.idleUntil("the stopped state", () -> VideoPlayActivity.mClingPlayControl.getCurrentState() == 3);
        assertEquals(View.GONE, video.llForScreen.getVisibility());
        assertEquals(View.VISIBLE, VideoPlayActivity.sampleControlVideo.getVisibility());
    }

    @Test
    public void aSourceWithoutCastingRefuses() {
        VideoPlayActivity video = video(1006, 0);
        VideoPlayActivity.sampleControlVideo.getVideoScreen().performClick();
        // Source 1006 refuses to cast with this toast and never enters casting mode.
        assertEquals("此线路不支持投屏", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isScreen);
        assertEquals(View.GONE, video.llForScreen.getVisibility());
    }
}
