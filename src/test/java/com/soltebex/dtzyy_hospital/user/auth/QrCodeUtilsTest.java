package com.soltebex.dtzyy_hospital.user.auth;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void codeReadsBackAsItsContent() throws Exception {
        Bitmap bitmap = QrCodeUtils.createQrCode("{\"uid\":7,\"name\":\"张三\"}", 300, 300, null, 0);
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals("{\"uid\":7,\"name\":\"张三\"}", new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test
    public void emptyContentGivesNoCode() {
        assertNull(QrCodeUtils.createQrCode("", 100, 100, null, 0));
    }
}
