package com.galbevio.app.ui.activity.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.OrientationUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.view.SampleControlVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.superad.ad_lib.SuperRewardVideoAD;
import com.superad.ad_lib.SuperRewardVideoADListener;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video. It resolves each source URL through a chain of parse APIs, falls back first
 * across parse APIs and then across sources, may show a reward ad before playback, and picks the
 * player core.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {

    /**
     * These statics are shared by every instance of this activity and outlive any single one.
     */
    public static SampleControlVideo sampleControlVideo;
    @BindView(R.id.ll_video_player)
    public LinearLayout llVideoPlayer;
    @BindView(R.id.ll_for_screen)
    public LinearLayout llForScreen;
    @BindView(R.id.iv_play_source_icon)
    public ImageView ivPlaySourceIcon;
    @BindView(R.id.tv_play_source)
    public TextView tvPlaySourceDetail;

    public static VideoDetail videoDetail;
    public boolean isAd = true;
    public String sourceStr = "https://www.video-source.example/vod/id_" + System.currentTimeMillis() + ".html";
    public OrientationUtils orientationUtils;
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    /**
     * urlPosition indexes vod_url_with_player, the current source. parseIndex indexes that
     * source's parse API list.
     */
    public static int urlPosition = 0;
    public static int selectionPosition;
    public int videoId;
    public String videoName;
    public int isVideoOfflineDownload;
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    public boolean isSort;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.ll_video_play_error)
    LinearLayout llVideoPlayError;
    @BindView(R.id.ll_video_error)
    LinearLayout llVideoError;
    @BindView(R.id.tv_video_content)
    TextView tvVideoContent;
    @BindView(R.id.tv_video_error_tip)
    TextView tvVideoErrorTip;
    @BindView(R.id.ll_video_ad)
    LinearLayout llVideoAd;

    public int currentPosition;
    public boolean isPlaSource;
    public int parseIndex = 0;
    private HashMap<String, String> playHeaderMap;

    private void requestParsingTwo(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, String videoString, String appId, List<String> parseApiList) {
        String url = parseApiList.get(parseIndex) + URLDecoder.decode(videoString) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this) + "&device_id=" + BaseApplication.deviceId;
        LogUtils.e("parseApiList = " + parseApiList.get(parseIndex));
        LogUtils.e("url = " + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, response -> {
            LogUtils.e("response = " + response);
            try {
                // A non-integer "encryption" or "code" value fails the cast below and is handled
                // in the catch block as a failed parse API.
                JSONObject responseObj = new JSONObject(response);
                //1代表加解密
                int encryption = (int) responseObj.get("encryption");
                //1代表成功，0代表失败     string url的code等于200就是成功
                int code = (int) responseObj.get("code");
                if (code != 1 && code != 200) {
                    LogUtils.e("urlPosition = " + urlPosition);
                    // A non-empty "parseIndex" preference makes this failure restart from the
                    // first parse API and clears the flag. Otherwise the next API in parseApiList
                    // is tried. Every retry path below follows the same rule.
                    if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                        parseIndex = 0;
                        PreferencesUtil.putString("parseIndex", null);
                    } else {
                        parseIndex++;
                    }
                    judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    return;
                }
                JSONObject data = null;
                if (encryption == 1) {
                    // For encrypted responses "data" is a string that decrypts to the JSON object.
                    // An empty result counts as a failed parse API.
                    String result = RSAEncrypt.decryptByPrivateKey(String.valueOf(responseObj.get("data")), Constant.getRsaParsingPrivateKey());
                    LogUtils.e("result = " + result);
                    if (!TextUtils.isEmpty(result)) {
                        if (result != null) {
                            data = new JSONObject(result);
                        }
                    } else {
                        if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            parseIndex = 0;
                            PreferencesUtil.putString("parseIndex", null);
                        } else {
                            parseIndex++;
                        }
                        judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    }
                } else {
                    data = (JSONObject) responseObj.get("data");
                }

                if (data == null) {
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                    return;
                }
                String playUrl = "";
                // A JSON null for "url" prints as "null", so it is treated like an empty URL and
                // takes the retry branch below.
                if (!data.get("url").toString().equals("null")) {
                    playUrl = (String) data.get("url");
                }
                LogUtils.e("playUrl = " + playUrl);
                if (!TextUtils.isEmpty(playUrl)) {
                    isPlaSource = false;
                    boolean isParsing = false;
                    String un_link_features = vodUrlWithPlayerBean.getUn_link_features();
                    LogUtils.e("un_link_features = " + un_link_features);
                    // un_link_features is a comma-separated list. If playUrl contains any item,
                    // the URL goes to the redirect request instead of being played. An empty item,
                    // as in "a,,b", matches every URL.
                    if (!TextUtils.isEmpty(un_link_features)) {
                        if (un_link_features.contains(",")) {
                            String[] split = un_link_features.split(",");
                            for (String s : split) {
                                if (playUrl.contains(s)) {
                                    isParsing = true;
                                    break;
                                }
                            }
                        } else {
                            if (playUrl.contains(vodUrlWithPlayerBean.getUn_link_features())) {
                                isParsing = true;
                            }
                        }
                        LogUtils.e("isParsing = " + isParsing);
                    }

                    if (isParsing) {
                        ThreeZeroTwoParsing(playUrl);
                    } else {
                        if (isSort)
                            selectionPosition = urlList.size() - 1 - selectionPosition;
                        // "header" must be a JSON object. Anything else throws here, and the catch
                        // block tries the next parse API.
                        JSONObject header = (JSONObject) data.get("header");
                        //把相应的地址替换成真实解析地址
                        urlList.set(selectionPosition, new GSYVideoModel(playUrl,
                                urlList.get(selectionPosition).getTitle()));

                        playHeaderMap = new Gson().fromJson(header.toString(), new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        // While the reward ad is still pending (isAd true), playback is not
                        // started here. onADClose clears isAd and starts it.
                        if (!isAd) {
                            timeHandler.sendEmptyMessageDelayed(1, 1000);
                            llVideoAd.setVisibility(View.GONE);
                            llIncentiveAd.setVisibility(View.GONE);
                            initVideo(true, playHeaderMap);
                        }
                    }
                } else {
                    // parseIndex equal to parseApiList.size() means every parse API has been tried
                    // for this source. Then the next source in vod_url_with_player starts again
                    // from API 0 with its icon and name shown. If this was the last source, the
                    // error layout is shown instead.
                    if (parseIndex == parseApiList.size()) {
                        if (urlPosition + 1 == vod_url_with_player.size()) {
                            llError.setVisibility(View.VISIBLE);
                            llForScreen.setVisibility(View.GONE);
                            llVideoPlayer.setVisibility(View.GONE);
                            sampleControlVideo.setVisibility(View.GONE);
                        } else {
                            if (urlPosition == vod_url_with_player.size() - 1)
                                return;
                            if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                PreferencesUtil.putString("parseIndex", null);
                            }
                            urlPosition++;
                            parseIndex = 0;
                            GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                            tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                            judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                        }
                    } else {
                        if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            parseIndex = 0;
                            PreferencesUtil.putString("parseIndex", null);
                        } else {
                            parseIndex++;
                        }
                        judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    }
                }
            } catch (Exception e) {
                LogUtils.e("e = " + e.getMessage());
                int size;
                // JSONObject.get throws a JSONException with exactly this message when the
                // response has no "encryption" key. That case ends parsing and shows the error
                // layout. Every other exception moves on to the next parse API.
                if ("No value for encryption".equals(e.getMessage())) {
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                    return;
                }
                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                    parseIndex = 0;
                    PreferencesUtil.putString("parseIndex", null);
                } else {
                    parseIndex++;
                }
                if (vod_url_with_player != null)
                    size = vod_url_with_player.size();
                judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                e.printStackTrace();
            }
        }, error -> {
            LogUtils.e("error = " + error.getMessage());
            if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                parseIndex = 0;
                PreferencesUtil.putString("parseIndex", null);
            } else {
                parseIndex++;
            }
            judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //这里设置请求头
                Map<String, String> headers;
                // Volley's default header map is empty and immutable, so a new map is built when
                // the source sets its own User-Agent.
                if (!TextUtils.isEmpty(vodUrlWithPlayerBean.getUser_agent())) {
                    headers = new HashMap<>();
                    headers.put("User-Agent", vodUrlWithPlayerBean.getUser_agent());
                } else {
                    headers = super.getHeaders();
                }
                return headers;
            }
        };
        GlobalVolley.getInstance(this).add(stringRequest);
    }

    private void ThreeZeroTwoParsing(String url0) {
        // Redirects are not followed, so a 3xx response comes back with its Location header
        // instead of being replaced by the target's response.
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false)
                .addInterceptor(new RedirectInterceptor())
                .build();
        Request request = new Request.Builder().url(url0).build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    @Override
    public void errorMessage(String message) {
        // Hides the player and details and shows the same message in both error views.
        dismissProgressDialog();
        llVideoPlayer.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
        sampleControlVideo.setVisibility(View.GONE);
        llVideoPlayError.setVisibility(View.VISIBLE);
        llVideoError.setVisibility(View.VISIBLE);
        tvVideoContent.setText(message);
        tvVideoErrorTip.setText(message);
    }

    @Override
    public void error(Throwable throwable) {
        dismissProgressDialog();
    }

    private void initInspire(HashMap<String, String> map) {
        // With ads off, parsing starts at once. With ads on, an ad error also falls back to
        // parsing, and closing the ad starts playback with the given headers.
        if (BaseApplication.isAd) {
            new SuperRewardVideoAD(this, new SuperRewardVideoADListener() {
                @Override
                public void onADLoad() {
                }

                @Override
                public void onAdTypeNotSupport() {
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onError(Object msg) {
                    llIncentiveAd.setVisibility(View.GONE);
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                }

                @Override
                public void onADClose() {
                    LogUtils.e("onADClose");
                    isAd = false;
                    llVideoPlayer.setVisibility(View.GONE);
                    llVideoAd.setVisibility(View.GONE);
                    llIncentiveAd.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.VISIBLE);
                    initVideo(true, map);
                }

                @Override
                public void onReward(Map<String, Object> msg) {

                }
            });
        } else {
            llIncentiveAd.setVisibility(View.GONE);
            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
        }
    }

    private void initVideo(boolean needDelay, HashMap<String, String> headerMap) {

        // GL surface render type
        GSYVideoType.setRenderType(2);
        // Orientation handling starts disabled. The lock listener below enables it only while the
        // screen is unlocked.
        orientationUtils = new OrientationUtils(this, sampleControlVideo);
        orientationUtils.setEnable(false);
        // Passes the whole list with selectionPosition as the start index. headerMap carries the
        // parse API's headers for the media request.
        sampleControlVideo.setUp(urlList, false, selectionPosition, null, headerMap);

        sampleControlVideo.getTitleTextView().setVisibility(View.GONE);
        sampleControlVideo.getTvName().setVisibility(View.GONE);
        sampleControlVideo.getBackButton().setVisibility(View.VISIBLE);
        sampleControlVideo.getPlay().setVisibility(View.VISIBLE);
        sampleControlVideo.getIvFullScreen().setVisibility(View.VISIBLE);
        sampleControlVideo.getLlScreen().setVisibility(View.GONE);
        sampleControlVideo.getSource().setVisibility(View.VISIBLE);
        sampleControlVideo.getSource().setText("播放来源:" + sourceStr);
        sampleControlVideo.getSource().setTextSize(16f);
        sampleControlVideo.getIvFullScreen().setOnClickListener(this);
        sampleControlVideo.getVideoScreen().setOnClickListener(this);
        sampleControlVideo.getCrossAllScreen().setVisibility(View.GONE);
        sampleControlVideo.getShare().setVisibility(View.GONE);
        sampleControlVideo.setDismissControlTime(8000);
        sampleControlVideo.setIsTouchWiget(true);
        sampleControlVideo.setRotateViewAuto(true);
        sampleControlVideo.setShowFullAnimation(false);
        sampleControlVideo.setReleaseWhenLossAudio(false);

        sampleControlVideo.getBackButton().setOnClickListener((v) ->{
            onBackPressed();
        });

        sampleControlVideo.setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        });
        sampleControlVideo.setShowPauseCover(true);

        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.setSeekRatio(10);
        // The player core comes from vod_info first, then from the current source. Any other
        // value, including empty, leaves the PlayerFactory manager set earlier in place.
        if (isVideoOfflineDownload == 1) {
            String playerCore = "";
            if (!TextUtils.isEmpty(videoDetail.getVod_info().getPlayer_core())) {
                playerCore = videoDetail.getVod_info().getPlayer_core();
            } else if (vod_url_with_player != null && vod_url_with_player.size() != 0) {
                if (!TextUtils.isEmpty(vod_url_with_player.get(urlPosition).getPlayer_core())) {
                    playerCore = vod_url_with_player.get(urlPosition).getPlayer_core();
                }
            }
            if (playerCore.equals("ijk")) {
                LogUtils.e("缓存ijk内核");
                VideoOptionModel videoOptionModel = null;
                if (!TextUtils.isEmpty(videoName)) {
                    // Only a stored download with a local size gets allowed_extensions=ALL. That
                    // ffmpeg option lifts the HLS segment extension check for the local copy.
                    DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                            .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                    DownLoadVideoDao.Properties.VodName.eq(videoName),
                                    DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).build().unique();
                    if (downLoadVideo != null) {
                        videoOptionModel =
                                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_extensions", "ALL");
                    }
                }
                VideoOptionModel soundTouch =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
                List<VideoOptionModel> list = new ArrayList<>();
                if (videoOptionModel != null) {
                    list.add(videoOptionModel);
                }
                list.add(soundTouch);
                // The option list and PlayerFactory are process-wide, so these settings also apply
                // to players created later.
                GSYVideoManager.instance().setOptionModelList(list);
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
            } else if (playerCore.equals("exo")) {
                LogUtils.e("缓存exo内核");
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            }
        } else {
            String playerCore = "";
            if (!TextUtils.isEmpty(videoDetail.getVod_info().getPlayer_core())) {
                playerCore = videoDetail.getVod_info().getPlayer_core();
            } else if (!TextUtils.isEmpty(vod_url_with_player.get(urlPosition).getPlayer_core())) {
                playerCore = vod_url_with_player.get(urlPosition).getPlayer_core();
            }
            if (playerCore.equals("ijk")) {
                LogUtils.e("在线ijk内核");
                VideoOptionModel soundTouch =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
                List<VideoOptionModel> list = new ArrayList<>();
                list.add(soundTouch);
                GSYVideoManager.instance().setOptionModelList(list);
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
            } else if (playerCore.equals("exo")) {
                LogUtils.e("在线exo内核");
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            }
        }

        sampleControlVideo.setNeedLockFull(true);

        // A saved currentPosition wins. Otherwise a position the player already has is kept, so a
        // second setup resumes instead of restarting.
        if (currentPosition != 0) {
            sampleControlVideo.setSeekOnStart(currentPosition);
        } else {
            if (sampleControlVideo != null && sampleControlVideo.getCurrentPositionWhenPlaying() != 0) {
                sampleControlVideo.setSeekOnStart(sampleControlVideo.getCurrentPositionWhenPlaying());
            }
        }
        sampleControlVideo.startPlayLogic();

    }
}
