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
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.TimeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The whole watch history, newest first. A tap plays the video from where it stopped; the title
 * bar's right text clears the history and tells the recent-play rows through EventBus.
 */
public class HistoricalRecordActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tvEmptyContent;
    /**
     * The adapter holds this list instance, so it is refilled in place.
     */
    private final List<HistoryPlayer> historyPlayerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_record);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.history_title));
        setRightTextView(getString(R.string.history_clear), "#333333");
        recyclerView = findViewById(R.id.recyclerView);
        tvEmptyContent = findViewById(R.id.tv_empty_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonAdapter<HistoryPlayer>(this, R.layout.historical_record_item, historyPlayerList) {
            @Override
            protected void convert(ViewHolder holder, HistoryPlayer historyPlayer, int position) {
                GlideUtils.showCirBgImageFour(HistoricalRecordActivity.this, holder.getView(R.id.iv_image), historyPlayer.getVodPic());
                holder.setText(R.id.tv_name, historyPlayer.getVodName());
                // Same progress text as the recent-play rows of the tabs.
                holder.setText(R.id.tv_blues, "观看至" + (historyPlayer.getTypeId() == 2 || historyPlayer.getTypeId() == 4 || historyPlayer.getTypeId() == 15 || historyPlayer.getTypeId() == 16 ? "第" + historyPlayer.getWatchThe() + "集" : historyPlayer.getWatchThe()));
                holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                holder.itemView.setOnClickListener(view -> {
                    // A finished download of the watched episode is named "name  N" (N 1-based);
                    // when there is one its name goes along, as the tabs send it.
                    DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                    String vodName = "";
                    if (downLoadVideo != null) {
                        vodName = downLoadVideo.getVodName();
                    }
                    ARouter.getInstance().build("/app/video")
                            .withInt("isDownload", 0)
                            .withInt("id", historyPlayer.getVodId())
                            .withString("name", vodName)
                            .withInt("typeId", historyPlayer.getTypeId())
                            .withInt("continuePosition", historyPlayer.getCurrentPosition())
                            .withInt("currentPositionWhenPlaying", historyPlayer.getVodCurrentTime())
                            .navigation();
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, since the video screen writes the history while it plays.
        showHistory();
    }

    private void showHistory() {
        historyPlayerList.clear();
        historyPlayerList.addAll(BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list());
        // Rows are stored oldest first; the list shows the newest first, as the tabs do.
        Collections.reverse(historyPlayerList);
        recyclerView.getAdapter().notifyDataSetChanged();
        tvEmptyContent.setVisibility(historyPlayerList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 清空历史记录
     */
    @Override
    public void rightTextView(View view) {
        BaseApplication.getDaoSession().getHistoryPlayerDao().deleteAll();
        // MyFragment and SelectFragment empty their recent-play rows on this event.
        EventBus.getDefault().post("clearHistoricalRecord");
        showHistory();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
