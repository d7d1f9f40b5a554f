/*
 * Lets the user submit a leave-a-message request, optionally prefilled with a requested title
 * passed in as name. The submit button URL-encodes the trimmed text and RSA-encrypts the current
 * Unix time in seconds with the app's public key to form a sign. It then sends appId, message and
 * sign through ApiMethods.saveLeaveMsg with request code 100. Results return through the
 * RequestDataListen callbacks, which close the progress dialog and show a toast, finishing the
 * screen on success.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;

import java.net.URLEncoder;

public class messageForumActivity extends BaseActivity implements RequestDataListen {

    @BindView(R.id.et_leave_message)
    EditText etLeaveMessage;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @Autowired
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_forum);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.message_forum));
        initView();
    }

    private void initView() {
        // An empty or null name leaves the box blank; otherwise a name such as "X" becomes
        // "求片片名：《X》".
        if (!TextUtils.isEmpty(name)){
            name = "求片片名：《" + name +"》";
            etLeaveMessage.setText(name);
        }
        tvSubmit.setOnClickListener(v->{
            String leaveMessage = URLEncoder.encode(etLeaveMessage.getText().toString().trim());
            // Only the encrypted form of this timestamp is sent: 12345678 ms becomes "12345"
            // before encryption.
            String updateTime = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
            String sign = null;
            //通过公钥加密
            try {
                sign = RSAEncrypt.encryptByPublicKey(updateTime, Constant.getRsaPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // sign stays null when encryption throws, so the request is skipped and a toast
            // explains the failure.
            if (!TextUtils.isEmpty(sign)){
                showProgressDialog("");
                ApiMethods.saveLeaveMsg(BaseApplication.appId, leaveMessage, sign, new RetrofitObserver(this,100));
            }else {
                ToastUtil.show(getString(R.string.parameters_encryption_failure));
            }
        });
    }

    @Override
    public void onSuccess(String result, int request) {
        // Matches the code 100 passed to RetrofitObserver at submit time.
        if (request == 100){
            dismissProgressDialog();
            ToastUtil.show("提交成功");
            ActivityManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void errorMessage(String msg) {
        dismissProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void error(Throwable throwable) {
        dismissProgressDialog();
        ToastUtil.show(throwable.getMessage());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
