/*
 * Handles the server's reply to a video-detail request made by VideoPlayActivity. A network
 * failure shows the error panel. A success decrypts the payload, rebuilds the detail and the
 * play-source list, and fills the header views. It then picks one way to start playback: a version
 * dialog, an ad flow driven by the stored AdvertInfo, offline playback built from rawUrl, or
 * judgeParsing on the selected source's URL. Episode lists go into the activity's static blueList
 * (labels), urlList (GSYVideoModel entries) and urlCopyList (a snapshot), and selectionView is
 * called once they are filled. Everything after reading the body runs on the UI thread, because it
 * touches views and that shared static state.
 */
package com.galbevio.app.ui.activity.video;

import static com.galbevio.app.ui.activity.video.VideoPlayActivity.blueList;
import static com.galbevio.app.ui.activity.video.VideoPlayActivity.sampleControlVideo;
import static com.galbevio.app.ui.activity.video.VideoPlayActivity.urlCopyList;
import static com.galbevio.app.ui.activity.video.VideoPlayActivity.urlList;
import static com.galbevio.app.ui.activity.video.VideoPlayActivity.urlPosition;
import static com.galbevio.app.ui.activity.video.VideoPlayActivity.videoDetail;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.Version;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.view.VersionUseDialog;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialAD;
import com.superad.ad_lib.SuperNativeExpressAD;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp callback tied to one activity instance and one raw episode string. It reads and writes
 * many package-visible fields and methods of VideoPlayActivity directly, so renaming or narrowing
 * those members there stops this class compiling.
 */
class VideoDetailCallback implements Callback {
    /**
     * The owning activity. Every branch uses its views, flags and helper methods, and it is also
     * the context for the version dialog and both ad objects.
     */
    final VideoPlayActivity videoPlayActivity;

    /**
     * Episode string in the same '#'/'$' format as a source URL. Only the offline-download
     * branches read it; they rebuild the lists from it instead of from the selected source's URL.
     */
    final String rawUrl;

    VideoDetailCallback(VideoPlayActivity videoPlayActivity, String rawUrl) {
        this.videoPlayActivity = videoPlayActivity;
        this.rawUrl = rawUrl;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure shows the error panel, whose retry asks for the detail again.
        LogUtils.e("onFailure: " + e.getMessage());
        // OkHttp calls onFailure on a background thread, while errorMessage changes views, so the
        // call is posted to the UI thread.
        videoPlayActivity.runOnUiThread(() -> videoPlayActivity.errorMessage("暂无视频详情"));
    }

    /**
     * Success path. No HTTP status is checked: any response whose body parses is handled the same
     * way, and the body contents alone decide which branch runs.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() blocks on network I/O and consumes the body, so it is called once, here on the
        // OkHttp thread, and the resulting text is captured by the lambda below.
        String responseData = response.body().string();
        // From here on, all parsing, view updates and writes to the static lists happen inside
        // this one runnable on the main thread.
        videoPlayActivity.runOnUiThread(() -> {
            JSONObject obj = null;
            try {
                // Expected envelope: a string field data holding the RSA-encrypted detail and an
                // array field video_list holding the play sources in clear. If either key is
                // missing, get throws JSONException, which the outer handler at the end catches.
                JSONObject responseObj = new JSONObject(responseData);
                // The data value must be a JSON string for this cast to succeed; get returns the
                // raw stored value, not a converted one.
                String data = (String) responseObj.get("data");
                JSONArray video_list = (JSONArray) responseObj.get("video_list");
                // Decrypts with the private key supplied by Constant. The plaintext is expected to
                // be a JSON object that itself contains a data object, because that nested object
                // is what becomes VideoDetail.
                String rawStr = RSAEncrypt.decryptByPrivateKey(data, Constant.getRsaPrivateKey());
                // The decrypted text is spliced in as raw JSON beside video_list, so rawStr must
                // itself be a JSON value. Anything else makes the parse below throw JSONException,
                // which the inner catch logs and shows on the error panel.
                String json = "{\"data\":" + rawStr + ",\"video_list\":" + video_list + "}";
                try {
                    if (!json.contains("data")) {
                        return;
                    }
                    obj = new JSONObject(json);
                    // Two levels of data: after splicing, the text looks like
                    // {"data":{"data":{...}},"video_list":[...]}. objDetail is the decrypted
                    // object, and data_obj is the detail record inside it.
                    JSONObject objDetail = (JSONObject) obj.get("data");
                    JSONObject data_obj = (JSONObject) objDetail.get("data");
                    // video_list is the array taken from the response. It goes through the spliced
                    // text and comes back with the same content.
                    JSONArray videoList = (JSONArray) obj.get("video_list");
                    Gson gson = new Gson();
                    // videoDetail is a static field of VideoPlayActivity. The parsed detail
                    // therefore replaces any earlier one for every part of the player that reads
                    // it, not only for this instance.
                    videoDetail = gson.fromJson(data_obj.toString(), VideoDetail.class);
                    // A null detail skips everything below and goes to the last else branch, which
                    // plays offline or shows the no-detail panel.
                    if (videoDetail != null) {
                        // playTime is copied before the source list is checked, so it is set even
                        // when the detail turns out to have no play sources.
                        videoPlayActivity.playTime = videoDetail.getTime();
                        // The type token supplies the generic list type that Gson needs. The
                        // parsed list is kept on the activity and copied into playSourceList
                        // below.
                        videoPlayActivity.vod_url_with_player = gson.fromJson(videoList.toString(), new VodUrlWithPlayerListTypeToken(this).getType());

                        // getVod_info is dereferenced without a check here and in many lines
                        // below, so a detail without vod_info throws instead of reaching any error
                        // branch.
                        videoPlayActivity.tvVideoName.setText(videoDetail.getVod_info().getVod_name());

                        // Playback setup runs only when at least one source exists. A null or
                        // empty list goes to the no-source branch near the end.
                        if (videoPlayActivity.vod_url_with_player != null && videoPlayActivity.vod_url_with_player.size() > 0) {
                            // Shows the player, the player container and the scroll area, and
                            // hides both error panels. This undoes what the no-source and
                            // no-detail branches show if a later request succeeds.
                            sampleControlVideo.setVisibility(View.VISIBLE);
                            videoPlayActivity.llVideoPlayer.setVisibility(View.VISIBLE);
                            videoPlayActivity.nestedScrollView.setVisibility(View.VISIBLE);
                            videoPlayActivity.llVideoPlayError.setVisibility(View.GONE);
                            videoPlayActivity.llVideoError.setVisibility(View.GONE);
                            // The list is replaced wholesale rather than appended to, so repeating
                            // the request leaves no duplicate sources.
                            videoPlayActivity.playSourceList.clear();
                            videoPlayActivity.playSourceList.addAll(videoPlayActivity.vod_url_with_player);
                            // urlPosition is static and outlives a single request. Clamping keeps
                            // it a valid index when a new detail has fewer sources: position 3
                            // with two sources becomes 1. The list is non-empty here, so the
                            // clamped value is never below 0.
                            if (urlPosition >= videoPlayActivity.vod_url_with_player.size()) {
                                urlPosition = videoPlayActivity.vod_url_with_player.size() - 1;
                            }

                            // The genre line joins three vod_info fields with slashes in the order
                            // year, area, class.
                            videoPlayActivity.tvVideoType.setText(videoDetail.getVod_info().getVod_year() + "/" + videoDetail.getVod_info().getVod_area() + "/" + videoDetail.getVod_info().getVod_class());
                            // The icon and name of the selected source both come from
                            // vod_url_with_player at the clamped urlPosition, so they match the
                            // url read below.
                            GlideUtils.showImage(BaseApplication.context, videoPlayActivity.ivPlaySourceIcon, videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_icon());
                            videoPlayActivity.tvPlaySourceDetail.setText(videoPlayActivity.vod_url_with_player.get(urlPosition).getName());

                            videoPlayActivity.tvUpdateSelection.setText(videoDetail.getVod_info().getVod_remarks() + " >");

                            // url is the whole episode list of the selected source, in the '#'/'$'
                            // format parsed below. It is also the string handed to judgeParsing on
                            // the online paths.
                            String url = videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl();

                            // The stored ad configuration as JSON. An empty value bypasses the
                            // whole ad flow through the advert-empty branch further down.
                            String advert = PreferencesUtil.getString("ad");
                            // When the stored versionUse equals Constant.getVersionConfirm(), only
                            // the version dialog is shown. No lists are built and no playback
                            // starts on this path.
                            String versionUse = PreferencesUtil.getString("versionUse");
                            if (versionUse.equals(Constant.getVersionConfirm())) {
                                VersionUseDialog versionUseDialog = new VersionUseDialog(videoPlayActivity);
                                // On confirm, the cached version record is read from preferences
                                // and its url is opened with an ACTION_VIEW intent. If no record
                                // parses, the click does nothing.
                                versionUseDialog.setOnConfirmClickListener(() -> {
                                    Gson gson1 = new Gson();
                                    Version.DataBean dataBean = gson1.fromJson(PreferencesUtil.getString("version"), Version.DataBean.class);
                                    if (dataBean != null) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        String updateUrl = dataBean.getUrl();
                                        if (!updateUrl.contains("http")) {
                                            updateUrl = "http://" + updateUrl;
                                        }
                                        intent.setData(Uri.parse(updateUrl));
                                        videoPlayActivity.startActivity(intent);
                                    }
                                });
                                versionUseDialog.show();
                            } else {
                                // When isResume is true, all ad handling is skipped and control
                                // goes to the resumed branch at the bottom, which only chooses
                                // between offline playback and parsing.
                                if (!videoPlayActivity.isResume) {
                                    if (!TextUtils.isEmpty(advert)) {
                                        // Parsed with the same Gson instance as the detail. If the
                                        // stored text holds a JSON null, the result is null, and
                                        // that case is handled next.
                                        videoPlayActivity.advertInfo = gson.fromJson(advert, AdvertInfo.DataBean.class);
                                        // Without ad info, the player is shown and both ad panels
                                        // are hidden. The method then returns without building
                                        // episode lists or starting playback.
                                        if (videoPlayActivity.advertInfo == null) {
                                            videoPlayActivity.llVideoPlayer.setVisibility(View.VISIBLE);
                                            videoPlayActivity.llVideoAd.setVisibility(View.GONE);
                                            videoPlayActivity.llIncentiveAd.setVisibility(View.GONE);
                                            videoPlayActivity.isAd = false;
                                            return;
                                        }
                                        // The inner test runs only when inspire_advert is 1, so it
                                        // reduces to 1 < inspireAdvert. The incentive panel is
                                        // hidden once the used count is 2 or more: a count of 2
                                        // hides it, a count of 1 leaves it as it was.
                                        if (videoPlayActivity.advertInfo.getSdk() == 1) {
                                            if (videoPlayActivity.advertInfo.getInspire_advert() == 1) {
                                                if (videoPlayActivity.advertInfo.getInspire_advert() != 0 && videoPlayActivity.advertInfo.getInspire_advert() < videoPlayActivity.inspireAdvert) {
                                                    videoPlayActivity.llIncentiveAd.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                        // Both static lists are emptied before rebuilding, so
                                        // entries from an earlier source or request are not kept.
                                        // blueList holds the labels and urlList the playable
                                        // models; they are filled in step.
                                        blueList.clear();
                                        urlList.clear();
                                        // Multi-episode form: entries are separated by '#' and
                                        // each entry is 'name$link'. A url without '#' is handled
                                        // by the else branch below as a single episode.
                                        if (url.contains("#")) {
                                            int num = 0;
                                            // Only for type ids 2, 4, 15 and 16, and only when the
                                            // detail has more than one source, is an expected
                                            // episode count taken from autocompleteSets. Otherwise
                                            // num stays 0 and only the url's own entries are used.
                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16)
                                                if (videoPlayActivity.vod_url_with_player.size() > 1)
                                                    num = videoPlayActivity.autocompleteSets();
                                            // String.split drops trailing empty pieces, so
                                            // 'E1$u1#E2$u2#' gives two pieces. A leading '#'
                                            // yields an empty first piece, which the filter below
                                            // skips.
                                            String[] title = url.split("#");
                                            if (num == 0) {
                                                // i counts every piece, skipped ones included, so
                                                // numeric labels follow the position in the split
                                                // and can jump. For example, '#E1$u1' labels its
                                                // only episode 2.
                                                for (int i = 0; i < title.length; i++) {
                                                    // Pieces that are empty or exactly '$' are dropped,
                                                    // since neither gives a name or a link.
                                                    if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                        // '$' is a regex metacharacter, so it is escaped for
                                                        // split. For example, 'E1$u1' gives ['E1', 'u1'].
                                                        String[] detail = title[i].split("\\$");
                                                        // For the four numeric types, the label is the
                                                        // 1-based position of the piece. For every other
                                                        // type, it is the text before '$'.
                                                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                            blueList.add(String.valueOf(i + 1));
                                                        } else {
                                                            blueList.add(detail[0]);
                                                        }
                                                        // GSYVideoModel takes (url, title). A piece with no
                                                        // '$' becomes a model with an empty url and the
                                                        // piece as its title. Otherwise detail[1] is the
                                                        // link and detail[0] the title, and any parts after
                                                        // a second '$' are ignored. For example, 'E1$u1'
                                                        // becomes (u1, E1).
                                                        if (detail.length == 1) {
                                                            urlList.add(new GSYVideoModel("", detail[0]));
                                                        } else {
                                                            urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                        }
                                                    }
                                                }
                                            } else {
                                                // When the expected count equals the number of
                                                // pieces, no padding is needed, and the same loop as
                                                // in the num == 0 case runs.
                                                if (num == title.length) {
                                                    for (int i = 0; i < title.length; i++) {
                                                        if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                            String[] detail = title[i].split("\\$");
                                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                blueList.add(String.valueOf(i + 1));
                                                            } else {
                                                                blueList.add(detail[0]);
                                                            }
                                                            if (detail.length == 1) {
                                                                urlList.add(new GSYVideoModel("", detail[0]));
                                                            } else {
                                                                urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // The expected count differs from the piece count.
                                                    // Every piece is added exactly as above first, and
                                                    // placeholders are appended afterwards if the count
                                                    // is larger.
                                                    for (int i = 0; i < title.length; i++) {
                                                        if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                            String[] detail = title[i].split("\\$");
                                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                blueList.add(String.valueOf(i + 1));
                                                            } else {
                                                                blueList.add(detail[0]);
                                                            }
                                                            if (detail.length == 1) {
                                                                urlList.add(new GSYVideoModel("", detail[0]));
                                                            } else {
                                                                urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                            }
                                                        }
                                                    }
                                                    // This is the size of the gap to fill. For example,
                                                    // 10 pieces and num 12 give 2 placeholders, labelled
                                                    // 11 and 12. If num is below the piece count, the
                                                    // difference is negative and the loop adds nothing.
                                                    num = num - title.length;
                                                    for (int i = 0; i < num; i++) {
                                                        // num is nonzero only for the four numeric types, so
                                                        // whenever this loop runs, the condition holds and
                                                        // blueList grows in step with urlList.
                                                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                            blueList.add(String.valueOf((title.length + i + 1)));
                                                        }
                                                        // Placeholders have an empty url and a title built
                                                        // from their 1-based position. This brings urlList
                                                        // up to the expected count even though these entries
                                                        // carry no link.
                                                        urlList.add(new GSYVideoModel("", "第" + (title.length + i + 1) + "集"));
                                                    }
                                                }
                                            }
                                        } else {
                                            // Single-episode form: the whole url is treated as one
                                            // 'name$link' entry, with the same model rule as in
                                            // the multi-episode loop.
                                            String[] detail = url.split("\\$");
                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                // Numeric types label the lone episode '1'; all
                                                // other types use its name.
                                                blueList.add(String.valueOf(1));
                                            } else {
                                                blueList.add(detail[0]);
                                            }
                                            if (detail.length == 1) {
                                                urlList.add(new GSYVideoModel("", detail[0]));
                                            } else {
                                                urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                            }
                                        }

                                        // urlList is reversed only when both the selection-popup
                                        // flag and the sort flag are set. blueList is not reversed
                                        // and keeps its parse order.
                                        if (videoPlayActivity.isUpdateSelectionPopupWindow) {
                                            if (videoPlayActivity.isSort)
                                                Collections.reverse(urlList);
                                        }

                                        // The snapshot is taken after any reversal, so urlCopyList
                                        // matches urlList in content and order at this point.
                                        urlCopyList.clear();
                                        urlCopyList.addAll(urlList);

                                        // selectionView is called only after the lists are
                                        // complete, and before any ad or parsing step starts.
                                        videoPlayActivity.selectionView();

                                        // When isShelves is false, ads may run. When it is true,
                                        // control goes to the ad-free branch further down, which
                                        // first clears isAd.
                                        if(!BaseApplication.isShelves) {
                                            // An sdk value of 1 enables the SDK ad branches. Any
                                            // other value skips ads and uses the else branch
                                            // below.
                                            if (videoPlayActivity.advertInfo.getSdk() == 1) {
                                                if (videoPlayActivity.advertInfo.getPlay_screen_advert() == 1) {
                                                    // With a play-screen ad, playback waits for the ad:
                                                    // InspireHalfAdListener.onAdShow chooses between the
                                                    // reward ad and parsing.
                                                    new SuperHalfUnifiedInterstitialAD(videoPlayActivity, new InspireHalfAdListener(this, url));
                                                } else {
                                                    // Reward-ad quota: inspire_advert is the allowed
                                                    // number and inspireAdvert the number used so far. A
                                                    // quota of 0 turns reward ads off and goes straight
                                                    // to parsing.
                                                    if (videoPlayActivity.advertInfo.getInspire_advert() != 0) {
                                                        // Quota not yet reached. If the stored time is from
                                                        // the previous day, the counters are cleared first;
                                                        // then the reward ad is requested through
                                                        // inspireAdvert(1). judgeParsing is not called on
                                                        // this path.
                                                        if (videoPlayActivity.advertInfo.getInspire_advert() > videoPlayActivity.inspireAdvert) {

                                                            // AppUtils.IsYesterday decides whether the stored
                                                            // inspireTime starts a new day; clearing both keys
                                                            // resets the daily count kept in preferences.
                                                            if (AppUtils.IsYesterday(new Date(videoPlayActivity.inspireTime))) {
                                                                PreferencesUtil.clearKey("inspireAdvert");
                                                                PreferencesUtil.clearKey("inspireTime");
                                                            }
                                                            videoPlayActivity.inspireAdvert(1);
                                                        } else {
                                                            // Quota reached and no stored time: the reward ad is
                                                            // requested and the runnable returns. This also
                                                            // skips the before-play and native ad setup below.
                                                            if (videoPlayActivity.inspireTime == 0) {
                                                                videoPlayActivity.inspireAdvert(1);
                                                                return;
                                                            }

                                                            // Quota reached on a new day: the counters are reset
                                                            // and a reward ad is requested, and control still
                                                            // continues to judgeParsing on the next line.
                                                            if (AppUtils.IsYesterday(new Date(videoPlayActivity.inspireTime))) {
                                                                PreferencesUtil.clearKey("inspireAdvert");
                                                                PreferencesUtil.clearKey("inspireTime");
                                                                videoPlayActivity.inspireAdvert(1);
                                                            }
                                                            // Parsing starts with the selected source, even when
                                                            // a reward ad was just requested in the step above.
                                                            videoPlayActivity.judgeParsing(url, videoPlayActivity.vod_url_with_player.get(urlPosition));
                                                        }
                                                    } else {
                                                        // Reward ads are off: isAd is cleared and parsing
                                                        // starts at once.
                                                        videoPlayActivity.isAd = false;
                                                        videoPlayActivity.judgeParsing(url, videoPlayActivity.vod_url_with_player.get(urlPosition));
                                                    }
                                                }

                                                // A before_play_advert of 1 only clears isAd. Any
                                                // other value shows the player, hides the ad panel,
                                                // and clears isAd if the value is 0. For example,
                                                // value 2 with quota 3 and count 1 leaves isAd
                                                // unchanged.
                                                if (videoPlayActivity.advertInfo.getBefore_play_advert() != 1) {
                                                    if (videoPlayActivity.advertInfo.getBefore_play_advert() == 0) {
                                                        videoPlayActivity.isAd = false;
                                                    }
                                                    videoPlayActivity.llVideoPlayer.setVisibility(View.VISIBLE);
                                                    videoPlayActivity.llVideoAd.setVisibility(View.GONE);
                                                    // Once the used count reaches the quota (for example
                                                    // quota 3, count 3), no reward ad is pending, so
                                                    // isAd is cleared.
                                                    if (videoPlayActivity.advertInfo.getInspire_advert() <= videoPlayActivity.inspireAdvert) {
                                                        videoPlayActivity.isAd = false;
                                                    }

                                                } else {
                                                    videoPlayActivity.isAd = false;
                                                }
                                                // The detail-page native ad loads into adContainer
                                                // and reports through NativeAdListener. When it is
                                                // off, isAd is cleared instead.
                                                if (videoPlayActivity.advertInfo.getVideo_detail_advert() == 1) {
                                                    new SuperNativeExpressAD(videoPlayActivity, videoPlayActivity.adContainer, new NativeAdListener(this));
                                                } else {
                                                    videoPlayActivity.isAd = false;
                                                }
                                            } else {
                                                // SDK ads are off, so isAd is cleared. The rest is
                                                // the same choice between offline playback and
                                                // parsing that the other ad-free branches make.
                                                videoPlayActivity.isAd = false;
                                                // When isVideoOfflineDownload is 1, the lists are
                                                // rebuilt from rawUrl rather than url and local
                                                // playback starts through offlineVideoPlay;
                                                // judgeParsing is not called.
                                                if (videoPlayActivity.isVideoOfflineDownload == 1) {
                                                    blueList.clear();
                                                    urlList.clear();
                                                    // rawUrl is split with the same rules as url above:
                                                    // '#' between episodes, '$' between name and link,
                                                    // and numeric labels for types 2, 4, 15 and 16.
                                                    if (rawUrl.contains("#")) {
                                                        int num = 0;
                                                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16)
                                                            if (videoPlayActivity.vod_url_with_player.size() > 1)
                                                                num = videoPlayActivity.autocompleteSets();
                                                        // For example, rawUrl 'A$a#B$b' gives the pieces
                                                        // ['A$a', 'B$b'] and the models (a, A) and (b, B),
                                                        // labelled A and B for non-numeric types.
                                                        String[] title = rawUrl.split("#");
                                                        if (num == 0) {
                                                            for (int i = 0; i < title.length; i++) {
                                                                if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                                    String[] detail = title[i].split("\\$");
                                                                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                        blueList.add(String.valueOf(i + 1));
                                                                    } else {
                                                                        blueList.add(detail[0]);
                                                                    }
                                                                    if (detail.length == 1) {
                                                                        urlList.add(new GSYVideoModel("", detail[0]));
                                                                    } else {
                                                                        urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            // The count from autocompleteSets matches rawUrl's
                                                            // pieces, so only the real entries are added.
                                                            if (num == title.length) {
                                                                for (int i = 0; i < title.length; i++) {
                                                                    if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                                        String[] detail = title[i].split("\\$");
                                                                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                            blueList.add(String.valueOf(i + 1));
                                                                        } else {
                                                                            blueList.add(detail[0]);
                                                                        }
                                                                        if (detail.length == 1) {
                                                                            urlList.add(new GSYVideoModel("", detail[0]));
                                                                        } else {
                                                                            urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                for (int i = 0; i < title.length; i++) {
                                                                    if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                                        String[] detail = title[i].split("\\$");
                                                                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                            blueList.add(String.valueOf(i + 1));
                                                                        } else {
                                                                            blueList.add(detail[0]);
                                                                        }
                                                                        if (detail.length == 1) {
                                                                            urlList.add(new GSYVideoModel("", detail[0]));
                                                                        } else {
                                                                            urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                                        }
                                                                    }
                                                                }
                                                                // Placeholders are counted from rawUrl's pieces
                                                                // here. For example, 3 pieces with num 5 add entries
                                                                // labelled 4 and 5.
                                                                num = num - title.length;
                                                                for (int i = 0; i < num; i++) {
                                                                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                        blueList.add(String.valueOf((title.length + i + 1)));
                                                                    }
                                                                    urlList.add(new GSYVideoModel("", "第" + (title.length + i + 1) + "集"));
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // A rawUrl without '#' is one episode, split once on
                                                        // '$'.
                                                        String[] detail = rawUrl.split("\\$");
                                                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                            blueList.add(String.valueOf(1));
                                                        } else {
                                                            blueList.add(detail[0]);
                                                        }
                                                        if (detail.length == 1) {
                                                            urlList.add(new GSYVideoModel("", detail[0]));
                                                        } else {
                                                            urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                        }
                                                    }

                                                    // Same reversal rule as for the online lists: both
                                                    // flags must be set, and blueList is left as parsed.
                                                    if (videoPlayActivity.isUpdateSelectionPopupWindow) {
                                                        if (videoPlayActivity.isSort)
                                                            Collections.reverse(urlList);
                                                    }

                                                    urlCopyList.clear();
                                                    urlCopyList.addAll(urlList);

                                                    // The selector is refreshed before offline playback
                                                    // starts, so it already reflects the rebuilt lists.
                                                    videoPlayActivity.selectionView();

                                                    // Local playback starts only after urlList and
                                                    // urlCopyList hold the entries parsed from rawUrl.
                                                    videoPlayActivity.offlineVideoPlay();
                                                } else {
                                                    // Online with SDK ads off: the selected source's url
                                                    // is parsed directly, with no ad step.
                                                    videoPlayActivity.judgeParsing(url, videoPlayActivity.vod_url_with_player.get(urlPosition));
                                                }
                                            }
                                        } else {
                                            // isShelves is true: no ad is shown here. isAd is
                                            // cleared before choosing between offline playback and
                                            // parsing.
                                            videoPlayActivity.isAd = false;
                                            if (videoPlayActivity.isVideoOfflineDownload == 1) {
                                                blueList.clear();
                                                urlList.clear();
                                                if (rawUrl.contains("#")) {
                                                    int num = 0;
                                                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16)
                                                        if (videoPlayActivity.vod_url_with_player.size() > 1)
                                                            num = videoPlayActivity.autocompleteSets();
                                                    // For the numeric types, rawUrl '#X$x' keeps one
                                                    // episode labelled 2, because the empty first piece
                                                    // still advances the index.
                                                    String[] title = rawUrl.split("#");
                                                    if (num == 0) {
                                                        for (int i = 0; i < title.length; i++) {
                                                            if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                                String[] detail = title[i].split("\\$");
                                                                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                    blueList.add(String.valueOf(i + 1));
                                                                } else {
                                                                    blueList.add(detail[0]);
                                                                }
                                                                if (detail.length == 1) {
                                                                    urlList.add(new GSYVideoModel("", detail[0]));
                                                                } else {
                                                                    urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // A matching count means no padding, so the loop
                                                        // below is the same as the num == 0 loop.
                                                        if (num == title.length) {
                                                            for (int i = 0; i < title.length; i++) {
                                                                if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                                    String[] detail = title[i].split("\\$");
                                                                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                        blueList.add(String.valueOf(i + 1));
                                                                    } else {
                                                                        blueList.add(detail[0]);
                                                                    }
                                                                    if (detail.length == 1) {
                                                                        urlList.add(new GSYVideoModel("", detail[0]));
                                                                    } else {
                                                                        urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            for (int i = 0; i < title.length; i++) {
                                                                if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                                    String[] detail = title[i].split("\\$");
                                                                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                        blueList.add(String.valueOf(i + 1));
                                                                    } else {
                                                                        blueList.add(detail[0]);
                                                                    }
                                                                    if (detail.length == 1) {
                                                                        urlList.add(new GSYVideoModel("", detail[0]));
                                                                    } else {
                                                                        urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                                    }
                                                                }
                                                            }
                                                            // The difference is negative when the expected count
                                                            // is below rawUrl's piece count, and then the list
                                                            // stays exactly as parsed.
                                                            num = num - title.length;
                                                            for (int i = 0; i < num; i++) {
                                                                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                    blueList.add(String.valueOf((title.length + i + 1)));
                                                                }
                                                                urlList.add(new GSYVideoModel("", "第" + (title.length + i + 1) + "集"));
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Single-episode rawUrl. Its model gets an empty url
                                                    // when there is no '$'.
                                                    String[] detail = rawUrl.split("\\$");
                                                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                        blueList.add(String.valueOf(1));
                                                    } else {
                                                        blueList.add(detail[0]);
                                                    }
                                                    if (detail.length == 1) {
                                                        urlList.add(new GSYVideoModel("", detail[0]));
                                                    } else {
                                                        urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                    }
                                                }

                                                if (videoPlayActivity.isUpdateSelectionPopupWindow) {
                                                    if (videoPlayActivity.isSort)
                                                        Collections.reverse(urlList);
                                                }

                                                urlCopyList.clear();
                                                urlCopyList.addAll(urlList);

                                                // Rebuilds the selector from the rawUrl lists before
                                                // local playback.
                                                videoPlayActivity.selectionView();

                                                // Plays the downloaded item once the episode lists
                                                // are in place.
                                                videoPlayActivity.offlineVideoPlay();
                                            } else {
                                                // Online and ad-free: parses the source at
                                                // urlPosition.
                                                videoPlayActivity.judgeParsing(url, videoPlayActivity.vod_url_with_player.get(urlPosition));
                                            }
                                        }
                                    } else {
                                        // No stored ad configuration: handled like the ad-free
                                        // branches, with isAd cleared first.
                                        videoPlayActivity.isAd = false;
                                        if (videoPlayActivity.isVideoOfflineDownload == 1) {
                                            blueList.clear();
                                            urlList.clear();
                                            if (rawUrl.contains("#")) {
                                                // The expected count applies only when the detail
                                                // has more than one source. With one source, num
                                                // stays 0 and no placeholders are added.
                                                int num = 0;
                                                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16)
                                                    if (videoPlayActivity.vod_url_with_player.size() > 1)
                                                        num = videoPlayActivity.autocompleteSets();
                                                String[] title = rawUrl.split("#");
                                                if (num == 0) {
                                                    for (int i = 0; i < title.length; i++) {
                                                        if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                            String[] detail = title[i].split("\\$");
                                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                blueList.add(String.valueOf(i + 1));
                                                            } else {
                                                                blueList.add(detail[0]);
                                                            }
                                                            if (detail.length == 1) {
                                                                urlList.add(new GSYVideoModel("", detail[0]));
                                                            } else {
                                                                urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (num == title.length) {
                                                        for (int i = 0; i < title.length; i++) {
                                                            if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                                String[] detail = title[i].split("\\$");
                                                                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                    blueList.add(String.valueOf(i + 1));
                                                                } else {
                                                                    blueList.add(detail[0]);
                                                                }
                                                                if (detail.length == 1) {
                                                                    urlList.add(new GSYVideoModel("", detail[0]));
                                                                } else {
                                                                    urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        for (int i = 0; i < title.length; i++) {
                                                            if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                                String[] detail = title[i].split("\\$");
                                                                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                    blueList.add(String.valueOf(i + 1));
                                                                } else {
                                                                    blueList.add(detail[0]);
                                                                }
                                                                if (detail.length == 1) {
                                                                    urlList.add(new GSYVideoModel("", detail[0]));
                                                                } else {
                                                                    urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                                }
                                                            }
                                                        }
                                                        // For example, 8 pieces with num 10 append
                                                        // placeholders labelled 9 and 10, each with an empty
                                                        // url.
                                                        num = num - title.length;
                                                        for (int i = 0; i < num; i++) {
                                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                blueList.add(String.valueOf((title.length + i + 1)));
                                                            }
                                                            urlList.add(new GSYVideoModel("", "第" + (title.length + i + 1) + "集"));
                                                        }
                                                    }
                                                }
                                            } else {
                                                // A single episode from rawUrl, labelled '1' for the
                                                // numeric types.
                                                String[] detail = rawUrl.split("\\$");
                                                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                    blueList.add(String.valueOf(1));
                                                } else {
                                                    blueList.add(detail[0]);
                                                }
                                                if (detail.length == 1) {
                                                    urlList.add(new GSYVideoModel("", detail[0]));
                                                } else {
                                                    urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                }
                                            }

                                            // urlList is reversed only when both flags are set;
                                            // the snapshot below copies the result.
                                            if (videoPlayActivity.isUpdateSelectionPopupWindow) {
                                                if (videoPlayActivity.isSort)
                                                    Collections.reverse(urlList);
                                            }

                                            urlCopyList.clear();
                                            urlCopyList.addAll(urlList);

                                            videoPlayActivity.selectionView();

                                            // Local playback after the selector has been rebuilt
                                            // from rawUrl.
                                            videoPlayActivity.offlineVideoPlay();
                                        } else {
                                            // When not playing offline, the selected source is
                                            // parsed with no ad step.
                                            videoPlayActivity.judgeParsing(url, videoPlayActivity.vod_url_with_player.get(urlPosition));
                                        }
                                    }
                                } else {
                                    // A resumed activity skips all ad handling; only the choice
                                    // between offline playback and parsing remains. isAd is
                                    // cleared first.
                                    videoPlayActivity.isAd = false;
                                    if (videoPlayActivity.isVideoOfflineDownload == 1) {
                                        blueList.clear();
                                        urlList.clear();
                                        // The offline lists come from rawUrl with the same '#'/'$'
                                        // rules, so a resumed offline item gets the same episode
                                        // labels as on first load.
                                        if (rawUrl.contains("#")) {
                                            int num = 0;
                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16)
                                                if (videoPlayActivity.vod_url_with_player.size() > 1)
                                                    num = videoPlayActivity.autocompleteSets();
                                            // For example, 'A$a#$#B$b' gives three pieces; the
                                            // middle '$' piece is skipped, so for numeric types
                                            // the labels are 1 and 3.
                                            String[] title = rawUrl.split("#");
                                            if (num == 0) {
                                                for (int i = 0; i < title.length; i++) {
                                                    if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                        String[] detail = title[i].split("\\$");
                                                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                            blueList.add(String.valueOf(i + 1));
                                                        } else {
                                                            blueList.add(detail[0]);
                                                        }
                                                        if (detail.length == 1) {
                                                            urlList.add(new GSYVideoModel("", detail[0]));
                                                        } else {
                                                            urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (num == title.length) {
                                                    for (int i = 0; i < title.length; i++) {
                                                        if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                            String[] detail = title[i].split("\\$");
                                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                blueList.add(String.valueOf(i + 1));
                                                            } else {
                                                                blueList.add(detail[0]);
                                                            }
                                                            if (detail.length == 1) {
                                                                urlList.add(new GSYVideoModel("", detail[0]));
                                                            } else {
                                                                urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    for (int i = 0; i < title.length; i++) {
                                                        if (!title[i].equals("$") && !TextUtils.isEmpty(title[i])) {
                                                            String[] detail = title[i].split("\\$");
                                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                                blueList.add(String.valueOf(i + 1));
                                                            } else {
                                                                blueList.add(detail[0]);
                                                            }
                                                            if (detail.length == 1) {
                                                                urlList.add(new GSYVideoModel("", detail[0]));
                                                            } else {
                                                                urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                                            }
                                                        }
                                                    }
                                                    // A negative difference, when num is below the piece
                                                    // count, adds no placeholders.
                                                    num = num - title.length;
                                                    for (int i = 0; i < num; i++) {
                                                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                            blueList.add(String.valueOf((title.length + i + 1)));
                                                        }
                                                        urlList.add(new GSYVideoModel("", "第" + (title.length + i + 1) + "集"));
                                                    }
                                                }
                                            }
                                        } else {
                                            // Single-episode rawUrl, with the same label and model
                                            // rule as the other single-episode cases.
                                            String[] detail = rawUrl.split("\\$");
                                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                                blueList.add(String.valueOf(1));
                                            } else {
                                                blueList.add(detail[0]);
                                            }
                                            if (detail.length == 1) {
                                                urlList.add(new GSYVideoModel("", detail[0]));
                                            } else {
                                                urlList.add(new GSYVideoModel(detail[1], detail[0]));
                                            }
                                        }

                                        // The reversal depends on the popup and sort flags as in
                                        // the other branches; blueList order is untouched.
                                        if (videoPlayActivity.isUpdateSelectionPopupWindow) {
                                            if (videoPlayActivity.isSort)
                                                Collections.reverse(urlList);
                                        }

                                        urlCopyList.clear();
                                        urlCopyList.addAll(urlList);

                                        videoPlayActivity.selectionView();

                                        // Starts offline playback from the rebuilt lists.
                                        videoPlayActivity.offlineVideoPlay();
                                    } else {
                                        // Resumed and online: the current source at urlPosition
                                        // goes to judgeParsing.
                                        videoPlayActivity.judgeParsing(url, videoPlayActivity.vod_url_with_player.get(urlPosition));
                                    }
                                }
                            }
                        } else {
                            // No play sources. An offline item can still play locally; otherwise
                            // the player views are hidden and both error views show the no-source
                            // message.
                            if (videoPlayActivity.isVideoOfflineDownload == 1) {
                                videoPlayActivity.offlineVideoPlay();
                            } else {
                                videoPlayActivity.llVideoPlayer.setVisibility(View.GONE);
                                sampleControlVideo.setVisibility(View.GONE);
                                videoPlayActivity.nestedScrollView.setVisibility(View.GONE);
                                videoPlayActivity.llVideoPlayError.setVisibility(View.VISIBLE);
                                videoPlayActivity.llVideoError.setVisibility(View.VISIBLE);
                                videoPlayActivity.tvVideoContent.setText("暂无播放源");
                                videoPlayActivity.tvVideoErrorTip.setText("暂无播放源");
                            }
                        }
                    }else {
                        // No detail object: handled like the no-source case, but with the
                        // no-detail message.
                        if (videoPlayActivity.isVideoOfflineDownload == 1) {
                            videoPlayActivity.offlineVideoPlay();
                        } else {
                            videoPlayActivity.llVideoPlayer.setVisibility(View.GONE);
                            sampleControlVideo.setVisibility(View.GONE);
                            videoPlayActivity.nestedScrollView.setVisibility(View.GONE);
                            videoPlayActivity.llVideoPlayError.setVisibility(View.VISIBLE);
                            videoPlayActivity.llVideoError.setVisibility(View.VISIBLE);
                            videoPlayActivity.tvVideoContent.setText("暂无视频详情");
                            videoPlayActivity.tvVideoErrorTip.setText("暂无视频详情");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e("e = " + e.getMessage());
                    videoPlayActivity.errorMessage("暂无视频详情");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                videoPlayActivity.errorMessage("暂无视频详情");
            }
        });
    }
}
