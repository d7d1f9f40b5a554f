package com.galbevio.app.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.entity.CollectionVideoDao;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.FeedBack;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.entity.Version;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.entity.VideoPrefer;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.OrientationUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.SampleControlVideo;
import com.nesp.android.cling.control.ClingPlayControl;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.superad.ad_lib.SuperRewardVideoAD;
import com.superad.ad_lib.SuperRewardVideoADListener;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {

    @BindView(R.id.tv_movie_notice)
    TextView tvMovieNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_push_update)
    TextView tvPushUpdate;
    int id;
    int continuePosition;
    int currentPositionWhenPlaying;
    public int type;
    int isDownload;
    int inspireAdvert;
    public OrientationUtils orientationUtils;
    @BindView(R.id.ll_video_player)
    public LinearLayout llVideoPlayer;
    public int videoId;
    public String videoName;
    /**
     * Static, so the value carries over between openings of this screen unless history or
     * collection overwrite it in initView.
     */
    public static int urlPosition = 0;
    int typeId;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_error_back)
    ImageView ivErrorBack;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.tv_exit_screen)
    TextView tvExitScreen;
    @BindView(R.id.tv_screen_device)
    TextView tvScreenDevice;
    @BindView(R.id.tv_swap_device)
    TextView tvSwapDevice;
    @BindView(R.id.iv_screen_back)
    ImageView ivScreenBack;
    @BindView(R.id.ll_for_screen)
    public LinearLayout llForScreen;
    @BindView(R.id.tv_update_selection)
    public TextView tvUpdateSelection;
    @BindView(R.id.like_recyclerView)
    RecyclerView likeRecyclerView;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_download)
    public TextView tvDownload;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    public static int selectionPosition;//剧集位置
    /**
     * Static list shared across instances. Its indices match the episode/source indices of
     * vod_url_with_player.
     */
    public static final List<GSYVideoModel> urlList = new ArrayList<>();

    /**
     * Static, so the player view is reachable from outside the activity. It is reassigned each
     * time initView runs.
     */
    public static SampleControlVideo sampleControlVideo;
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    @BindView(R.id.tv_video_retry)
    TextView tvVideoRetry;
    @BindView(R.id.tv_video_error)
    TextView tvVideoError;
    @BindView(R.id.iv_video_error_back)
    ImageView ivVideoErrorBack;
    @BindView(R.id.iv_ad_back)
    ImageView ivAdBack;
    @BindView(R.id.tv_look_ad)
    TextView tvLookAd;
    @BindView(R.id.ll_video_ad)
    LinearLayout llVideoAd;
    public int currentPosition;
    String name;
    public boolean isAd = true;
    public List<DownLoadVideo> downLoadViewList;
    private List<FeedBack> feedBackList = new ArrayList<>();
    public int isVideoOfflineDownload;
    @BindView(R.id.tv_play_source)
    public TextView tvPlaySourceDetail;
    /**
     * Static and recreated on every initView.
     */
    public static com.nesp.android.cling.control.ClingPlayControl mClingPlayControl;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.tv_incentive_tip)
    TextView tvIncentiveTip;
    @BindView(R.id.tv_look_incentive)
    TextView tvLookIncentive;
    @BindView(R.id.iv_incentive_back)
    ImageView ivIncentiveBack;
    public AdvertInfo.DataBean advertInfo;

    /**
     * Copies the incoming values into working fields, then restores the saved positions. Only
     * after that does it choose online or offline playback and build the notice.
     */
    final void initView() {
        orientationUtils = new OrientationUtils(this, sampleControlVideo);
        orientationUtils.setEnable(false);
        mClingPlayControl = new ClingPlayControl();
        sampleControlVideo = findViewById(R.id.video_player);
        videoId = id;
        videoName = name;
        // Start from the incoming values; saved history or collection data below may override
        // them.
        selectionPosition = continuePosition;
        currentPosition = currentPositionWhenPlaying;
        isVideoOfflineDownload = isDownload;
        List<HistoryPlayer> historyList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoId)).list();
        List<CollectionVideo> collectionList = BaseApplication.getDaoSession().getCollectionVideoDao().queryBuilder().where(CollectionVideoDao.Properties.VodId.eq(videoId)).list();
        // History wins over collection when both have rows. From the winner come the source index
        // and the play time.
        if (historyList != null && historyList.size() > 0) {
            HistoryPlayer historyPlayer = historyList.get(0);
            urlPosition = historyPlayer.getPlaySourcePosition();
            currentPosition = historyPlayer.getVodCurrentTime();
            // For an offline download (isDownload == 1), the episode passed in is kept instead of
            // the saved one.
            if (isVideoOfflineDownload != 1) {
                selectionPosition = historyPlayer.getCurrentPosition();
            }
        } else if (collectionList != null && collectionList.size() > 0) {
            CollectionVideo collectionVideo = collectionList.get(0);
            urlPosition = collectionVideo.getPlaySourcePosition();
            currentPosition = collectionVideo.getVodCurrentTime();
            if (isVideoOfflineDownload != 1) {
                selectionPosition = collectionVideo.getCurrentPosition();
            }
        }
        // The collect button state depends only on collection rows, not on which table supplied
        // the positions.
        if (collectionList != null && collectionList.size() != 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_select_collection);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to the
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollection.setCompoundDrawables(null, drawable, null, null);
            tvCollection.setText("已收藏");

        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_collection);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollection.setCompoundDrawables(null, drawable, null, null);
            tvCollection.setText("收藏");
        }
        // "1" shows the push-update button and hides download. Any other non-empty value does the
        // reverse. Empty or missing leaves the layout default.
        String impose = PreferencesUtil.getString("impose");
        if (!TextUtils.isEmpty(impose)) {
            if (impose.equals("1")) {
                tvPushUpdate.setVisibility(View.VISIBLE);
                tvDownload.setVisibility(View.GONE);
            } else {
                tvPushUpdate.setVisibility(View.GONE);
                tvDownload.setVisibility(View.VISIBLE);
            }
        }
        downLoadViewList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId)).build().list();
        // With a usable network the detail is fetched. Otherwise playback uses locally stored
        // files.
        if (AppUtils.isNetSystemUsable(VideoPlayActivity.this)) {
            getData();
        } else {
            offlineVideoPlay();
        }

        // Fixed feedback choices, with the first one preselected.
        feedBackList.add(new FeedBack("播放卡顿", true));
        feedBackList.add(new FeedBack("片源错误", false));
        feedBackList.add(new FeedBack("字幕有问题", false));
        feedBackList.add(new FeedBack("画音不同步", false));
        feedBackList.add(new FeedBack("进度条拖动失败", false));
        feedBackList.add(new FeedBack("无法播放", false));
        // The stored version JSON supplies the notice. The notice views stay visible only when
        // detail_notice is non-empty.
        String version = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(version)) {
            Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
            if (version != null) {
                if (!TextUtils.isEmpty(dataBean.getDetail_notice())) {
                    tvMovieNotice.setVisibility(View.VISIBLE);
                    tvNotice.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(dataBean.getDetail_notice());
                    // Case-insensitive. The first two classes match any run of the listed letters
                    // followed by ':' or '/' characters, then any run of the URL characters in the
                    // last class.
                    String reg="[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.]]*";//正则
                    Pattern compile = Pattern.compile(reg,Pattern.CASE_INSENSITIVE);
                    Matcher matcher=compile.matcher(dataBean.getDetail_notice());
                    int start = 0;
                    // Each search resumes at the previous match's end, so matches never overlap
                    // and each link gets exactly one span. The loop ends when no further match
                    // exists.
                    while (matcher.find(start)) {
                        //获取匹配器找到的子字符串
                        String group = matcher.group();
                        //获取到下次的角标
                        start = matcher.end();
                        // start already holds matcher.end(), so start - group.length() is the
                        // match start. For example, a 10-character link ending at 20 gets a span
                        // over 10..20.
                        spannableString.setSpan(new MyClickSpan(this,group, Color.parseColor("#0A7AFF")),start-group.length(),start,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvNotice.setText(spannableString);
                    tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvMovieNotice.setVisibility(View.GONE);
                    tvNotice.setVisibility(View.GONE);
                }
            } else {
                tvMovieNotice.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
            }
        } else {
            tvMovieNotice.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a link in the given color without underline. A click opens the matched text as a URI
     * with ACTION_VIEW.
     */
    class MyClickSpan extends ClickableSpan{
        Context context;
        String text;
        int color;
        public MyClickSpan(Context context, String text, int color) {
            this.context = context;
            this.text = text;
            this.color = color;
        }
        @Override
        public void updateDrawState( TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(@NonNull View widget) {
            Uri uri= Uri.parse(text);
            Intent intent=new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Needs a video name. Without it, or without a stored local file, only the error panel is
     * shown.
     */
    final void offlineVideoPlay() { //离线播放
        if (!TextUtils.isEmpty(videoName)) {
            // unique() expects at most one matching row. Only rows with a local size recorded
            // count as playable offline.
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.VodName.eq(videoName), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).build().unique();
            if (downLoadVideo == null) {
                llError.setVisibility(View.VISIBLE);
                llForScreen.setVisibility(View.GONE);
                llVideoPlayer.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.GONE);
            } else {
                // Every downloaded episode of this video replaces its slot's url with the local
                // path.
                List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId)).build().list();
                for (DownLoadVideo downLoadVideo1 : downLoadVideoList) {
                    int position;
                    if (downLoadVideo1.getTypeId() == 2 || downLoadVideo1.getTypeId() == 4 || downLoadVideo1.getTypeId() == 15 || downLoadVideo1.getTypeId() == 16) {
                        // For these type ids the episode index comes from the name, not the stored
                        // position: the text after the first double space, minus one. For example,
                        // "X  3" gives index 2. A name without a double space or a number there
                        // throws.
                        position = Integer.parseInt(downLoadVideo1.getVodName().split("  ")[1]) - 1;
                    } else {
                        position = downLoadVideo1.getPosition();
                    }
                    // set only replaces an existing slot, so urlList must already hold an entry at
                    // this index, as filled by getData. The existing title is kept and only the
                    // path changes to the local file.
                    urlList.set(position, new GSYVideoModel(downLoadVideo1.getLocalVideoPath(), urlList.get(position).getTitle()));
                }
                llVideoPlayer.setVisibility(View.GONE);
                llVideoAd.setVisibility(View.GONE);
                llIncentiveAd.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.VISIBLE);
                initVideo(true, new HashMap<>());
            }
        } else {
            llError.setVisibility(View.VISIBLE);
            llForScreen.setVisibility(View.GONE);
            llVideoPlayer.setVisibility(View.GONE);
            sampleControlVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between playing directly, showing the incentive prompt, or loading a reward video,
     * based on the proxy flag and BaseApplication.isAd.
     */
    final void inspireAdvert(int type) {
        List<Proxy> ts = BaseApplication.getDaoSession().getProxyDao().loadAll();
        // When the first proxy row has isProxy "2", the ad flow is skipped and the current source
        // is parsed directly.
        if (ts.size() != 0) {
            if (ts.get(0).getIsProxy().equals("2")) {
                llIncentiveAd.setVisibility(View.GONE);
                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                return;
            }
        }
        LogUtils.e("isAd = "+BaseApplication.isAd);
        if (BaseApplication.isAd) {
            // Type 1 only shows the in-page incentive prompt and remembers the type. Other types
            // load a reward video, and only when advertInfo is present.
            if (type == 1) {
                this.type = type;
                llIncentiveAd.setVisibility(View.VISIBLE);
                tvIncentiveTip.setText(advertInfo.getInspire_word());
            } else {
                if (advertInfo != null) {
                    new SuperRewardVideoAD(this, new SuperRewardVideoADListener() {
                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onADShow() {
                        }

                        @Override
                        public void onError(Object o) {
                            // An ad failure falls through to normal parsing, so playback still
                            // starts.
                            llIncentiveAd.setVisibility(View.GONE);
                            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));

                        }

                        @Override
                        public void onAdTypeNotSupport() {
                        }

                        @Override
                        public void onADLoad() {
                        }

                        @Override
                        public void onADClose() {
                            LogUtils.e("onADClose");
                            // Each close bumps the count and stores it with the close time in
                            // milliseconds. Each key is cleared before it is written.
                            inspireAdvert++;
                            llIncentiveAd.setVisibility(View.GONE);
                            PreferencesUtil.clearKey("inspireAdvert");
                            PreferencesUtil.putInt("inspireAdvert", inspireAdvert);
                            PreferencesUtil.clearKey("inspireTime");
                            PreferencesUtil.putLong("inspireTime", System.currentTimeMillis());
                        }

                        @Override
                        public void onADClick() {
                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                        }
                    });
                }
            }
        } else {
            // With ads off, the current source is parsed right away.
            llIncentiveAd.setVisibility(View.GONE);
            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
        }
    }

    /**
     * Encrypts a timestamp into ck and csrf, then requests the video detail and the
     * recommendations.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Seconds, not milliseconds.
        long time = System.currentTimeMillis() / 1000;
        params.put("time", String.valueOf(time));
        Gson gson = new Gson();
        String content = gson.toJson(params);
        String ck = null;
        String csrf = null;
        try {
            // The JSON is URL-encoded before RSA encryption. The csrf token goes through the same
            // encode-then-encrypt steps.
            content = URLEncoder.encode(content);
            ck = RSAEncrypt.encryptByPublicKey(content, Constant.getRsaPublicKey());
            String s = String.valueOf(System.currentTimeMillis() / 1000);
            s = URLEncoder.encode(s);
            csrf = RSAEncrypt.encryptByPublicKey(s, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast appears only when both ck and csrf are empty.
        if (TextUtils.isEmpty(ck) && TextUtils.isEmpty(csrf)) {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        } else {
            // csrf is URL-encoded again when placed in the query; ck is inserted as is.
            String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "videoDetail?id=" + videoId + "&ck=" + ck + "&version=" + AppUtils.getVersionName(this) + "&appId=" + BaseApplication.appId+"&csrf="+URLEncoder.encode(csrf)+"&device_id="+BaseApplication.deviceId;
            Request request = new Request.Builder().url(url).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A failed detail request is only logged, and the screen is left unchanged.
                    runOnUiThread(() -> LogUtils.e(e.getMessage()));
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String content = response.body().string();
                    LogUtils.e(url + "   " + content);
                    try {
                        // The body is RSA-decrypted before JSON parsing. Any exception in decrypt
                        // or parse is printed and the response is dropped.
                        String deContent = RSAEncrypt.decryptByPrivateKey(content, Constant.getRsaPrivateKey());
                        VideoDetail videoDetail = new Gson().fromJson(deContent, VideoDetail.class);
                        if (videoDetail != null) {
                            // Only code 1 is acted on. Any other code leaves urlList and the
                            // selection label untouched.
                            if (videoDetail.getCode() != null && videoDetail.getCode() == 1) {
                                VideoDetail.VodInfoBean vodInfo = videoDetail.getVod_info();
                                vod_url_with_player = vodInfo.getVod_url_with_player();
                                // urlList is static and shared by every instance of this screen,
                                // so it is emptied before the new episode list is added.
                                urlList.clear();
                                // Both branches add exactly one model per vod_url_with_player
                                // entry, so urlList indices line up with source indices. Only
                                // type_id_1 3 gets its url here; the others get an empty url with
                                // the title.
                                if (vodInfo.getType_id_1() == 3) {
                                    for (int a = 0; a < vodInfo.getVod_url_with_player().size(); a++) {
                                        String url = vod_url_with_player.get(a).getUrl();
                                        String nid = vod_url_with_player.get(a).getNid();
                                        urlList.add(new GSYVideoModel(url, nid));
                                    }
                                } else {
                                    for (int a = 0; a < vodInfo.getVod_url_with_player().size(); a++) {
                                        String nid = vod_url_with_player.get(a).getNid();
                                        urlList.add(new GSYVideoModel("", nid));
                                    }
                                }
                                // urlPosition may come from history or collection, and it must
                                // index into vod_url_with_player. onResponse runs on an OkHttp
                                // worker thread, so parsing is posted to the UI thread.
                                runOnUiThread(() -> judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition)));
                                if (vod_url_with_player.get(selectionPosition) != null || vod_url_with_player.get(selectionPosition).getNid() == null) {
                                    tvUpdateSelection.setText("选集（" + (vod_url_with_player.get(selectionPosition).getNid() == null ? vod_url_with_player.get(selectionPosition).getIntro() : vod_url_with_player.get(selectionPosition).getNid()) + "）");
                                } else {
                                    tvUpdateSelection.setText("选集（" + (selectionPosition + 1) + "）");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The recommendation request runs in parallel with the detail request. Volley delivers
            // the response on the main thread.
            String url1 = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "videoPrefer?tid=" + typeId + "&vid=" + videoId+"&csrf="+URLEncoder.encode(csrf)+"&device_id="+BaseApplication.deviceId+"&appid="+BaseApplication.appId;
            GlobalVolley.getInstance(this).add(new StringRequest(com.android.volley.Request.Method.GET, url1, response -> {
                String deContent = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                BaseBean baseBean = new Gson().fromJson(deContent, BaseBean.class);
                // Only code 1 fills the recommendation grid. Otherwise the list stays empty.
                if (baseBean.getCode() != null && baseBean.getCode() == 1) {
                    Gson gson1 = new Gson();
                    List<VideoPrefer> videoPrefer = gson1.fromJson(baseBean.getData(), new TypeToken<List<VideoPrefer>>() {
                    }.getType());
                    SelectionAdapter selectionAdapter = new SelectionAdapter(VideoPlayActivity.this, R.layout.select_item, videoPrefer);
                    // Three columns.
                    likeRecyclerView.setLayoutManager(new GridLayoutManager(VideoPlayActivity.this, 3));
                    likeRecyclerView.setAdapter(selectionAdapter);
                }
            }, error -> LogUtils.e(error.getMessage())));
        }
    }

    /**
     * All of these views share the activity's onClick.
     */
    private void initEvent() {
        ivScreenBack.setOnClickListener(this);
        tvSwapDevice.setOnClickListener(this);
        tvScreenDevice.setOnClickListener(this);
        tvExitScreen.setOnClickListener(this);
        ivErrorBack.setOnClickListener(this);
        tvError.setOnClickListener(this);
        tvSource.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        tvIntroduction.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvPushUpdate.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvShape.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvUpdateSelection.setOnClickListener(this);
        ivVideoErrorBack.setOnClickListener(this);
        tvVideoError.setOnClickListener(this);
        tvVideoRetry.setOnClickListener(this);
        ivAdBack.setOnClickListener(this);
        tvLookAd.setOnClickListener(this);
        tvPlaySourceDetail.setOnClickListener(this);
        ivIncentiveBack.setOnClickListener(this);
        tvLookIncentive.setOnClickListener(this);
    }
}
