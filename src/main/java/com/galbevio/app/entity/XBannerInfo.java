/*
 * Adapts a banner image URL and title to the banner library's SimpleBannerInfo, returning each
 * from its matching getter exactly as passed to the constructor, null included.
 */
package com.galbevio.app.entity;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class XBannerInfo extends SimpleBannerInfo {
    private String bannerStringUrl;
    private String bannerTitle;

    public XBannerInfo(String bannerStringUrl,String bannerTitle) {
        this.bannerStringUrl = bannerStringUrl;
        this.bannerTitle = bannerTitle;
    }

    @Override
    public String getXBannerUrl() {
        return bannerStringUrl;
    }

    @Override
    public String getXBannerTitle() {
        return bannerTitle;
    }

}
