package com.galbevio.app.base;

import com.google.gson.JsonElement;

/**
 * An API answer {code, msg, data}; macDeviceSave's answer also carries impose.
 */
public class BaseBean {

    private Integer code;
    private String msg;
    private JsonElement data;
    private int impose;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }

    public int getImpose() {
        return impose;
    }
}
