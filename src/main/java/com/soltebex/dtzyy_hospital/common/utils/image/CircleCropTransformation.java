/*
 * Glide transformation that cuts the centred square out of a bitmap and paints it as a filled
 * circle, with an optional coloured ring over the edge. transform ignores the requested output
 * size and passes the bitmap to cropCircle, which reuses a pooled ARGB_8888 bitmap when the pool
 * returns one. getId adds the stroke width and colour to the class name when a border is set, so
 * bordered and plain variants get different cache keys in Glide.
 */
package com.soltebex.dtzyy_hospital.common.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {
    private Paint borderPaint;
    private float strokeWidth;

    public CircleCropTransformation(Context context) {
        super(context);
    }

    public CircleCropTransformation(Context context, int strokeWidth, int color) {
        super(context);
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The stroke width arrives in dp and is scaled by the system density, so 3 at density 2.0
        // gives 6 px. The one-argument constructor leaves strokeWidth at 0 and borderPaint null.
        this.strokeWidth = density * strokeWidth;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The square's side is the shorter side minus half the stroke, truncated. For a 200x300
        // bitmap with a 6 px stroke that is 197; without a border it is the full 200.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (strokeWidth / 2));
        // These offsets centre the square. In the example above, x is 1 and y is 51.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // The ring radius is pulled in by half the stroke so the whole stroke lies inside the
            // bitmap: 98.5 - 3 = 95.5 in the example.
            float borderRadius = r - strokeWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + (borderPaint == null ? "" : strokeWidth + "," + borderPaint.getColor());
    }
}
