/*
 * Binds each PublicNews.NewsBean to a list_item_public_news row, filling in its title, time and
 * browse count.
 */
package com.soltebex.dtzyy_hospital.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.news.model.PublicNews;

import java.util.List;

/**
 * Binds PublicNews.NewsBean items.
 */
public class PublicNewsAdapter extends BaseQuickAdapter<PublicNews.NewsBean, BaseViewHolder> {

    public PublicNewsAdapter(List<PublicNews.NewsBean> list) {
        super(R.layout.list_item_public_news, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, PublicNews.NewsBean item) {
        convertPublicNews(holder, item);
    }

    protected void convertPublicNews(BaseViewHolder holder, PublicNews.NewsBean news) {
        holder.setText(R.id.tv_title, news.getTitle())
                .setText(R.id.tv_time, news.getTime())
                .setText(R.id.tv_browse, news.getBrowse() + "");
    }
}
