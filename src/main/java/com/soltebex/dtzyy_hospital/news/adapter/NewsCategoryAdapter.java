/*
 * Shows one row per news category with its name, plus a fixed icon for each of the first three
 * rows. The icon is chosen by the row's adapter position, not by any field of the category.
 */
package com.soltebex.dtzyy_hospital.news.adapter;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.news.model.Category;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;
import com.soltebex.txutils.db.log.Logger;

import java.util.List;

public class NewsCategoryAdapter extends BaseRecyclerAdapter<Category.CategoryBean> {
    public NewsCategoryAdapter(int layoutResId, List<Category.CategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category.CategoryBean item) {
        Logger.log(helper.getAdapterPosition() + "haha");
        // Positions 0, 1 and 2 get their own icons. Any row from 3 on keeps whatever image the
        // layout or a recycled row already has.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.tv_category_image, R.mipmap.news_keyan);
        }
        if (helper.getAdapterPosition() == 1) {
            helper.setImageResource(R.id.tv_category_image, R.mipmap.news_jiankang);
        }
        if (helper.getAdapterPosition() == 2) {
            helper.setImageResource(R.id.tv_category_image, R.mipmap.news_huli);
        }
        helper.setText(R.id.tv_category_title, item.getName());
    }
}
