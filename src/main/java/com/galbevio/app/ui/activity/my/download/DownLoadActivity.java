/*
 * Shows every stored download row with a status label and sends a tapped, finished row to the
 * offline player route. onCreate builds the adapter over downLoadVideoList, attaches it, fills the
 * list from the DAO and then registers with EventBus. onEvent reloads the list when it receives
 * the "updateDownLoadFinish" string, and onDestroy unregisters. The adapter and loadDownLoadVideos
 * share one list object, so the rows are always replaced inside that object.
 */
package com.galbevio.app.ui.activity.my.download;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.DownLoadVideo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的缓存: the DownLoadVideo rows with their download state. A finished row opens the offline
 * player; the list is read again when the player posts "updateDownLoadFinish".
 */
public class DownLoadActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds this exact list. Assigning a new list to it would leave the adapter
     * drawing the old rows, so it is final and is only cleared and refilled.
     */
    private final List<DownLoadVideo> downLoadVideoList = new ArrayList<>();
    private CommonAdapter<DownLoadVideo> downLoadAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.my_download));

        // convert runs for each row that is bound. The click listener captures that row's
        // DownLoadVideo, so a tap acts on the row it was bound to.
        downLoadAdapter = new CommonAdapter<DownLoadVideo>(this, R.layout.item_down_load, downLoadVideoList) {
            @Override
            protected void convert(ViewHolder holder, DownLoadVideo downLoadVideo, int position) {
                holder.setText(R.id.tv_name, downLoadVideo.getVodName());
                holder.setText(R.id.tv_status, getStatusText(downLoadVideo));
                holder.itemView.setOnClickListener(v -> {
                    // Only a finished download has a local file to play.
                    if (downLoadVideo.getDownLoadStatus() == 3) {
                        ARouter.getInstance().build(Constant.ACTIVITY_URL_DOWNLOAD_VIDEO_PLAY)
                                .withSerializable("downLoadVideo", downLoadVideo).navigation();
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(downLoadAdapter);
        // Must run after the adapter is created, because loadDownLoadVideos calls
        // notifyDataSetChanged on downLoadAdapter.
        loadDownLoadVideos();
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the rows with every row in the download table, in the order loadAll returns them,
     * and then redraws. An empty table gives an empty list.
     */
    private void loadDownLoadVideos() {
        downLoadVideoList.clear();
        downLoadVideoList.addAll(BaseApplication.getDaoSession().getDownLoadVideoDao().loadAll());
        downLoadAdapter.notifyDataSetChanged();
    }

    /**
     * Status codes: 2 is downloading, 3 is done, with the local size formatted into the text, 4 is
     * paused and 5 is failed. Any other value, such as 0, falls to the waiting text.
     */
    private String getStatusText(DownLoadVideo downLoadVideo) {
        switch (downLoadVideo.getDownLoadStatus()) {
            case 2:
                return getString(R.string.download_status_downloading);
            case 3:
                return getString(R.string.download_status_done, downLoadVideo.getLocalVideoSize());
            case 4:
                return getString(R.string.download_status_paused);
            case 5:
                return getString(R.string.download_status_failed);
            default:
                return getString(R.string.download_status_waiting);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        // Every String event posted on the default bus arrives here; any value other than
        // "updateDownLoadFinish" is ignored.
        if (str.equals("updateDownLoadFinish")) {
            loadDownLoadVideos();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
