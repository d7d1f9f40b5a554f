/*
 * Opens each entry of the my tab from a MainActivity reached through consent and checks the screen
 * it starts. The screens covered are notices and their detail, the message form, settings,
 * history, favourites, contact and about. Before each test, Screens.agree and Screens.tab(main, 3)
 * land on the my tab; entry then clicks an entry view by id and returns the activity it started.
 * History and favourite rows are written straight into the DAO session, and an EventBus post plays
 * the part of the video screen's signal.
 */
package com.galbevio.app.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.fragment.MyFragment;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The screens behind the my tab's entries, each opened from its entry. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    /**
     * Started when the test object is built, so each test has its own server before myTab runs.
     */
    private final StandInServer server = Screens.server();
    private MainActivity main;

    @Before
    public void myTab() {
        main = Screens.agree();
        Screens.tab(main, 3);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Activity entry(int id) {
        main.findViewById(id).performClick();
        return Screens.openNext();
    }

    @Test
    public void noticesListAndOpenADetail() {
        RecyclerView list = entry(R.id.tv_message).findViewById(R.id.recyclerView);
        // The server serves two notices, and the list is awaited until both rows are laid out.
        Screens.idleUntil("the notices", () -> list.getChildCount() == 2);
        assertTrue(Screens.texts(list).startsWith("线路维护通知\n"));
        list.getChildAt(1).performClick();
        // The detail screen's whole text is compared, so title, time and body must all come
        // through, in this order.
        assertEquals("消息详情\n新片上线\n2026-12-01 18:30\n《星辰之下》《熊猫小队》已上线，欢迎观看。\n",
                Screens.texts(Screens.openNext().getWindow().getDecorView()));
    }

    @Test
    public void noticesPullThatIsRefusedStopsTheSpinner() {
        MessageActivity notices = (MessageActivity) entry(R.id.tv_message);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        Screens.idleUntil("the notices", () -> list.getChildCount() == 2);
        // The refusal comes only after the first load, so the initial list stays and only the
        // refresh fails.
        server.refuse("noticeList", "请稍后再试");
        SwipeRefreshLayout swipe = notices.findViewById(R.id.swipeRefreshLayout);
        // as a pull does: the spinner shows and the listener runs
        swipe.setRefreshing(true);
        notices.onRefresh();
        Screens.idleUntil("the refusal", () -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A refused refresh turns the spinner off as well as showing the toast.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void formShowsARefusalThenPostsItsTextAndCloses() {
        Activity form = entry(R.id.tv_message_forum);
        ((EditText) form.findViewById(R.id.et_leave_message)).setText("想看 A&B 第二季");
        server.refuse("saveLeaveMsg", "留言太频繁");
        form.findViewById(R.id.tv_submit).performClick();
        Screens.idleUntil("the refusal", () -> "留言太频繁".equals(ShadowToast.getTextOfLatestToast()));
        // A refused post leaves the form open with its text for a retry.
        assertFalse(form.isFinishing());
        // Passing null lifts the refusal, so the next post succeeds.
        server.refuse("saveLeaveMsg", null);
        form.findViewById(R.id.tv_submit).performClick();
        Screens.idleUntil("the form to close", form::isFinishing);
        // The server recorded the text once, as typed, ampersand included.
        assertEquals(List.of("想看 A&B 第二季"), server.leaveMessages());
    }

    @Test
    public void settingsClearTheCacheAndSwitchARecommendation() throws Exception {
        File cached = new File(main.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // The 4096 bytes make the cache size shown non-zero before the clear.
            out.write(new byte[4096]);
        }
        Activity settings = entry(R.id.tv_setting);
        TextView size = settings.findViewById(R.id.tv_clear_cache);
        assertFalse("0B".equals(size.getText().toString()));
        size.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil("the cleared cache", () -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());

        settings.findViewById(R.id.iv_content_recommend).performClick();
        // Switching recommendation on stores "1" under content_recommend and shows a success
        // toast.
        assertEquals("1", PreferencesUtil.getString("content_recommend"));
        assertEquals("个性化内容推荐开启成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyAndFavouritesListTheirRowsAndOpenTheVideo() {
        HistoryPlayer watched = new HistoryPlayer();
        watched.setVodId(1001);
        watched.setVodName("星河长歌");
        watched.setTypeId(2);
        watched.setWatchThe("2");
        watched.setCurrentPosition(1);
        // 65000 ms is shown as 01:05, one minute and five seconds, as the row text below checks.
        watched.setVodCurrentTime(65000);
        BaseApplication.getDaoSession().getHistoryPlayerDao().insert(watched);
        CollectionVideo favourite = new CollectionVideo();
        favourite.setVodId(1002);
        favourite.setVodName("雾港迷踪");
        favourite.setVodRemarks("HD");
        BaseApplication.getDaoSession().getCollectionVideoDao().insert(favourite);
        // as the video screen tells the tabs after writing the history
        EventBus.getDefault().post("currentPositionWhenPlaying");
        RecyclerView recent = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
        // After the post, MyFragment's recent list holds the one history row.
        assertEquals(1, recent.getAdapter().getItemCount());

        Activity history = entry(R.id.ll_historical_record);
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        assertEquals("星河长歌\n观看至第2集\n01:05\n", Screens.texts(rows));
        rows.getChildAt(0).performClick();
        Intent video = Screens.nextStarted();
        assertEquals(1001, video.getIntExtra("id", 0));
        // Tapping the row passes the stored time so the video resumes there.
        assertEquals(65000, video.getIntExtra("currentPositionWhenPlaying", 0));
        history.findViewById(R.id.tv_title_right).performClick();
        Screens.idleUntil("the cleared history", () -> rows.getChildCount() == 0);
        // Clearing in the history screen empties MyFragment's list as well.
        assertEquals(0, recent.getAdapter().getItemCount());

        RecyclerView favourites = entry(R.id.tv_my_collection).findViewById(R.id.recyclerView);
        // A favourite row shows its name and its remarks.
        assertEquals("雾港迷踪\nHD\n", Screens.texts(favourites));
        favourites.getChildAt(0).performClick();
        assertEquals(1002, Screens.nextStarted().getIntExtra("id", 0));
    }

    @Test
    public void contactUsShowsTheServersContact() {
        // Contact shows the address the server sent, and about ends with the version.
        assertEquals("联系我们\nsupport@mail.example\n", Screens.texts(entry(R.id.tv_contact_us).getWindow().getDecorView()));
        assertTrue(Screens.texts(entry(R.id.tv_about_us).getWindow().getDecorView()).endsWith("v1.0.0\n"));
    }
}
