/*
 * Builds the two-page hot-search pager and keeps its tab labels in step with it. The page
 * fragments are created only once, on the first onCreateView. The tab views and the pager are
 * looked up again on each new view. A tab tap moves the pager, and onPageSelected then recolours
 * the tabs through markTabs. Tab visibility changes from setUserVisibleHint and onHiddenChanged
 * are passed on to whichever page is current.
 */
package com.galbevio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbevio.app.R;
import com.galbevio.app.ui.fragment.found.FoundMovieFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot-search tab: the teleplay and movie lists (FoundMovieFragment) in a pager under two tabs.
 */
public class FoundFragment extends Fragment {

    private ViewPager viewPager;
    /**
     * Kept across view recreation so the same page instances are reused. Index 0 is teleplay and
     * index 1 is movie, matching the order of tabs.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        // The guard stops a recreated view from adding a second pair of pages.
        if (pages.isEmpty()) {
            pages.add(new FoundMovieFragment("teleplay"));
            pages.add(new FoundMovieFragment("movie"));
        }
        // The old TextViews belong to the discarded view, so the list is rebuilt from the new one.
        tabs.clear();
        tabs.add(view.findViewById(R.id.tv_teleplay));
        tabs.add(view.findViewById(R.id.tv_movie));
        viewPager = view.findViewById(R.id.found_view_pager);
        // With this behaviour flag the adapter marks only the current page as user-visible.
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
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTabs(position);
            }
        });
        for (int i = 0; i < tabs.size(); i++) {
            // A per-iteration copy, so each listener captures its own tab index for the lambda.
            int position = i;
            tabs.get(i).setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        // onPageSelected does not fire for the page shown at start, so the tabs are coloured once
        // here. For example, item 0 gives tab_select on tv_teleplay and tab_un_select on tv_movie.
        markTabs(viewPager.getCurrentItem());
        return view;
    }

    private void markTabs(int selected) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(getResources().getColor(i == selected ? R.color.tab_select : R.color.tab_un_select));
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
        // viewPager is null until onCreateView runs, and visibility calls can arrive before it
        // does.
        if (viewPager != null) {
            pages.get(viewPager.getCurrentItem()).setUserVisibleHint(shown);
        }
    }
}
