/*
 * Holds one hot-search entry as plain data; no setter or constructor assigns the fields, so they
 * stay null unless filled through field access.
 */
package com.galbevio.app.entity;

import java.util.List;

/**
 * A row of the hot-search list.
 */
public class FoundMovie {

    private String word;
    private String img;
    private List<String> show;
    private String hotScore;

    public String getWord() {
        return word;
    }

    public String getImg() {
        return img;
    }

    public List<String> getShow() {
        return show;
    }

    public String getHotScore() {
        return hotScore;
    }
}
