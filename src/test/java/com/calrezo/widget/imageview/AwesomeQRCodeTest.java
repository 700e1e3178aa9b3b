package com.calrezo.widget.imageview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The share screen's QR code reads back as the text it was given, logo and all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AwesomeQRCodeTest {

    @Test
    public void renderedCodeDecodesToItsContents() throws Exception {
        CompletableFuture<Bitmap> rendered = new CompletableFuture<>();
        Bitmap logo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        new AwesomeQRCode.Renderer().contents("share:device=42&user=7").logo(logo).size(400).margin(20)
                .renderAsync(new AwesomeQRCode.Callback() {
                    @Override
                    public void onRendered(AwesomeQRCode.Renderer renderer, Bitmap bitmap) {
                        rendered.complete(bitmap);
                    }

                    @Override
                    public void onError(AwesomeQRCode.Renderer renderer, Exception e) {
                        rendered.completeExceptionally(e);
                    }
                });
        Bitmap bitmap = rendered.get(10, TimeUnit.SECONDS);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        assertEquals("share:device=42&user=7", text);
    }
}
