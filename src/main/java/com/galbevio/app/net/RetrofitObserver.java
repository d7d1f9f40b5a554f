package com.galbevio.app.net;

import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.BaseData;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.RSAEncrypt;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives an API answer: decrypts it and parses {code, msg, data}. A RequestDataListen gets the
 * data as JSON text on code 1 ("null" for none) and the message on any other code; an OnResponse
 * gets the whole parsed answer. A failed call, or an answer that does not decrypt or parse, is an
 * error.
 */
public class RetrofitObserver implements Observer<String> {

    private final RequestDataListen listen;
    private final OnResponse<BaseData> onResponse;
    private final int requestCode;

    public RetrofitObserver(RequestDataListen listen, int requestCode) {
        this.listen = listen;
        this.onResponse = null;
        this.requestCode = requestCode;
    }

    public RetrofitObserver(OnResponse<BaseData> onResponse, int requestCode) {
        this.listen = null;
        this.onResponse = onResponse;
        this.requestCode = requestCode;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String answer) {
        String json = RSAEncrypt.decryptByPrivateKey(answer, Constant.getRsaPrivateKey());
        Object parsed;
        try {
            parsed = json == null ? null : new Gson().fromJson(json, onResponse != null ? BaseData.class : BaseBean.class);
        } catch (JsonParseException e) {
            onError(e);
            return;
        }
        if (parsed == null) {
            onError(new JsonParseException("the answer does not decrypt"));
        } else if (onResponse != null) {
            onResponse.successResult((BaseData) parsed, requestCode);
        } else {
            BaseBean bean = (BaseBean) parsed;
            if (bean.getCode() != null && bean.getCode() == 1) {
                listen.onSuccess(String.valueOf(bean.getData()), requestCode);
            } else {
                listen.errorMessage(bean.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onResponse != null) {
            onResponse.failureResult(e.getMessage(), requestCode);
        } else {
            listen.error(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
