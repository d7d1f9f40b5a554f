/*
 * Drives VideoPlayActivity under Robolectric against a local StandInServer: loading a video's
 * details, resolving its address through the parse services, failing over between sources,
 * changing episodes and sources, and reporting back to the server. The activity is built with an
 * ActivityController from the intent that ARouter started, so a test can destroy one screen before
 * opening the next. setUp and tearDown reset the activity's static fields and
 * BaseApplication.isShelves, since static values may carry over from an earlier test. Most waits
 * go through playsUntilPrepared, which matches media paths of the form id-source-episode. Watchdog
 * tests set GSYVideoPlayer.openingTime so that no media opens, which leaves the screen's watchdog
 * (playTime seconds) to drive the fail-over, and they restore it in finally.
 */
package com.galbevio.app.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.VersionUseDialog;
import com.galbevio.server.StandInServer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private StandInServer server;
    /**
     * Kept across open calls within one test, so only the first call goes through consent; a test
     * may also set it itself before its first open.
     */
    private MainActivity main;
    /**
     * Holds the controller of the video screen that is currently open, or null when none is.
     */
    private ActivityController<VideoPlayActivity> screen;

    @Before
    public void setUp() {
        // A new server starts before every test, and tearDown stops it.
        server = Screens.server();
        // the screen's static state starts unset, as in a new process
        VideoPlayActivity.isPlay = false;
        VideoPlayActivity.urlPosition = 0;
        VideoPlayActivity.selectionPosition = 0;
    }

    @After
    public void tearDown() {
        // The video screen is destroyed before its server stops.
        leave();
        // One ad test sets this to false; restoring it keeps later tests on the default.
        BaseApplication.isShelves = true;
        server.stop();
    }

    /** Opens the video screen from the main screen, as a tap on a video does. */
    private VideoPlayActivity open(int id, int typeId) {
        // Consent and the wait for the home page happen once per test; later opens reuse main.
        if (main == null) {
            main = Screens.agree();
            Screens.idleUntil("the home page", () -> Screens.texts(main.getWindow().getDecorView()).contains("首页"));
        }
        // Only one video screen is kept alive at a time, because the player and flags it uses are
        // static.
        leave();
        // The route carries isDownload 0, the video id and typeId, as a tap on a video would.
        ARouter.getInstance().build("/app/video").withInt("isDownload", 0).withInt("id", id).withInt("typeId", typeId).navigation(main);
        // The activity is built from the intent that the route started, rather than launched
        // through the main activity; setup() runs it through create, start and resume.
        screen = Robolectric.buildActivity(VideoPlayActivity.class, Screens.nextStarted()).setup();
        return screen.get();
    }

    /** Backs out of the video screen. */
    private void leave() {
        if (screen != null) {
            // The lifecycle is stepped down in order, so the screen's pause and stop handlers run
            // before destroy.
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    private static String playing() {
        // This is the static player's current URL; it is "" before anything plays, as the
        // version-dialog test asserts.
        return VideoPlayActivity.sampleControlVideo.getUrl();
    }

    private void playsUntilPrepared(String media) {
        // Waits until the address ends with /media/<media>.mp4 and the screen has set isPlay. For
        // example, "1001-fast-2" means video 1001, source fast, episode 2.
        Screens.idleUntil(media, () -> playing().endsWith("/media/" + media + ".mp4") && VideoPlayActivity.isPlay);
        // Every media request must carry the server's own URL as its Referer header.
        assertEquals(server.url(), VideoPlayActivity.sampleControlVideo.getMapHeadData().get("Referer"));
    }

    @Test
    public void playsAServerVideoFromDetailToHistory() {
        VideoPlayActivity video = open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        String shown = Screens.texts(video.getWindow().getDecorView());
        // The detail shows the title, the year, region and genres, the source name, the update
        // label and the episode row 1 to 4.
        for (String text : new String[]{"星河长歌", "2023/中国大陆/古装,爱情", "极速线路", "更新至4集 >", "1\n2\n3\n4\n"}) {
            assertTrue(text, shown.contains(text));
        }
        Screens.idleUntil("guess you like", () -> Screens.texts(video.likeRecyclerView).contains("城南旧梦"));
        // Playing the video records exactly one history row, holding the video id and the episode
        // label "1".
        List<HistoryPlayer> history = BaseApplication.getDaoSession().getHistoryPlayerDao().loadAll();
        assertEquals(1, history.size());
        assertEquals(1001, history.get(0).getVodId());
        assertEquals("1", history.get(0).getWatchThe());
        // the watchdog's time passes: the prepared media keeps playing
        ShadowLooper.idleMainLooper(video.playTime + 5, TimeUnit.SECONDS);
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, VideoPlayActivity.sampleControlVideo.getCurrentState());
        assertTrue(playing().endsWith("/media/1001-fast-1.mp4"));
        assertEquals(View.GONE, video.llError.getVisibility());
    }

    @Test
    public void failsOverToTheSecondParseApi() {
        // On video 1006 the first parse service does not answer usefully, and the spare source's
        // media plays.
        open(1006, 2);
        playsUntilPrepared("1006-spare-1");
    }

    @Test
    public void failingParseEndsOnTheErrorPanelWhoseRetryStartsAgain() {
        // With every parse request failing, the error panel appears, and the source label shows
        // the last source tried.
        server.setParseFailing(true);
        VideoPlayActivity video = open(1001, 2);
        Screens.idleUntil("the error panel", () -> video.llError.getVisibility() == View.VISIBLE);
        assertEquals("备用线路", video.tvPlaySourceDetail.getText().toString());
        server.setParseFailing(false);
        // Retry after the parse failure is cleared plays the spare source's episode 1, which is
        // the source the panel named.
        video.tvRetry.performClick();
        playsUntilPrepared("1001-spare-1");
        assertEquals(View.GONE, video.llError.getVisibility());
    }

    @Test
    public void playsTheEncryptedAndTheRedirectAnswer() {
        // Video 1008 answers with an encrypted address that must decrypt to the secure media.
        open(1008, 1);
        playsUntilPrepared("1008-secure-1");
        // The second open destroys the first screen; video 1002's answer is a redirect to the jump
        // media.
        open(1002, 1);
        Screens.idleUntil("the redirect", () -> playing().endsWith("/media/1002-jump-1.mp4") && VideoPlayActivity.isPlay);
    }

    @Test
    public void nextEpisodeAndAutoAdvanceOnTheEncryptedSource() {
        open(1005, 4);
        playsUntilPrepared("1005-secure-1");
        // The next button moves from episode 1 to 2, and completion moves from 2 to 3, on the same
        // secure source.
        VideoPlayActivity.sampleControlVideo.findViewById(R.id.next_play).performClick();
        playsUntilPrepared("1005-secure-2");
        VideoPlayActivity.sampleControlVideo.onAutoCompletion();
        playsUntilPrepared("1005-secure-3");
    }

    @Test
    public void favouriteToggleWritesAndRemovesTheRow() {
        VideoPlayActivity video = open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        // Each tap flips the label and writes or deletes the favourite row, so two taps leave the
        // table empty.
        video.tvCollection.performClick();
        assertEquals("已收藏", video.tvCollection.getText().toString());
        assertEquals(1001, BaseApplication.getDaoSession().getCollectionVideoDao().loadAll().get(0).getVodId());
        video.tvCollection.performClick();
        assertEquals("收藏", video.tvCollection.getText().toString());
        assertEquals(0, BaseApplication.getDaoSession().getCollectionVideoDao().count());
    }

    @Test
    public void unconfirmedVersionShowsTheVersionDialogInsteadOfPlayback() {
        // The version request is refused before consent, and main is set here, so open() does not
        // go through consent again.
        server.refuse("version", "维护中");
        main = Screens.agree();
        open(1001, 2);
        Screens.idleUntil("the version dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionUseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Playback never starts: the player's URL stays "".
        assertEquals("", playing());
    }

    @Test
    public void feedbackErrorReportAndUpdateRequestReachTheServer() {
        VideoPlayActivity video = open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        // a guess-you-like video reloads the screen: the feedback still lists six reasons
        Screens.idleUntil("guess you like", () -> Screens.texts(video.likeRecyclerView).contains("城南旧梦"));
        // The first liked row is video 1004, as the next wait confirms.
        video.likeRecyclerView.getChildAt(0).performClick();
        playsUntilPrepared("1004-fast-1");
        video.tvFeedback.performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertEquals(6, ((ViewGroup) feedback.findViewById(R.id.ll_feed_back)).getChildCount());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("声音+画面不同步");
        feedback.findViewById(R.id.tv_confirm).performClick();
        Screens.idleUntil("the feedback", () -> ShadowToast.showedToast("反馈成功"));
        video.tvError.performClick();
        // The error report becomes the second message the server keeps, after the feedback.
        Screens.idleUntil("the error report", () -> server.leaveMessages().size() == 2);
        video.tvPushUpdate.performClick();
        Screens.idleUntil("the update request", () -> ShadowToast.showedToast("催更成功"));
        List<String> messages = server.leaveMessages();
        // The feedback message lists the title, the episode, the player code and the chosen
        // reason, followed by the typed text.
        assertEquals("反馈：视频名称：城南旧梦,\n视频集数：第1集,\n播放器编码：jsyun,\n播放卡顿,\n声音+画面不同步", messages.get(0));
        assertTrue(messages.get(1), messages.get(1).contains("选集名称：1\n播放器编码：jsyun\n视频问题：无法播放"));
        assertTrue(messages.get(2), messages.get(2).endsWith("视频名称：城南旧梦\n播放器编码：jsyun\n催更新"));
    }

    /** Stored ad settings with the play-screen and pause interstitials: the SDK has none, playback goes on. */
    @Test
    public void playsOnWhenThePlayScreenAndPauseAdsGetNoAd() {
        // These stored ad settings enable the SDK, the play-screen ad and the pause ad; isShelves
        // false lets them apply, and tearDown resets it.
        PreferencesUtil.putString("ad", "{\"sdk\":1,\"play_screen_advert\":1,\"suspend_advert\":1}");
        BaseApplication.isShelves = false;
        open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        View play = VideoPlayActivity.sampleControlVideo.findViewById(R.id.play);
        play.performClick();
        Screens.idleUntil("the pause", () -> VideoPlayActivity.sampleControlVideo.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE);
        // Resuming is checked without a wait: the state reads playing right after the second
        // click.
        play.performClick();
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, VideoPlayActivity.sampleControlVideo.getCurrentState());
    }

    // ---- the player's own episode, source and fail-over paths (SampleControlVideo)

    /** A finished download of the video's episode (1-based), as the download list keeps it. */
    private static void downloaded(int id, String name, int episode) {
        DownLoadVideo row = new DownLoadVideo();
        row.setVodId(id);
        // The name is the title and the episode joined by two spaces.
        row.setVodName(name + "  " + episode);
        // The stored position is 0-based, so episode 1 is kept as 0.
        row.setPosition(episode - 1);
        // Status 3 marks the download as finished.
        row.setDownLoadStatus(3);
        // The path is what the player must play once this episode is chosen; the local-copy test
        // matches it exactly.
        row.setLocalVideoPath("/data/local/" + id + "-" + episode + ".mp4");
        row.setLocalVideoSize("4.00KB");
        BaseApplication.getDaoSession().getDownLoadVideoDao().insert(row);
    }

    /** Opens one of the player's right-hand panels and taps the view of its row. */
    private static void tapPanelRow(int opener, int position, int view) {
        // The panel opens as a dialog, and the latest dialog holds its list.
        VideoPlayActivity.sampleControlVideo.findViewById(opener).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The rows bind asynchronously, so the test waits until the holder at the position exists
        // before tapping inside it.
        Screens.idleUntil("the panel's rows", () -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    @Test
    public void nextOnTheLastEpisodeKeepsItPlaying() {
        open(1004, 2);
        playsUntilPrepared("1004-fast-1");
        View next = VideoPlayActivity.sampleControlVideo.findViewById(R.id.next_play);
        // Video 1004 has two episodes, so this first tap reaches the last one.
        next.performClick();
        playsUntilPrepared("1004-fast-2");
        next.performClick();
        // A second next on the last episode leaves the selection at index 1 and shows no buffering
        // view.
        assertEquals(1, VideoPlayActivity.selectionPosition);
        assertEquals(View.GONE, VideoPlayActivity.sampleControlVideo.findViewById(R.id.ll_video_player_buffer).getVisibility());
    }

    @Test
    public void autoAdvanceFromADownloadedEpisodeParsesTheNext() {
        open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        // The download is stored after the screen opened, so the episode panel sees it only when
        // it opens.
        downloaded(1001, "星河长歌", 1);
        tapPanelRow(R.id.selection, 0, R.id.tv_blues);
        Screens.idleUntil("the local copy", () -> playing().equals("/data/local/1001-1.mp4"));
        // Completing the local copy moves to episode 2, which resolves through the server again.
        VideoPlayActivity.sampleControlVideo.onAutoCompletion();
        Screens.idleUntil("the second episode", () -> playing().endsWith("/media/1001-fast-2.mp4"));
    }

    @Test
    public void anEpisodeTappedInReversedOrderPlaysThatEpisode() {
        open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        downloaded(1001, "星河长歌", 1);
        VideoPlayActivity.sampleControlVideo.findViewById(R.id.selection).performClick();
        // Reversing the order changes which row is at position 0, and dismissing closes the panel
        // before it is reopened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sort).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        tapPanelRow(R.id.selection, 0, R.id.tv_blues); // the row of episode 4
        Screens.idleUntil("episode 4", () -> playing().endsWith("/media/1001-fast-4.mp4"));
    }

    @Test
    public void aSourceWithFewerEpisodesPlaysItsLast() {
        // Video 1009 opened with typeId 3 plays fast episode 1 first.
        open(1009, 3);
        playsUntilPrepared("1009-fast-1");
        tapPanelRow(R.id.selection, 2, R.id.tv_blues);
        playsUntilPrepared("1009-fast-3");
        // The third source has fewer episodes than the episode 3 now playing, so it plays its
        // last, which is episode 2.
        tapPanelRow(R.id.play_source, 2, R.id.tv_play_source);
        playsUntilPrepared("1009-secure-2");
    }

    @Test
    public void aSourceWithoutParseApisSaysSoAfterAPlay() {
        open(1009, 3);
        playsUntilPrepared("1009-fast-1");
        // The fourth source has no parse services, and the screen says so in a toast instead of
        // playing.
        tapPanelRow(R.id.play_source, 3, R.id.tv_play_source);
        assertTrue(ShadowToast.showedToast("暂无解析"));
    }

    @Test
    public void anAddressThatDoesNotRedirectMovesToTheNextSource() {
        open(1009, 3);
        playsUntilPrepared("1009-fast-1");
        // The second source's address does not redirect, so the screen moves on and plays the
        // secure source.
        tapPanelRow(R.id.play_source, 1, R.id.tv_play_source);
        playsUntilPrepared("1009-secure-1");
    }

    @Test
    public void failingParseAfterAPlayWalksTheSourcesOnceAndShowsTheError() {
        VideoPlayActivity video = open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        server.setParseFailing(true);
        // With parsing failing, the next episode tries each source once and then shows the error
        // panel instead of looping.
        VideoPlayActivity.sampleControlVideo.findViewById(R.id.next_play).performClick();
        Screens.idleUntil("the error panel", () -> video.llError.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theWatchdogGivesEachParseApiItsFullTime() {
        VideoPlayActivity video = open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the screen's own watchdog sees it play
        GSYVideoPlayer.openingTime = 60000; // from now on no media opens before the watchdog ends
        try {
            // A player error while media plays starts the fail-over at the second source.
            VideoPlayActivity.sampleControlVideo.onError(0, 0);
            Screens.idleUntil("the second source", () -> playing().endsWith("/media/1001-secure-1.mp4"));
            // Since no media ever opens, only the watchdog's full playTime moves the screen to the
            // third source.
            ShadowLooper.idleMainLooper(video.playTime + 1, TimeUnit.SECONDS);
            Screens.idleUntil("the third source", () -> playing().endsWith("/media/1001-spare-1.mp4"));
            // Less than a full window later, nothing has moved: urlPosition stays at 2, the third
            // source, and no error panel is shown.
            ShadowLooper.idleMainLooper(video.playTime - 1, TimeUnit.SECONDS);
            assertEquals(2, VideoPlayActivity.urlPosition);
            assertEquals(View.GONE, video.llError.getVisibility());
        } finally {
            GSYVideoPlayer.openingTime = 0;
        }
    }

    @Test
    public void theScreensWatchdogGivesEachParseApiItsFullTime() {
        // Media is held from opening before the screen exists, so the first source can only end
        // through the watchdog.
        GSYVideoPlayer.openingTime = 60000; // no media opens before the watchdog ends
        try {
            VideoPlayActivity video = open(1001, 2);
            Screens.idleUntil("the first source", () -> playing().endsWith("/media/1001-fast-1.mp4"));
            ShadowLooper.idleMainLooper(video.playTime + 1, TimeUnit.SECONDS);
            Screens.idleUntil("the second source", () -> playing().endsWith("/media/1001-secure-1.mp4"));
            ShadowLooper.idleMainLooper(video.playTime - 1, TimeUnit.SECONDS);
            // A second full window has not passed yet, so the screen is still on the second
            // source.
            assertEquals(1, VideoPlayActivity.urlPosition);
        } finally {
            GSYVideoPlayer.openingTime = 0;
        }
    }

    // ---- episode order, sources, redirect and parse answers

    /** Picks the source at this position in the play-source popup. */
    private static void pickSource(VideoPlayActivity video, int position) {
        video.tvPlaySourceDetail.performClick();
        // The popup is a PopupWindow rather than a dialog, so its list is reached through the
        // application's latest popup window.
        RecyclerView sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // The source rows bind asynchronously, so the test waits until the wanted position has a
        // child.
        Screens.idleUntil("the sources", () -> sources.getChildCount() > position);
        sources.getChildAt(position).performClick();
    }

    /** Opens the episode popup and returns its list. */
    private static RecyclerView episodePopup(VideoPlayActivity video) {
        video.tvUpdateSelection.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
    }

    private static String selectedTitle() {
        // The title is read from the static episode list at the selected index, which is the
        // screen's own record of the playing episode.
        return VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getTitle();
    }

    @Test
    public void theEpisodePopupReopensOnThePlayingEpisodeAfterReversing() {
        VideoPlayActivity video = open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        // The list's parent holds the popup's sort and close controls.
        View popup = (View) episodePopup(video).getParent();
        popup.findViewById(R.id.tv_sort).performClick();
        popup.findViewById(R.id.tv_close).performClick();
        episodePopup(video);
        // After reversing and reopening, the selection still points at episode 1, the one playing.
        assertEquals("第1集", selectedTitle());
    }

    /** In the reversed popup, the tapped episode's resolved address fills its own row, redirected or not. */
    @Test
    public void aReversedPopupsEpisodePlaysInItsOwnRow() {
        // Video 1012 opened with typeId 16 resolves through a redirect to the jump media.
        VideoPlayActivity video = open(1012, 16);
        Screens.idleUntil("the redirect", () -> playing().endsWith("/media/1012-jump-1.mp4") && VideoPlayActivity.isPlay);
        // Video 1012 has three episodes, so the first reversed row is episode 3; video 1001 has
        // four, so its first reversed row is episode 4.
        playsFirstRowReversed(video, "1012-jump-3", "第3集");
        video = open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        playsFirstRowReversed(video, "1001-fast-4", "第4集");
    }

    private static void playsFirstRowReversed(VideoPlayActivity video, String media, String title) {
        RecyclerView list = episodePopup(video);
        ((View) list.getParent()).findViewById(R.id.tv_sort).performClick();
        Screens.idleUntil("the episodes", () -> list.getChildCount() > 0);
        // The tap goes through the holder at adapter position 0, the first row in reversed order.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_selection).performClick();
        Screens.idleUntil(media, () -> playing().endsWith("/media/" + media + ".mp4") && VideoPlayActivity.isPlay);
        // Selection index 0 together with the last episode's title shows that the static episode
        // list was reversed along with the popup.
        assertEquals(0, VideoPlayActivity.selectionPosition);
        assertEquals(title, selectedTitle());
    }

    /** A source picked from the popup whose address does not redirect gives way to the next source. */
    @Test
    public void aPickedSourceThatDoesNotRedirectMovesToTheNextSource() {
        VideoPlayActivity video = open(1009, 3);
        playsUntilPrepared("1009-fast-1");
        // The second source's address does not redirect, so the screen plays the secure source
        // after it.
        pickSource(video, 1);
        playsUntilPrepared("1009-secure-1");
    }

    /** A redirect answer comes back while another source's incentive panel is up: the panel goes, the media plays. */
    @Test
    public void aRedirectAnswerHidesTheIncentivePanelAndPlays() {
        // The server's impose value is stored under "impose" after consent, and the test waits for
        // it before opening a video.
        server.setImpose(1);
        main = Screens.agree();
        Screens.idleUntil("the impose flag", () -> "1".equals(PreferencesUtil.getString("impose")));
        VideoPlayActivity video = open(1002, 1);
        Screens.idleUntil("the redirect", () -> playing().endsWith("/media/1002-jump-1.mp4") && VideoPlayActivity.isPlay);
        // Picking the second source brings up the incentive panel at once, without waiting for any
        // answer.
        pickSource(video, 1);
        assertEquals(View.VISIBLE, video.llIncentiveAd.getVisibility());
        pickSource(video, 0);
        // The redirect answer for the first source hides the panel and leaves the player playing.
        Screens.idleUntil("the redirect again", () -> video.llIncentiveAd.getVisibility() == View.GONE
                && VideoPlayActivity.sampleControlVideo.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(playing().endsWith("/media/1002-jump-1.mp4"));
    }

    /**
     * An encrypted parse answer that decrypts to nothing moves on to the next source, which has no
     * parse list: the toast says so and no error panel hides the player.
     */
    @Test
    public void anAnswerThatDecryptsToNothingMovesOnWithoutTheErrorPanel() {
        // Video 1013's answer decrypts to nothing; the source after it has no parse list, which
        // the toast reports.
        VideoPlayActivity video = open(1013, 16);
        Screens.idleUntil("the next source", () -> ShadowToast.showedToast("暂无解析"));
        assertEquals(View.GONE, video.llError.getVisibility());
        assertEquals(View.VISIBLE, video.llVideoPlayer.getVisibility());
        // the same answer for the source picked again from the popup
        int toasts = ShadowToast.shownToastCount();
        pickSource(video, 0);
        Screens.idleUntil("the next source again", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.GONE, video.llError.getVisibility());
        assertEquals(View.VISIBLE, video.llVideoPlayer.getVisibility());
    }

    /** After a play stored its parse index, a liked video whose source has no parse list says so. */
    @Test
    public void aLikedVideoWhoseSourceHasNoParseListSaysSo() {
        VideoPlayActivity video = open(1010, 16);
        playsUntilPrepared("1010-chain-1");
        Screens.idleUntil("guess you like", () -> Screens.texts(video.likeRecyclerView).contains("山海旧事"));
        // The liked rows are scanned for the title, since its position in the list is not fixed.
        for (int i = 0; i < video.likeRecyclerView.getChildCount(); i++) {
            if (Screens.texts(video.likeRecyclerView.getChildAt(i)).contains("山海旧事")) {
                video.likeRecyclerView.getChildAt(i).performClick();
            }
        }
        Screens.idleUntil("the toast", () -> ShadowToast.showedToast("暂无解析"));
    }

    /** With every parse service failing, a source picked from the popup ends on the error panel too. */
    @Test
    public void aPickedSourceThatNeverPlaysEndsOnTheErrorPanel() {
        server.setParseFailing(true);
        VideoPlayActivity video = open(1001, 2);
        Screens.idleUntil("the error panel", () -> video.llError.getVisibility() == View.VISIBLE);
        // Picking a source hides the error panel at once; with parsing still failing, the panel
        // comes back.
        pickSource(video, 1);
        assertEquals(View.GONE, video.llError.getVisibility());
        Screens.idleUntil("the error panel again", () -> video.llError.getVisibility() == View.VISIBLE);
    }

    /** Parse services that fail after a play end on the error panel after one more pass over the sources. */
    @Test
    public void parseFailingAfterAPlayEndsOnTheErrorPanel() {
        VideoPlayActivity video = open(1001, 2);
        playsUntilPrepared("1001-fast-1");
        server.setParseFailing(true);
        // Tapping the second episode in the detail's episode row starts a parse that fails for
        // every source.
        video.selectionRecyclerView.getChildAt(1).findViewById(R.id.tv_selection).performClick();
        Screens.idleUntil("the error panel", () -> video.llError.getVisibility() == View.VISIBLE);
    }
}
