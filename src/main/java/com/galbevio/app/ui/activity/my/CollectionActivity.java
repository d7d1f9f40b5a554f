/*
 * Lists the favourite videos stored in the local database and opens the video screen for a tapped
 * one. The list is read in onResume, reversed and pushed to the single adapter made in onCreate,
 * which shares the collectionVideoList instance. Each row's tap sends the video's id, type, saved
 * episode index and saved playback time through ARouter. An empty list shows the empty-content
 * text instead.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The favourite videos, newest first. A tap plays the video from the episode and time saved with
 * it.
 */
public class CollectionActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tvEmptyContent;
    /**
     * The adapter holds this list instance, so it is refilled in place.
     */
    private final List<CollectionVideo> collectionVideoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.collection_title));
        recyclerView = findViewById(R.id.recyclerView);
        tvEmptyContent = findViewById(R.id.tv_empty_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonAdapter<CollectionVideo>(this, R.layout.collection_item, collectionVideoList) {
            @Override
            protected void convert(ViewHolder holder, CollectionVideo collectionVideo, int position) {
                GlideUtils.showCirBgImageFour(CollectionActivity.this, holder.getView(R.id.iv_image), collectionVideo.getVodPic());
                holder.setText(R.id.tv_name, collectionVideo.getVodName());
                holder.setText(R.id.tv_video_type, collectionVideo.getVodRemarks());
                // isDownload is 0 and name is empty, so the video screen gets no downloaded-file
                // name from here, unlike the taps on the history screen.
                holder.itemView.setOnClickListener(view -> ARouter.getInstance().build("/app/video")
                        .withInt("isDownload", 0)
                        .withInt("id", collectionVideo.getVodId())
                        .withString("name", "")
                        .withInt("typeId", collectionVideo.getTypeId())
                        .withInt("continuePosition", collectionVideo.getCurrentPosition())
                        .withInt("currentPositionWhenPlaying", collectionVideo.getVodCurrentTime())
                        .navigation());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, since the video screen adds and removes favourites.
        collectionVideoList.clear();
        // Loads every favourite row with no ordering clause, so the order is whatever the database
        // returns.
        collectionVideoList.addAll(BaseApplication.getDaoSession().getCollectionVideoDao().queryBuilder().list());
        // Reversing turns stored order into newest first: rows read as A, B, C show as C, B, A.
        Collections.reverse(collectionVideoList);
        // The whole content may have changed, so all rows are redrawn rather than single items.
        recyclerView.getAdapter().notifyDataSetChanged();
        // Shows the empty text only when no favourite was read and hides it otherwise, so a list
        // emptied since the last visit updates too.
        tvEmptyContent.setVisibility(collectionVideoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
