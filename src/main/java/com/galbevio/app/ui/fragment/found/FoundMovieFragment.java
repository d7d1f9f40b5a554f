/*
 * Shows a ranked hot-search list for one tab, "teleplay" or "movie", under two horizontal chip
 * strips that pick a category and a region. onCreateView binds the views, marks the fragment
 * prepared and calls initData. initData either redraws from the cached foundMovieList or, once the
 * fragment is prepared, visible and not yet loaded, fills the filter lists, builds the strips and
 * sends a request. Each request carries the tab, the current category and country, an app id and
 * an RSA-encrypted timestamp, and is tagged as action 100. onSuccess parses the JSON reply into
 * FoundMovie items and rebuilds the list or shows the empty view; chip taps and swipe-to-refresh
 * request again.
 */
package com.galbevio.app.ui.fragment.found;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galbevio.app.entity.FoundMovie;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 百度热搜
 */
public class FoundMovieFragment extends LazyBaseFragment implements RequestDataListen, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Chooses which pair of filter lists and position fields is used, and is sent as-is in every
     * request. Any value other than "teleplay" or "movie" leaves both strips without adapters but
     * still lets a request go out; a null tab throws once initData reaches initClassifyData.
     */
    private final String tab;
    private Unbinder unbinder;
    /**
     * Current filters read by every request. The defaults equal entry 0 of each filter list, so
     * the first request matches the chip that is highlighted while no position has been stored
     * yet.
     */
    private String category = "全部类型", country = "全部地区";
    @BindView(R.id.recyclerView)
    RecyclerView foundRecyclerView;
    @BindView(R.id.type_recyclerView)
    RecyclerView typeRecyclerView;
    @BindView(R.id.region_recyclerView)
    RecyclerView regionRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    /**
     * Set in onCreateView after the views are bound; initData will not start a network load before
     * then.
     */
    private boolean isPrepared;
    /**
     * Turns true only in onSuccess, when the reply has a body other than "null", so it stays false
     * while a request is pending. onRefresh resets it so the next initData may load again.
     */
    private boolean mHasLoadedOnce;
    /**
     * Index of the chip last tapped in each strip, or null if none has been tapped, in which case
     * index 0 is drawn as selected. These are fragment fields, so the highlight survives when the
     * view and adapters are rebuilt.
     */
    private Integer teleplayCategoryPosition, teleplayCountryPosition;
    private Integer movieCategoryPosition, movieCountryPosition;
    /**
     * Chip labels for each tab. Only the pair matching tab is ever filled; initClassifyData clears
     * before refilling, so repeated calls do not duplicate entries.
     */
    private final List<String> teleplayCategoryList = new ArrayList<>();
    private final List<String> teleplayCountryList = new ArrayList<>();
    private final List<String> movieCategoryList = new ArrayList<>();
    private final List<String> movieCountryList = new ArrayList<>();
    /**
     * Replaced by a new adapter each time setBaiduHotSearchList runs.
     */
    private CommonAdapter<FoundMovie> baiduHotSearchCommonAdapter;
    /**
     * Last parsed reply and the cache initData redraws from. onRefresh sets it to null, and region
     * taps do the same when it is non-empty; initData treats an empty list like null.
     */
    private List<FoundMovie> foundMovieList;

    /**
     * Stores the tab chosen by the caller; it cannot change for the life of this fragment.
     */
    public FoundMovieFragment(String tab) {
        this.tab = tab;
    }

    /**
     * The order matters: initView binds the views that initData and initEvent use, and isPrepared
     * must be true before initData runs or its network path is skipped. The view returned is the
     * inherited view field that initView filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initView();
        isPrepared = true;
        //初始化加载
        initData();
        //设置在Viewpager中Fragment.getView()会不为空的问题
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view that already has a parent cannot be attached to another container, so it is
        // detached from that parent first.
        if (parent != null) {
            parent.removeView(view);
        }
        initEvent();
        return view;
    }

    /**
     * Registers this fragment as the swipe listener, so onRefresh handles pull-to-refresh.
     */
    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Inflates the layout into the inherited view field and binds the annotated fields to it,
     * keeping the unbinder in a field. The return value is null, so callers must read view
     * instead.
     */
    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_found_movie, null);
        unbinder = ButterKnife.bind(this, view);
        return null;
    }

    /**
     * @Description: 初始化分类数据
     */
    private void initClassifyData() {
        // Only the current tab's lists are filled. Entry 0 of each list is the same string as the
        // matching default in category and country.
        if (tab.equals("teleplay")) {
            teleplayCategoryList.clear();
            teleplayCountryList.clear();
            teleplayCategoryList.add("全部类型");
            teleplayCategoryList.add("爱情");
            teleplayCategoryList.add("搞笑");
            teleplayCategoryList.add("悬疑");
            teleplayCategoryList.add("古装");
            teleplayCategoryList.add("犯罪");
            teleplayCategoryList.add("动作");
            teleplayCategoryList.add("恐怖");
            teleplayCategoryList.add("科幻");
            teleplayCategoryList.add("剧情");
            teleplayCategoryList.add("都市");
            teleplayCountryList.add("全部地区");
            teleplayCountryList.add("中国大陆");
            teleplayCountryList.add("中国台湾");
            teleplayCountryList.add("中国香港");
            teleplayCountryList.add("欧美");
            teleplayCountryList.add("韩国");
            teleplayCountryList.add("日本");
        } else if (tab.equals("movie")) {
            movieCategoryList.clear();
            movieCountryList.clear();
            movieCategoryList.add("全部类型");
            movieCategoryList.add("爱情");
            movieCategoryList.add("喜剧");
            movieCategoryList.add("动作");
            movieCategoryList.add("剧情");
            movieCategoryList.add("科幻");
            movieCategoryList.add("恐怖");
            movieCategoryList.add("动画");
            movieCategoryList.add("惊悚");
            movieCategoryList.add("犯罪");
            movieCountryList.add("全部地区");
            movieCountryList.add("中国大陆");
            movieCountryList.add("中国台湾");
            movieCountryList.add("中国香港");
            movieCountryList.add("欧美");
            movieCountryList.add("日本");
            movieCountryList.add("韩国");
        }
    }

    /**
     * @Description: 设置分类信息
     */
    private void setClassifyNav() {
        // Both strips share the same chip layout and styling rules. The branches differ only in
        // which lists and stored positions they use, and in which filter field a tap writes.
        if (tab.equals("teleplay")) {
            CommonAdapter<String> typeAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_filter_item, teleplayCategoryList) {

                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setIsRecyclable(false);//禁止滑动回收

                    TextView movie_filter_tv_item = holder.getView(R.id.tv_item);
                    movie_filter_tv_item.setText(item);

                    // One chip per strip gets the selected color and shape here: the stored index
                    // if one is set, otherwise index 0. Other chips are not restyled in convert
                    // and keep the layout's look.
                    if (teleplayCategoryPosition != null) {
                        if (position == teleplayCategoryPosition) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    } else {
                        if (0 == position) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    }

                    // A tap first stores the position, then resets every chip currently attached
                    // to the strip to the plain color with no background, and finally styles the
                    // tapped chip. Example: tapping the chip at position 3 sets
                    // teleplayCategoryPosition to 3 and category to that chip's label, then sends
                    // a new request with the unchanged country.
                    holder.itemView.setOnClickListener((v) -> {
                        //更改上次点击的位置
                        teleplayCategoryPosition = position;
                        // This loop reaches only the attached child views. Each one is cast to
                        // LinearLayout, so the chip layout's root must stay a LinearLayout.
                        for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) typeRecyclerView.getChildAt(i);
                            TextView tvItem = linearLayout.findViewById(R.id.tv_item);
                            tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                            tvItem.setBackground(null);
                        }

                        // The chip's text was set to item in convert, so for the tapped chip this
                        // compares its own label. Only when it matches are the filter updated and
                        // a request sent.
                        if (movie_filter_tv_item.getText().toString().trim().equals(item)) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                            category = item;
                            // Category taps do not touch foundMovieList; onSuccess replaces it
                            // when a reply with a body arrives.
                            getBaiduHotSearchList();
                        }
                    });
                }
            };

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            typeRecyclerView.setLayoutManager(layoutManager);
            typeRecyclerView.setAdapter(typeAdapter);

            // Region strip for the teleplay tab. It follows the category strip above, but it
            // writes country and also drops the cached list.
            CommonAdapter<String> regionAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_filter_item, teleplayCountryList) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setIsRecyclable(false);//禁止滑动回收

                    TextView movie_filter_tv_item = holder.getView(R.id.tv_item);
                    movie_filter_tv_item.setText(item);


                    if (teleplayCountryPosition != null) {
                        if (position == teleplayCountryPosition) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    } else {
                        if (0 == position) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    }

                    holder.itemView.setOnClickListener((v) -> {
                        //更改上次点击的位置
                        teleplayCountryPosition = position;
                        for (int i = 0; i < regionRecyclerView.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) regionRecyclerView.getChildAt(i);
                            TextView tvItem = linearLayout.findViewById(R.id.tv_item);
                            tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                            tvItem.setBackground(null);
                        }

                        if (movie_filter_tv_item.getText().toString().trim().equals(item)) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                            country = item;
                            // The cached list is dropped so that initData will not reuse results
                            // for the old region if the view is rebuilt before the new response
                            // arrives. The shown adapter keeps its own list until then.
                            if (foundMovieList != null && foundMovieList.size() != 0) {
                                foundMovieList = null;
                            }
                            getBaiduHotSearchList();
                        }
                    });
                }
            };

            LinearLayoutManager regionLayoutManager = new LinearLayoutManager(getActivity());
            regionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            regionRecyclerView.setLayoutManager(regionLayoutManager);
            regionRecyclerView.setAdapter(regionAdapter);
        } else if (tab.equals("movie")) {
            // Movie branch: it uses the same strips and tap handling as above, reading
            // movieCategoryList and movieCountryList and storing taps in movieCategoryPosition and
            // movieCountryPosition. Both branches target the same two RecyclerViews.
            CommonAdapter<String> typeAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_filter_item, movieCategoryList) {

                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setIsRecyclable(false);//禁止滑动回收

                    TextView movie_filter_tv_item = holder.getView(R.id.tv_item);
                    movie_filter_tv_item.setText(item);

                    if (movieCategoryPosition != null) {
                        if (position == movieCategoryPosition) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    } else {
                        if (0 == position) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    }

                    holder.itemView.setOnClickListener((v) -> {
                        //更改上次点击的位置
                        movieCategoryPosition = position;
                        for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) typeRecyclerView.getChildAt(i);
                            TextView tvItem = linearLayout.findViewById(R.id.tv_item);
                            tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                            tvItem.setBackground(null);
                        }

                        if (movie_filter_tv_item.getText().toString().trim().equals(item)) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                            category = item;
                            getBaiduHotSearchList();
                        }
                    });
                }
            };

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            typeRecyclerView.setLayoutManager(layoutManager);
            typeRecyclerView.setAdapter(typeAdapter);

            CommonAdapter<String> regionAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_filter_item, movieCountryList) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setIsRecyclable(false);//禁止滑动回收

                    TextView movie_filter_tv_item = holder.getView(R.id.tv_item);
                    movie_filter_tv_item.setText(item);

                    if (movieCountryPosition != null) {
                        if (position == movieCountryPosition) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    } else {
                        if (0 == position) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    }

                    holder.itemView.setOnClickListener((v) -> {
                        //更改上次点击的位置
                        movieCountryPosition = position;
                        for (int i = 0; i < regionRecyclerView.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) regionRecyclerView.getChildAt(i);
                            TextView tvItem = linearLayout.findViewById(R.id.tv_item);
                            tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                            tvItem.setBackground(null);
                        }

                        if (movie_filter_tv_item.getText().toString().trim().equals(item)) {
                            movie_filter_tv_item.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            movie_filter_tv_item.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                            country = item;
                            // As in the teleplay region handler, the cache is dropped before the
                            // new request.
                            if (foundMovieList != null && foundMovieList.size() != 0) {
                                foundMovieList = null;
                            }
                            getBaiduHotSearchList();
                        }
                    });
                }
            };

            LinearLayoutManager regionLayoutManager = new LinearLayoutManager(getActivity());
            regionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            regionRecyclerView.setLayoutManager(regionLayoutManager);
            regionRecyclerView.setAdapter(regionAdapter);
        }
    }

    /**
     * The cached path needs no network: after the view is rebuilt, it reattaches fresh strip and
     * list adapters to the new RecyclerViews. It runs whenever the cache is non-empty, regardless
     * of isPrepared or visibility.
     */
    @Override
    public void initData() {
        if (foundMovieList != null && foundMovieList.size() > 0) {
            initClassifyData();//初始化分类的数据
            setClassifyNav();//设置分类信息
            setBaiduHotSearchList();
            return;
        }

        // The network path needs all three conditions: views bound, the inherited isVisible flag
        // set, and no successful load yet. If the fragment is not visible when its view is
        // created, nothing loads until lazyLoad calls initData again.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            initClassifyData();//初始化分类的数据
            setClassifyNav();//设置分类信息
            getBaiduHotSearchList();
        }
    }

    /**
     * Builds the request from the current tab, category and country fields, so callers change
     * those fields before calling it.
     */
    private void getBaiduHotSearchList() {
        // Whole seconds since the epoch; for example, 1234567 ms becomes "1234".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        timeStamp = URLEncoder.encode(timeStamp);
        String encryptTimeStamp = null;//对时间戳加密
        // Any exception during encryption is only printed. encryptTimeStamp then stays null, and
        // the isEmpty check below turns that into a toast with no request.
        try {
            encryptTimeStamp = RSAEncrypt.encryptByPublicKey(timeStamp, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(encryptTimeStamp)) {
            // This fragment, passed as the listener, and action 100 are handed to the observer;
            // onSuccess only handles replies tagged 100.
            ApiMethods.baiduHotSearch(tab, category, country, BaseApplication.appId, encryptTimeStamp, new RetrofitObserver(this, 100));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    /**
     * Base-class hook. It only reruns initData, whose own checks decide whether to redraw, load or
     * do nothing.
     */
    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void onSuccess(String result, int action) {
        Gson gson = new Gson();
        // Replies with any other action code are ignored.
        if (action == 100) {
            // An empty body and the literal text "null" both count as no data. Either one shows
            // the empty view without changing foundMovieList or mHasLoadedOnce.
            if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                // The flag is set before parsing, so even an empty array counts as loaded. An
                // empty array shows the empty view too.
                mHasLoadedOnce = true;
                // Gson turns the JSON array into a list of FoundMovie; this list becomes the cache
                // that initData and onRefresh check.
                foundMovieList = gson.fromJson(result, new TypeToken<List<FoundMovie>>() {
                }.getType());
                if (foundMovieList != null && foundMovieList.size() > 0) {
                    setBaiduHotSearchList();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    tvEmptyContent.setText(getString(R.string.no_hot_search));
                    foundRecyclerView.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                tvEmptyContent.setText(getString(R.string.no_hot_search));
                foundRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the list and hides the empty view, then builds a new adapter over foundMovieList. Each
     * call replaces the previous adapter and layout manager.
     */
    private void setBaiduHotSearchList() {
        emptyView.setVisibility(View.GONE);
        foundRecyclerView.setVisibility(View.VISIBLE);
        baiduHotSearchCommonAdapter = new CommonAdapter<FoundMovie>(getActivity(), R.layout.found_movie_item, foundMovieList) {
            @Override
            protected void convert(ViewHolder holder, FoundMovie foundMovie, int position) {
                holder.setIsRecyclable(false);//禁止滑动回收
                GlideUtils.showCirBgImageFour(getActivity(), holder.getView(R.id.iv_image), foundMovie.getImg());

                // The rank is position plus one. Position 0 shows "1" on the first-place badge,
                // positions 1 and 2 get their own badges, and position 3 onward shows "4", "5" and
                // so on with a shared badge.
                TextView tv_top = holder.getView(R.id.tv_top);
                tv_top.setText((position + 1) + "");
                switch (position + 1) {
                    case 1:
                        tv_top.setBackgroundResource(R.mipmap.icon_top_one);
                        break;
                    case 2:
                        tv_top.setBackgroundResource(R.mipmap.icon_top_two);
                        break;
                    case 3:
                        tv_top.setBackgroundResource(R.mipmap.icon_top_three);
                        break;
                    default:
                        tv_top.setBackgroundResource(R.mipmap.icon_top_more);
                        break;
                }
                holder.setText(R.id.tv_name, foundMovie.getWord());

                // Each row carries its own vertical nested list of the item's show strings, built
                // fresh in every bind. The inner convert's holder and position parameters shadow
                // the outer ones.
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_found_item, foundMovie.getShow()) {
                    @Override
                    protected void convert(ViewHolder holder, String item, int position) {
                        TextView tv_type = holder.getView(R.id.tv_type);
                        tv_type.setText(item);
                        // Tapping a nested entry searches for the row's word, not for the entry's
                        // own text.
                        holder.itemView.setOnClickListener((v) -> {
                            ARouter.getInstance().build("/app/search_result")
                                    .withString("search", foundMovie.getWord())
                                    .navigation();
                        });
                    }
                };

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(commonAdapter);
                holder.setText(R.id.tv_hot_search_index, foundMovie.getHotScore());
                // Tapping anywhere on the row opens the search result route with the same word.
                holder.itemView.setOnClickListener((v) -> {
                    ARouter.getInstance().build("/app/search_result")
                            .withString("search", foundMovie.getWord())
                            .navigation();
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        foundRecyclerView.setLayoutManager(layoutManager);
        foundRecyclerView.setAdapter(baiduHotSearchCommonAdapter);
    }

    /**
     * Both error callbacks close the progress dialog and toast the message; the shown list and the
     * cache are left unchanged.
     */
    @Override
    public void errorMessage(String message) {
        dismissProgressDialog();
        ToastUtil.show(message);
    }

    @Override
    public void error(Throwable e) {
        dismissProgressDialog();
        ToastUtil.show(e.getMessage());
    }

    /**
     * Clears the cache and the loaded flag, then requests again with the current filters, which
     * are kept. An empty list is left in place, which initData treats like null anyway.
     */
    @Override
    public void onRefresh() {
        if (foundMovieList != null && foundMovieList.size() > 0) {
            foundMovieList = null;
        }
        mHasLoadedOnce = false;
        getBaiduHotSearchList();
        // This runs right after getBaiduHotSearchList returns, so the spinner stops without
        // waiting for onSuccess or an error.
        swipeRefreshLayout.setRefreshing(false);
    }
}
