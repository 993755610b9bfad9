/*
 * Article response. NewsBean carries the title, the HTML content, the images whose ref markers
 * appear in that content, and a json block whose attachs list gives the article's NewsAttach
 * entries. Showing the article with its pictures needs content and img together.
 */
package com.soltebex.dtzyy_hospital.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * Article response (news/article.jsp).
 */
public class NewsDetail extends HttpResult {

    private NewsBean news;

    public NewsBean getNews() {
        return news;
    }

    public static class NewsBean {

        private String title;
        /**
         * HTML holding the ref markers of img.
         */
        private String content;
        private List<NewsImage> img;
        /**
         * Extra data of the article; only its attachments list is read through it.
         */
        private JsonBean json;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<NewsImage> getImg() {
            return img;
        }

        public JsonBean getJson() {
            return json;
        }

        public static class JsonBean {

            private List<NewsAttach> attachs;

            public List<NewsAttach> getAttachs() {
                return attachs;
            }
        }
    }
}
