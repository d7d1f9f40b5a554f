package com.galbevio.app.ui.activity.video;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.Version;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.FastBlurUtil;
import com.galbevio.app.utils.GlideRoundTransform;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.QRCodeUtil;
import com.galbevio.app.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Detail and playback screen. Its popups share the static episode list, selection index and source
 * index, so any change to these fields affects every popup that reads them.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {

    /**
     * This must be set before the poster popup opens, because that popup reads the cover image and
     * name from it without a null check.
     */
    public static VideoDetail videoDetail;
    int id;
    public boolean isPlaSource;
    public int videoId, isVideoOfflineDownload;
    public final static List<String> blueList = new ArrayList<>();
    //播放地址集合
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    //选集当中的位置
    public static int selectionPosition;
    //播放源pos
    public static int urlPosition = 0;
    //播放源集合
    public final List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> playSourceList = new ArrayList<>();
    //视频名称
    public String videoName;
    //是否最新倒序
    public boolean isSort;
    boolean isUpdateSelectionPopupWindow;
    public boolean isAd = true;
    //视频解析位置
    public int parseIndex = 0;
    public int coreCount = 1;
    @BindView(R.id.tv_play_source)
    public TextView tvPlaySourceDetail;
    @BindView(R.id.iv_play_source_icon)
    public ImageView ivPlaySourceIcon;
    //正在播放item
    public int currentPosition;
    @BindView(R.id.ll_video_player)
    public LinearLayout llVideoPlayer;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    private CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> playSourceAdapter;
    private CommonAdapter<GSYVideoModel> selectionPopAdapter;
    private PopupWindow sharePopupWindow, sharePosterPopupWindow, updateSelectionPopupWindow, playSourcePopupWindow;
    @BindView(R.id.tv_look_incentive)
    TextView tvLookIncentive;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;

    private void showSharePopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.pop_share_detail, null);
        sharePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvCopyLink = contentView.findViewById(R.id.tv_copy_link);
        TextView tvGeneratePoster = contentView.findViewById(R.id.tv_generate_poster);
        tvCopyLink.setOnClickListener(v -> {
            // The link is copied only when the cached "version" JSON parses. Otherwise nothing
            // happens and the popup stays open.
            String version = PreferencesUtil.getString("version");
            if (!TextUtils.isEmpty(version) ) {
                Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
                if (dataBean != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, dataBean.getDownload_url()));
                    sharePopupWindow.dismiss();
                    ToastUtil.show("复制成功");
                }
            }
        });
        // The poster popup opens first, then this one closes. Its dismiss listener clears the dim.
        tvGeneratePoster.setOnClickListener(v -> {
            showSharePosterPopupWindow();
            sharePopupWindow.dismiss();
        });
        //设置弹出窗体可点击
        sharePopupWindow.setFocusable(true);
        // A non-null background lets outside touches and Back dismiss the window on older platform
        // versions.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setTouchable(true);
        // The dim is applied before the popup shows. The dismiss listener clears it however the
        // window closes.
        AppUtils.applyDim(VideoPlayActivity.this);
        sharePopupWindow.setOnDismissListener(() -> AppUtils.clearDim(VideoPlayActivity.this));
        sharePopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //生成视频海报
    public void showSharePosterPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.pop_share_videeo_poster, null);
        sharePosterPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llSharePoster = contentView.findViewById(R.id.ll_share_poster);
        LinearLayout llSharePosterTwo = contentView.findViewById(R.id.ll_share_poster_two);
        ImageView ivShareClose = contentView.findViewById(R.id.iv_share_close);
        RelativeLayout rlBackground = contentView.findViewById(R.id.rl_background);
        TextView tvVideoName = contentView.findViewById(R.id.tv_video_name);
        ImageView ivAppIcon = contentView.findViewById(R.id.iv_app_icon);
        TextView tvAppName = contentView.findViewById(R.id.tv_app_name);
        ImageView ivQrCode = contentView.findViewById(R.id.iv_qr_code);
        TextView tvSaveLocal = contentView.findViewById(R.id.tv_save_local);
        // The poster's icon and app name depend on the application id. HQST reuses the shipin293
        // assets, and an unmatched id keeps the layout defaults.
        if (BuildConfig.APPLICATION_ID.equals(Constant.SHIPINVOD_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_shipinvod_logo);
            tvAppName.setText(getString(R.string.app_shipinvod_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.SHIPIN293_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_shipin293_logo);
            tvAppName.setText(getString(R.string.app_shipin293_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.LOBSTER_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.icon_jibaoge_logo);
            tvAppName.setText(getString(R.string.app_jibaoge_name));
        }else if (BuildConfig.APPLICATION_ID.equals(Constant.BIHU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_bihu_logo);
            tvAppName.setText(getString(R.string.app_bihu_name));
        }else if (BuildConfig.APPLICATION_ID.equals(Constant.WATER_POLO_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_water_polo_logo);
            tvAppName.setText(getString(R.string.app_water_polo_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.FIVE_ONE_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_51_logo);
            tvAppName.setText(getString(R.string.app_51_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_duoduo_logo);
            tvAppName.setText(getString(R.string.app_duoduo_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.YING_SHU_GONG_SHE_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_yingshugongshe_logo);
            tvAppName.setText(getString(R.string.app_yingshugongshe_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_jiujiu_logo);
            tvAppName.setText(getString(R.string.app_jiujiu_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_jiudu_logo);
            tvAppName.setText(getString(R.string.app_jiudu_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.HQST_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_shipin293_logo);
            tvAppName.setText(getString(R.string.app_shipin293_name));
        }
        // The poster's backdrop is a blurred capture of this activity.
        Bitmap blurBitmap = FastBlurUtil.getBlurBackgroundDrawer(VideoPlayActivity.this);
        llSharePoster.setBackground(new BitmapDrawable(blurBitmap));
        ivShareClose.setOnClickListener(v -> sharePosterPopupWindow.dismiss());
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new GlideRoundTransform(2));
        //调用Glide对图片进行处理
        Glide.with(VideoPlayActivity.this).load(videoDetail.getVod_info().getVod_pic()).fitCenter().apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                //设置背景
                rlBackground.setBackground(resource);
            }
        });
        tvVideoName.setText(videoDetail.getVod_info().getVod_name());
        String version = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(version) ) {
            Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
            if (dataBean != null) {
                // The QR code is 200x200 and encodes the cached download URL. With no cached
                // version the QR view stays empty.
                ivQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(dataBean.getDownload_url(), 200, 200));
            }
        }
        tvSaveLocal.setOnClickListener(v -> {
            // Only llSharePosterTwo is captured. A return value of 2 counts as saved, and any
            // other value counts as a failure.
            if (AppUtils.saveImageToGallery(AppUtils.getViewBitmap(llSharePosterTwo)) == 2) {
                ToastUtil.show("保存成功");
            } else {
                ToastUtil.show("保存失败");
            }
            sharePosterPopupWindow.dismiss();
        });
        //设置弹出窗体可点击
        sharePosterPopupWindow.setFocusable(true);
        sharePosterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside taps do not close the poster. It closes via the close icon, the save action or
        // Back.
        sharePosterPopupWindow.setOutsideTouchable(false);
        sharePosterPopupWindow.setTouchable(true);
        sharePosterPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //视频当前播放源选集展示
    private void showUpdateSelectionPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.pop_update_selection, null);
        // This flag tracks whether the episode popup is open. The close button and the dismiss
        // listener both clear it.
        isUpdateSelectionPopupWindow = true;
        // The popup is as tall as nestedScrollView at the moment it opens.
        updateSelectionPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, nestedScrollView.getHeight());
        TextView tvSort = contentView.findViewById(R.id.tv_sort);
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // The popup always opens in ascending order, to match the "倒序" label set below.
        if (isSort) {
            Collections.reverse(urlList);
            isSort = false;
        }
        Drawable direction = getResources().getDrawable(R.mipmap.icon_dao_xu_grey);
        direction.setBounds(0, 0, direction.getMinimumWidth(), direction.getMinimumHeight());
        tvSort.setCompoundDrawables(direction, null, null, null);
        tvSort.setText("倒序");
        tvSort.setOnClickListener(v -> {
            // The sort toggle does nothing while blueList is empty.
            if (blueList == null || blueList.size() == 0) return;
            if (!isSort) {
                isSort = true;
                Collections.reverse(urlList);
                // This mirrors the selected index into the reversed list. For example, with 10
                // episodes index 2 becomes 7, so the same episode stays highlighted.
                selectionPosition = urlList.size() - 1 - selectionPosition;
                Drawable right = getResources().getDrawable(R.mipmap.icon_zheng_xu_grey);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                tvSort.setCompoundDrawables(right, null, null, null);
                tvSort.setText("正序");
            } else {
                isSort = false;
                Collections.reverse(urlList);
                selectionPosition = urlList.size() - 1 - selectionPosition;
                Drawable direction1 = getResources().getDrawable(R.mipmap.icon_dao_xu_grey);
                direction1.setBounds(0, 0, direction1.getMinimumWidth(), direction1.getMinimumHeight());
                tvSort.setCompoundDrawables(direction1, null, null, null);
                tvSort.setText("倒序");
            }
            selectionPopAdapter.notifyDataSetChanged();
        });
        tvClose.setOnClickListener(v -> {
            isUpdateSelectionPopupWindow = false;
            updateSelectionPopupWindow.dismiss();
        });
        selectionPopAdapter = new CommonAdapter<GSYVideoModel>(VideoPlayActivity.this, R.layout.selection_item_two, urlList) {
            @Override
            protected void convert(ViewHolder holder, final GSYVideoModel gsyVideoModel, final int position) {
                // Highlight colour and marker are only ever set, never reset, so rows are kept
                // unrecycled to stop a highlight moving onto other episodes.
                holder.setIsRecyclable(false);
                TextView tvSelection = holder.getView(R.id.tv_selection);
                ImageView ivPlaying = holder.getView(R.id.iv_playing);
                ImageView ivDownload = holder.getView(R.id.iv_download);
                tvSelection.setText(gsyVideoModel.getTitle());
                //选集选中效果
                if (selectionPosition == position) {
                    tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                    ivPlaying.setVisibility(View.VISIBLE);
                }
                // Each bind queries the database. The download mark shows only for a record with
                // this video id and position whose LocalVideoSize is set, and unique() expects at
                // most one such record.
                DownLoadVideo unique = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.Position.eq(position), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).build().unique();
                if (unique != null) {
                    ivDownload.setVisibility(View.VISIBLE);
                } else {
                    ivDownload.setVisibility(View.INVISIBLE);
                }
                tvSelection.setOnClickListener(v -> {
                    // Only rows whose playing marker is still GONE react, so tapping the episode
                    // already playing does nothing.
                    if (ivPlaying.getVisibility() == View.GONE) {
                        // parseIndex goes back to 0 only when no saved "parseIndex" preference
                        // exists.
                        if (TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            parseIndex = 0;
                        }
                        if (unique != null) {
                            isVideoOfflineDownload = 1;
                        } else {
                            isVideoOfflineDownload = 0;
                        }
                        selectionPosition = position;
                        if (!isAd) {
                            isAd = false;
                        }
                        coreCount = 1;
                        isPlaSource = false;
                        tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                        ivPlaying.setVisibility(View.VISIBLE);
                        // Playback of the new episode starts from 0. The rebind below moves the
                        // highlight.
                        currentPosition = 0;
                        notifyDataSetChanged();
                        // The title is 1-based with two spaces. For example, index 2 gives "Name
                        // 3".
                        videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                        // Playback starts only while the incentive ad panel is hidden. Otherwise
                        // the selection is only recorded.
                        if (llIncentiveAd.getVisibility() == View.GONE) {
                            llVideoPlayer.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                            // The episode plays from the current source; vod_url_with_player must
                            // have an entry at urlPosition.
                            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(VideoPlayActivity.this, 2));
        recyclerView.setAdapter(selectionPopAdapter);
        // This clamps the index to the last episode, so with 5 episodes index 7 becomes 4. An
        // empty list gives -1.
        if (selectionPosition >= urlList.size() - 1) {
            selectionPosition = urlList.size() - 1;
        }
        recyclerView.scrollToPosition(selectionPosition);
        //设置弹出窗体可点击
        updateSelectionPopupWindow.setFocusable(true);
        updateSelectionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        updateSelectionPopupWindow.setOutsideTouchable(true);
        updateSelectionPopupWindow.setTouchable(true);
        updateSelectionPopupWindow.setOnDismissListener(() -> isUpdateSelectionPopupWindow = false);
        updateSelectionPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //视频切换播放源
    private void showPlaySourcePopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.pop_play_source_detail, null);
        playSourcePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        playSourceAdapter = new CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean>(VideoPlayActivity.this, R.layout.pop_play_source_item_detail, playSourceList) {
            @Override
            protected void convert(ViewHolder holder, final VideoDetail.VodInfoBean.VodUrlWithPlayerBean strings, final int position) {
                holder.setIsRecyclable(false);
                TextView tvPlaySource = holder.getView(R.id.tv_play_source);
                tvPlaySource.setText(strings.getName());
                // The highlight marks the active source and relies on the non-recyclable rows
                // above.
                if (urlPosition == position) {
                    tvPlaySource.setTextColor(getResources().getColor(R.color.movie_filter_select));
                }
                tvPlaySource.setOnClickListener(v -> {
                    // Re-tapping the active source is ignored.
                    if (urlPosition != position) {
                        // Switching source clears the saved parse position, so parsing restarts at
                        // index 0.
                        if (!TextUtils.isEmpty(PreferencesUtil.getString(("parseIndex")))) {
                            PreferencesUtil.putString("parseIndex", null);
                        }
                        urlPosition = position;
                        parseIndex = 0;
                        if (!isAd) {
                            isAd = false;
                        }
                        coreCount = 1;
                        isPlaSource = true;
                        playSourcePopupWindow.dismiss();
                        // The position comes from playSourceList but is used to index
                        // vod_url_with_player, so both lists must keep the same order.
                        GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                        videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                        tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                        // The new source plays if the ad panel is hidden or its button reads
                        // "立即观看". Otherwise only the choice is stored.
                        if (llIncentiveAd.getVisibility() == View.GONE) {
                            String url = strings.getUrl();
                            llVideoPlayer.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                            judgeParsingTwo(url, vod_url_with_player.get(urlPosition));
                        } else if (tvLookIncentive.getText().toString().trim().equals("立即观看")) {
                            String url = strings.getUrl();
                            llVideoPlayer.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                            judgeParsingTwo(url, vod_url_with_player.get(urlPosition));
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(VideoPlayActivity.this));
        recyclerView.setAdapter(playSourceAdapter);
        //设置弹出窗体可点击
        playSourcePopupWindow.setFocusable(true);
        playSourcePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        playSourcePopupWindow.setOutsideTouchable(true);
        playSourcePopupWindow.setTouchable(true);
        AppUtils.applyDim(VideoPlayActivity.this);
        playSourcePopupWindow.setOnDismissListener(() -> AppUtils.clearDim(VideoPlayActivity.this));
        playSourcePopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }
}
