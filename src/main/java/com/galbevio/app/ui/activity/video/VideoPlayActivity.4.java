package com.galbevio.app.ui.activity.video;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.DownLoadDialog;
import com.galbevio.app.view.SampleControlVideo;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.superad.ad_lib.SuperRewardVideoAD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Playback screen that also hosts the episode download popup. The public static fields outlive any
 * one instance and are shared with other code that reads them.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {


    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    public static SampleControlVideo sampleControlVideo;
    private CommonAdapter<GSYVideoModel> DownLoadPopAdapter;

    public static VideoDetail videoDetail;

    public static final List<String> blueList = new ArrayList<>();
    /**
     * urlList, urlCopyList and blueList are indexed by the same episode position, so all three
     * must stay the same length and order.
     */
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    public static final List<GSYVideoModel> urlCopyList = new ArrayList<>();
    public static int selectionPosition;
    public static int urlPosition = 0;
    /**
     * Selects the entry in the current parse API list. It is kept on the activity and is only ever
     * increased here.
     */
    private int index = 0;

    public int videoId;
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    private PopupWindow downloadPopupWindow;

    public AdvertInfo.DataBean advertInfo;
    private boolean isDownLoadAd;

    int id;

    DownLoadDialog downLoadDialog;


    /**
     * 缓存弹窗
     */
    private void downloadPopupWindow() {
        View mPopView = LayoutInflater.from(this).inflate(R.layout.pop_download, null);
        TextView tvClose = (TextView) mPopView.findViewById(R.id.tv_close);
        RecyclerView recyclerView = (RecyclerView) mPopView.findViewById(R.id.recyclerView);
        TextView tvCheckDownLoadList = (TextView) mPopView.findViewById(R.id.tv_check_download_list);

        //下载监听
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener);

        tvClose.setOnClickListener(v -> {
            downloadPopupWindow.dismiss();
        });

        DownLoadPopAdapter = new CommonAdapter<GSYVideoModel>(this, R.layout.selection_item_two, urlList) {

            @Override
            protected void convert(ViewHolder holder, GSYVideoModel gsyVideoModel, int position1) {
                // Bind only sets the selected colour and playing icon and never resets them.
                // Keeping holders out of the recycle pool stops a reused holder from carrying that
                // highlight to another episode.
                holder.setIsRecyclable(false);
                TextView tvSelection = (TextView) holder.getView(R.id.tv_selection);
                ImageView ivPlaying = (ImageView) holder.getView(R.id.iv_playing);
                ImageView ivDownLoad = (ImageView) holder.getView(R.id.iv_download);

                tvSelection.setText(gsyVideoModel.getTitle());
                if (selectionPosition == position1) {
                    tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                    ivPlaying.setVisibility(View.VISIBLE);
                }

                // The icon shows when this episode has any saved row, from any play source.
                DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                        .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                DownLoadVideoDao.Properties.Position.eq(position1)).build().unique();
                if (downLoadVideo != null) {
                    ivDownLoad.setVisibility(View.VISIBLE);
                } else {
                    ivDownLoad.setVisibility(View.INVISIBLE);
                }


                tvSelection.setOnClickListener(v -> {
                    // This match includes the current play source, so the same episode taken from
                    // another source counts as a new download.
                    DownLoadVideo downLoadVideo1 = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                            .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                    DownLoadVideoDao.Properties.Position.eq(position1),
                                    DownLoadVideoDao.Properties.PlaySourcePosition.eq(urlPosition)).unique();
                    if (downLoadVideo1 != null) {
                        // Status 2 and 3 stop here. Only status 1 queues the episode again as a
                        // new row, and any other status is treated as already listed.
                        if (downLoadVideo1.getDownLoadStatus() == 2) {
                            ToastUtil.show("正在缓存");
                            return;
                        } else if (downLoadVideo1.getDownLoadStatus() == 3) {
                            ToastUtil.show("已完成");
                            return;
                        } else if (downLoadVideo1.getDownLoadStatus() == 1) {

                            // Ad gating applies only when one of these package constants equals
                            // this literal. Otherwise every click downloads without an ad.
                            if ("com.jiujiuyingshi.pvod".equals(Constant.HQST_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_JIU_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_DU_PACKAGE)) {
                                // The counter counts downloads started without an ad. With
                                // download_advert 3, clicks at counts 0, 1 and 2 download directly
                                // and raise it to 3. Every later click then goes to the ad,
                                // because the ad path leaves the counter unchanged.
                                int downLoadNumber = PreferencesUtil.getInt("downLoadNumber");
                                if (advertInfo != null) {
                                    if (advertInfo.getSdk() == 1) {
                                        // A download_advert of 0 turns the gate off, and ads apply
                                        // only when sdk is 1.
                                        if (advertInfo.getDownload_advert() == 0) {
                                            isDownLoadAd = false;
                                        } else {
                                            if (downLoadNumber >= advertInfo.getDownload_advert()) {
                                                isDownLoadAd = true;
                                            } else {
                                                isDownLoadAd = false;
                                            }
                                        }
                                    } else {
                                        isDownLoadAd = false;
                                    }
                                    if (isDownLoadAd) {
                                        downLoadAd(position1);
                                    } else {
                                        PreferencesUtil.clearKey("downLoadNumber");
                                        PreferencesUtil.removeKey("downLoadNumber");
                                        PreferencesUtil.putInt("downLoadNumber", downLoadNumber + 1);
                                        downLoadVideo1 = new DownLoadVideo();
                                        downLoadVideo1.setVodId(videoDetail.getVod_info().getVod_id());
                                        // The name is the video name, two spaces, then the episode
                                        // label from blueList. The play address comes from
                                        // urlCopyList, while the parse APIs and user agent come
                                        // from the current play source.
                                        downLoadVideo1.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position1));
                                        downLoadVideo1.setVodPic(videoDetail.getVod_info().getVod_pic());
                                        downLoadVideo1.setTypeId(videoDetail.getVod_info().getType_id());
                                        downLoadVideo1.setPosition(position1);
                                        downLoadVideo1.setPlaySourcePosition(urlPosition);
                                        downLoadVideo1.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                        downLoadVideo1.setPlayAddress(urlCopyList.get(position1).getUrl());
                                        downLoadVideo1.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                        // The row is saved before resolving so it has a key for
                                        // the update and delete done in getDownloadAddress.
                                        BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo1);
                                        getDownloadAddress(downLoadVideo1);
                                    }
                                } else {
                                    downLoadVideo1 = new DownLoadVideo();
                                    downLoadVideo1.setVodId(videoDetail.getVod_info().getVod_id());
                                    downLoadVideo1.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position1));
                                    downLoadVideo1.setVodPic(videoDetail.getVod_info().getVod_pic());
                                    downLoadVideo1.setTypeId(videoDetail.getVod_info().getType_id());
                                    downLoadVideo1.setPosition(position1);
                                    downLoadVideo1.setPlaySourcePosition(urlPosition);
                                    downLoadVideo1.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                    downLoadVideo1.setPlayAddress(urlCopyList.get(position1).getUrl());
                                    downLoadVideo1.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                    BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo1);
                                    getDownloadAddress(downLoadVideo1);
                                }
                            } else {
                                DownLoadVideo downLoadVideo2 = new DownLoadVideo();
                                downLoadVideo2.setVodId(videoDetail.getVod_info().getVod_id());
                                downLoadVideo2.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position1));
                                downLoadVideo2.setVodPic(videoDetail.getVod_info().getVod_pic());
                                downLoadVideo2.setTypeId(videoDetail.getVod_info().getType_id());
                                downLoadVideo2.setPosition(position1);
                                downLoadVideo2.setPlaySourcePosition(urlPosition);
                                downLoadVideo2.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                downLoadVideo2.setPlayAddress(urlCopyList.get(position1).getUrl());
                                downLoadVideo2.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo2);
                                getDownloadAddress(downLoadVideo2);
                            }

                        } else {
                            ToastUtil.show("缓存列表已存在");
                            return;
                        }
                    } else {
                        if ("com.jiujiuyingshi.pvod".equals(Constant.HQST_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_JIU_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_DU_PACKAGE)) {
                            int downLoadNumber = PreferencesUtil.getInt("downLoadNumber");
                            if (advertInfo != null) {
                                if (advertInfo.getSdk() == 1) {
                                    if (advertInfo.getDownload_advert() == 0) {
                                        isDownLoadAd = false;
                                    } else {
                                        if (downLoadNumber >= advertInfo.getDownload_advert()) {
                                            isDownLoadAd = true;
                                        } else {
                                            isDownLoadAd = false;
                                        }
                                    }
                                } else {
                                    isDownLoadAd = false;
                                }

                                if (isDownLoadAd) {
                                    downLoadAd(position1);
                                } else {
                                    PreferencesUtil.clearKey("downLoadNumber");
                                    PreferencesUtil.removeKey("downLoadNumber");
                                    PreferencesUtil.putInt("downLoadNumber", downLoadNumber + 1);
                                    DownLoadVideo downLoadVideo3 = new DownLoadVideo();
                                    downLoadVideo3.setVodId(videoDetail.getVod_info().getVod_id());
                                    downLoadVideo3.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position1));
                                    downLoadVideo3.setVodPic(videoDetail.getVod_info().getVod_pic());
                                    downLoadVideo3.setTypeId(videoDetail.getVod_info().getType_id());
                                    downLoadVideo3.setPosition(position1);
                                    downLoadVideo3.setPlaySourcePosition(urlPosition);
                                    downLoadVideo3.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                    downLoadVideo3.setPlayAddress(urlCopyList.get(position1).getUrl());
                                    downLoadVideo3.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                    BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo3);
                                    getDownloadAddress(downLoadVideo3);
                                }
                            } else {
                                DownLoadVideo downLoadVideo4 = new DownLoadVideo();
                                downLoadVideo4.setVodId(videoDetail.getVod_info().getVod_id());
                                downLoadVideo4.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position1));
                                downLoadVideo4.setVodPic(videoDetail.getVod_info().getVod_pic());
                                downLoadVideo4.setTypeId(videoDetail.getVod_info().getType_id());
                                downLoadVideo4.setPosition(position1);
                                downLoadVideo4.setPlaySourcePosition(urlPosition);
                                downLoadVideo4.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                downLoadVideo4.setPlayAddress(urlCopyList.get(position1).getUrl());
                                downLoadVideo4.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo4);
                                getDownloadAddress(downLoadVideo4);
                            }
                        } else {
                            DownLoadVideo downLoadVideo4 = new DownLoadVideo();
                            downLoadVideo4.setVodId(videoDetail.getVod_info().getVod_id());
                            downLoadVideo4.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position1));
                            downLoadVideo4.setVodPic(videoDetail.getVod_info().getVod_pic());
                            downLoadVideo4.setTypeId(videoDetail.getVod_info().getType_id());
                            downLoadVideo4.setPosition(position1);
                            downLoadVideo4.setPlaySourcePosition(urlPosition);
                            downLoadVideo4.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                            downLoadVideo4.setPlayAddress(urlCopyList.get(position1).getUrl());
                            downLoadVideo4.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                            BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo4);
                            getDownloadAddress(downLoadVideo4);
                        }
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(DownLoadPopAdapter);

        // Clamps to the last episode, so with 10 episodes a position of 12 becomes 9. An empty
        // list makes it -1.
        if (selectionPosition >= (urlList.size() - 1)) {
            selectionPosition = urlList.size() - 1;
        }

        recyclerView.scrollToPosition(selectionPosition);

        tvCheckDownLoadList.setOnClickListener(v -> ARouter.getInstance().build("/app/download").navigation());

        // The height is taken from the scroll view, so the view must already be laid out; before
        // layout it reads 0.
        downloadPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, nestedScrollView.getHeight());
        downloadPopupWindow.setFocusable(true);
        // A background is needed for outside touches to dismiss the popup on older Android
        // versions.
        downloadPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        downloadPopupWindow.setOutsideTouchable(true);
        downloadPopupWindow.setTouchable(true);
        //设置PopupWindow显示在底部
        downloadPopupWindow.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 获取下载地址
     *
     * @param video 要缓存的视频
     */
    final void getDownloadAddress(DownLoadVideo video) {
        // The address is the parser prefix at index, then the decoded play address, then appId and
        // version. Each parse API entry must therefore end where a raw play address can be
        // appended directly.
        String appDownUrl = video.getParsingAddress().get(index) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
        LogUtils.e("url = " + appDownUrl);
        LogUtils.e("index = " + index);
        video.setParsingDownloadAddress(appDownUrl);
        // Stored before the request so the row holds the parser URL. A usable response replaces it
        // with the resolved url.
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(video);

        List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        LogUtils.e("downLoadVideoList = " + downLoadVideoList);
        LogUtils.e("downLoadVideoList = " + downLoadVideoList.size());

        // The count includes the row saved just before this call, since a new row is not status 3.
        // With three unfinished rows the parser is requested. With four, only the toast shows and
        // the row keeps the parser URL as its address.
        if (downLoadVideoList.size() <= 3) {
            RequestQueue queue = GlobalVolley.getInstance(this);
            final String appId = BaseApplication.appId;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, video.getParsingDownloadAddress(), response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both fields must be JSON integers. Another type throws here and ends in the
                    // catch, which only prints the trace.
                    int encryption = (int) jsonObject.get("encryption");
                    int code = (int) jsonObject.get("code");
                    // Codes 1 and 200 both count as success. Any other code moves on to the next
                    // parser.
                    if (code == 1 || code == 200) {
                        JSONObject data = null;
                        // With encryption 1, data is a string decrypted with the parsing private
                        // key into JSON. Otherwise data is already a nested JSON object.
                        if (encryption == 1) {
                            String decryptByPrivateKey = RSAEncrypt.decryptByPrivateKey(String.valueOf(jsonObject.get("data")), Constant.getRsaParsingPrivateKey());
                            LogUtils.e("result = " + decryptByPrivateKey);
                            if (!TextUtils.isEmpty(decryptByPrivateKey)) {
                                data = new JSONObject(decryptByPrivateKey);
                            }
                        } else {
                            data = (JSONObject) jsonObject.get("data");
                        }

                        String url = "";
                        // A JSON null url reads back as the string "null", so it is left as empty
                        // and handled as no address.
                        if (!data.get("url").toString().equals("null")) {
                            url = (String) data.get("url");
                        }
                        if (!TextUtils.isEmpty(url)) {
                            video.setParsingDownloadAddress(url);
                            BaseApplication.getDaoSession().getDownLoadVideoDao().update(video);

                            // Queried again after the update so this video's entry carries the
                            // resolved url.
                            List<DownLoadVideo> downLoadVideoList1 = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                    .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
                            if (downLoadVideoList1.size() > 0) {
                                List<VideoTaskItem> taskItemList = new ArrayList<>();
                                for (DownLoadVideo downLoadVideo : downLoadVideoList1) {
                                    taskItemList.add(new VideoTaskItem(downLoadVideo.getParsingDownloadAddress(),
                                            downLoadVideo.getVodPic(), downLoadVideo.getVodName(), String.valueOf(downLoadVideo.getVodId())));
                                }

                                // Only the first three unfinished rows, indices 0 to 2, are handed
                                // to the download manager per response, covering every unfinished
                                // video and not just this one.
                                for (int i = 0; i < taskItemList.size(); i++) {
                                    if (i > 2) {
                                        return;
                                    }

                                    VideoDownloadManager.getInstance().startDownload(taskItemList.get(i));
                                }
                                DownLoadPopAdapter.notifyDataSetChanged();
                                ToastUtil.show("已添加至缓存列表");
                            }

                        } else {
                            //如果解析集合里最后一个也不能下载，直接就弹出失败
                            if (index == (video.getParsingAddress().size() - 1)) {
                                // 未获取到下载地址
                                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(video.getId());
                                ToastUtil.show("添加至缓存列表失败");
                            } else {
                                index++;
                                video.setParsingDownloadAddress(video.getParsingAddress().get(index) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                            }
                        }
                    } else {
                        // 如果解析集合的索引没有达到集合最大时，解析集合索引值加1
                        if (index < video.getParsingAddress().size() - 1) {
                            // The recursive call rebuilds the address from the advanced index, so
                            // retries end at the last parser. With three parsers starting at index
                            // 0, at most two retries follow.
                            index++;
                            video.setParsingDownloadAddress(video.getParsingAddress().get(index) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                            getDownloadAddress(video);
                        } else {
                            ToastUtil.show("解析接口请求失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // 如果解析集合的索引没有达到集合最大时，解析集合索引值加1
                if (index < video.getParsingAddress().size() - 1) {
                    // A network or HTTP error takes the same fallback as a failing code.
                    index++;
                    video.setParsingDownloadAddress(video.getParsingAddress().get(index) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                    getDownloadAddress(video);
                } else {
                    ToastUtil.show("解析接口请求失败");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // A User-Agent from the play source replaces Volley's default headers
                    // entirely. Without one, the default headers are sent.
                    Map<String, String> headers;
                    if (!TextUtils.isEmpty(video.getUserAgent())) {
                        headers = new HashMap<>();
                        headers.put("User-Agent", video.getUserAgent());
                    } else {
                        headers = super.getHeaders();
                    }
                    return headers;
                }
            };
            queue.add(stringRequest);
        } else {
            ToastUtil.show("已添加至缓存列表");
        }


    }

    /**
     * 点击下载看广告
     *
     * @param position 选集位置
     */
    private void downLoadAd(int position) {
        downLoadDialog = new DownLoadDialog(this);
        downLoadDialog.setOnConfirmClickListener(() -> {
            // Playback pauses on confirm. Only sdk 1 builds a reward ad; any other value does
            // nothing further.
            sampleControlVideo.onVideoPause();
            if (advertInfo != null) {
                if (advertInfo.getSdk() == 1) {
                    SuperRewardVideoAD superRewardVideoAD = new SuperRewardVideoAD(this, new SuperRewardVideoAD.PlayStateListener() {
                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onVideoPlayError(String info) {
                            ToastUtil.show("显示的加载广告失败");
                        }

                        @Override
                        public void onVideoPlayComplete() {
                            // The row is created only after the ad completes. Play errors and a
                            // missing ad show a toast and save nothing.
                            DownLoadVideo downLoadVideo1 = new DownLoadVideo();
                            downLoadVideo1.setVodId(videoDetail.getVod_info().getVod_id());
                            downLoadVideo1.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                            downLoadVideo1.setVodPic(videoDetail.getVod_info().getVod_pic());
                            downLoadVideo1.setTypeId(videoDetail.getVod_info().getType_id());
                            downLoadVideo1.setPosition(position);
                            downLoadVideo1.setPlaySourcePosition(urlPosition);
                            downLoadVideo1.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                            downLoadVideo1.setPlayAddress(urlCopyList.get(position).getUrl());
                            downLoadVideo1.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                            BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo1);
                            getDownloadAddress(downLoadVideo1);
                        }

                        @Override
                        public void onClickAd() {

                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void noAD(String error) {
                            ToastUtil.show("显示的加载广告失败");
                        }
                    });
                }
            }

        });
        downLoadDialog.show();
    }

}
