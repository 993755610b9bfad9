/*
 * News list response whose only payload is the list of News articles, read through getNews.
 */
package com.soltebex.dtzyy_hospital.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * News list response (news/list.jsp).
 */
public class Data extends HttpResult {

    private List<News> news;

    public List<News> getNews() {
        return news;
    }
}
