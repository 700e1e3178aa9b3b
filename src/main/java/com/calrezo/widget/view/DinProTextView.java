/*
 * Text view that applies the DINPro-Light.otf font asset in each of its four constructors, so
 * layouts get the font without setting it themselves.
 */
package com.calrezo.widget.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class DinProTextView extends TextView {
    public DinProTextView(Context context) {
        super(context);
        init(context);
    }

    public DinProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DinProTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DinProTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs after the superclass constructor, so it replaces any typeface set through XML
     * attributes; createFromAsset throws if the asset is missing.
     */
    private void init(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINPro-Light.otf");
        setTypeface(typeface);
    }
}
