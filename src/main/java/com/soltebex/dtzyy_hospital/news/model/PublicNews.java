/*
 * Column news list response: each NewsBean carries the article id, title, time text and browse
 * count.
 */
package com.soltebex.dtzyy_hospital.news.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * News list of a column (news/list.jsp).
 */
public class PublicNews extends HttpResult {

    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {

        private int news_id;
        private String title;
        private String time;
        private int browse;

        public int getNews_id() {
            return news_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public int getBrowse() {
            return browse;
        }

        /**
         * browse is the only field with a setter, so a caller can change the view count shown for
         * an article without reloading the list.
         */
        public void setBrowse(int browse) {
            this.browse = browse;
        }
    }
}
