/*
 * Opens MainActivity through the Screens helpers against a StandInServer and checks what the
 * screen does on start. This covers the version check and its update dialog, notices shown once
 * per id, and the location permission flow with the first back press. It also covers resuming
 * downloads left unfinished. Before each test Screens.laterRun marks the app as past its first
 * run, so the screen opens without the consent step. Download tests seed rows with waiting before
 * main() opens the screen, and downloaded polls the rows until none is unfinished.
 */
package com.galbevio.app.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.NoticeDialog;
import com.galbevio.app.view.UpdateAppDialog;
import com.galbevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = Screens.server();
        Screens.laterRun();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each call opens a new MainActivity; a test that calls it twice sees a second start of the
     * screen with whatever the first start stored.
     */
    private static MainActivity main() {
        return (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseConfirmOpensItsAddress() {
        server.setVersionNumber("1.0.1");
        server.setImpose(1);
        main();
        Screens.idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        // The version answer is stored as JSON under "version", so the number the server sent can
        // be found inside it.
        assertTrue(PreferencesUtil.getString("version").contains("\"number\":\"1.0.1\""));
        // The impose flag is stored apart from the version and may be written after the dialog
        // shows, hence a second wait.
        Screens.idleUntil("the impose flag", () -> "1".equals(PreferencesUtil.getString("impose")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirm starts a view intent for the server's app address.
        Intent browser = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "app", browser.getDataString());
    }

    @Test
    public void refusedVersionShowsItsMessageAndTheTabs() {
        server.refuse("version", "版本信息维护中");
        MainActivity main = main();
        // A refusal only shows its message as a toast; the screen still builds its tabs, which the
        // wait checks by the first tab's title.
        Screens.idleUntil("the toast", () -> "版本信息维护中".equals(ShadowToast.getTextOfLatestToast()));
        Screens.idleUntil("the tabs", () -> Screens.texts(main.getWindow().getDecorView()).contains("首页"));
    }

    @Test
    public void unansweredVersionStillShowsTheTabs() {
        // A baseUrl under a path the server does not serve makes the version request fail; the
        // tabs must appear anyway.
        RetrofitClient.baseUrl = server.url() + "gone/";
        MainActivity main = main();
        Screens.idleUntil("the tabs", () -> Screens.texts(main.getWindow().getDecorView()).contains("首页"));
    }

    @Test
    public void noticeShowsOncePerNoticeId() {
        main();
        Screens.idleUntil("the notice", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.tv_confirm).performClick();
        assertFalse(notice.isShowing());

        MainActivity again = main();
        Screens.idleUntil("the tabs", () -> Screens.texts(again.getWindow().getDecorView()).contains("首页"));
        // The second start shows no new dialog, so the latest is still the first one: a notice id
        // already seen is remembered across starts.
        assertEquals(notice, ShadowDialog.getLatestDialog());

        // A notice with a new id is shown again, with its own text.
        server.setNotice(2, "新公告");
        main();
        Screens.idleUntil("the new notice", () -> ShadowDialog.getLatestDialog() != notice);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新公告"));
    }

    @Test
    public void locationPopupThenOneLocationOnGrantAndFirstBackOnlyWarns() {
        MainActivity main = main();
        // One second of idling lets the delayed permission popup appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The screen has asked for fine location while its popup shows.
        assertEquals(location[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // as the system answers the request
        shadowOf(app).grantPermissions(location);
        // Robolectric does not deliver the result itself, so it is handed to the activity
        // directly; 0 is PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(200, location, new int[]{0});
        assertFalse(popup.isShowing());
        // AMap answers from its own thread on the test's clock; without a key or a location
        // service it fails, and its listener tells so
        Screens.idleUntil("the location answer", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Either outcome ends the wait: a toast from a failed location, or a city set on
            // success.
            return ShadowToast.shownToastCount() > 0 || !BaseApplication.city.isEmpty();
        });
        // a later start with the permission granted locates at once (AMap keeps its threads
        // from one test to the next, so this stays in the same test)
        int answers = ShadowToast.shownToastCount();
        main();
        Screens.idleUntil("the later start's location answer", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowToast.shownToastCount() > answers || !BaseApplication.city.isEmpty();
        });

        // The back press goes to the first MainActivity, which only shows a warning toast and
        // stays open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.zdyctccx), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /**
     * Seeds one download row before the screen starts. For vodId 1001 with no parses given,
     * parsingDownloadAddress becomes
     * server.url()+"parse/plain?url="+server.url()+"page/1001/fast/1&appId="+appId: the first
     * parse service with the raw page address appended. playAddress keeps the page URL-encoded.
     */
    private void waiting(int vodId, String name, String... parses) {
        // a download whose address is still to be parsed, as the video screen leaves it
        String page = server.url() + "page/" + vodId + "/fast/1";
        List<String> apis = new ArrayList<>();
        // Without explicit paths only the plain parse service is listed; given paths keep their
        // order, which is the order the tests expect them to be tried in.
        for (String parse : parses.length == 0 ? new String[]{"parse/plain?url="} : parses) {
            apis.add(server.url() + parse);
        }
        DownLoadVideo video = new DownLoadVideo();
        video.setVodId(vodId);
        video.setVodName(name);
        video.setParsingAddress(apis);
        video.setPlayAddress(URLEncoder.encode(page));
        video.setParsingDownloadAddress(apis.get(0) + page + "&appId=" + BaseApplication.appId);
        BaseApplication.getDaoSession().getDownLoadVideoDao().save(video);
    }

    /** Waits until no download is left unfinished; the one given is then done from its media file. */
    private void downloaded(int vodId) {
        DownLoadVideoDao dao = BaseApplication.getDaoSession().getDownLoadVideoDao();
        Screens.idleUntil("the download", () -> {
            // clear() empties the session's cache of loaded entities, so each poll reads the
            // statuses the download code wrote instead of objects loaded earlier.
            BaseApplication.getDaoSession().clear();
            // Status 3 is what these tests wait for as finished; any other value counts as
            // unfinished.
            return dao.queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).list().isEmpty();
        });
        DownLoadVideo video = dao.queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(vodId)).unique();
        // A finished row's parse address is replaced by the media address the parse service
        // resolved, e.g. server.url()+"media/1001-fast-1.mp4" for video 1001, source fast, episode
        // 1.
        assertEquals(server.url() + "media/" + vodId + "-fast-1.mp4", video.getParsingDownloadAddress());
    }

    @Test
    public void unreachableOrRefusingParseServicesGiveWayToTheNext() {
        // The unreachable service and the refusing one come first; the plain one at the end still
        // delivers the address.
        waiting(1001, "星河长歌  第1集", "gone?url=", "parse/fail?url=", "parse/plain?url=");
        main();
        downloaded(1001);
    }

    @Test
    public void parseServicesThatAllFailEndInTheFailureToast() {
        waiting(1001, "星河长歌  第1集", "parse/fail?url=", "gone?url=");
        main();
        // When every parse service fails, the row does not finish and the failure toast is shown.
        Screens.idleUntil("the failure toast", () -> "解析接口请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aParseServiceWithoutAnAddressGivesWayToTheNext() {
        // The none service answers without an address, which is passed over like a failure.
        waiting(1001, "星河长歌  第1集", "parse/none?url=", "parse/plain?url=");
        main();
        downloaded(1001);
    }

    @Test
    public void unfinishedDownloadsResumeEachWithItsOwnAddress() {
        waiting(1001, "星河长歌  第1集");
        waiting(1002, "雾港迷踪  正片");
        main();
        DownLoadVideoDao dao = BaseApplication.getDaoSession().getDownLoadVideoDao();
        Screens.idleUntil("both downloads", () -> {
            BaseApplication.getDaoSession().clear();
            return dao.queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).list().isEmpty();
        });
        List<DownLoadVideo> done = dao.loadAll();
        assertEquals(2, done.size());
        for (DownLoadVideo video : done) {
            // Each row's address names its own vodId, so one row's result is never written into
            // the other.
            assertEquals(server.url() + "media/" + video.getVodId() + "-fast-1.mp4", video.getParsingDownloadAddress());
            assertTrue(video.getLocalVideoPath().endsWith(".mp4"));
        }
    }

    @Test
    public void theSameEpisodeFromTwoSourcesResumesAsTwoDownloads() {
        waiting(1001, "星河长歌  第1集");
        waiting(1001, "星河长歌  第1集");
        DownLoadVideoDao dao = BaseApplication.getDaoSession().getDownLoadVideoDao();
        // The second saved row is moved to the secure source's page for the same episode.
        DownLoadVideo secure = dao.loadAll().get(1);
        String page = server.url() + "page/1001/secure/1";
        secure.setPlayAddress(URLEncoder.encode(page));
        secure.setParsingDownloadAddress(secure.getParsingAddress().get(0) + page + "&appId=" + BaseApplication.appId);
        dao.update(secure);
        main();
        Screens.idleUntil("both downloads", () -> {
            BaseApplication.getDaoSession().clear();
            return dao.queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).list().isEmpty();
        });
        // Rows sharing vodId and episode still finish separately, with one media file per source.
        assertEquals(server.url() + "media/1001-fast-1.mp4", dao.loadAll().get(0).getParsingDownloadAddress());
        assertEquals(server.url() + "media/1001-secure-1.mp4", dao.loadAll().get(1).getParsingDownloadAddress());
    }
}
