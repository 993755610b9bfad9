/*
 * Turns a string into a QR code bitmap of the requested size, with a chosen dark color and a
 * transparent background, and can draw a logo scaled to a fifth of the width in the center. Empty
 * input or an encoding failure yields null.
 */
package com.soltebex.dtzyy_hospital.user.auth;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 生成简单二维码
     * @param content                   字符串内容
     * @param width                     位图宽度
     * @param height                    位图高度
     * @param logo                      Logo位图
     * @param color                     二维码颜色
     * @return                          生成二维码及带logo的二维码
     */
    public static Bitmap createQrCode(String content, int width, int height
        , Bitmap logo, int color) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            // 配置参数
            Map<EncodeHintType, Object> map = new Hashtable<EncodeHintType, Object>();
            map.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H, the highest error correction, lets the code still scan when its center is
            // covered by a logo.
            map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(
                content, BarcodeFormat.QR_CODE, width, height, map);

            // 二维矩阵转为一维像素数组
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // 自定义二维码颜色
                        pixels[y * width + x] = ((color == 0) ? 0xff000000 : color);
                    } else {
                        pixels[y * width + x] = 0x00ffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width, matching the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // 若有logo
            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图标
     */
    private static Bitmap overlayLogo(Bitmap srcBitmap, Bitmap logoBitmap) {
        if (srcBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return srcBitmap;
        }

        // Logo大小为二维码整体大小的1/5
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return srcBitmap;
        }

        // Example: a 500-pixel code and a 50-pixel logo give 500/5/50 = 2.0, so the logo is drawn
        // 100 pixels wide.
        float scaleFactor = width * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = null;
        try {
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // Scaling about the center while drawing the logo centered in unscaled coordinates
            // keeps it centered: the 50-pixel logo drawn at (225, 225), doubled about 250, spans
            // 200 to 300.
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
            canvas.drawBitmap(logoBitmap, (width - logoWidth) / 2
                , (height - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        }
        return bitmap;
    }
}
