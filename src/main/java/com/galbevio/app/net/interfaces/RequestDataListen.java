package com.galbevio.app.net.interfaces;

/**
 * Answer of an API call made through RetrofitObserver: the answer's data (JSON text) with the
 * caller's request code, the server's message when it refuses, or the failure.
 */
public interface RequestDataListen {

    void onSuccess(String result, int requestCode);

    void errorMessage(String msg);

    void error(Throwable throwable);
}
