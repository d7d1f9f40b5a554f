package com.galbevio.app.entity;

/**
 * A home-page banner: its image (content), its title and the video it opens.
 */
public class IndexBanner {

    private String content;
    private String name;
    private String req_content;
    private int req_type;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getReq_content() {
        return req_content;
    }

    public int getReq_type() {
        return req_type;
    }
}
