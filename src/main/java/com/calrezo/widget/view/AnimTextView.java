/*
 * Text view that shows an integer progress value as its text, in a typeface loaded from the app's
 * assets, and keeps that value and a maximum that defaults to 100. All four constructors end in
 * init, so the typeface applies however the view is inflated or built. setProgress stores the
 * value, replaces the text and, if a smooth handler is set, passes on the fraction of the maximum.
 */
package com.calrezo.widget.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.dreamtobe.percentsmoothhandler.SmoothHandler;

@SuppressLint("AppCompatCustomView")
public class AnimTextView extends TextView {
    public AnimTextView(Context context) {
        super(context);
        init(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Loads the font asset on every construction; Typeface.createFromAsset throws if the asset is
     * absent.
     */
    private void init(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto.ttf");
        setTypeface(typeface);
    }

    public void setProgress(int progress) {
        if (this.smoothHandler != null) {
            // Divides in float, so progress 25 with max 100 gives 0.25.
            smoothHandler.commitPercent((float) progress / (float) getMax());
        }
        this.progress = progress;
        setText(String.valueOf(progress));
    }

    public int getProgress() {
        return progress;
    }

    private int max = 100;
    private int progress;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    private SmoothHandler smoothHandler;
}
