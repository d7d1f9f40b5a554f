package com.galbevio.app.net;

/**
 * Answer of an API call as a whole parsed object, whatever its code; failureResult when the call
 * fails.
 */
public interface OnResponse<T> {

    void successResult(T data, int tag);

    void failureResult(String error, int tag);
}
