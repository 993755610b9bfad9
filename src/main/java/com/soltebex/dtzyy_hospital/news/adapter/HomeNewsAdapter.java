/*
 * Binds each News item's title, time and first image to a home-screen row and forwards row taps to
 * a listener set from outside. convert delegates to convertNews, which Glide uses for the image
 * and which also attaches the click handler on every bind.
 */
package com.soltebex.dtzyy_hospital.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.model.News;
import com.soltebex.dtzyy_hospital.model.NewsImage;

import java.util.List;

/**
 * Binds News items to item_home_news.
 */
public class HomeNewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    /**
     * Set through setItemClickListener; the click handler in convertNews calls it on each tap.
     */
    private OnItemClickListener itemClickListener;

    public HomeNewsAdapter(List<News> list) {
        super(R.layout.item_home_news, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, News item) {
        convertNews(holder, item);
    }

    /**
     * Protected so a subclass can reuse the same row binding.
     */
    protected void convertNews(final BaseViewHolder holder, News news) {
        holder.setText(R.id.tv_title, news.getTitle())
                .setText(R.id.tv_time, news.getTime());
        List<NewsImage> list = news.getImg();
        // Only the first image's src is loaded; the placeholder shows while it loads and also
        // replaces it if loading fails.
        if (list != null && list.size() > 0) {
            Glide.with(mContext)
                    .load(list.get(0).getSrc())
                    .placeholder(R.mipmap.news_default)
                    .error(R.mipmap.news_default)
                    .into((ImageView) holder.getView(R.id.iv_image));
        } else {
            // With a null or empty image list, the default drawable is loaded by resource id so
            // the row shows it.
            Glide.with(mContext)
                    .load(Integer.valueOf(R.mipmap.news_default))
                    .placeholder(R.mipmap.news_default)
                    .error(R.mipmap.news_default)
                    .into((ImageView) holder.getView(R.id.iv_image));
        }
        // The listener is reattached on every bind, and the position is read at tap time, so a
        // recycled row reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.itemView, holder.getPosition());
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
