/*
 * Stand-in for the XBanner view (com.stx.xhb.androidx), which cannot be had here: a banner that
 * holds its items, makes one page per item (through the caller's holders, or an ImageView filled
 * by the caller's image loader), shows one page at a time, turns to the next every five seconds
 * while attached, and reports taps with the item and its position. An item removed from the
 * caller's list loses its page on the next turn, or right after the pages are made.
 */
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;
import com.stx.xhb.androidx.holder.HolderCreator;
import com.stx.xhb.androidx.holder.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long TURN_MILLIS = 5000;

    private List<?> data = Collections.emptyList();
    private final List<Object> pageItems = new ArrayList<>();
    private XBannerAdapter loader;
    private OnItemClickListener onItemClickListener;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            dropRemovedPages();
            showPage(current + 1);
            postDelayed(this, TURN_MILLIS);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(XBannerAdapter loader) {
        this.loader = loader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        setBannerData(models, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setBannerData(List<? extends SimpleBannerInfo> models, HolderCreator<?> creator) {
        data = models;
        removeAllViews();
        pageItems.clear();
        List<Object> items = new ArrayList<>(models);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            View page;
            if (creator != null) {
                ViewHolder holder = creator.createViewHolder(creator.getViewType(i));
                page = LayoutInflater.from(getContext()).inflate(holder.getLayoutId(), this, false);
                holder.onBind(page, item, i);
            } else {
                page = new ImageView(getContext());
                ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (loader != null) {
                    loader.loadBanner(this, item, page, i);
                }
            }
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, item, v, indexOf(item));
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pageItems.add(item);
        }
        showPage(0);
        // binding may remove items (e.g. an ad page that has nothing to show) once it has run
        post(this::dropRemovedPages);
    }

    private int indexOf(Object item) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private void dropRemovedPages() {
        for (int i = pageItems.size() - 1; i >= 0; i--) {
            if (indexOf(pageItems.get(i)) < 0) {
                pageItems.remove(i);
                removeViewAt(i);
            }
        }
        showPage(current);
    }

    private void showPage(int position) {
        int count = getChildCount();
        current = count == 0 ? 0 : position % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(turn, TURN_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
