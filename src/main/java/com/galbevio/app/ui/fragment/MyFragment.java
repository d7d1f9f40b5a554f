/*
 * Builds a personal-center screen: when the view is created it inflates and binds the layout,
 * loads at most six play-history rows from the greenDAO store into a horizontal list, may attach a
 * native express ad, and shows or hides menu entries based on stored preference strings. Taps
 * either route through ARouter paths or open the agreement screen with a URL chosen by application
 * id. The invite entry opens a share sheet that copies the stored download URL or opens a poster
 * popup, which draws a QR code of that URL and saves a snapshot to the gallery. An EventBus
 * subscription lives exactly as long as the view, from initView to onDestroyView, and clears or
 * rebuilds the history list when other screens post string events.
 */
package com.galbevio.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.Version;
import com.galbevio.app.ui.activity.common.PrivacyAgreementActivity;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.FastBlurUtil;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.QRCodeUtil;
import com.galbevio.app.utils.TimeUtils;
import com.galbevio.app.utils.ToastUtil;
import com.superad.ad_lib.SuperNativeADListener;
import com.superad.ad_lib.SuperNativeExpressAD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyFragment extends LazyBaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_historical_record)
    LinearLayout llHistoricalRecord;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_my_collection)
    TextView tvMyCollection;
    @BindView(R.id.tv_message_forum)
    TextView tvMessageForum;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.tv_invite_friends)
    TextView tvInviteFriends;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_redundant)
    TextView tvRedundant;
    @BindView(R.id.tv_redundant_two)
    TextView tvRedundantTwo;
    @BindView(R.id.tv_redundant_three)
    TextView tvRedundantThree;

    @BindView(R.id.adContainer)
    FrameLayout adContainer;

    /**
     * Popups are rebuilt on each show; the fields exist so lambdas inside the popup can dismiss
     * the current instance.
     */
    private PopupWindow sharePopupWindow;
    private PopupWindow sharePosterPopupWindow;

    /**
     * Set to true only after initView has inflated and bound the layout; initData returns early
     * until then.
     */
    private boolean isPrepared;
    /**
     * Third guard in initData; while it stays false it does not block loading.
     */
    private boolean mHasLoadedOnce;

    /**
     * Stays null if the history table was empty when the view was built, which is why onEvent
     * checks it before notifying.
     */
    private CommonAdapter<HistoryPlayer> historicalRecordCommonAdapter;

    /**
     * Newest-first window of at most six history rows; the adapter holds this same list instance,
     * so clearing it in place empties the visible list.
     */
    private List<HistoryPlayer> historyPlayerList;

    /**
     * Chosen per build at click time and kept in a field, so a build matching no branch reuses
     * whatever the field already holds.
     */
    private String protocolUrl = "";
    private String privacyPolicyUrl = "";

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; each new view gets a fresh one.
     */
    private Unbinder unbinder;

    /**
     * Order matters: initView must fill the view and its bindings before isPrepared is set and
     * before initData runs its guard, and initEvent must come after binding or the listener calls
     * would hit null fields.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView ignores initView's return value; the inflated layout comes back through the
        // inherited view field set inside initView.
        initView();

        isPrepared = true;
        initData();
        //得到整个布局缓存的父类
        ViewGroup parent = (ViewGroup) view.getParent();
        // A freshly inflated view has no parent, so this removal only takes effect if the field
        // holds a view still attached to an earlier container; a view cannot be added to a second
        // parent.
        if (parent != null) {
            //删除缓存
            parent.removeView(view);
        }
        //返回整个缓存布局
        initEvent();
        return view;
    }

    /**
     * Every listener targets this fragment, so all taps converge on onClick's switch; the extra
     * text views get no listener.
     */
    private void initEvent() {
        llHistoricalRecord.setOnClickListener(this);
        tvMyCollection.setOnClickListener(this);
        tvMessageForum.setOnClickListener(this);
        tvInviteFriends.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
    }

    /**
     * Inflates with a null root, binds views, registers for events, then sets up history, ad and
     * menu visibility from the database and preferences.
     */
    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_my, null);
        // Must come before any bound field is touched below.
        unbinder = ButterKnife.bind(this, view);
        // EventBus rejects a second registration of the same subscriber, so this relies on
        // onDestroyView unregistering before the next view is created.
        EventBus.getDefault().register(this);
        // When isShelves is false, the agreement and privacy entries are hidden and two extra
        // views are shown in their place.
        if (!BaseApplication.isShelves) {
            //屏蔽用户协议
            tvUserAgreement.setVisibility(View.GONE);
            //屏蔽隐私政策
            tvPrivacyPolicy.setVisibility(View.GONE);
            tvRedundantTwo.setVisibility(View.VISIBLE);
            tvRedundantThree.setVisibility(View.VISIBLE);
        }
        // The count comes from loading every row and taking the list size; it decides whether an
        // offset is needed.
        int historicalRecordCount = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list().size();
        // Example: with 10 rows the else branch uses offset 4 and limit 6, giving rows 5 through
        // 10 in the DAO's default order; with 6 or fewer rows all rows are taken.
        if (historicalRecordCount <= 6) {
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao()
                    .queryBuilder()
                    .list();
        } else {
            //跳过较早的记录，只取最新的6条数据
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao()
                    .queryBuilder()
                    .offset(historicalRecordCount - 6)
                    .limit(6)
                    .list();
        }
        // Reversing puts the last row of the window first, so with rows 5 to 10 the list starts at
        // row 10.
        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            //将最近播放视图列表倒序排序
            Collections.reverse(historyPlayerList);
        }
        // The adapter and layout manager are set only when there is history; otherwise the
        // RecyclerView has no adapter until a reload event arrives.
        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            historicalRecordCommonAdapter = new CommonAdapter<HistoryPlayer>(getActivity(), R.layout.recent_play_item, historyPlayerList) {
                @Override
                protected void convert(ViewHolder holder, HistoryPlayer historyPlayer, int position) {
                    // Loads the cover into the item image through the project's Glide helper.
                    GlideUtils.showCirBgImageFour(getActivity(), holder.getView(R.id.iv_image), historyPlayer.getVodPic());
                    holder.setText(R.id.tv_name, historyPlayer.getVodName());
                    // For type ids 2, 4, 15 and 16 the watch value is wrapped as an episode label,
                    // for example watchThe 3 gives 观看至第3集; any other type shows watchThe as stored
                    // after 观看至.
                    holder.setText(R.id.tv_blues, "观看至" + (historyPlayer.getTypeId() == 2 || historyPlayer.getTypeId() == 4 || historyPlayer.getTypeId() == 15 || historyPlayer.getTypeId() == 16 ? "第" + historyPlayer.getWatchThe() + "集" : historyPlayer.getWatchThe()));
                    // Playback progress stored on the row, formatted by TimeUtils.
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                    // The lookup and navigation run at tap time, so they see the download table as
                    // it is when the item is tapped, not when it was bound.
                    holder.itemView.setOnClickListener(view -> {
                        DownLoadVideoDao downLoadVideoDao = BaseApplication.getDaoSession().getDownLoadVideoDao();
                        QueryBuilder<DownLoadVideo> qb = downLoadVideoDao.queryBuilder();
                        // Download rows are matched by video id plus a name built as title, two
                        // spaces and the 1-based episode; for title X and currentPosition 0 the
                        // match name is X  1. greenDAO's unique() returns null when nothing
                        // matches.
                        DownLoadVideo downLoadVideo = qb.where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1)))
                                .build().unique();
                        // The name extra carries the downloaded record's full name only when a
                        // matching download row was found.
                        String vodName = "";
                        if (downLoadVideo != null) {
                            vodName = downLoadVideo.getVodName();
                        }
                        // Opens the player route with isDownload 0, the video id, its type, the
                        // 0-based episode index as continuePosition and the stored progress as
                        // currentPositionWhenPlaying.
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
            };
            // Horizontal layout so the recent items scroll sideways.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(historicalRecordCommonAdapter);
        }
        // The ad configuration is a JSON string stored under key ad; nothing is parsed when it is
        // empty.
        String adString = PreferencesUtil.getString("ad");
        if (!BaseApplication.isShelves) {
            if (!TextUtils.isEmpty(adString)) {
                // Gson throws on malformed JSON, so a bad stored value surfaces here during view
                // creation.
                AdvertInfo.DataBean ad = new Gson().fromJson(adString, AdvertInfo.DataBean.class);
                // Both flags must equal 1, SDK ads in general and ads on this screen, before an ad
                // is constructed.
                if (ad.getSdk() == 1) {
                    //个人中心是否显示广告
                    if (ad.getPersonal_center_advert() == 1) {
                        // Constructing the ad with adContainer hands it the frame to render into;
                        // none of the listener callbacks below act on load, render or error
                        // results.
                        new SuperNativeExpressAD(requireActivity(), adContainer, new SuperNativeADListener() {
                            @Override
                            public void onADLoad() {

                            }

                            @Override
                            public void onRenderSuccess() {

                            }

                            @Override
                            public void onRenderFail() {

                            }

                            @Override
                            public void onADShow() {

                            }

                            @Override
                            public void onADClick() {

                            }

                            @Override
                            public void onADClose() {

                            }

                            @Override
                            public void onError(Object o) {

                            }

                            @Override
                            public void onAdTypeNotSupport() {

                            }
                        });
                    }
                }
            }
        }
        // A stored impose value of 1 hides the download entry and its companion view; any other
        // value, or no value, shows both.
        String impose = PreferencesUtil.getString("impose");
        if (!TextUtils.isEmpty(impose)) {
            if (impose.equals("1")) {
                tvDownload.setVisibility(View.GONE);
                tvRedundant.setVisibility(View.GONE);
            } else {
                tvDownload.setVisibility(View.VISIBLE);
                tvRedundant.setVisibility(View.VISIBLE);
            }
        } else {
            tvDownload.setVisibility(View.VISIBLE);
            tvRedundant.setVisibility(View.VISIBLE);
        }
        // The caller reads the inflated layout from the view field instead of this return value.
        return null;
    }

    /**
     * Runs from onCreateView and from lazyLoad; it proceeds only once the view is prepared and the
     * base class reports the fragment visible.
     */
    @Override
    public void initData() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        LogUtils.e("MyFragment");

    }

    /**
     * The base class calls this hook; it funnels into the same guarded initData so both paths
     * share one set of conditions.
     */
    @Override
    protected void lazyLoad() {
        initData();

    }

    /**
     * Dispatches on view id; navigation entries map one-to-one to ARouter paths, invite opens the
     * share sheet, and the two agreement entries open PrivacyAgreementActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_historical_record:
                ARouter.getInstance().build("/app/historical_record").navigation();
                break;
            case R.id.tv_my_collection:
                ARouter.getInstance().build("/app/collection").navigation();
                break;
            case R.id.tv_message_forum:
                ARouter.getInstance().build("/app/message_forum").navigation();
                break;
            case R.id.tv_contact_us:
                ARouter.getInstance().build("/app/contact_us").navigation();
                break;
            case R.id.tv_invite_friends:
                showSharePopupWindow();
                break;
            case R.id.tv_download:
                ARouter.getInstance().build("/app/download").navigation();
                break;
            case R.id.tv_message:
                ARouter.getInstance().build("/app/message").navigation();
                break;
            case R.id.tv_setting:
                ARouter.getInstance().build("/app/setting").navigation();
                break;
            case R.id.tv_about_us:
                ARouter.getInstance().build("/app/about_us").navigation();
                break;
            case R.id.tv_user_agreement:
                // Compares the build's application id against each package constant in turn; the
                // first match sets protocolUrl and the rest are skipped.
                if (Constant.SHIPINVOD_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.SHIPIN293_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.LOBSTER_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.BIHU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.WATER_POLO_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.FIVE_ONE_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.DUO_DUO_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.YING_SHU_GONG_SHE_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.JIU_JIU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    //用户协议
                    protocolUrl = "https://docs.example/user_agreement.html";
                } else if (Constant.JIU_DU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                } else if (Constant.HQST_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    protocolUrl = "";
                }
                // PrivacyAgreementActivity receives the page address in url and the screen heading
                // in title.
                Intent userIntent = new Intent(getActivity(), PrivacyAgreementActivity.class);
                userIntent.putExtra("url", protocolUrl);
                userIntent.putExtra("title", "用户协议");
                startActivity(userIntent);
                break;
            case R.id.tv_privacy_policy:
                // Same per-build selection as the user agreement, writing privacyPolicyUrl
                // instead.
                if (Constant.SHIPINVOD_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.SHIPIN293_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.LOBSTER_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.BIHU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.WATER_POLO_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.FIVE_ONE_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.DUO_DUO_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.YING_SHU_GONG_SHE_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.JIU_JIU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    //隐私政策
                    privacyPolicyUrl = "https://docs.example/privacy_policy.html";
                } else if (Constant.JIU_DU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                } else if (Constant.HQST_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
                    privacyPolicyUrl = "";
                }
                // Same target activity as the user agreement, with the privacy URL and its own
                // title.
                Intent privacyIntent = new Intent(getActivity(), PrivacyAgreementActivity.class);
                privacyIntent.putExtra("url", privacyPolicyUrl);
                privacyIntent.putExtra("title", "隐私政策");
                startActivity(privacyIntent);
                break;
        }
    }

    /**
     * Tears down in the reverse order of initView: events stop first, then bindings are released
     * and the cached view is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here means onEvent never fires while bound fields are cleared, and lets
        // the next initView register again.
        EventBus.getDefault().unregister(this);
        // The next onCreateView inflates and binds a new view.
        unbinder.unbind();
        // Clearing the field drops the reference to the destroyed layout; the next onCreateView
        // inflates a new one.
        view = null;
    }

    //邀请好友
    private void showSharePopupWindow() {
        // The sheet is inflated with a null root and spans the full width at content height.
        View pop = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_share_detail, null);
        sharePopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvCopyLink = pop.findViewById(R.id.tv_copy_link);
        TextView tvGeneratePoster = pop.findViewById(R.id.tv_generate_poster);
        // Reads the version JSON from preferences; if it is missing or parses to null, the tap
        // does nothing and the sheet stays open.
        tvCopyLink.setOnClickListener(view -> {
            String versionString = PreferencesUtil.getString("version");
            if (!TextUtils.isEmpty(versionString)) {
                Version.DataBean versionDatabean = new Gson().fromJson(versionString, Version.DataBean.class);
                if (versionDatabean != null) {
                    if (!TextUtils.isEmpty(versionDatabean.getDownload_url())) {
                        // The clip label is null; only the download URL text is placed on the
                        // clipboard.
                        ClipboardManager clipboardManager = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData downUrlClipData = ClipData.newPlainText(null, versionDatabean.getDownload_url());
                        clipboardManager.setPrimaryClip(downUrlClipData);
                        // The sheet is dismissed only on a successful copy; an empty download URL
                        // shows a toast and leaves it open.
                        sharePopupWindow.dismiss();
                        ToastUtil.show("复制成功");
                    } else {
                        ToastUtil.show("下载地址为空");
                    }
                }
            }
        });
        // The poster popup is shown before this sheet is dismissed; that dismissal triggers the
        // listener that clears the screen dim.
        tvGeneratePoster.setOnClickListener(view -> {
            showSharePosterPopupWindow();
            sharePopupWindow.dismiss();
        });
        // Focusable plus a non-null background and outside touch let a tap outside or the back key
        // close the sheet.
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setTouchable(true);
        // The dim applied here is removed by the dismiss listener, which runs for every way the
        // sheet closes.
        AppUtils.applyDim(requireActivity());
        sharePopupWindow.setOnDismissListener(() -> AppUtils.clearDim(requireActivity()));
        sharePopupWindow.showAtLocation(pop, Gravity.BOTTOM, 0, 0);
    }

    //生成海报并且保存到本地
    @SuppressLint("SetTextI18n")
    private void showSharePosterPopupWindow() {
        // Full-screen popup; the poster's background, app branding and QR code are filled in
        // before it is shown.
        View pop = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_share_poster, null);
        sharePosterPopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llSharePoster = pop.findViewById(R.id.ll_share_poster);
        ImageView ivShareClose = pop.findViewById(R.id.iv_share_close);
        RelativeLayout rlBackground = pop.findViewById(R.id.rl_background);
        ImageView ivAppIcon = pop.findViewById(R.id.iv_app_icon);
        TextView tvAppName = pop.findViewById(R.id.tv_app_name);
        ImageView ivQRCode = pop.findViewById(R.id.iv_qr_code);
        TextView tvSaveLocal = pop.findViewById(R.id.tv_save_local);
        // Picks icon and app name by application id with first match winning; the HQST build
        // reuses the shipin293 icon and name.
        if (Constant.SHIPINVOD_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_shipinvod_logo);
            tvAppName.setText(getString(R.string.app_shipinvod_name));
        } else if (Constant.SHIPIN293_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_shipin293_logo);
            tvAppName.setText(getString(R.string.app_shipin293_name));
        } else if (Constant.LOBSTER_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.icon_jibaoge_logo);
            tvAppName.setText(getString(R.string.app_jibaoge_name));
        } else if (Constant.BIHU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_bihu_logo);
            tvAppName.setText(getString(R.string.app_bihu_name));
        } else if (Constant.WATER_POLO_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_water_polo_logo);
            tvAppName.setText(getString(R.string.app_water_polo_name));
        } else if (Constant.FIVE_ONE_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_51_logo);
            tvAppName.setText(getString(R.string.app_51_name));
        } else if (Constant.DUO_DUO_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_duoduo_logo);
            tvAppName.setText(getString(R.string.app_duoduo_name));
        } else if (Constant.YING_SHU_GONG_SHE_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_yingshugongshe_logo);
            tvAppName.setText(getString(R.string.app_yingshugongshe_name));
        } else if (Constant.JIU_JIU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_jiujiu_logo);
            tvAppName.setText(getString(R.string.app_jiujiu_name));
        } else if (Constant.JIU_DU_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_jiudu_logo);
            tvAppName.setText(getString(R.string.app_jiudu_name));
        } else if (Constant.HQST_PACKAGE.equals(BuildConfig.APPLICATION_ID)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_shipin293_logo);
            tvAppName.setText(getString(R.string.app_shipin293_name));
        }
        //生成模糊背景图
        Bitmap blurBackground = FastBlurUtil.getBlurBackgroundDrawer(getActivity());
        // The blurred bitmap from FastBlurUtil becomes the poster popup's background.
        Drawable blurDrawable = new BitmapDrawable(blurBackground);
        llSharePoster.setBackground(blurDrawable);
        // The close button only dismisses the popup; no dim was applied for this popup, so nothing
        // needs clearing.
        ivShareClose.setOnClickListener(view -> sharePosterPopupWindow.dismiss());
        // The QR code is drawn only when the version JSON is present and parses; otherwise the QR
        // image keeps its layout default.
        String versionString = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(versionString)) {
            Version.DataBean versionDatabean = new Gson().fromJson(versionString, Version.DataBean.class);
            if (versionDatabean != null) {
                //生成二维码
                final int QRCODE_SIZE = 200;
                // Encodes the stored download URL into a square bitmap of QRCODE_SIZE pixels per
                // side.
                Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(versionDatabean.getDownload_url(), QRCODE_SIZE, QRCODE_SIZE);
                ivQRCode.setImageBitmap(QRCodeBitmap);
            }
        }
        //保存到本地
        tvSaveLocal.setOnClickListener(view -> {
            // Only rl_background is captured, so the saved image contains just what that layout
            // draws.
            Bitmap bitmap = AppUtils.getViewBitmap(rlBackground);
            // A result code of 2 is treated as success; any other value shows the failure toast.
            int resultCode = AppUtils.saveImageToGallery(bitmap);
            // The popup closes whether or not the save succeeded, before the toast appears.
            sharePosterPopupWindow.dismiss();
            if (resultCode == 2) {
                ToastUtil.show("保存成功");
            } else {
                ToastUtil.show("保存失败");
            }
        });
        // Same focus and outside-touch setup as the share sheet, so outside taps and back dismiss
        // it.
        sharePosterPopupWindow.setFocusable(true);
        sharePosterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePosterPopupWindow.setOutsideTouchable(true);
        sharePosterPopupWindow.setTouchable(true);
        sharePosterPopupWindow.showAtLocation(pop, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Subscribe为订阅者，方法名可随意修改，自定义方法形参必须与发布者的自定义方法形参一致。
     * ThreadMode:订阅者的线程模式
     * ThreadMode.POSTING:订阅者的方法响应和发布者的方法响应在同一个线程中。
     * ThreadMode.MAIN:订阅者的方法响应 必须在 主线程。【多用于响应结果更新UI】
     * ThreadMode.BACKGROUND:订阅者的方法响应 可以在子线程。【多用于响应结果进行耗时操作】
     * ThreadMode.ASYNC:订阅者的方法响应 可以在子线程。【多用于发送请求】
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Delivered on the main thread while the view is bound. For clearHistoricalRecord the
        // shared list is emptied in place and the adapter is notified, so the horizontal list
        // shows no items without being rebuilt.
        if (event.equals("clearHistoricalRecord")) {
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }
            if (historicalRecordCommonAdapter != null) {
                historicalRecordCommonAdapter.notifyDataSetChanged();
            }
        } else if (event.equals("currentPositionWhenPlaying")) {
            // For currentPositionWhenPlaying the old list is emptied first, then the window is
            // re-queried and a new adapter replaces the old one.
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }
            // Same six-row window as initView: with 9 rows it takes offset 3 and limit 6, then
            // reverses so the last row shows first.
            int historicalRecordCount = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list().size();
            if (historicalRecordCount <= 6) {
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao()
                        .queryBuilder()
                        .list();
            } else {
                //跳过较早的记录，只取最新的6条数据
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao()
                        .queryBuilder()
                        .offset(historicalRecordCount - 6)
                        .limit(6)
                        .list();
            }
            if (historyPlayerList != null && historyPlayerList.size() > 0) {
                //将最近播放视图列表倒序排序
                Collections.reverse(historyPlayerList);
            }
            // Unlike initView, the adapter is rebuilt even when the query returns no rows, so
            // after this event the RecyclerView always has an adapter.
            historicalRecordCommonAdapter = new CommonAdapter<HistoryPlayer>(getActivity(), R.layout.recent_play_item, historyPlayerList) {
                @Override
                protected void convert(ViewHolder holder, HistoryPlayer historyPlayer, int position) {
                    GlideUtils.showCirBgImageFour(getActivity(), holder.getView(R.id.iv_image), historyPlayer.getVodPic());
                    holder.setText(R.id.tv_name, historyPlayer.getVodName());
                    // Reading through historyPlayerList.get(position) gives the same row as
                    // historyPlayer, because this adapter was built on that list.
                    holder.setText(R.id.tv_blues, "观看至" + (historyPlayerList.get(position).getTypeId() == 2 || historyPlayerList.get(position).getTypeId() == 4 || historyPlayerList.get(position).getTypeId() == 15 || historyPlayerList.get(position).getTypeId() == 16 ? "第" + historyPlayerList.get(position).getWatchThe() + "集" : historyPlayerList.get(position).getWatchThe()));
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                    holder.itemView.setOnClickListener(view -> {
                        DownLoadVideoDao downLoadVideoDao = BaseApplication.getDaoSession().getDownLoadVideoDao();
                        QueryBuilder<DownLoadVideo> qb = downLoadVideoDao.queryBuilder();
                        // Same download lookup as in initView: video id plus title, two spaces and
                        // the 1-based episode number.
                        DownLoadVideo downLoadVideo = qb.where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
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
            };
            // A new horizontal layout manager is set along with the new adapter on every reload
            // event.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(historicalRecordCommonAdapter);
        }
    }
}
