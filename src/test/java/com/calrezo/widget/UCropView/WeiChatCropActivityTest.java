package com.calrezo.widget.UCropView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kevin.crop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo crop of the room and user screens: confirming writes a crop of the asked ratio.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeiChatCropActivityTest {

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void confirmWritesASquareCropAndReturnsOk() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File source = new File(caller.getCacheDir(), "photo.png");
        File destination = new File(caller.getCacheDir(), "header.jpg");
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UCrop.of(Uri.fromFile(source), Uri.fromFile(destination))
                .withTargetActivity(WeiChatCropActivity.class)
                .withAspectRatio(1f, 1f)
                .start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();

        WeiChatCropActivity crop = Robolectric.buildActivity(WeiChatCropActivity.class, started).setup().visible().get();
        find(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok)).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap written = BitmapFactory.decodeFile(destination.getPath());
        assertEquals(written.getWidth(), written.getHeight());
        assertEquals(200, written.getHeight());
    }
}
