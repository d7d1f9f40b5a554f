/*
 * Tests SelectFragment on the home tab: sections, banner clicks, a refused refresh and the
 * banner's ad slot, each against a server taken from Screens.server(). The teardown sets the
 * static BaseApplication.isShelves back to true, because one test sets it to false and the value
 * would otherwise carry into later tests in the same process. The select helper reaches the
 * fragment as the first child of HomeFragment's child manager. The last test builds an
 * AdViewHolder directly on that fragment to check how repeated binds change the shared page list.
 */
package com.galbevio.app.ui.fragment.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.entity.XBannerInfo;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.activity.video.VideoPlayActivity;
import com.galbevio.app.ui.fragment.HomeFragment;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.server.StandInServer;
import com.stx.xhb.androidx.XBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = Screens.server();
    }

    @After
    public void stopServer() {
        BaseApplication.isShelves = true;
        server.stop();
    }

    /** The home page shows the server's sections and banner; a banner page or a cover opens its video. */
    @Test
    public void showsSectionsAndBannerAndOpensTheVideo() {
        MainActivity main = Screens.agree();
        Screens.idleUntil("the banner", () -> main.findViewById(R.id.x_banner) != null
                && main.findViewById(R.id.x_banner).getVisibility() == View.VISIBLE);
        XBanner banner = main.findViewById(R.id.x_banner);
        RecyclerView sections = main.findViewById(R.id.video_recyclerView);
        Screens.idleUntil("the sections", () -> sections.getChildCount() == 3);
        String texts = Screens.texts(sections);
        // The first section's text must begin with its title, the more link, the update label and
        // the first cover's name, in that order.
        assertTrue(texts, texts.startsWith("热播剧集\n更多\n更新至4集\n星河长歌\n") && texts.contains("热门电影") && texts.contains("熊猫小队"));
        assertEquals(3, banner.getChildCount());

        // Banner page 2 is expected to open id 1005; the later test expects page 1 to open 1002,
        // so the mapping follows the server's banner list.
        banner.getChildAt(2).performClick();
        assertEquals(1005, Screens.nextStarted().getIntExtra("id", 0));
        // Section 1's first cover must pass both id 1002 and typeId 1 to VideoPlayActivity.
        RecyclerView movies = sections.getChildAt(1).findViewById(R.id.recyclerView);
        movies.getChildAt(0).performClick();
        Intent video = Screens.nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1002, video.getIntExtra("id", 0));
        assertEquals(1, video.getIntExtra("typeId", 0));
    }

    private static SelectFragment select(MainActivity main) {
        return (SelectFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getChildFragmentManager().getFragments().get(0);
    }

    /** A pull to refresh whose section request is refused shows the message and stops the spinner. */
    @Test
    public void refusedRefreshStopsTheSpinner() {
        MainActivity main = Screens.agree();
        Screens.idleUntil("the sections", () -> main.findViewById(R.id.video_recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.video_recyclerView)).getChildCount() == 3);
        SelectFragment select = select(main);
        SwipeRefreshLayout swipe = select.getView().findViewById(R.id.swipeRefreshLayout);
        // The server refuses the indexVideo request with a message. Calling onRefresh alone would
        // leave no spinner showing, so the final assertion could not show that the failure path
        // stopped it.
        server.refuse("indexVideo", "首页维护中");
        // as the pull does: the spinner shows, then the listener runs
        swipe.setRefreshing(true);
        select.onRefresh();
        Screens.idleUntil("the message", () -> "首页维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }

    /**
     * A later start whose stored ad settings ask for the banner's ad slot (and the home popup): the
     * SDK has no ad, the slot drops, and each image page opens its own video.
     */
    @Test
    public void bannerDropsTheAdSlotThatGetsNoAdAndEachPageOpensItsVideo() {
        // The proxy row, the ad settings JSON with sdk, carousel_advert and home_popup_advert all
        // at 1, and isShelves false are stored before MainActivity is opened, so the activity
        // finds them when it is created.
        Screens.laterRun();
        Proxy proxy = new Proxy();
        proxy.setIsProxy("1");
        BaseApplication.getDaoSession().getProxyDao().insert(proxy);
        PreferencesUtil.putString("ad", "{\"sdk\":1,\"carousel_advert\":1,\"home_popup_advert\":1}");
        BaseApplication.isShelves = false;
        MainActivity main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.idleUntil("the banner", () -> main.findViewById(R.id.x_banner) != null
                && ((XBanner) main.findViewById(R.id.x_banner)).getChildCount() > 0);
        XBanner banner = main.findViewById(R.id.x_banner);
        // Three pages remain although the ad branch was taken, so the empty ad slot has been
        // removed. That is why page 1 opens 1002 and page 2 opens 1005.
        assertEquals(3, banner.getChildCount());
        for (int page = 0; page < 3; page++) {
            // image pages of the ad branch's holders, no ad container left
            assertNotNull(banner.getChildAt(page).findViewById(R.id.iv));
        }
        banner.getChildAt(1).performClick();
        assertEquals(1002, Screens.nextStarted().getIntExtra("id", 0));
        banner.getChildAt(2).performClick();
        assertEquals(1005, Screens.nextStarted().getIntExtra("id", 0));
    }

    /**
     * The banner binds its ad page again (as its loop does) before the SDK answers: each failed ad
     * drops only the ad slot.
     */
    @Test
    public void anAdPageBoundAgainDropsOnlyItsSlot() {
        MainActivity main = Screens.agree();
        Screens.idleUntil("the home page", () -> main.findViewById(R.id.x_banner) != null);
        PreferencesUtil.putString("ad", "{\"sdk\":1,\"carousel_advert\":1}");
        // The slot is the page with empty values, at index 1 between three image pages.
        XBannerInfo first = new XBannerInfo("a", "甲"), slot = new XBannerInfo("", ""),
                second = new XBannerInfo("b", "乙"), third = new XBannerInfo("c", "丙");
        List<XBannerInfo> pages = new ArrayList<>(Arrays.asList(first, slot, second, third));
        // AdViewHolder is an inner class, so it is created through the fragment instance; it is
        // given the same list that the final assertion inspects.
        SelectFragment.AdViewHolder holder = select(main).new AdViewHolder(pages);
        View page = LayoutInflater.from(main).inflate(holder.getLayoutId(), null);
        // Binding the same slot twice before idling leaves two failures to deliver. The list must
        // lose only the slot, giving first, second, third. Removing index 1 a second time would
        // wrongly drop second as well.
        holder.onBind(page, slot, 1);
        holder.onBind(page, slot, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(first, second, third), pages);
    }
}
