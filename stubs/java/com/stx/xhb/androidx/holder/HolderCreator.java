/*
 * Stand-in for XBanner's HolderCreator (com.stx.xhb.androidx.holder), which cannot be had here:
 * gives the banner a holder for each page's view type.
 */
package com.stx.xhb.androidx.holder;

public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder(int viewType);

    int getViewType(int position);
}
