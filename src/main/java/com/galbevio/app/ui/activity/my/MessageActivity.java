/*
 * Screen listing the user's notices. On creation, and again on each pull-to-refresh, it sends an
 * encrypted timestamp token to the notice list endpoint. It then renders the returned JSON in a
 * RecyclerView, or shows an empty placeholder. Results arrive through the RequestDataListen
 * callbacks, tagged with task type 100 so onSuccess can recognise this request. Each callback
 * clears the progress dialog and the refresh spinner. Tapping a row routes to the message detail
 * screen with that Message attached.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.Message;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLEncoder;
import java.util.List;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RequestDataListen{

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    /**
     * Replaced wholesale by each successful load; it can be null when Gson parses the body to
     * null.
     */
    private List<Message> messageList;
    private CommonAdapter<Message> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.my_message));
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Registered before the first load so that a later pull gesture re-runs getData.
        swipeRefreshLayout.setOnRefreshListener(this);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The csrf token is the current Unix time in seconds, URL-encoded and then RSA-encrypted
        // with the app's public key.
        long time = System.currentTimeMillis() / 1000;
        String timeStamp = URLEncoder.encode(String.valueOf(time));
        String csrf = null;
        try {
            csrf = RSAEncrypt.encryptByPublicKey(timeStamp, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, csrf stays null, no request is sent and only a toast is shown.
        if (!TextUtils.isEmpty(csrf)) {
            showProgressDialog("");
            // Task type 100 travels through the observer back to onSuccess, which only handles
            // that value.
            ApiMethods.noticeList(BaseApplication.appId, csrf, new RetrofitObserver(this, 100));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onSuccess(String json, int taskType) {
        dismissProgressDialog();
        Gson gson = new Gson();
        if (taskType == 100) {
            // Gson returns null for an empty or "null" body, and the check below treats that the
            // same as an empty list.
            messageList = gson.fromJson(json, new TypeToken<List<Message>>(){}.getType());
            // The spinner only runs after a pull, so it is cleared here only if one is active.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (messageList == null || messageList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                tvEmptyContent.setText(R.string.temporarily_not_measge);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // A new adapter is built on every successful load, so a refresh replaces the whole
                // list rather than updating rows in place.
                adapter = new CommonAdapter<Message>(this, R.layout.message_item, messageList) {
                    @Override
                    protected void convert(ViewHolder holder, final Message message, int position) {
                        holder.setText(R.id.tv_time, message.getCreate_time());
                        holder.setText(R.id.tv_title, message.getTitle());
                        holder.setText(R.id.tv_intro, message.getIntro());
                        // The lambda captures this row's own Message and passes it to the detail
                        // route under the key "message", so Message must be Serializable.
                        holder.itemView.setOnClickListener(view -> {
                            ARouter.getInstance().build("/app/message_detail").withSerializable("message", message).navigation();
                        });
                    }
                };
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void errorMessage(String message) {
        dismissProgressDialog();
        // Called unconditionally, so it also covers the first load, where no pull started the
        // spinner.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.show(message);
    }

    @Override
    public void error(Throwable throwable) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.show(throwable.getMessage());
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

}
