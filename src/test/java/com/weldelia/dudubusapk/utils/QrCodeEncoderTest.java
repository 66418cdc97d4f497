package com.weldelia.dudubusapk.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeEncoderTest {

    /** The ride code screen shows the ticket token as a QR code: it must read back as the token, Chinese text included. */
    @Test
    public void rideCodeReadsBackAsTheTicketToken() throws Exception {
        for (String token : new String[]{"T20261215-0042", "福田站-科技园"}) {
            Bitmap qr = QrCodeEncoder.encodeBitmap(token, BarcodeFormat.QR_CODE, 400, 400);
            int w = qr.getWidth(), h = qr.getHeight();
            int[] pixels = new int[w * h];
            qr.getPixels(pixels, 0, w, 0, 0, w, h);
            // The encoder crops the quiet zone away; give the reader one back.
            int pad = 8, pw = w + 2 * pad, ph = h + 2 * pad;
            int[] padded = new int[pw * ph];
            java.util.Arrays.fill(padded, 0xFFFFFFFF);
            for (int y = 0; y < h; y++) {
                System.arraycopy(pixels, y * w, padded, (y + pad) * pw + pad, w);
            }
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(pw, ph, padded)));
            assertEquals(token, new QRCodeReader().decode(image).getText());
        }
    }
}
