package com.calrezo.aliyun.utilslibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

import top.zibin.luban.OnCompressListener;

/**
 * 通用工具：数值转换、JSON、防重复点击、图片
 */
public class UsefullUtill {
    private static final Gson GSON = new Gson();
    /**
     * Time of the last accepted click, per view id.
     */
    private static final SparseArray<Long> LAST_CLICKS = new SparseArray<>();

    /**
     * False when the same id was accepted less than interval ms ago (a double click); the
     * rejected click does not restart the interval. A click stored at a later time than now (the
     * clock was restarted) does not count.
     */
    public static boolean judgeClick(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(id);
        if (last != null && now >= last && now - last < interval) {
            return false;
        }
        LAST_CLICKS.put(id, now);
        return true;
    }

    public static String getJSONStr(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T getModelFromJSONStr(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Decimal text ("25", " 25 ", "25.7" gives 25); anything else, or null, gives 0.
     */
    public static int stringToInt(String value) {
        return stringToInt(value, 0);
    }

    public static int stringToInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static float stringToFloat(String value) {
        return (float) stringToDouble(value);
    }

    public static double stringToDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Rounded half up to scale decimals: numFormat(2.345, 2) gives "2.35", numFormat(7, 2) "7.00".
     */
    public static String numFormat(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String numFormat(double value) {
        return numFormat(value, 2);
    }

    public static String bytesToHxString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Saves the bitmap as PNG in the share folder and returns its path (null on failure).
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(SmartHomeSave.getSmarthomeIpcSnapShotPath(context, "share") + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the system share sheet for one image.
     */
    public static void shareImg(Activity activity, String dlgTitle, String subject, String content, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, dlgTitle));
    }

    /**
     * Scales the photo down to at most 1280 px on its long side and writes it as JPEG (quality
     * 80) beside the photos; the listener gets the new file.
     */
    public static void photoCompress(Context context, File file, OnCompressListener listener) {
        listener.onStart();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + file);
            }
            File out = new File(SmartHomeSave.getSmarthomePhotoPath(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            listener.onSuccess(out);
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}
