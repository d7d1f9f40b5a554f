package com.galbevio.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An API answer read whole: its code and its message text.
 */
public class BaseData {

    private int code;
    @SerializedName("msg")
    private String text;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
