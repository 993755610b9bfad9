/*
 * Single shared loader that sends every image through Glide with a circular crop from
 * CircleCropTransformation and the default avatar as the error image. loadWithPlaceholder draws a
 * plain circle and loadCircleImage a bordered one. The other public methods only fill in a
 * placeholder or border values before delegating to one of these two.
 */
package com.soltebex.dtzyy_hospital.common.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.soltebex.dtzyy_hospital.R;

/**
 * Glide 图片加载器
 */

public class ImageLoader {
    private static ImageLoader instance = null;
    private int placeholderRes = R.mipmap.loading;
    private int circlePlaceholderRes = R.mipmap.loading_circle;
    private int loadingRes = R.mipmap.loading;
    private int errorRes = R.mipmap.default_avatar;
    /**
     * Default border width in dp, used by loadCircleWithColor. CircleCropTransformation converts
     * it to pixels.
     */
    private int borderWidth = 3;
    private int borderColor = R.color.colorPrimary;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private ImageLoader() {

    }


    /**
     * The placeholderRes parameter shadows the field of the same name, so the caller's value is
     * the one applied.
     */
    public void loadWithPlaceholder(Context context, ImageView imgView, Object url, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(context)})
                .into(imgView);
    }

    public void loadImage(Context context, ImageView imgView, Object url) {
        // Uses the circular loading image as the placeholder.
        loadWithPlaceholder(context, imgView, url, circlePlaceholderRes);
    }

    //带边框的界面圆形头像
    public void loadCircleImage(Context context, ImageView imgView, Object url, int strokeWidth, int strokeColor, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .error(errorRes)
                .placeholder(placeholderRes)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(context, strokeWidth, strokeColor)})
                .into(imgView);
    }


    public void loadBorderedCircle(Context context, ImageView imgView, Object url, int borderWidth, int borderColor) {
        loadCircleImage(context, imgView, url, borderWidth, borderColor, R.mipmap.default_avatar);
    }

    public void loadCircleWithColor(Context context, ImageView imgView, Object url, int borderColor) {
        loadCircleImage(context, imgView, url, borderWidth, borderColor, R.mipmap.default_avatar);
    }

}
