package com.galbevio.app.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab pages that load their data only once they show. isVisible is true while the page
 * is on screen: it is added, and neither it nor a parent is hidden or marked not user-visible (a
 * pager marks its pages through setUserVisibleHint, a tab switch through show/hide). lazyLoad runs
 * each time the page comes into view.
 */
public abstract class LazyBaseFragment extends Fragment {
    protected View view;
    protected boolean isVisible;

    public abstract View initView();

    public abstract void initData();

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    private void updateVisible() {
        boolean shown = isAdded();
        for (Fragment fragment = this; shown && fragment != null; fragment = fragment.getParentFragment()) {
            shown = fragment.getUserVisibleHint() && !fragment.isHidden();
        }
        boolean cameIntoView = shown && !isVisible;
        isVisible = shown;
        if (cameIntoView) {
            lazyLoad();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
