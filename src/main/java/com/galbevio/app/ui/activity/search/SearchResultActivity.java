/*
 * Searches a video catalogue for a text term and shows the matches as a list that loads more pages
 * as the user scrolls. The term comes from the field filled when the screen is opened, from the
 * keyboard's search action or from the search button. Each new search, and each pull-to-refresh,
 * resets the page, the list and the paging flags, cancels requests tagged with this activity, and
 * then calls getData. getData sends a GET request carrying the page, the term, the device id, the
 * app id and an RSA-encrypted timestamp. It decrypts the reply and appends the rows to
 * searchVideoList, which one lazily built adapter shows. An empty first page shows an empty view
 * with a link to a message forum, and tapping play on a row looks up saved playback history before
 * routing to the video screen.
 */
package com.galbevio.app.ui.activity.search;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.SearchVideo;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own refresh listener, click listener and RequestDataListen. getData's response
 * handler and onSuccess both feed the same list and adapter state.
 */
public class SearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RequestDataListen {

    /**
     * The bound views below are null until ButterKnife.bind runs in onCreate. They must not be
     * used before that.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_message_forum)
    TextView tvMessageForum;
    /**
     * Built only when the first non-empty page arrives, and reused after that. It wraps
     * searchVideoList itself, so an addAll followed by notifyDataSetChanged is enough to show new
     * rows.
     */
    private CommonAdapter<SearchVideo> adapter;
    /**
     * One-based page number, sent as the pg query value. The scroll listener increments it before
     * requesting, and each new search or refresh sets it back to 1. An empty reply shows the empty
     * view only while it is 1.
     */
    private int page = 1;
    /**
     * Cleared once a page comes back empty, which stops scroll paging. A refresh or a new search
     * sets it back to true.
     */
    private boolean isLoadMore = true;
    /**
     * Read once from preferences in initView and passed to every getData call.
     */
    private String public_ip;
    /**
     * One-shot latch for scroll paging. It is cleared when a page request fires and set again only
     * once the scroll leaves the bottom zone, so one pass into that zone asks for one page only.
     */
    private boolean isPreload = true;
    /**
     * Backing list shared with the adapter. It is cleared and filled in place and must never be
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<SearchVideo> searchVideoList = new ArrayList<>();
    /**
     * Search term. ARouter fills it from the extra of the same name when injection runs, and each
     * new search replaces it with the trimmed box text. getData URL-encodes it and the row binder
     * compares names against it, so it must be non-null before either runs.
     */
    @Autowired
    String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView, because initView writes to etSearch and getData's
        // handler touches the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // Puts the incoming term in the box, so a later tap on the search button re-reads the same
        // text unless the user edits it.
        etSearch.setText(search);
        public_ip = PreferencesUtil.getString("outIp");
        // First request, for page 1 of the incoming term.
        getData(BaseApplication.deviceId, BaseApplication.city, public_ip);
    }

    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(this);
        ivBack.setOnClickListener(this);
        // Only IME_ACTION_SEARCH starts a search. Returning false leaves the event unconsumed, so
        // the editor's default handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                search = v.getText().toString().trim();
                page = 1;
                isLoadMore = true;
                // Clears the old rows and notifies at once, so the previous results vanish before
                // the new request returns.
                searchVideoList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Drops pending requests tagged with this activity, so a late reply for the old
                // term or page cannot append stale rows after the reset.
                GlobalVolley.getInstance(this).cancelAll(this);
                //获取数据
                getData(BaseApplication.deviceId, BaseApplication.city, public_ip);
            }
            return false;
        });
        tvSearch.setOnClickListener(this);
        // Scroll paging happens here. The list sits inside a NestedScrollView, so scrolling is
        // measured on that view and not on the RecyclerView.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires when scrollY is within 600 px of the largest possible scroll. For example,
            // with a 5000 px child in a 1000 px viewport the largest scroll is 4000, so the test
            // 'scrollY + 400 > 3800' holds once scrollY passes 3400.
            if (scrollY + 400 > v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - 200) {
                if (isLoadMore && isPreload) {
                    // The page is incremented before the call, so getData sends the next page
                    // number. The latch is cleared right after, so further scroll events inside
                    // the zone send nothing more.
                    page++;
                    getData(BaseApplication.deviceId, BaseApplication.city, public_ip);
                    isPreload = false;
                }
            } else {
                // Leaving the bottom zone arms the latch again for the next approach.
                isPreload = true;
            }
        });
    }

    /**
     * Builds and queues one search request for the current page and term. On a success code it
     * appends rows or shows the empty state. A failure to encrypt the timestamp stops before any
     * request and shows a toast instead.
     */
    private void getData(String device_id, String city, String ip) {
        // Unix time in seconds, used as the value to encrypt.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        //安全校验
        String csrf = null;
        try {
            // Encrypts the URL-encoded timestamp with the public key. Any exception leaves csrf
            // null, which sends control to the toast branch below.
            csrf = RSAEncrypt.encryptByPublicKey(URLEncoder.encode(timeStamp), Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url;
        if (!TextUtils.isEmpty(csrf)) {
            // The term and the ciphertext are URL-encoded so that their characters cannot break
            // the query string. Page, device id and app id are appended as they are.
            url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "search?pg=" + page + "&text=" + URLEncoder.encode(search) + "&device_id=" + device_id + "&appid=" + BaseApplication.appId + "&csrf=" + URLEncoder.encode(csrf);
            LogUtils.e("url = " + url);
            // The request is tagged with this activity through setTag(this), which is what lets
            // cancelAll(this) drop it on a new search or refresh.
            GlobalVolley.getInstance(SearchResultActivity.this).add(new StringRequest(Request.Method.GET, url, response -> {
                try {
                    // The response body is ciphertext and is decrypted with the private key before
                    // parsing. Any exception in decrypting, parsing or binding is caught and only
                    // printed, which leaves the screen as it was.
                    String json = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                    LogUtils.e("result = " + json);
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(json, BaseBean.class);
                    int code = bean.getCode();
                    // Code 1 means success. Any other code shows the server's msg as a toast and
                    // leaves the list untouched.
                    if (code == 1) {
                        // Stops a refresh spinner if one is still showing.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The data field is judged by its string form, where "[]" or an empty
                        // string means no rows. Paging then stops, and only page 1 swaps the list
                        // for the empty view, because later pages keep the rows already shown.
                        if (bean.getData().toString().equals("[]") || TextUtils.isEmpty(bean.getData().toString())) {
                            isLoadMore = false;
                            if (page == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                                tvMessageForum.setVisibility(View.VISIBLE);
                                // The forum link gets its click listener only here, in the empty
                                // state. The onClick case for tv_message_forum depends on it.
                                tvMessageForum.setOnClickListener(SearchResultActivity.this);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Parses the string form of data a second time, this time as a typed
                            // list of SearchVideo.
                            List<SearchVideo> list = gson.fromJson(bean.getData().toString(), new TypeToken<List<SearchVideo>>() {
                            }.getType());
                            if (list == null || list.size() == 0) {
                                if (page == 1) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    tvMessageForum.setVisibility(View.VISIBLE);
                                    tvMessageForum.setOnClickListener(SearchResultActivity.this);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Appends the new rows, then hides the empty view and shows the
                                // list again in case an earlier empty state hid it.
                                searchVideoList.addAll(list);
                                emptyView.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Built once, over the shared searchVideoList. It binds one
                                    // row per SearchVideo from the search_item layout.
                                    adapter = new CommonAdapter<SearchVideo>(SearchResultActivity.this, R.layout.search_item, searchVideoList) {
                                        @Override
                                        protected void convert(ViewHolder holder, SearchVideo searchVideo, int position) {
                                            ImageView iv_image = holder.getView(R.id.iv_image);
                                            //视频类型
                                            TextView tv_video_type = holder.getView(R.id.tv_video_type);
                                            //视频名称
                                            TextView tv_name = holder.getView(R.id.tv_name);
                                            //视频类型
                                            TextView tv_type = holder.getView(R.id.tv_type);
                                            //导演
                                            TextView tv_director = holder.getView(R.id.tv_director);
                                            //主演
                                            TextView tv_starring = holder.getView(R.id.tv_starring);
                                            //播放源图标
                                            ImageView iv_play_source_icon = holder.getView(R.id.iv_play_source_icon);
                                            //播放源
                                            TextView tv_play_source = holder.getView(R.id.tv_play_source);
                                            //立即播放
                                            TextView tv_play_immediately = holder.getView(R.id.tv_play_immediately);
                                            //显示图片
                                            GlideUtils.showCirBgImageFour(SearchResultActivity.this, iv_image, searchVideo.getVod_pic());
                                            // The remarks badge shows only when the text is
                                            // non-empty. Otherwise it is hidden, so a recycled row
                                            // does not keep an old badge.
                                            if (!TextUtils.isEmpty(searchVideo.getVod_remarks())) {
                                                tv_video_type.setVisibility(View.VISIBLE);
                                                tv_video_type.setText(searchVideo.getVod_remarks());
                                            } else {
                                                tv_video_type.setVisibility(View.GONE);
                                            }
                                            // Builds HTML that draws the name in black and each
                                            // match of the term in blue. Pattern.quote makes the
                                            // term match literally, so characters such as '.' in
                                            // it are not treated as a regex.
                                            String nameHtml;
                                            // Exact match: the whole name is drawn in blue.
                                            if (search.equals(searchVideo.getVod_name())) {
                                                nameHtml = "<font color='" + "#0A7AFF" + "'><b>" + search + "</b></font>";
                                            } else if (!searchVideo.getVod_name().contains(search)) {
                                                nameHtml = "<font color='" + "#000000" + "'><b>" + searchVideo.getVod_name() + "</b></font>";
                                            } else {
                                                //已search为分割符，分割字符串
                                                String[] strings = searchVideo.getVod_name().split(Pattern.quote(search));
                                                // One piece means the term ended the name, since
                                                // Java's split drops trailing empty strings. For
                                                // example, term "ab" in "xab" gives ["x"], drawn as
                                                // black "x" followed by blue "ab".
                                                if (strings.length == 1) {
                                                    nameHtml = "<font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().split(Pattern.quote(search))[0] + "</b></font><font color='" + "#0A7AFF" + "'><b>" + search + "</b></font>";
                                                } else if (strings.length == 2) {
                                                    // Two pieces with an empty first piece means the
                                                    // term started the name. For example, "abx" gives
                                                    // ["", "x"], drawn as blue "ab" then black "x". A
                                                    // non-empty first piece, as in "xaby" giving ["x",
                                                    // "y"], is drawn as black, blue, black.
                                                    if (TextUtils.isEmpty(strings[0])) {
                                                        nameHtml = "<font color='" + "#0A7AFF" + "'><b>" + search + "</b></font><font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().split(Pattern.quote(search))[1] + "</b></font>";
                                                    } else {
                                                        nameHtml = "<font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().split(Pattern.quote(search))[0] + "</b></font><font color='" + "#0A7AFF" + "'><b>" + search + "</b></font><font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().split(Pattern.quote(search))[1] + "</b></font>";
                                                    }
                                                } else {
                                                    // Three or more pieces: each occurrence of the term is
                                                    // shown in blue.
                                                    nameHtml = "<font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().replace(search, "</b></font>" + "<font color='" + "#0A7AFF" + "'><b>" + search + "</b></font>" + "<font color='" + "#000000" + "'><b>") + "</b></font>";
                                                }
                                            }
                                            // Html.fromHtml turns the font and b tags into styled
                                            // text.
                                            tv_name.setText(Html.fromHtml(nameHtml));
                                            // Joins year, area and class with slashes, for example
                                            // "2020/area/class".
                                            tv_type.setText(searchVideo.getVod_year() + "/" + searchVideo.getVod_area() + "/" + searchVideo.getVod_class());
                                            // The director and actor lines each start with a label
                                            // taken from string resources.
                                            tv_director.setText(getString(R.string.director) + searchVideo.getVod_director());
                                            tv_starring.setText(getString(R.string.actor) + searchVideo.getVod_actor());
                                            //播放源图标
                                            GlideUtils.showImage(SearchResultActivity.this, iv_play_source_icon, searchVideo.getVod_player_icon());
                                            tv_play_source.setText(searchVideo.getVod_player_name());
                                            //立即播放
                                            tv_play_immediately.setOnClickListener(v -> {
                                                //查询历史数据
                                                HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(searchVideo.getVod_id())).unique();
                                                // Playback starts from episode 0 at time 0 unless
                                                // the history row found above for this video id says
                                                // otherwise.
                                                int continuePosition = 0;
                                                int currentPositionWhenPlaying = 0;
                                                DownLoadVideo downLoadVideo = null;
                                                if (historyPlayer != null) {
                                                    // Resumes from the saved episode index and the saved
                                                    // play time.
                                                    continuePosition = historyPlayer.getCurrentPosition();
                                                    currentPositionWhenPlaying = historyPlayer.getVodCurrentTime();
                                                    // Looks for a downloaded entry whose name is the
                                                    // history name, two spaces and the one-based episode
                                                    // number. For example, name "Show" at index 2 gives
                                                    // "Show  3".
                                                    downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                                                }
                                                // Stays empty when there is no history or no
                                                // matching download, and is passed on as the name
                                                // extra either way.
                                                String name = "";
                                                if (downLoadVideo != null) {
                                                    name = downLoadVideo.getVodName();
                                                }
                                                //业务处理--立即播放
                                                ARouter.getInstance().build("/app/video").withInt("isDownload", 0).withInt("id", searchVideo.getVod_id()).withString("name", name).withInt("typeId", searchVideo.getType_id()).withInt("continuePosition", continuePosition).withInt("currentPositionWhenPlaying", currentPositionWhenPlaying).navigation();
                                            });
                                        }
                                    };
                                    recyclerView.setLayoutManager(new LinearLayoutManager(SearchResultActivity.this));
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                LogUtils.e(error.getMessage());
            })).setTag(this);
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    /**
     * Pull-to-refresh. It hides the spinner at once and reruns page 1 for the current term, with
     * the same reset steps as a new search.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        page = 1;
        searchVideoList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Cancels queued requests before the new one, so an old page cannot land after the list
        // was cleared.
        GlobalVolley.getInstance(this).cancelAll(this);
        isLoadMore = true;
        //执行搜索数据的业务逻辑
        getData(BaseApplication.deviceId, BaseApplication.city, public_ip);
    }

    @Override
    public void onClick(View v) {
        // Routes the three clickable views by id. The forum case is reachable only after an empty
        // first page has set its listener.
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityManager.getAppManager().finishActivity();
                break;
            // Restarts at page 1 with the text now in etSearch, as the keyboard's search action does.
            case R.id.tv_search:
                search = etSearch.getText().toString().trim();
                page = 1;
                isLoadMore = true;
                searchVideoList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                GlobalVolley.getInstance(this).cancelAll(this);
                //获取数据
                getData(BaseApplication.deviceId, BaseApplication.city, public_ip);
                break;
            case R.id.tv_message_forum:
                //执行跳转到留言论坛界面的业务逻辑
                ARouter.getInstance().build("/app/message_forum").withString("name", etSearch.getText().toString().trim()).navigation();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // Sets the status bar to white, with the alpha value passed as 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    /**
     * RequestDataListen callback. It acts only when code is 100 and treats result as a plain JSON
     * array, with no decryption. Apart from that it makes the same empty, append and adapter steps
     * as the handler in getData, and other codes are ignored.
     */
    @Override
    public void onSuccess(String result, int code) {
        Gson gson = new Gson();
        if (code == 100) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // An empty array or an empty string stops paging. Only page 1 shows the empty view and
            // wires the forum link.
            if (result.equals("[]") || TextUtils.isEmpty(result)) {
                isLoadMore = false;
                if (page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    tvMessageForum.setVisibility(View.VISIBLE);
                    tvMessageForum.setOnClickListener(SearchResultActivity.this);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                // Parses the result into a typed list of SearchVideo.
                List<SearchVideo> searchVideos = gson.fromJson(result, new TypeToken<List<SearchVideo>>() {
                }.getType());
                if (searchVideos == null || searchVideos.size() == 0) {
                    if (page == 1) {
                        //隐藏swipeRefreshLayout
                        emptyView.setVisibility(View.VISIBLE);
                        tvMessageForum.setVisibility(View.VISIBLE);
                        tvMessageForum.setOnClickListener(SearchResultActivity.this);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Appends to the shared list and shows the list view in place of the empty
                    // view.
                    searchVideoList.addAll(searchVideos);
                    emptyView.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Same row binding as the adapter built in getData. Whichever path runs
                        // first creates the adapter, so a change to row display must be made in
                        // both places.
                        adapter = new CommonAdapter<SearchVideo>(SearchResultActivity.this, R.layout.search_item, searchVideoList) {
                            @Override
                            protected void convert(ViewHolder holder, SearchVideo searchVideo, int position) {
                                ImageView iv_image = holder.getView(R.id.iv_image);
                                //视频类型
                                TextView tv_video_type = holder.getView(R.id.tv_video_type);
                                //视频名称
                                TextView tv_name = holder.getView(R.id.tv_name);
                                //视频类型
                                TextView tv_type = holder.getView(R.id.tv_type);
                                //导演
                                TextView tv_director = holder.getView(R.id.tv_director);
                                //主演
                                TextView tv_starring = holder.getView(R.id.tv_starring);
                                //播放源图标
                                ImageView iv_play_source_icon = holder.getView(R.id.iv_play_source_icon);
                                //播放源
                                TextView tv_play_source = holder.getView(R.id.tv_play_source);
                                //立即播放
                                TextView tv_play_immediately = holder.getView(R.id.tv_play_immediately);
                                //显示图片
                                GlideUtils.showCirBgImageFour(SearchResultActivity.this, iv_image, searchVideo.getVod_pic());
                                if (!TextUtils.isEmpty(searchVideo.getVod_remarks())) {
                                    tv_video_type.setVisibility(View.VISIBLE);
                                    tv_video_type.setText(searchVideo.getVod_remarks());
                                } else {
                                    tv_video_type.setVisibility(View.GONE);
                                }
                                String nameHtml;
                                // Same name highlighting rules as in getData: an exact match is
                                // all blue, no match is all black, and otherwise the name is split
                                // on the literal term.
                                if (search.equals(searchVideo.getVod_name())) {
                                    nameHtml = "<font color='" + "#0A7AFF" + "'><b>" + search + "</b></font>";
                                } else if (!searchVideo.getVod_name().contains(search)) {
                                    nameHtml = "<font color='" + "#000000" + "'><b>" + searchVideo.getVod_name() + "</b></font>";
                                } else {
                                    //已search为分割符，分割字符串
                                    String[] strings = searchVideo.getVod_name().split(Pattern.quote(search));
                                    if (strings.length == 1) {
                                        nameHtml = "<font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().split(Pattern.quote(search))[0] + "</b></font><font color='" + "#0A7AFF" + "'><b>" + search + "</b></font>";
                                    } else if (strings.length == 2) {
                                        if (TextUtils.isEmpty(strings[0])) {
                                            nameHtml = "<font color='" + "#0A7AFF" + "'><b>" + search + "</b></font><font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().split(Pattern.quote(search))[1] + "</b></font>";
                                        } else {
                                            nameHtml = "<font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().split(Pattern.quote(search))[0] + "</b></font><font color='" + "#0A7AFF" + "'><b>" + search + "</b></font><font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().split(Pattern.quote(search))[1] + "</b></font>";
                                        }
                                    } else {
                                        // Three or more pieces: replace wraps every occurrence of
                                        // the term in a blue span between black spans.
                                        nameHtml = "<font color='" + "#000000" + "'><b>" + searchVideo.getVod_name().replace(search, "</b></font>" + "<font color='" + "#0A7AFF" + "'><b>" + search + "</b></font>" + "<font color='" + "#000000" + "'><b>") + "</b></font>";
                                    }
                                }
                                tv_name.setText(Html.fromHtml(nameHtml));
                                tv_type.setText(searchVideo.getVod_year() + "/" + searchVideo.getVod_area() + "/" + searchVideo.getVod_class());
                                tv_director.setText(getString(R.string.director) + searchVideo.getVod_director());
                                tv_starring.setText(getString(R.string.actor) + searchVideo.getVod_actor());
                                //播放源图标
                                GlideUtils.showImage(SearchResultActivity.this, iv_play_source_icon, searchVideo.getVod_player_icon());
                                tv_play_source.setText(searchVideo.getVod_player_name());
                                //立即播放
                                tv_play_immediately.setOnClickListener(v -> {
                                    //查询历史数据
                                    HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(searchVideo.getVod_id())).unique();
                                    // Defaults to episode 0 at time 0 when the history query above
                                    // finds no row for this video id.
                                    int continuePosition = 0;
                                    int currentPositionWhenPlaying = 0;
                                    DownLoadVideo downLoadVideo = null;
                                    if (historyPlayer != null) {
                                        continuePosition = historyPlayer.getCurrentPosition();
                                        currentPositionWhenPlaying = historyPlayer.getVodCurrentTime();
                                        // Matches a download by video id and by the history name
                                        // plus two spaces plus the one-based episode number.
                                        downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                                    }
                                    String name = "";
                                    if (downLoadVideo != null) {
                                        name = downLoadVideo.getVodName();
                                    }
                                    //业务处理--立即播放
                                    ARouter.getInstance().build("/app/video").withInt("isDownload", 0).withInt("id", searchVideo.getVod_id()).withString("name", name).withInt("typeId", searchVideo.getType_id()).withInt("continuePosition", continuePosition).withInt("currentPositionWhenPlaying", currentPositionWhenPlaying).navigation();
                                });
                            }
                        };
                        recyclerView.setLayoutManager(new LinearLayoutManager(SearchResultActivity.this));
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        }
    }

    @Override
    public void errorMessage(String message) {
        // Shows the message text as a toast and changes no list or paging state.
        ToastUtil.show(message);
    }

    @Override
    public void error(Throwable throwable) {
        // Shows the throwable's message as a toast.
        ToastUtil.show(throwable.getMessage());
    }
}
