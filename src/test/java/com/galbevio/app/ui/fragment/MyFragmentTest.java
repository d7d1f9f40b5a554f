/*
 * Drives MyFragment on MainActivity against the server handle taken from Screens.server() in the
 * setup and stopped after the test. The single test first lets a start store its answers, then
 * inserts two play-history rows straight into the DAO, so the next launch of MainActivity finds
 * them when the fragment is built. It then reads the rendered texts, clicks the settings and
 * invite entries, and checks the started intent, the clipboard, the poster image and the last
 * toast.
 */
package com.galbevio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.activity.my.SettingActivity;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = Screens.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Inserts one history row with the given position in milliseconds; the test expects it shown
     * as minutes and seconds, so 130000 ms reads 02:10 and 65000 ms reads 01:05.
     */
    private static void played(int id, String name, int typeId, String watchThe, int millis) {
        HistoryPlayer played = new HistoryPlayer();
        played.setVodId(id);
        played.setVodName(name);
        played.setTypeId(typeId);
        played.setWatchThe(watchThe);
        played.setVodCurrentTime(millis);
        BaseApplication.getDaoSession().getHistoryPlayerDao().insert(played);
    }

    /**
     * A later start, after a first one that stored impose "1" and the version: recent plays newest
     * first, no download entry, a menu entry opens its screen, the invite copies the download link
     * and saves the poster.
     */
    @Test
    public void showsRecentPlaysHidesDownloadsAndCopiesTheLink() {
        server.setImpose(1);
        Screens.agree();
        // The wait makes sure the first start's impose and version are already stored before the
        // second launch below reads the preferences.
        Screens.idleUntil("the first answers", () -> "1".equals(PreferencesUtil.getString("impose"))
                && !PreferencesUtil.getString("version").isEmpty());
        played(1001, "星河长歌", 2, "3", 65000);
        played(1002, "雾港迷踪", 1, "正片", 130000);
        Screens.launch();
        MainActivity main = (MainActivity) Screens.openNext();
        Screens.idleUntil("the tabs", () -> main.findViewById(R.id.tv_download) != null);
        // The loop keeps the view of the last MyFragment found; if none is attached, my stays null
        // and the first findViewById below throws a NullPointerException.
        View my = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            my = fragment instanceof MyFragment ? fragment.getView() : my;
        }
        String texts = Screens.texts(my);
        // The expected order puts 1002, inserted last, before 1001; 1001's watchThe "3" is
        // expected wrapped as 第3集, while 正片 is shown as stored.
        assertTrue(texts, texts.contains("02:10\n雾港迷踪\n观看至正片\n01:05\n星河长歌\n观看至第3集\n"));
        assertEquals(View.GONE, my.findViewById(R.id.tv_download).getVisibility());

        my.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        my.findViewById(R.id.tv_invite_friends).performClick();
        // The invite window is not part of the fragment's view tree, so it is reached through the
        // application shadow's record of the last popup shown.
        PopupWindow invite = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        invite.getContentView().findViewById(R.id.tv_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is the server's base URL followed by "app", so it follows whichever
        // server this test started.
        assertEquals(server.url() + "app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A new invite popup is opened for the poster path, and the latest popup is looked up
        // again after the poster click because the poster opens as a newer window.
        my.findViewById(R.id.tv_invite_friends).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_generate_poster).performClick();
        View poster = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(((ImageView) poster.findViewById(R.id.iv_qr_code)).getDrawable());
        poster.findViewById(R.id.tv_save_local).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
