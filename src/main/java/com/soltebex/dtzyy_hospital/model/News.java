/*
 * One entry of the news list: its id, title, time text and list of NewsImage pictures, all exposed
 * through getters only.
 */
package com.soltebex.dtzyy_hospital.model;

import java.util.List;

/**
 * One article of the news list.
 */
public class News {

    private int news_id;
    private String title;
    private String time;
    private List<NewsImage> img;

    public int getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public List<NewsImage> getImg() {
        return img;
    }
}
