/*
 * Data for one banner slide: a title, empty unless set, and an image source of any type that
 * BannerLayout passes to Glide's load.
 */
package com.soltebex.dtzyy_hospital.common.view.banner;

/**
 * 轮播图数据
 */
public class BannerItem {

    /**
     * 轮播图标题
     */
    private String title = "";
    /**
     * 轮播图资源（支持网络地址）
     */
    private Object image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }
}
