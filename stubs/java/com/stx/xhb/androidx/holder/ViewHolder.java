/*
 * Stand-in for XBanner's ViewHolder (com.stx.xhb.androidx.holder), which cannot be had here: the
 * layout of a banner page and how an item is bound to it.
 */
package com.stx.xhb.androidx.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position);
}
