/*
 * Launches SplashActivity on a first run and checks its consent dialog: the two links open the
 * policy pages, agree sets up the app and opens MainActivity, and exit leaves without opening
 * anything. A run marked by Screens.laterRun goes straight on to MainActivity with no dialog. Each
 * test starts its own server and stops it afterwards.
 */
package com.galbevio.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.ui.activity.common.PrivacyAgreementActivity;
import com.galbevio.app.view.SimpleDialog;
import com.galbevio.server.StandInServer;
import com.jeffmony.downloader.VideoDownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = Screens.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstRunAsksConsentAndAgreeOpensTheMainScreenWithFourTabs() {
        Screens.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof SimpleDialog && consent.isShowing());
        TextView content = consent.findViewById(R.id.tv_content);
        // The consent text carries exactly two clickable spans. Each must start
        // PrivacyAgreementActivity with its title and a url naming its page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] pages = {{"隐私政策", "privacy-policy"}, {"用户协议", "user-agreement"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent page = Screens.nextStarted();
            assertEquals(PrivacyAgreementActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").contains(pages[i][1]));
        }

        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(consent.isShowing());
        // Agree is what creates the database session, the device id and the download config; the
        // exit test shows that the session stays null without it.
        assertNotNull(BaseApplication.getDaoSession());
        assertNotNull(BaseApplication.deviceId);
        assertNotNull(VideoDownloadManager.getInstance().getDownloadConfig());
        MainActivity main = (MainActivity) Screens.openNext();
        View screen = main.getWindow().getDecorView();
        // Waiting for one tab title lets the tab fragments build before all four titles are
        // checked.
        Screens.idleUntil("the four tabs", () -> Screens.texts(screen).contains("热搜榜"));
        String texts = Screens.texts(screen);
        for (String tab : new String[]{"首页", "排行榜", "热搜榜", "我的"}) {
            assertTrue(tab, texts.contains(tab));
        }
    }

    @Test
    public void exitLeavesNoScreen() {
        Activity splash = Screens.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_exit).performClick();
        assertFalse(consent.isShowing());
        assertTrue(splash.isFinishing());
        // Exit starts no activity at all.
        assertNull(Screens.nextStarted());
        assertNull(BaseApplication.getDaoSession());
    }

    @Test
    public void laterRunSkipsTheDialog() {
        Screens.laterRun();
        Activity splash = Screens.launch();
        // No dialog was shown in this test, so the latest is null, and the splash finishes
        // straight into MainActivity.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());
        assertTrue(Screens.openNext() instanceof MainActivity);
    }
}
