/*
 * Hosts the home pager and the continue-watching bar. onCreateView creates the page list once,
 * attaches an adapter over it, and then fills the bar from the newest history row. pages and
 * pageTypeIds are parallel lists, so the same index names a page and its video type;
 * changViewPager depends on this to find a page by type. Tab visibility is passed on to the
 * current page by showPage, and a tap on the bar opens the video route and then hides the bar.
 */
package com.galbevio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.ui.fragment.home.SelectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: its pages in a pager (the selection page, SelectFragment, as a child fragment) and the
 * continue-watching bar for the last played video.
 */
public class HomeFragment extends Fragment {

    public LinearLayout llContinueWatch;
    private ViewPager viewPager;
    /**
     * Survives view recreation, so the same fragment instances are handed back to the new adapter.
     */
    private final List<Fragment> pages = new ArrayList<>();
    /** The video type each page shows; the selection page has none (0). */
    private final List<Integer> pageTypeIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Both lists grow in the same step, so their indexes stay aligned; with only the selection
        // page, index 0 maps to type 0.
        if (pages.isEmpty()) {
            pages.add(new SelectFragment());
            pageTypeIds.add(0);
        }
        viewPager = view.findViewById(R.id.home_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        llContinueWatch = view.findViewById(R.id.ll_continue_watch);
        showContinueWatch(view.findViewById(R.id.tv_continue_watch));
        return view;
    }

    /** Turns the pager to the page of that video type, where there is one. */
    public void changViewPager(int typeId) {
        // The int is boxed and matched with equals. For example, typeId 0 finds index 0, the
        // selection page, while typeId 5 gives -1 and the pager stays where it is.
        int index = pageTypeIds.indexOf(typeId);
        // viewPager is null before onCreateView, so an early call does nothing.
        if (viewPager != null && index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }

    // the page on screen shows only while this tab does
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showPage(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        showPage(!hidden);
    }

    private void showPage(boolean shown) {
        // Skipped until the view exists; after that, the page at the current index receives the
        // hint.
        if (viewPager != null) {
            pages.get(viewPager.getCurrentItem()).setUserVisibleHint(shown);
        }
    }

    // the newest history row, opened where it was left
    private void showContinueWatch(TextView tvContinueWatch) {
        List<HistoryPlayer> historyPlayers = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
        // With no history the method returns before setting the text or the click listener, so the
        // bar keeps its visibility from the layout.
        if (historyPlayers.isEmpty()) {
            return;
        }
        // The last element of the list is the row that is used.
        HistoryPlayer historyPlayer = historyPlayers.get(historyPlayers.size() - 1);
        tvContinueWatch.setText(getString(R.string.continue_watch, historyPlayer.getVodName()));
        llContinueWatch.setVisibility(View.VISIBLE);
        llContinueWatch.setOnClickListener(v -> {
            // The download name is matched as the video name, two spaces and the one-based episode
            // number. For example, "Foo" at currentPosition 2 gives "Foo  3". unique yields null
            // when no download matches.
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()),
                            DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
            // isDownload 0 and the stored episode index and playback time let the player resume
            // this online video. name is empty when no matching download was found.
            ARouter.getInstance().build("/app/video")
                    .withInt("isDownload", 0)
                    .withInt("id", historyPlayer.getVodId())
                    .withString("name", downLoadVideo != null ? downLoadVideo.getVodName() : "")
                    .withInt("typeId", historyPlayer.getTypeId())
                    .withInt("continuePosition", historyPlayer.getCurrentPosition())
                    .withInt("currentPositionWhenPlaying", historyPlayer.getVodCurrentTime())
                    .navigation();
            // Hidden after navigating, so the bar does not stay up for this view.
            llContinueWatch.setVisibility(View.GONE);
        });
    }
}
