package com.galbevio.app.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.IndexBanner;
import com.galbevio.app.entity.IndexVideo;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.entity.XBannerInfo;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.ui.fragment.HomeFragment;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.TimeUtils;
import com.galbevio.app.utils.ToastUtil;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.holder.HolderCreator;
import com.superad.ad_lib.SuperNativeADListener;
import com.superad.ad_lib.SuperNativeExpressAD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RequestDataListen so that RetrofitObserver can hand replies back tagged with the
 * integer given when the request was sent, and OnRefreshListener so that a swipe re-runs the load.
 */
public class SelectFragment extends LazyBaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RequestDataListen {
    /**
     * The views below are filled by ButterKnife.bind in initView and must not be read before it
     * runs; unbinder keeps the handle that binding returns.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.x_banner)
    XBanner xbanner;
    @BindView(R.id.recent_play_recyclerView)
    RecyclerView recentPlayRecyclerView;
    @BindView(R.id.video_recyclerView)
    RecyclerView videoRecyclerView;
    @BindView(R.id.tv_recent_play_look_all)
    TextView tvRecentPlayLookAll;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.ll_recent_play)
    LinearLayout llRecentPlay;
    /**
     * Set to true in onCreateView only after initView has run, so initData never sends requests
     * before the bound views exist.
     */
    private boolean isPrepared;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean mHasLoadedOnce;
    /**
     * Outer adapter of the section list, replaced by a new instance each time setIndexVideoList
     * runs with a non-null list.
     */
    private CommonAdapter<IndexVideo> videoAdapter;
    private Unbinder unbinder;
    /**
     * Adapter of the recent-play strip; each rebuild creates a new instance over the current
     * history list instead of updating the old one.
     */
    private CommonAdapter<HistoryPlayer> recentPlayCommonAdapter;
    /**
     * At most six history rows, in reverse query order; the strip's adapter holds this same list
     * instance, so clearing it and notifying the adapter empties the strip.
     */
    private List<HistoryPlayer> historyPlayerList;
    /**
     * Parent fragment captured in initView; it is null when there is no parent, and every tap
     * handler checks for null before hiding the parent's continue-watch view.
     */
    private HomeFragment homeFragment;
    /**
     * Parsed reply to request code 100; while it is still null, setIndexVideoList does nothing.
     */
    private List<IndexVideo> indexVideoList;
    /**
     * Parsed reply to request code 101; a null or empty list hides the banner.
     */
    private List<IndexBanner> indexBannerList;

    /**
     * Order matters here: initView inflates and binds the views, isPrepared is set next so that
     * initData may send requests, and the see-all handler is attached last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the layout draw under the status bar and asks for dark status bar icons; this is
        // applied to the whole activity window each time the view is created.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initView();
        isPrepared = true;
        initData();
        // Detaches the inflated view from a previous parent, if it has one, before returning it,
        // because a view that already has a parent cannot be added to the fragment's container.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initEvent();
        return view;
    }

    /**
     * Only the see-all link uses this listener; list items and banner pages get their click
     * handlers inside their adapters.
     */
    private void initEvent() {
        tvRecentPlayLookAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the see-all link is registered with this listener, so any other id falls through
        // the switch and nothing happens.
        switch (v.getId()) {
            case R.id.tv_recent_play_look_all:
                // Opens the history screen by its route path, then hides the parent's
                // continue-watch view, as the item taps also do.
                ARouter.getInstance().build("/app/historical_record").navigation();
                if (homeFragment!=null) {
                    homeFragment.llContinueWatch.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        mHasLoadedOnce = false;
        getRecentPlay();
        initData();
    }

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_select, null);
        unbinder = ButterKnife.bind(this, view);
        // This registration is paired with the unregister call in onDestroyView, giving one
        // register and one unregister per view lifecycle.
        EventBus.getDefault().register(this);
        homeFragment = (HomeFragment) getParentFragment();
        swipeRefreshLayout.setOnRefreshListener(this);
        //获取最近播放的集的信息
        getRecentPlay();
        return null;
    }

    /**
     * Reads the history table, keeps its last six rows in query order and reverses them so the
     * last stored row comes first. Example: with 10 rows, offset 4 and limit 6 return rows 5 to
     * 10, which are shown as 10, 9, 8, 7, 6, 5. When the table has no rows, the section is hidden.
     */
    private void getRecentPlay() {
        // The old list is cleared before the field is replaced, so an adapter that still holds the
        // old list sees it as empty.
        if (historyPlayerList != null) {
            historyPlayerList.clear();
        }
        // Loads every row only to count them; the count decides the offset used by the second
        // query.
        int total = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list().size();
        // With six rows or fewer, all rows are taken; otherwise the offset skips the older rows
        // and the limit keeps exactly six.
        if (total <= 6) {
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
        } else {
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().offset(total - 6).limit(6).list();
        }
        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            // Reverses the query order so the last stored row is shown first.
            Collections.reverse(historyPlayerList);
        }
        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            llRecentPlay.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so the strip always shows exactly the list
            // that was just read.
            recentPlayCommonAdapter = new CommonAdapter<HistoryPlayer>(getActivity(), R.layout.recent_play_item, historyPlayerList) {

                @Override
                protected void convert(ViewHolder holder, HistoryPlayer historyPlayer, int position) {
                    ImageView iv = holder.getView(R.id.iv_image);
                    GlideUtils.showCirBgImageFour(getActivity(), iv, historyPlayer.getVodPic());
                    holder.setText(R.id.tv_name, historyPlayer.getVodName());
                    // Type ids 2, 4, 15 and 16 show the watched value wrapped as an episode number
                    // (第…集); any other type shows the value as stored. Example: type 2 with value
                    // 3 reads 观看至第3集, while type 1 with value 3 reads 观看至3.
                    holder.setText(R.id.tv_blues, "观看至" + (historyPlayer.getTypeId() != 2 && historyPlayer.getTypeId() != 4
                            && historyPlayer.getTypeId() != 15 && historyPlayer.getTypeId() != 16 ? historyPlayer.getWatchThe() : "第" + historyPlayer.getWatchThe() + "集"));
                    // Converts the saved playback time to text with TimeUtils.stringForTime.
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                    holder.itemView.setOnClickListener(v -> {
                        String vodName = "";
                        // Looks for a download whose name is the title, two spaces and the 1-based
                        // episode number, so index 0 matches "title  1". If one is found, its name
                        // is passed to the player; otherwise the name stays empty.
                        DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                .where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()),
                                        DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                        if (downLoadVideo != null) {
                            vodName = downLoadVideo.getVodName();
                        }
                        // Opens the player route with isDownload set to 0 and with the history
                        // row's id, type, episode index and saved time, so playback resumes where
                        // it stopped.
                        ARouter.getInstance().build("/app/video")
                                .withInt("isDownload", 0)
                                .withInt("id", historyPlayer.getVodId())
                                .withString("name", vodName)
                                .withInt("typeId", historyPlayer.getTypeId())
                                .withInt("continuePosition", historyPlayer.getCurrentPosition())
                                .withInt("currentPositionWhenPlaying", historyPlayer.getVodCurrentTime())
                                .navigation();
                        if (homeFragment!=null) {
                            homeFragment.llContinueWatch.setVisibility(View.GONE);
                        }
                    });
                }

            };
            // A horizontal layout manager makes the six or fewer items scroll sideways.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity());
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recentPlayRecyclerView.setLayoutManager(horizontalLayoutManager);
            recentPlayRecyclerView.setAdapter(recentPlayCommonAdapter);
        } else {
            // A null or empty history list hides the whole recent-play section.
            llRecentPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the banner and grid from the lists already held, so a re-created view shows the last
     * data at once. It then requests fresh data only when isPrepared is set, the inherited
     * visibility flag is set and no success has been recorded since the last refresh.
     */
    @Override
    public void initData() {
        //设置轮播图
        setIndexXbannerList();
        //设置视频列表
        setIndexVideoList();
        if (isPrepared && isVisible) {
            //防止重复加载数据
            if (!mHasLoadedOnce) {
                //获取首页轮播图和视频信息
                getData(BaseApplication.deviceId);
            }
        }
    }

    /**
     * Builds the csrf token, then sends the video and banner requests with it; each request gets
     * its own RetrofitObserver bound to this fragment with code 100 or 101, and onSuccess uses
     * that code to tell the replies apart.
     */
    private void getData(String deviceId) {
        // The current time in whole seconds, URL-encoded and then RSA-encrypted with the public
        // key; the result is sent as csrf on both requests.
        String timeStamp = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
        // Stays null if encryption throws, which sends the method into the failure branch instead
        // of sending the requests.
        String csrf = null;
        try {
            csrf = RSAEncrypt.encryptByPublicKey(timeStamp, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either result of a failed
        // encryption stops the spinner and shows the failure message.
        if (!TextUtils.isEmpty(csrf)) {
            // Both requests go out back to back; nothing here orders their replies, and each reply
            // is handled on its own in onSuccess.
            ApiMethods.indexVideo(BaseApplication.appId, deviceId, csrf, new RetrofitObserver(this, 100));
            ApiMethods.advert(BaseApplication.appId, deviceId, csrf, new RetrofitObserver(this, 101));
        } else {
            swipeRefreshLayout.setRefreshing(false);
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Shares initData with onCreateView, so the mHasLoadedOnce check stops a later call from
        // repeating the requests after a success.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus to match the register in initView, so no string event reaches
        // this fragment once its views are gone.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("currentPositionWhenPlaying")) {
            // The section is shown first and hidden again below if the table turns out to be
            // empty.
            llRecentPlay.setVisibility(View.VISIBLE);
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }
            List<HistoryPlayer> daoHistoryPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
            // Applies the same last-six rule as getRecentPlay: six rows or fewer are taken whole,
            // and more are cut to the last six with offset total minus six.
            int total = daoHistoryPlayerList.size();
            if (total == 0) {//当数据库没有数据时隐藏最近播放
                llRecentPlay.setVisibility(View.GONE);
            }
            if (total <= 6) {
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
            } else {
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().offset(total - 6).limit(6).list();
            }
            if (historyPlayerList != null && historyPlayerList.size() > 0) {
                Collections.reverse(historyPlayerList);
            }
            if (recentPlayCommonAdapter != null) {
                // Notifies the previous adapter, whose list was cleared above, before it is
                // replaced.
                recentPlayCommonAdapter.notifyDataSetChanged();
            }
            // A new adapter over the freshly read list replaces the old one; requireActivity
            // throws if the fragment is not attached, whereas getRecentPlay uses getActivity.
            recentPlayCommonAdapter = new CommonAdapter<HistoryPlayer>(requireActivity(), R.layout.recent_play_item, historyPlayerList) {

                @Override
                protected void convert(ViewHolder holder, HistoryPlayer historyPlayer, int position) {
                    ImageView iv = holder.getView(R.id.iv_image);
                    GlideUtils.showCirBgImageFour(getActivity(), iv, historyPlayer.getVodPic());
                    holder.setText(R.id.tv_name, historyPlayer.getVodName());
                    // Applies the same episode wording rule as the strip built in getRecentPlay,
                    // here read through the field list at the item's position.
                    holder.setText(R.id.tv_blues, "观看至" + (historyPlayerList.get(position).getTypeId() != 2 && historyPlayerList.get(position).getTypeId() != 4
                            && historyPlayerList.get(position).getTypeId() != 15 && historyPlayerList.get(position).getTypeId() != 16 ?
                            historyPlayerList.get(position).getWatchThe() : "第" + historyPlayerList.get(position).getWatchThe() + "集"));
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                    holder.itemView.setOnClickListener(v -> {
                        String vodName = "";
                        // Uses the same downloaded-copy lookup and player route as the strip built
                        // in getRecentPlay.
                        DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                .where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()),
                                        DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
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
                        if (homeFragment!=null) {
                            homeFragment.llContinueWatch.setVisibility(View.GONE);
                        }
                    });
                }

            };
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity());
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recentPlayRecyclerView.setLayoutManager(horizontalLayoutManager);
            recentPlayRecyclerView.setAdapter(recentPlayCommonAdapter);
        } else if (event.equals("clearHistoricalRecord")) {
            // Clears the list the current adapter holds, notifies the adapter so the items
            // disappear and hides the section; the database is not read.
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }
            if (recentPlayCommonAdapter != null) {
                recentPlayCommonAdapter.notifyDataSetChanged();
            }
            llRecentPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String result, int code) {
        Gson gson = new Gson();
        mHasLoadedOnce = true;
        switch (code) {
            case 100:
                // The video response stops the refresh spinner; a failed request stops it in
                // errorMessage or error.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                indexVideoList = gson.fromJson(result, new TypeToken<List<IndexVideo>>() {
                }.getType());
                setIndexVideoList();
                break;
            case 101:
                indexBannerList = gson.fromJson(result, new TypeToken<List<IndexBanner>>() {
                }.getType());
                setIndexXbannerList();
                break;
        }
    }

    @Override
    public void errorMessage(String result) {
        swipeRefreshLayout.setRefreshing(false);
        dismissProgressDialog();
        ToastUtil.show(result);
    }

    @Override
    public void error(Throwable throwable) {
        swipeRefreshLayout.setRefreshing(false);
        dismissProgressDialog();
        ToastUtil.show(throwable.getMessage());
    }

    /**
     * Builds a two-level list: an outer vertical list of sections, each holding a three-column
     * grid of its videos. Both layout managers refuse vertical scrolling, so neither list scrolls
     * vertically on its own. A null list leaves the current adapter in place.
     */
    private void setIndexVideoList() {
        if (indexVideoList != null) {
            // The outer adapter uses the application context, while the inner cells and image
            // loads use the activity.
            videoAdapter = new CommonAdapter<IndexVideo>(BaseApplication.context, R.layout.video_item, indexVideoList) {
                @Override
                protected void convert(ViewHolder holder, IndexVideo indexVideo, int position) {
                    holder.setText(R.id.tv_name, indexVideo.getName());
                    TextView tv = holder.getView(R.id.tv_has_more);
                    tv.setText(indexVideo.getMore_text());
                    // The more link switches the parent's pager to this section's type_id. It
                    // scans the activity's fragments for the first HomeFragment and does nothing
                    // if none is found.
                    tv.setOnClickListener(view -> {
                        // HomeFragment is a tab of the activity, one level above this child page.
                        List<Fragment> fragmentList = requireActivity().getSupportFragmentManager().getFragments();
                        for (Fragment fragment : fragmentList) {
                            if (fragment instanceof HomeFragment) {
                                ((HomeFragment) fragment).changViewPager(indexVideoList.get(position).getType_id());
                                break;
                            }
                        }
                    });
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    // Sections whose vlist is null or empty skip the grid setup.
                    if (indexVideo.getVlist() != null && indexVideo.getVlist().size() > 0) {
                        CommonAdapter<IndexVideo.VlistBean> vListBeanCommonAdapter =
                                new CommonAdapter<IndexVideo.VlistBean>(getActivity(), R.layout.select_item, indexVideo.getVlist()) {
                                    @Override
                                    protected void convert(ViewHolder holder, IndexVideo.VlistBean vlistBean, int position) {
                                        ImageView iv = holder.getView(R.id.iv_image);
                                        GlideUtils.showCirBgImageFour(getActivity(), iv, vlistBean.getVod_pic());
                                        TextView tvVideoType = holder.getView(R.id.tv_video_type);
                                        // Each branch sets the badge's visibility, because
                                        // RecyclerView reuses cells: a null or empty remark hides
                                        // the badge, and any other remark shows it with its text.
                                        if (!TextUtils.isEmpty(vlistBean.getVod_remarks())) {
                                            tvVideoType.setVisibility(View.VISIBLE);
                                            tvVideoType.setText(vlistBean.getVod_remarks());
                                        } else {
                                            tvVideoType.setVisibility(View.GONE);
                                        }
                                        holder.setText(R.id.tv_name, vlistBean.getVod_name());
                                        holder.itemView.setOnClickListener(v -> {
                                            String vodName = "";
                                            // Looks up the play history by vod id so playback can
                                            // resume; with no history row, both the episode index
                                            // and the time stay 0, so playback starts at index 0,
                                            // time 0.
                                            HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder()
                                                    .where(HistoryPlayerDao.Properties.VodId.eq(vlistBean.getVod_id())).unique();
                                            int continuePosition = 0;
                                            int currentPositionWhenPlaying = 0;
                                            if (historyPlayer != null) {
                                                continuePosition = historyPlayer.getCurrentPosition();
                                                currentPositionWhenPlaying = historyPlayer.getVodCurrentTime();
                                            }
                                            // Builds the download name from the title, two spaces
                                            // and the 1-based episode number, so with no history
                                            // it matches "title  1".
                                            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                                    .where(DownLoadVideoDao.Properties.VodId.eq(vlistBean.getVod_id()),
                                                            DownLoadVideoDao.Properties.VodName.eq(vlistBean.getVod_name() + "  " + (continuePosition + 1))).build().unique();
                                            if (downLoadVideo != null) {
                                                vodName = downLoadVideo.getVodName();
                                            }
                                            ARouter.getInstance().build("/app/video")
                                                    .withInt("isDownload", 0)
                                                    .withInt("id", vlistBean.getVod_id())
                                                    .withString("name", vodName)
                                                    .withInt("typeId", vlistBean.getType_id())
                                                    .withInt("continuePosition", continuePosition)
                                                    .withInt("currentPositionWhenPlaying", currentPositionWhenPlaying)
                                                    .navigation();
                                            if (homeFragment!=null) {
                                                homeFragment.llContinueWatch.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                };
                        // Three cells per row; vertical scrolling is turned off so the grid does
                        // not scroll on its own inside the outer list.
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(vListBeanCommonAdapter);
                    }
                }
            };
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            videoRecyclerView.setLayoutManager(linearLayoutManager);
            videoRecyclerView.setAdapter(videoAdapter);
        }
    }

    /**
     * Maps each banner to an XBannerInfo of its content and name in the same order, so a page
     * position equals its index in indexBannerList until an ad slot is inserted. A null or empty
     * list hides the banner and sets no click handler.
     */
    private void setIndexXbannerList() {
        if (indexBannerList == null || indexBannerList.size() == 0) {
            if (xbanner != null) {
                xbanner.setVisibility(View.GONE);
            }
        } else {
            xbanner.setVisibility(View.VISIBLE);
            List<XBannerInfo> xBannerInfoList = new ArrayList<>();
            for (IndexBanner indexBanner : indexBannerList) {
                xBannerInfoList.add(new XBannerInfo(indexBanner.getContent(), indexBanner.getName()));
            }
            // The ad path is considered only when one of three Constant package names equals the
            // fixed package string; in every other case the banner takes the plain image branch.
            if ("com.jiujiuyingshi.pvod".equals(Constant.HQST_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_JIU_PACKAGE)
                    || "com.jiujiuyingshi.pvod".equals(Constant.JIU_DU_PACKAGE)) {
                String adJson = PreferencesUtil.getString("ad");
                List<Proxy> proxyList = BaseApplication.getDaoSession().getProxyDao().loadAll();
                // The first stored Proxy row decides. An empty table, a proxy flag other than 1, a
                // shelves build, no stored ad JSON, sdk not equal to 1 or carousel_advert not
                // equal to 1 each lead to the plain image banner.
                if (proxyList.size() != 0) {
                    Proxy proxy = proxyList.get(0);
                    if (proxy.getIsProxy().equals("1")) {//当是代理包时
                        if (!BaseApplication.isShelves) {//当非上下架包时
                            if (!TextUtils.isEmpty(adJson)) {
                                AdvertInfo.DataBean dataBean = new Gson().fromJson(adJson, AdvertInfo.DataBean.class);
                                if (dataBean.getSdk() == 1) {
                                    if (dataBean.getCarousel_advert() == 1) {
                                        // 在第二页插入广告位
                                        xBannerInfoList.add(1, new XBannerInfo("", ""));
                                        // The creator holds the same list that is handed to the
                                        // banner, so a removal made by AdViewHolder changes both
                                        // what the banner holds and what getViewType compares.
                                        BannerHolderCreator creator = new BannerHolderCreator(xBannerInfoList);
                                        xbanner.setBannerData(xBannerInfoList, creator);
                                    } else {
                                        // In the plain path every page is an image loaded from its
                                        // XBannerInfo url, and no custom holders are used.
                                        xbanner.loadImage((banner, model, view, position) -> GlideUtils.showCirBgImageFour(getActivity(), (ImageView) view, ((XBannerInfo) model).getXBannerUrl()));
                                        xbanner.setBannerData(xBannerInfoList);
                                    }
                                } else {
                                    xbanner.loadImage((banner, model, view, position) -> GlideUtils.showCirBgImageFour(getActivity(), (ImageView) view, ((XBannerInfo) model).getXBannerUrl()));
                                    xbanner.setBannerData(xBannerInfoList);
                                }
                            } else {
                                xbanner.loadImage((banner, model, view, position) -> GlideUtils.showCirBgImageFour(getActivity(), (ImageView) view, ((XBannerInfo) model).getXBannerUrl()));
                                xbanner.setBannerData(xBannerInfoList);
                            }
                        } else {
                            xbanner.loadImage((banner, model, view, position) -> GlideUtils.showCirBgImageFour(getActivity(), (ImageView) view, ((XBannerInfo) model).getXBannerUrl()));
                            xbanner.setBannerData(xBannerInfoList);
                        }
                    } else {
                        xbanner.loadImage((banner, model, view, position) -> GlideUtils.showCirBgImageFour(getActivity(), (ImageView) view, ((XBannerInfo) model).getXBannerUrl()));
                        xbanner.setBannerData(xBannerInfoList);
                    }
                } else {
                    xbanner.loadImage((banner, model, view, position) -> GlideUtils.showCirBgImageFour(getActivity(), (ImageView) view, ((XBannerInfo) model).getXBannerUrl()));
                    xbanner.setBannerData(xBannerInfoList);
                }
            } else {
                xbanner.loadImage((banner, model, view, position) -> GlideUtils.showCirBgImageFour(getActivity(), (ImageView) view, ((XBannerInfo) model).getXBannerUrl()));
                //设置数据
                xbanner.setBannerData(xBannerInfoList);
            }

            // 设置点击事件
            xbanner.setOnItemClickListener((banner, model, view, position) -> {
                // Works out which banner entry the tapped page stands for. A position equal to the
                // banner count can occur only when the extra ad page is present, and it is then
                // mapped to the last entry.
                int id = 0;
                int typeId = 0;
                String name = "";
                if (position == indexBannerList.size()) {
                    id = Integer.parseInt(indexBannerList.get(position - 1).getReq_content());
                    typeId = indexBannerList.get(position - 1).getReq_type();
                    name = indexBannerList.get(position - 1).getName();
                } else {
                    id = Integer.parseInt(indexBannerList.get(position).getReq_content());
                    typeId = indexBannerList.get(position).getReq_type();
                    name = indexBannerList.get(position).getName();
                }
                String adJson = PreferencesUtil.getString("ad");
                if (!TextUtils.isEmpty(adJson)) {
                    AdvertInfo.DataBean dataBean = new Gson().fromJson(adJson, AdvertInfo.DataBean.class);
                    if (dataBean.getSdk() == 1) {
                        if (dataBean.getCarousel_advert() == 1 && xBannerInfoList.size() > indexBannerList.size()) {
                            // While the ad slot is in the banner (sdk 1, carousel_advert 1, and
                            // the ad has not failed), position 1 is the ad slot and a click there
                            // opens nothing. Later positions are shifted back by one, and
                            // position 0 maps directly.
                            if (position == 1) {
                                return;
                            } else if (position > 1) {
                                id = Integer.parseInt(indexBannerList.get(position - 1).getReq_content());
                                typeId = indexBannerList.get(position - 1).getReq_type();
                                name = indexBannerList.get(position - 1).getName();
                            }
                        }
                    }
                }
                // Resumes from the history row for the resolved id if one exists; otherwise
                // playback starts at index 0, time 0, as it does for the grid cells.
                HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder()
                        .where(HistoryPlayerDao.Properties.VodId.eq(id)).unique();
                int continuePosition = 0;
                int currentPositionWhenPlaying = 0;
                if (historyPlayer != null) {
                    continuePosition = historyPlayer.getCurrentPosition();
                    currentPositionWhenPlaying = historyPlayer.getVodCurrentTime();
                }
                // Matches the download by the banner name; Integer.parseInt above throws
                // NumberFormatException when req_content is not a number.
                DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                        .where(DownLoadVideoDao.Properties.VodId.eq(id),
                                DownLoadVideoDao.Properties.VodName.eq(name + "  " + (continuePosition + 1))).build().unique();
                String vodName = "";
                if (downLoadVideo != null) {
                    vodName = downLoadVideo.getVodName();
                }
                ARouter.getInstance().build("/app/video")
                        .withInt("isDownload", 0)
                        .withInt("id", id)
                        .withString("name", vodName)
                        .withInt("typeId", typeId)
                        .withInt("continuePosition", continuePosition)
                        .withInt("currentPositionWhenPlaying", currentPositionWhenPlaying)
                        .navigation();
                if (homeFragment!=null) {
                    homeFragment.llContinueWatch.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Supplies XBanner holders when the ad slot is used: the single ad holder for view type 1, and
     * a new image holder for every other type. It shares one list with the banner and with that ad
     * holder.
     */
    private class BannerHolderCreator implements HolderCreator<com.stx.xhb.androidx.holder.ViewHolder> {
        /**
         * Created once per creator and returned for every request for view type 1, so each bind of
         * the ad page goes through this one instance.
         */
        public AdViewHolder adViewHolder;
        private List<XBannerInfo> xBannerInfoList;

        public BannerHolderCreator(List<XBannerInfo> xBannerInfoList) {
            // The ad holder receives the same list reference, so the placeholders it removes are
            // reflected in getViewType's size check.
            adViewHolder = new AdViewHolder(xBannerInfoList);
            this.xBannerInfoList = xBannerInfoList;
        }

        @Override
        public com.stx.xhb.androidx.holder.ViewHolder createViewHolder(int viewType) {
            // Type 1 only occurs at position 1, because getViewType returns the position or 0.
            if (viewType == 1) {
                return adViewHolder;
            } else {
                return new ImageViewHolder();
            }
        }

        @Override
        public int getViewType(int position) {
            // The view type is the position itself while the ad slot is in the list, so only
            // position 1 gets the ad holder and every other position gets a new image holder;
            // once the slot is dropped, position 1 gets an image holder too.
            return xBannerInfoList.size() > indexBannerList.size() ? position : 0;
        }
    }

    /**
     * Binds the ad page. It reads the stored ad settings and, when sdk and carousel_advert are
     * both 1, loads a native express ad into the adContainer of layout_ad_view; otherwise it
     * removes its placeholder from the shared list. When no settings are stored, it does nothing.
     */
    public class AdViewHolder implements com.stx.xhb.androidx.holder.ViewHolder<XBannerInfo> {
        /**
         * Looked up again from the bound view on each onBind, so it holds the container from the
         * most recent bind.
         */
        public FrameLayout adContainer;
        private List<XBannerInfo> xBannerInfoList;

        public AdViewHolder(List<XBannerInfo> xBannerInfoList) {
            this.xBannerInfoList = xBannerInfoList;
        }

        @Override
        public void onBind(View view, XBannerInfo data, int position) {
            adContainer = view.findViewById(R.id.adContainer);
            String adJson = PreferencesUtil.getString("ad");
            if (!TextUtils.isEmpty(adJson)) {
                AdvertInfo.DataBean dataBean = new Gson().fromJson(adJson, AdvertInfo.DataBean.class);
                if (dataBean.getSdk() == 1) {
                    if (dataBean.getCarousel_advert() == 1) {
                        // Makes a new ad request on every bind of the ad page; only onError acts,
                        // and the other callbacks are left empty.
                        new SuperNativeExpressAD(requireActivity(), adContainer, new SuperNativeADListener() {
                            @Override
                            public void onADLoad() {
                            }

                            @Override
                            public void onADShow() {

                            }

                            @Override
                            public void onADClose() {

                            }

                            @Override
                            public void onADClick() {

                            }

                            @Override
                            public void onRenderSuccess() {

                            }

                            @Override
                            public void onRenderFail() {

                            }

                            @Override
                            public void onAdTypeNotSupport() {

                            }

                            @Override
                            public void onError(Object o) {
                                // Removes this page's placeholder from the same list instance
                                // that was handed to the banner; a later bind finds it gone.
                                xBannerInfoList.remove(data);
                            }
                        });
                    } else {
                        // The settings no longer ask for a carousel ad, so the placeholder is
                        // removed from the shared list.
                        xBannerInfoList.remove(data);
                    }
                } else {
                    // An sdk value other than 1 also removes the placeholder, just as a
                    // carousel_advert value other than 1 does.
                    xBannerInfoList.remove(data);
                }
            }
        }

        @Override
        public int getLayoutId() {
            // The layout for the ad page must contain the adContainer view that onBind looks up.
            return R.layout.layout_ad_view;
        }
    }

    /**
     * Holder for every non-ad page when the creator is used; it loads the XBannerInfo url into the
     * iv view with the same GlideUtils call as the plain banner path.
     */
    public class ImageViewHolder implements com.stx.xhb.androidx.holder.ViewHolder<XBannerInfo> {

        @Override
        public void onBind(View view, XBannerInfo bannerInfo, int position) {
            ImageView iv = view.findViewById(R.id.iv);
            GlideUtils.showCirBgImageFour(view.getContext(), iv, bannerInfo.getXBannerUrl());
        }

        @Override
        public int getLayoutId() {
            // layout_image_view must contain the iv image view that onBind looks up.
            return R.layout.layout_image_view;
        }
    }
}
