package com.galbevio.app.entity;

/**
 * A reason offered in the feedback dialog, and whether it is picked.
 */
public class FeedBack {

    private final String text;
    private boolean select;

    public FeedBack(String text, boolean select) {
        this.text = text;
        this.select = select;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
