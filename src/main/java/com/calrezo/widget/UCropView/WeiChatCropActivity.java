package com.calrezo.widget.UCropView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kevin.crop.UCrop;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.UCropView;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Crop screen started through UCrop: shows the source image under a crop frame of the requested
 * aspect ratio. Confirming writes the cropped image as JPEG to the output Uri and returns
 * RESULT_OK; cancelling, or an image that cannot be read or written, returns RESULT_CANCELED.
 */
public class WeiChatCropActivity extends Activity {

    private GestureCropImageView cropImageView;
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        UCropView cropView = new UCropView(this);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        TextView cancel = new TextView(this);
        cancel.setText(android.R.string.cancel);
        TextView confirm = new TextView(this);
        confirm.setText(android.R.string.ok);
        for (TextView button : new TextView[]{cancel, confirm}) {
            button.setTextColor(Color.WHITE);
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        setContentView(root);

        cropImageView = cropView.getCropImageView();
        if (x > 0 && y > 0) {
            cropImageView.setTargetAspectRatio(x / y);
        }
        try {
            cropImageView.setImageUri(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        confirm.setOnClickListener(v -> saveCrop());
    }

    private void saveCrop() {
        Bitmap cropped = cropImageView.cropImage();
        try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
            if (cropped == null || out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("crop not written");
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
