/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which cannot be had here.
 * The app only registers the app-wide footer creator, which this keeps and hands out.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.view.View;

public class SmartRefreshLayout {

    public interface DefaultRefreshFooterCreator {
        View createRefreshFooter(Context context, SmartRefreshLayout layout);
    }

    private static DefaultRefreshFooterCreator footerCreator;

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }
}
