/*
 * Drives downloads from VideoPlayActivity's download popup to files on disk, then to the rows of
 * the download list and to playback from those files, online and offline. download opens video
 * 1001 after consent, waits for its detail and taps episodes in the popup. rows reads the DAO by
 * status in episode order, with status 3 awaited as done and 5 as failed. VideoPlayActivity keeps
 * its player, episode list, detail and positions in static fields that every screen it opens
 * shares. So setUp resets them, and tests clear urlList and videoDetail to start a screen with
 * nothing in memory. Later tests pick other sources and videos to check that they never mix into a
 * download.
 */
package com.galbevio.app.ui.activity.my.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.ui.activity.video.VideoPlayActivity;
import com.galbevio.app.utils.PreferencesUtil;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.galbevio.server.StandInServer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * Downloads from the video screen's popup, their rows in the download list, offline playback.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadTest {

    private StandInServer server;
    private Application app;
    private VideoPlayActivity video;

    @Before
    public void setUp() {
        server = Screens.server();
        app = RuntimeEnvironment.getApplication();
        // the video screen's static state starts unset, as in a new process
        VideoPlayActivity.isPlay = false;
        VideoPlayActivity.urlPosition = 0;
        VideoPlayActivity.selectionPosition = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        // the screens stay open: a picked source must not carry over to the next test class
        VideoPlayActivity.urlPosition = 0;
    }

    /** After consent, video 1001's screen: taps these episodes in its download popup. */
    private View download(int... episodes) {
        Screens.agree();
        // Video 1001 with typeId 2 lists four episodes, as the waits below check.
        ARouter.getInstance().build("/app/video").withInt("id", 1001).withInt("typeId", 2).navigation();
        video = (VideoPlayActivity) Screens.openNext();
        View screen = video.getWindow().getDecorView();
        Screens.idleUntil("the detail", () -> Screens.texts(screen).contains("更新至4集"));
        video.findViewById(R.id.tv_download).performClick();
        // The popup is taken as Robolectric's latest popup window, so it must be the one just
        // opened.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        Screens.idleUntil("the episodes", () -> ((RecyclerView) popup.findViewById(R.id.recyclerView)).getChildCount() == 4);
        for (int episode : episodes) {
            tap(popup.findViewById(R.id.recyclerView), episode - 1, R.id.tv_selection);
        }
        return popup;
    }

    private static void tap(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so callers
        // wait for the rows first.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    private static List<DownLoadVideo> rows(int status) {
        return BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DownLoadStatus.eq(status)).orderAsc(DownLoadVideoDao.Properties.Position).list();
    }

    @Test
    public void twoEpisodesEndDoneWithTheServedFilesWhichTheVideoScreenThenPlays() throws Exception {
        download(1, 2);
        Screens.idleUntil("both downloads", () -> rows(3).size() == 2);
        List<DownLoadVideo> done = rows(3);
        for (int i = 0; i < 2; i++) {
            String address = done.get(i).getParsingDownloadAddress();
            // Index i holds episode i+1, so index 0 must end with media/1001-fast-1.mp4.
            assertTrue(address, address.endsWith("/media/1001-fast-" + (i + 1) + ".mp4"));
            try (InputStream served = new URL(address).openStream()) {
                // The local file must hold exactly the bytes the server serves at that address.
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(done.get(i).getLocalVideoPath()).toPath()));
            }
            assertEquals("4.00KB", done.get(i).getLocalVideoSize());
        }
        // each episode was fetched once, from its resolved address only
        assertEquals(2, new File(done.get(0).getLocalVideoPath()).getParentFile().list().length);

        // the episode strip plays the downloaded copy instead of parsing the episode again
        tap(video.findViewById(R.id.selection_recyclerView), 1, R.id.tv_selection);
        Screens.idleUntil("the local copy", () -> done.get(1).getLocalVideoPath().equals(VideoPlayActivity.sampleControlVideo.getUrl()));

        // offline, a new start of the screen (no detail in memory) plays it from its row
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing the static list and detail makes the next screen start with nothing in memory.
        VideoPlayActivity.urlList.clear();
        VideoPlayActivity.videoDetail = null;
        ARouter.getInstance().build("/app/video").withInt("id", 1001).withString("name", done.get(1).getVodName())
                .withInt("typeId", 2).withInt("continuePosition", 1).navigation();
        Screens.openNext();
        Screens.idleUntil("the offline copy", () -> done.get(1).getLocalVideoPath().equals(VideoPlayActivity.sampleControlVideo.getUrl()));
    }

    @Test
    public void aFailingAddressMarksItsRowFailedAndTheNextStartDownloadsIt() {
        server.setMediaMissing(true);
        View popup = download(3);
        // With the media missing, the row ends with status 5 instead of staying unfinished.
        Screens.idleUntil("the failure", () -> rows(5).size() == 1);
        popup.findViewById(R.id.tv_check_download_list).performClick();
        DownLoadActivity list = (DownLoadActivity) Screens.openNext();
        // The list row shows the name with the episode and the failed status text.
        assertTrue(Screens.texts(list.recyclerView).contains("星河长歌  3\n" + list.getString(R.string.download_status_failed)));

        // a later start of the app resumes the unfinished row through the main screen
        server.setMediaMissing(false);
        // A new launch goes through the splash to MainActivity, which restarts unfinished rows
        // such as the failed one.
        Screens.launch();
        Screens.openNext();
        Screens.idleUntil("the resumed download", () -> rows(3).size() == 1);
        assertTrue(new File(rows(3).get(0).getLocalVideoPath()).isFile());
    }

    @Test
    public void theListOpensADoneRowInTheOfflinePlayerWhoseBackSavesThePosition() {
        View popup = download(1);
        Screens.idleUntil("the download", () -> rows(3).size() == 1);
        popup.findViewById(R.id.tv_check_download_list).performClick();
        DownLoadActivity list = (DownLoadActivity) Screens.openNext();
        assertTrue(Screens.texts(list.recyclerView).contains("星河长歌  1\n" + list.getString(R.string.download_status_done, "4.00KB")));

        tap(list.recyclerView, 0, 0);
        DownLoadVideoPlayActivity player = (DownLoadVideoPlayActivity) Screens.openNext();
        // The player state must reach 2, awaited as playing, before its URL and title are read.
        Screens.idleUntil("playing", () -> player.videoPlayer.getCurrentState() == 2);
        assertEquals(rows(3).get(0).getLocalVideoPath(), player.videoPlayer.getUrl());
        assertEquals("星河长歌第1集", player.videoPlayer.getTitleTextView().getText().toString());

        player.findViewById(R.id.change_speed).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_speed_2).performClick();
        // Ten seconds at double speed advance about twenty seconds of video, hence the 20000 ms
        // lower bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int position = player.videoPlayer.getCurrentPositionWhenPlaying();
        assertTrue("at 2x: " + position, position >= 20000);
        player.onBackPressed();
        // Back stores the position reached in the row's vodCurrentTime.
        assertEquals(position, rows(3).get(0).getVodCurrentTime());
    }

    /**
     * With the stored ad settings putting a reward ad behind every download past the first, the
     * first starts at once; the second asks for the ad, which the SDK has not: the failure toast,
     * no row, and the player goes on.
     */
    @Test
    public void pastTheCountersLimitTheRewardAdThatGetsNoAdSavesNothing() {
        PreferencesUtil.putString("ad", "{\"sdk\":1,\"download_advert\":1}");
        download(1, 2);
        Screens.idleUntil("the first download", () -> rows(3).size() == 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming asks the ad SDK for an ad, and here it has none.
        ask.findViewById(R.id.tv_confirm).performClick();
        Screens.idleUntil("the failure toast", () -> ShadowToast.showedToast("显示的加载广告失败"));
        assertFalse(ask.isShowing());
        // Only the first download was saved; the second left no row.
        assertEquals(1, BaseApplication.getDaoSession().getDownLoadVideoDao().count());
        // The saved row is episode 1, at position 0.
        assertEquals(0, rows(3).get(0).getPosition());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, VideoPlayActivity.sampleControlVideo.getCurrentState());
    }

    // ---- a second source, parsers without an address, offline after another video

    /** Picks the source at this position in the video screen's source popup. */
    private void pickSource(int position) {
        video.tvPlaySourceDetail.performClick();
        RecyclerView sources = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // Waits until the wanted position is laid out before clicking it.
        Screens.idleUntil("the sources", () -> sources.getChildCount() > position);
        sources.getChildAt(position).performClick();
    }

    /** Opens the download popup of the current source once it lists this many episodes. */
    private RecyclerView episodes(int count) {
        video.findViewById(R.id.tv_download).performClick();
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // The count tells that the popup lists the newly picked source's episodes.
        Screens.idleUntil("the episodes", () -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void theSameEpisodeFromASecondSourceIsASecondDownload() {
        download(1);
        Screens.idleUntil("the first source's copy", () -> rows(3).size() == 1);
        pickSource(1);
        tap(episodes(4), 0, R.id.tv_selection);
        Screens.idleUntil("the second source's copy", () -> rows(3).size() == 2);
        // The same episode from another source is a second row with its own media address, not an
        // update of the first.
        assertTrue(rows(3).stream().anyMatch(row -> row.getParsingDownloadAddress().endsWith("/media/1001-secure-1.mp4")));
    }

    /**
     * Parsers whose answer decrypts to nothing or holds no address are passed over; the next
     * download, from a source with one parser, starts at its first.
     */
    @Test
    public void downloadsPassParsersWithoutAnAddressAndEachStartsAtItsFirst() {
        Screens.agree();
        ARouter.getInstance().build("/app/video").withInt("id", 1010).withInt("typeId", 16).navigation();
        video = (VideoPlayActivity) Screens.openNext();
        // Video 1010's first source plays from the chain parsers, as the awaited URL shows.
        Screens.idleUntil("the chain source", () -> VideoPlayActivity.sampleControlVideo.getUrl().endsWith("/media/1010-chain-1.mp4"));
        tap(episodes(1), 0, R.id.tv_selection);
        Screens.idleUntil("the chain download", () -> rows(3).size() == 1);
        pickSource(1);
        // Source 1 lists two episodes; index 1 is episode 2, which must resolve to the fast
        // source.
        tap(episodes(2), 1, R.id.tv_selection);
        Screens.idleUntil("the second download", () -> rows(3).size() == 2);
        assertTrue(rows(3).get(0).getParsingDownloadAddress().endsWith("/media/1010-chain-1.mp4"));
        assertTrue(rows(3).get(1).getParsingDownloadAddress().endsWith("/media/1010-fast-2.mp4"));
    }

    /** Offline, a downloaded episode plays over its own video's list, not the one watched before. */
    @Test
    public void offlinePlaybackHoldsNoEpisodeOfTheVideoWatchedBefore() {
        download(2);
        Screens.idleUntil("the download", () -> rows(3).size() == 1);
        DownLoadVideo done = rows(3).get(0);
        // Playing the downloaded copy makes it the current URL before the switch to another video.
        tap(video.findViewById(R.id.selection_recyclerView), 1, R.id.tv_selection);
        Screens.idleUntil("the local copy", () -> done.getLocalVideoPath().equals(VideoPlayActivity.sampleControlVideo.getUrl()));
        // Opening video 1005 fills the static episode list with that video's episodes.
        ARouter.getInstance().build("/app/video").withInt("id", 1005).withInt("typeId", 4).navigation();
        Screens.openNext();
        Screens.idleUntil("the other video", () -> VideoPlayActivity.sampleControlVideo.getUrl().endsWith("/media/1005-secure-1.mp4"));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ARouter.getInstance().build("/app/video").withInt("id", 1001).withString("name", done.getVodName())
                .withInt("typeId", 2).withInt("continuePosition", 1).navigation();
        Screens.openNext();
        Screens.idleUntil("the offline copy", () -> done.getLocalVideoPath().equals(VideoPlayActivity.sampleControlVideo.getUrl()));
        // Offline, the list must hold only 1001's episodes; a 1005 URL would mean the list of the
        // video watched before carried over.
        for (GSYVideoModel episode : VideoPlayActivity.urlList) {
            assertFalse(episode.getUrl(), episode.getUrl().contains("1005"));
        }
    }
}
