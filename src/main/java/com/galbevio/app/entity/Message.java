/*
 * Read-only notice data; Serializable without a serialVersionUID, so the default computed one
 * changes whenever its fields change.
 */
package com.galbevio.app.entity;

import java.io.Serializable;

/**
 * A notice.
 */
public class Message implements Serializable {

    private String create_time;
    private String title;
    private String intro;

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }
}
