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
import java.util.Collections;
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

    private static MainActivity main() {
        return (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseConfirmOpensItsAddress() {
        server.setVersionNumber("1.0.1");
        server.setImpose(1);
        main();
        Screens.idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        assertTrue(PreferencesUtil.getString("version").contains("\"number\":\"1.0.1\""));
        Screens.idleUntil("the impose flag", () -> "1".equals(PreferencesUtil.getString("impose")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent browser = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "app", browser.getDataString());
    }

    @Test
    public void refusedVersionShowsItsMessageAndNoTabs() {
        server.refuse("version", "版本信息维护中");
        MainActivity main = main();
        Screens.idleUntil("the toast", () -> "版本信息维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.texts(main.getWindow().getDecorView()).contains("首页"));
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
        assertEquals(notice, ShadowDialog.getLatestDialog());

        server.setNotice(2, "新公告");
        main();
        Screens.idleUntil("the new notice", () -> ShadowDialog.getLatestDialog() != notice);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新公告"));
    }

    @Test
    public void locationPopupThenOneLocationOnGrantAndFirstBackOnlyWarns() {
        MainActivity main = main();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(location[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // as the system answers the request
        shadowOf(app).grantPermissions(location);
        main.onRequestPermissionsResult(200, location, new int[]{0});
        assertFalse(popup.isShowing());
        // AMap answers from its own thread on the test's clock; without a key or a location
        // service it fails, and its listener tells so
        Screens.idleUntil("the location answer", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowToast.shownToastCount() > 0 || !BaseApplication.city.isEmpty();
        });

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.zdyctccx), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    private void waiting(int vodId, String name) {
        // a download whose address is still to be parsed, as the video screen leaves it
        String page = server.url() + "page/" + vodId + "/fast/1";
        DownLoadVideo video = new DownLoadVideo();
        video.setVodId(vodId);
        video.setVodName(name);
        video.setParsingAddress(Collections.singletonList(server.url() + "parse/plain?url="));
        video.setPlayAddress(URLEncoder.encode(page));
        video.setParsingDownloadAddress(server.url() + "parse/plain?url=" + page + "&appId=" + BaseApplication.appId);
        BaseApplication.getDaoSession().getDownLoadVideoDao().save(video);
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
            assertEquals(server.url() + "media/" + video.getVodId() + "-fast-1.mp4", video.getParsingDownloadAddress());
            assertTrue(video.getLocalVideoPath().endsWith(".mp4"));
        }
    }
}
