package com.calrezo.widget.imageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders QR codes as bitmaps: black modules on white, a quiet margin round them and an optional
 * logo in the middle (the code uses the highest error correction, so the covered modules can be
 * lost).
 */
public class AwesomeQRCode {

    public static class Renderer {
        private String contents;
        private int size = 800;
        private int margin = 20;
        private float dotScale = 1f;
        private Bitmap logo;

        public Renderer contents(String contents) {
            this.contents = contents;
            return this;
        }

        /**
         * Width and height of the bitmap in pixels.
         */
        public Renderer size(int size) {
            this.size = size;
            return this;
        }

        /**
         * Blank border in pixels.
         */
        public Renderer margin(int margin) {
            this.margin = margin;
            return this;
        }

        /**
         * Share of its cell each module fills, 0..1.
         */
        public Renderer dotScale(float dotScale) {
            this.dotScale = dotScale;
            return this;
        }

        public Renderer logo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        /**
         * Renders on a new thread and reports there.
         */
        public void renderAsync(Callback callback) {
            new Thread(() -> {
                Bitmap bitmap;
                try {
                    bitmap = render();
                } catch (Exception e) {
                    callback.onError(this, e);
                    return;
                }
                callback.onRendered(this, bitmap);
            }).start();
        }

        private Bitmap render() throws Exception {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            ByteMatrix matrix = Encoder.encode(contents, ErrorCorrectionLevel.H, hints).getMatrix();
            int modules = matrix.getWidth();
            float cell = (size - 2f * margin) / modules;
            float inset = cell * (1 - Math.max(0.1f, Math.min(1f, dotScale))) / 2;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            for (int y = 0; y < modules; y++) {
                for (int x = 0; x < modules; x++) {
                    if (matrix.get(x, y) == 1) {
                        float left = margin + x * cell, top = margin + y * cell;
                        canvas.drawRect(left + inset, top + inset, left + cell - inset, top + cell - inset, paint);
                    }
                }
            }
            if (logo != null) {
                // A fifth of the code's width, on a white square.
                float half = (size - 2f * margin) / 10;
                RectF area = new RectF(size / 2f - half, size / 2f - half, size / 2f + half, size / 2f + half);
                paint.setColor(Color.WHITE);
                canvas.drawRect(area.left - cell, area.top - cell, area.right + cell, area.bottom + cell, paint);
                canvas.drawBitmap(logo, null, area, null);
            }
            return bitmap;
        }
    }

    public interface Callback {
        void onRendered(Renderer renderer, Bitmap bitmap);

        void onError(Renderer renderer, Exception e);
    }
}
