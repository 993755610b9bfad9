/*
 * Fills a news row with its title and time and loads a thumbnail into iv_image through Glide.
 */
package com.soltebex.dtzyy_hospital.affiche.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.model.News;
import com.soltebex.dtzyy_hospital.model.NewsImage;

import java.util.List;

/**
 * Binds News items to list_item_news.
 */
public class NewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, News item) {
        convertNews(helper, item);
    }

    public NewsAdapter(List<News> data) {
        super(R.layout.list_item_news, data);
    }

    protected void convertNews(BaseViewHolder holder, News news) {
        holder.setText(R.id.tv_title, news.getTitle())
                .setText(R.id.tv_time, news.getTime());
        List<NewsImage> list = news.getImg();
        // The first image's src becomes the thumbnail, with news_default shown while loading and
        // on failure. Without images, the default drawable itself is loaded through Glide, which
        // also replaces any picture a reused row still holds.
        if (list != null && list.size() > 0) {
            Glide.with(mContext).load(list.get(0).getSrc())
                    .placeholder(R.mipmap.news_default)
                    .error(R.mipmap.news_default)
                    .into((ImageView) holder.getView(R.id.iv_image));
        } else {
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.news_default))
                    .placeholder(R.mipmap.news_default)
                    .error(R.mipmap.news_default)
                    .into((ImageView) holder.getView(R.id.iv_image));
        }
    }
}
