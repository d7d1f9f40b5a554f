/*
 * Screen for casting the current video to a DLNA renderer found through the Cling library. The
 * fields url, projection and projectionUrl are read but never assigned here, so they must be
 * filled before onCreate. initView copies url into playUrl and, when projection is "1", replaces
 * it asynchronously with a URL fetched from projectionUrl. Device rows come from ClingManager and
 * are kept current through VideoPlayActivity's browse listener. Tapping a row selects that device,
 * returns its friendly name as the result, finishes the screen and starts playback through
 * VideoPlayActivity's static play control.
 */
package com.galbevio.app.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.adapter.DeviceAdapter;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.Constant;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.entity.ClingDeviceList;
import com.nesp.android.cling.entity.IDevice;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.listener.DeviceListChangedListener;
import com.nesp.android.cling.service.manager.ClingManager;
import com.nesp.android.cling.util.Utils;

import java.util.Collection;

import org.json.JSONObject;

public class ScreenActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list_view)
    ListView listView;
    private ArrayAdapter<ClingDevice> mDevicesAdapter;
    /**
     * Friendly name of the chosen renderer; it is passed to DeviceAdapter and overwritten when a
     * device is tapped.
     */
    String friendlyName;
    String projection;
    /**
     * Default cast address; playUrl starts as a copy and is replaced only when the projection
     * request yields a non-empty URL.
     */
    String url;
    String projectionUrl;
    private int index;
    private String playUrl;
    /**
     * id is passed twice, as a string, to playNew, with name between the two.
     */
    int id;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setLeftImage();
        setTitle("投屏");

        initView();
        initEvent();
    }

    @Override
    public void leftClick(View v) {
        // Sets RESULT_OK with no data, so the caller gets no friendlyName when the user leaves
        // without choosing a device.
        setResult(RESULT_OK);
        super.leftClick(v);
    }

    private void initView() {

        playUrl = url;
        // projection must be non-null here. A value of "1" starts a request that completes later,
        // so playUrl still holds url until the response arrives.
        if (projection.equals("1")) {
            projectionParse();
        }
        mDevicesAdapter = new DeviceAdapter(this, friendlyName);
        listView.setAdapter(mDevicesAdapter);
        refreshDeviceList();
    }

    /**
     * 投屏请求接口
     */
    private void projectionParse() {
        LogUtils.e("投屏projectionParse = " + projectionUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, projectionUrl, response -> {
            LogUtils.e("response = " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = null;
                String forScreenPlayUrl;
                // encryption and code are cast straight to Integer, so a missing key or a
                // non-integer value lands in the catch block with the failure toast.
                int encryption = (Integer) jsonObject.get("encryption");
                int code = (Integer) jsonObject.get("code");
                String result;
                // Codes 1 and 200 both count as success. With encryption 1, data is an
                // RSA-encrypted string decrypted with the parsing private key; otherwise it is a
                // JSON object used as it is.
                if (code == 1 || code == 200) {
                    if (encryption == 1) {
                        result = RSAEncrypt.decryptByPrivateKey(String.valueOf(jsonObject.get("data")), Constant.getRsaParsingPrivateKey());//对该条信息进行解密
                        LogUtils.e("result = " + result);
                        if (!TextUtils.isEmpty(result)) {
                            data = new JSONObject(result);
                        } else {
                            LogUtils.e("投屏失败");
                            ToastUtil.show("投屏失败");
                        }
                    } else {
                        data = (JSONObject) jsonObject.get("data");
                    }
                    if (data == null) {
                        LogUtils.e("投屏失败");
                        ToastUtil.show("投屏失败");
                        return;
                    }
                    // A JSON null url prints as "null" and is treated as empty; playUrl then keeps
                    // its earlier value, and only a toast reports the failure.
                    if (data.get("url").toString().equals("null")) {
                        forScreenPlayUrl = "";
                    } else {
                        forScreenPlayUrl = (String) data.get("url");
                    }
                    LogUtils.e("forScreenPlayUrl = " + forScreenPlayUrl);
                    if (!TextUtils.isEmpty(forScreenPlayUrl)) {
                        playUrl = forScreenPlayUrl;
                    } else {
                        LogUtils.e("投屏失败");
                        ToastUtil.show("投屏失败");
                    }
                } else {
                    LogUtils.e("投屏失败");
                    ToastUtil.show("投屏失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("投屏失败");
                LogUtils.e("投屏失败 = " + e.getMessage());
            }
        }, error -> {
            ToastUtil.show("投屏失败");
            LogUtils.e("投屏失败 = " + error.getMessage());

        });
        // The request goes on the shared Volley queue; Volley delivers both listeners on the main
        // thread, which is where playUrl is written.
        GlobalVolley.getInstance(this).add(stringRequest);
    }

    /**
     * Reads the current renderers from ClingManager and publishes the same collection to
     * ClingDeviceList. The adapter is refilled only when the collection is non-null, so a null
     * result leaves the old rows in place.
     */
    private void refreshDeviceList() {
        Collection<ClingDevice> devices = ClingManager.getInstance().getDmrDevices();
        ClingDeviceList.getInstance().setClingDeviceList(devices);
        if (devices != null) {
            mDevicesAdapter.clear();
            mDevicesAdapter.addAll(devices);
        }
    }

    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // A null item or a null underlying device ends the handler before any result is set;
        // otherwise the device becomes ClingManager's selected device before its friendly name
        // goes into the result.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            //选中item一个设备
            showProgressDialog("正在投屏请稍后");
            index = position;
            ClingDevice device = mDevicesAdapter.getItem(position);
            if (Utils.isNull(device)) {
                return;
            }
            ClingManager.getInstance().setSelectedDevice(device);
            if (Utils.isNull(device.getDevice())) {
                return;
            }
            friendlyName = device.getDevice().getDetails().getFriendlyName();
            Intent intent = new Intent();
            intent.putExtra("friendlyName", friendlyName);
            setResult(RESULT_OK, intent);
            ActivityManager.getAppManager().finishActivity();
            play();
        });
        // This registers on VideoPlayActivity's static browse listener, so that listener must
        // exist before this screen opens; onDestroy takes it off again. Adapter changes are posted
        // to the UI thread.
        VideoPlayActivity.mBrowseRegistryListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
            @Override
            public void onDeviceAdded(final IDevice device) {
                ScreenActivity.this.runOnUiThread(() -> mDevicesAdapter.add((ClingDevice) device));
            }

            @Override
            public void onDeviceRemoved(final IDevice device) {
                ScreenActivity.this.runOnUiThread(() -> mDevicesAdapter.remove((ClingDevice) device));
            }
        });
    }

    /**
     * An empty playUrl stops here with a toast; this covers both an empty url and a projection
     * response that never supplied one.
     */
    private void play() {
        if (TextUtils.isEmpty(playUrl)) {
            ToastUtil.show("投屏失败");
            return;
        }
        // state 3: a new media has to be pushed to the renderer
        if (VideoPlayActivity.mClingPlayControl.getCurrentState() == 3) {
            // On success, AV transport and rendering control are registered with this activity as
            // the context.
            VideoPlayActivity.mClingPlayControl.playNew(playUrl, String.valueOf(id), name, String.valueOf(id), new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    ClingManager.getInstance().registerAVTransport(ScreenActivity.this);
                    ClingManager.getInstance().registerRenderingControl(ScreenActivity.this);
                }

                @Override
                public void fail(IResponse response) {
                    // Failures in either branch are reported to VideoPlayActivity's static
                    // handler, not to this screen.
                    VideoPlayActivity.mHandler.sendEmptyMessage(5);
                }
            });
        } else {
            // In any other state, play is called without a URL, so playUrl is not sent in this
            // branch.
            VideoPlayActivity.mClingPlayControl.play(new ControlCallback() {
                @Override
                public void success(IResponse response) {

                }

                @Override
                public void fail(IResponse response) {
                    VideoPlayActivity.mHandler.sendEmptyMessage(5);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        listView.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
        refreshDeviceList();
        listView.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayActivity.mBrowseRegistryListener.setOnDeviceListChangedListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back press without repeat sets RESULT_OK with no data and closes through
        // ActivityManager; repeats and other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) { // 按下的如果是BACK，同时没有重复
            setResult(RESULT_OK);
            ActivityManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar() {
        // Paints the status bar white with alpha 0, matching the light status-bar icons requested
        // in onCreate.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
