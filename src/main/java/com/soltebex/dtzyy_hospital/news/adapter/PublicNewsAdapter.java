package com.soltebex.dtzyy_hospital.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.news.model.PublicNews;

import java.util.List;

/**
 * Binds PublicNews.NewsBean items. Every element of the list must be that type, because convert
 * casts it.
 */
public class PublicNewsAdapter extends BaseQuickAdapter {

    public PublicNewsAdapter(List list) {
        super(R.layout.list_item_public_news, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        convertPublicNews(holder, (PublicNews.NewsBean) o);
    }

    /**
     * Only title, time and view count are bound.
     */
    protected void convertPublicNews(BaseViewHolder holder, PublicNews.NewsBean news) {
        holder.setText(R.id.tv_title, news.getTitle())
                .setText(R.id.tv_time, news.getTime())
                .setText(R.id.tv_browse, news.getBrowse() + "");
    }
}
