/*
 * Stand-in for XBanner's SimpleBannerInfo (com.stx.xhb.androidx.entity), which cannot be had
 * here: one banner item, its image address and title.
 */
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {

    public abstract String getXBannerUrl();

    public abstract String getXBannerTitle();
}
