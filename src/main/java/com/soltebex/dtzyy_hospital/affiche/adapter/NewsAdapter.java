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
 * Raw adapter: every data item must be a News, or the cast in convert fails.
 */
public class NewsAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        News contact = (News) item;
        convertNews(helper, contact);
    }

    public NewsAdapter(List data) {
        super(R.layout.list_item_news, data);
    }

    /**
     * Shows the first image of the news. With no images, shows the default picture. The default is
     * also the placeholder and the error image.
     */
    protected void convertNews(BaseViewHolder holder, News news) {
        holder.setText(R.id.tv_title, news.getTitle())
                .setText(R.id.tv_time, news.getTime());
        List<NewsImage> list = news.getImg();
        if (list != null && list.size() > 0) {
            Glide.b(mContext).a(list.get(0).getSrc())
                    .a(R.mipmap.news_default)
                    .b(R.mipmap.news_default)
                    .a((ImageView) holder.getView(R.id.iv_image));
        } else {
            Glide.b(mContext).a(Integer.valueOf(R.mipmap.news_default))
                    .a(R.mipmap.news_default)
                    .b(R.mipmap.news_default)
                    .a((ImageView) holder.getView(R.id.iv_image));
        }
    }
}
