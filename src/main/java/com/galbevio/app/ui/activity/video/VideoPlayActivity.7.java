package com.galbevio.app.ui.activity.video;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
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
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.SampleControlVideo;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 视频播放页
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {

    @BindView(R.id.ll_video_player)
    public LinearLayout llVideoPlayer;
    @BindView(R.id.ll_for_screen)
    public LinearLayout llForScreen;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    /**
     * Static state is shared by every instance of this screen and outlives it.
     */
    public static SampleControlVideo sampleControlVideo;
    public static VideoDetail videoDetail;
    public boolean isSort;
    boolean isUpdateSelectionPopupWindow;
    private HashMap<String, String> playHeaderMap;
    /**
     * While this is true, a resolved link is stored but not played.
     */
    public boolean isAd = true; //是否播放广告

    @BindView(R.id.tv_download)
    public TextView tvDownload;
    @BindView(R.id.tv_play_source)
    public TextView tvPlaySourceDetail;
    @BindView(R.id.iv_play_source_icon)
    public ImageView ivPlaySourceIcon;
    /**
     * Index into the current source's parse_api list. It is reset to 0 whenever the source
     * changes.
     */
    public int parseIndex = 0;
    public int videoId;
    public String videoName;
    /**
     * Index into urlList. When isSort is set, it refers to the reversed order.
     */
    public static int selectionPosition;
    /**
     * 是否已经成功播放
     */
    public static boolean isPlay;
    public static final List<String> blueList = new ArrayList<>();
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    public static final List<GSYVideoModel> urlCopyList = new ArrayList<>();
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    /**
     * Index into vod_url_with_player, the current playback source.
     */
    public static int urlPosition = 0;

    @BindView(R.id.ll_video_ad)
    LinearLayout llVideoAd;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.tv_incentive_tip)
    TextView tvIncentiveTip;
    @BindView(R.id.tv_look_incentive)
    TextView tvLookIncentive;
    /**
     * 激励视频类型
     * 0:立即观看
     */
    public int type;

    /**
     * 根据解析链接格式化解析指定接口
     *
     * @param parseApiList 默认的解析api
     * @param parseUrl     电影播放链接地址
     */
    private void requestParsing(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, String parseUrl, String appId, List<String> parseApiList) {
        // parseIndex must be below parseApiList.size(), or get() throws. The decoded link is
        // appended directly to the API string, and the app id, version and device id follow as
        // extra query parameters.
        String url = parseApiList.get(parseIndex) + URLDecoder.decode(parseUrl) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(VideoPlayActivity.this) + "&device_id=" + BaseApplication.deviceId;
        LogUtils.e("parseApiList = " + parseApiList.get(parseIndex));
        LogUtils.e("url = " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, (Response.Listener<String>) response -> {
            LogUtils.e("response = " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String playUrl;
                // A missing "encryption" field throws a JSONException whose message is "No value
                // for encryption". The catch block treats that exact message as a hard failure and
                // shows the error view instead of trying the next parse API.
                int encryption = (int) jsonObject.get("encryption");
                if ((int) jsonObject.get("code") == 1 || (int) jsonObject.get("code") == 200) {
                    JSONObject object = null;
                    if (encryption == 1) {
                        String result = RSAEncrypt.decryptByPrivateKey(String.valueOf(jsonObject.get("data")), Constant.getRsaParsingPrivateKey());
                        LogUtils.e("result = " + result);
                        if (!TextUtils.isEmpty(result)) {
                            if (result != null) {
                                object = new JSONObject(result);
                            }
                        } else {
                            // A stored "parseIndex" means parsingVideoTwo forced the starting API.
                            // The first failure resets to API 0 and clears the preference, so
                            // later failures step forward instead of retrying the stored index.
                            if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                parseIndex = 0;
                                PreferencesUtil.putString("parseIndex", null);
                            } else {
                                parseIndex++;
                            }
                            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                        }
                    } else {
                        object = (JSONObject) jsonObject.get("data");
                    }
                    if (object == null) {
                        //视频解析错误或者没有链接
                        llError.setVisibility(View.VISIBLE);
                        llForScreen.setVisibility(View.GONE);
                        llVideoPlayer.setVisibility(View.GONE);
                        sampleControlVideo.setVisibility(View.GONE);
                        return;
                    }
                    // org.json returns JSONObject.NULL for a JSON null, and its toString() is
                    // "null". A null url is therefore treated as an empty link.
                    if (!object.get("url").toString().equals("null")) {
                        playUrl = (String) object.get("url");
                    } else {
                        playUrl = "";
                    }
                    LogUtils.e("playUrl = " + playUrl);
                    if (!TextUtils.isEmpty(playUrl)) {
                        // un_link_features is a comma-separated list of substrings. If the
                        // resolved link contains any of them, it goes through ThreeZeroTwoParsing
                        // instead of being played directly. An empty entry, as in "a,,b", matches
                        // every link, because contains("") is always true.
                        String unLinkFeatures = vodUrlWithPlayerBean.getUn_link_features();
                        LogUtils.e("un_link_features = " + unLinkFeatures);
                        if (!TextUtils.isEmpty(unLinkFeatures)) {
                            boolean isParsing = false;
                            if (unLinkFeatures.contains(",")) {
                                String[] unLinks = unLinkFeatures.split(",");
                                for (String unLink : unLinks) {
                                    if (playUrl.contains(unLink)) {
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
                            if (isParsing) {
                                ThreeZeroTwoParsing(playUrl);
                            } else {
                                if (isSort) {
                                    // When the list is sorted, urlList is reversed, so the index
                                    // is mirrored. With 10 episodes, position 2 becomes 7. This
                                    // rewrites the static selectionPosition itself.
                                    selectionPosition = urlList.size() - 1 - selectionPosition;
                                }
                                // "header" must be a JSON object of string pairs. Anything else
                                // throws and falls into the catch, which tries the next API.
                                JSONObject object1 = (JSONObject) object.get("header");
                                urlList.set(selectionPosition, new GSYVideoModel(playUrl, urlList.get(selectionPosition).getTitle()));
                                playHeaderMap = new Gson().fromJson(object1.toString(), new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                // While the pre-roll ad is showing, the link and headers are only
                                // stored and playback is not started.
                                if (!isAd) {
                                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                                    llVideoAd.setVisibility(View.GONE);
                                    llIncentiveAd.setVisibility(View.GONE);
                                    initVideo(true, playHeaderMap);
                                }
                            }
                        } else {
                            if (isSort) {
                                selectionPosition = urlList.size() - 1 - selectionPosition;
                            }
                            JSONObject object1 = (JSONObject) object.get("header");
                            urlList.set(selectionPosition, new GSYVideoModel(playUrl, urlList.get(selectionPosition).getTitle()));
                            playHeaderMap = new Gson().fromJson(object1.toString(), new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            if (!isAd) {
                                timeHandler.sendEmptyMessageDelayed(1, 1000);
                                llVideoAd.setVisibility(View.GONE);
                                llIncentiveAd.setVisibility(View.GONE);
                                initVideo(true, playHeaderMap);
                            }
                        }
                    } else {
                        // parseIndex equal to the list size means every parse API of this source
                        // has been tried. The last source shows the error view. Otherwise the next
                        // source starts again from API 0.
                        if (parseIndex == parseApiList.size()) {
                            //解析完了还是没有播放链接
                            if (urlPosition + 1 == vod_url_with_player.size()) {
                                llError.setVisibility(View.VISIBLE);
                                llForScreen.setVisibility(View.GONE);
                                llVideoPlayer.setVisibility(View.GONE);
                                sampleControlVideo.setVisibility(View.GONE);
                            } else {
                                if (urlPosition == vod_url_with_player.size() - 1) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                    PreferencesUtil.putString("parseIndex", null);
                                }
                                urlPosition++;
                                parseIndex = 0;
                                GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                                tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                            }
                            return;
                        }
                        if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            parseIndex = 0;
                            PreferencesUtil.putString("parseIndex", null);
                        } else {
                            parseIndex++;
                        }
                        judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    }
                } else {
                    LogUtils.e("urlPosition = " + urlPosition);
                    if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                        parseIndex = 0;
                        PreferencesUtil.putString("parseIndex", null);
                    } else {
                        parseIndex++;
                    }
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                }
            } catch (Exception e) {
                LogUtils.e("e = " + e.getMessage());
                // Only a missing "encryption" field ends parsing here. Every other exception, such
                // as a bad cast, a missing "header" or a malformed body, moves on to another parse
                // API.
                if ("No value for encryption".equals(e.getMessage())) {
                    //解析出错
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                        parseIndex = 0;
                        PreferencesUtil.putString("parseIndex", null);
                    } else {
                        parseIndex++;
                    }
                    if (urlPosition == vod_url_with_player.size() - 1) {
                        urlPosition = vod_url_with_player.size() - 1;
                    }
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    e.printStackTrace();
                }
            }
        }, error -> {
            //解析出错
            LogUtils.e("error = " + error.getMessage());
            if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                parseIndex = 0;
                PreferencesUtil.putString("parseIndex", null);
            } else {
                parseIndex++;
            }
            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A User-Agent is sent only when the source defines one. Otherwise Volley's
                // default headers apply.
                if (!TextUtils.isEmpty(vodUrlWithPlayerBean.getUser_agent())) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", vodUrlWithPlayerBean.getUser_agent());
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };
        GlobalVolley.getInstance(VideoPlayActivity.this).add(stringRequest);
    }

    public void judgeParsingTwo(String url, VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean) {
        // setCompoundDrawables uses the drawable's own bounds. Without setBounds the grey icon
        // would be drawn at zero size.
        if (vodUrlWithPlayerBean.getDownload().equals("0")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_download_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDownload.setCompoundDrawables(null, drawable, null, null);
        }
        // Only a playing or paused player is reset, so switching source stops the old stream
        // before the lists are rebuilt.
        if (sampleControlVideo.getCurrentPlayer().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING || sampleControlVideo.getCurrentPlayer().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            sampleControlVideo.onVideoReset();
        }
        // These lists are static and shared. They are rebuilt from scratch for every source.
        blueList.clear();
        urlList.clear();
        //将剧集切割出来
        if (url.contains("#")) {
            int sets = 0;
            if ((videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) && vod_url_with_player.size() > 1) {
                sets = autocompleteSets();
            }
            String[] urlGroup = url.split("#");
            if (sets == 0) {
                for (int i = 0; i < urlGroup.length; i++) {
                    // Skipped entries still consume an index i, so numeric labels can have gaps.
                    // For example, "x$a#$#y$b" is labelled "1","3".
                    if (urlGroup[i].equals("$") || TextUtils.isEmpty(urlGroup[i])) {
                        continue;
                    }
                    String[] strGroup = urlGroup[i].split("\\$");
                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                        blueList.add(String.valueOf(i + 1));
                    } else {
                        blueList.add(strGroup[0]);
                    }
                    // A segment without "$" becomes a title with an empty link.
                    if (strGroup.length == 1) {
                        urlList.add(new GSYVideoModel("", strGroup[0]));
                    } else {
                        urlList.add(new GSYVideoModel(strGroup[1], strGroup[0]));
                    }
                }
            } else {
                if (sets == urlGroup.length) {
                    for (int i = 0; i < urlGroup.length; i++) {
                        if (urlGroup[i].equals("$") || TextUtils.isEmpty(urlGroup[i])) {
                            continue;
                        }
                        String[] strGroup = urlGroup[i].split("\\$");
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(i + 1));
                        } else {
                            blueList.add(strGroup[0]);
                        }
                        if (strGroup.length == 1) {
                            urlList.add(new GSYVideoModel("", strGroup[0]));
                        } else {
                            urlList.add(new GSYVideoModel(strGroup[1], strGroup[0]));
                        }
                    }
                } else {
                    for (int i = 0; i < urlGroup.length; i++) {
                        if (urlGroup[i].equals("$") || TextUtils.isEmpty(urlGroup[i])) {
                            continue;
                        }
                        String[] strGroup = urlGroup[i].split("\\$");
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(i + 1));
                        } else {
                            blueList.add(strGroup[0]);
                        }
                        if (strGroup.length == 1) {
                            urlList.add(new GSYVideoModel("", strGroup[0]));
                        } else {
                            urlList.add(new GSYVideoModel(strGroup[1], strGroup[0]));
                        }
                    }
                    // When sets exceeds the number of segments, placeholder episodes with empty
                    // links pad urlList. For example, sets 12 with 10 segments adds 第11集 and 第12集.
                    // For other type ids, blueList is not padded and ends up shorter than urlList.
                    // When sets is smaller, the count is negative and nothing is added.
                    int i = sets - urlGroup.length;
                    for (int j = 0; j < i; j++) {
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(urlGroup.length + j + 1));
                        }
                        urlList.add(new GSYVideoModel("", "第" + (urlGroup.length + j + 1) + "集"));
                    }
                }
            }
        } else {
            // With no "#", the whole string is a single episode, labelled "1" for the episode
            // types.
            String[] strGroup = url.split("\\$");
            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                blueList.add(String.valueOf(1));
            } else {
                blueList.add(strGroup[0]);
            }
            if (strGroup.length == 1) {
                urlList.add(new GSYVideoModel("", strGroup[0]));
            } else {
                urlList.add(new GSYVideoModel(strGroup[1], strGroup[0]));
            }
        }
        // Only urlList is reversed; blueList keeps its original order. urlCopyList is a snapshot
        // taken after the reversal.
        if (isUpdateSelectionPopupWindow && isSort) {
            Collections.reverse(urlList);
        }
        urlCopyList.clear();
        urlCopyList.addAll(urlList);
        selectionView();
        //判断是否开启激励视频
        String impose = PreferencesUtil.getString("impose");
        // When the "impose" preference is "1" and this source has impose_switch 1, the incentive
        // ad is shown and parsing stops until the user acts. type 0 marks the "立即观看" action.
        if (!TextUtils.isEmpty(impose) && impose.equals("1") && vodUrlWithPlayerBean.getImpose_switch() == 1) {
            llIncentiveAd.setVisibility(View.VISIBLE);
            tvAd.setVisibility(View.GONE);
            tvIncentiveTip.setText(videoDetail.getCopyright_tips());
            tvLookIncentive.setText("立即观看");
            type = 0;
            return;
        }
        if (!TextUtils.isEmpty(videoName)) {
            // A finished download is matched by video id and name with a non-null local size.
            // greenDAO's unique() throws if more than one row matches.
            DownLoadVideo video = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.VodName.eq(videoName), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).build().unique();
            if (video != null) {
                // The local file replaces the selected entry and plays with no extra headers.
                urlList.set(selectionPosition, new GSYVideoModel(video.getLocalVideoPath(), urlList.get(selectionPosition).getTitle()));
                llVideoPlayer.setVisibility(View.GONE);
                llVideoAd.setVisibility(View.GONE);
                llIncentiveAd.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.VISIBLE);
                initVideo(true, new HashMap<>());
            } else {
                // A new source may have fewer episodes, so the selection is clamped to the last
                // one. If urlList is empty, for example with url "#", the index becomes -1 and
                // get() throws.
                if (selectionPosition >= urlList.size()) {
                    selectionPosition = urlList.size() - 1;
                }
                parsingVideoTwo(vodUrlWithPlayerBean, urlList.get(selectionPosition).getUrl());
            }
        } else {
            if (selectionPosition >= urlList.size()) {
                selectionPosition = urlList.size() - 1;
            }
            parsingVideoTwo(vodUrlWithPlayerBean, urlList.get(selectionPosition).getUrl());
        }
    }

    public void parsingVideoTwo(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, String urls) {
        // A stored "parseIndex" overrides the current index. Without one, a source that has no
        // parse APIs only shows a toast.
        String index = PreferencesUtil.getString("parseIndex");
        final List<String> appTwoApiList = vodUrlWithPlayerBean.getParse_api();
        if (TextUtils.isEmpty(index)) {
            if (appTwoApiList == null || appTwoApiList.size() == 0) {
                ToastUtil.show("暂无解析");
                return;
            }
        } else {
            parseIndex = Integer.parseInt(index);
        }
        // All APIs of this source are used up. On the last source, playback wraps back to source 0
        // if a "urlPosition" preference is stored or nothing has played yet. Otherwise the error
        // view is shown.
        if (parseIndex >= appTwoApiList.size()) {
            if (urlPosition + 1 == vod_url_with_player.size()) {
                String position = PreferencesUtil.getString("urlPosition");
                LogUtils.e("isPlay = " + isPlay);
                if (!TextUtils.isEmpty(position) || !isPlay) {
                    urlPosition = 0;
                    parseIndex = 0;
                    GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                    tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                    judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                } else {
                    //解析完了切换所有线路还是没有播放链接
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                }
            } else {
                if (urlPosition == vod_url_with_player.size() - 1) {
                    return;
                }
                // On any other source, move to the next one from its first API and rebuild its
                // episode list.
                urlPosition++;
                parseIndex = 0;
                GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
            }
            return;
        }
        requestParsingTwo(vodUrlWithPlayerBean, urls, BaseApplication.appId, appTwoApiList);
    }


}
