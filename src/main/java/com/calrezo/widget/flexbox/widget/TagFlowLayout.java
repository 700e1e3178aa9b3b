package com.calrezo.widget.flexbox.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.calrezo.widget.flexbox.adapter.TagAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Tags laid out in wrapping rows, made by a TagAdapter. Unselected tags are outlined in grey,
 * selected ones filled blue.
 */
public class TagFlowLayout extends FlexboxLayout {

    public static final int MODE_ONLY_DISPLAY = 0;
    public static final int MODE_SINGLE_SELECT = 1;
    public static final int MODE_MULTI_SELECT = 2;

    private int mode = MODE_ONLY_DISPLAY;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAdapter(TagAdapter<?, ?> adapter) {
        float density = getResources().getDisplayMetrics().density;
        adapter.bindView(this, mode, tagDrawable(false, density), tagDrawable(true, density), 0xff666666, Color.WHITE);
    }

    private static GradientDrawable tagDrawable(boolean selected, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(16 * density);
        drawable.setColor(selected ? 0xff3f8ef7 : Color.TRANSPARENT);
        drawable.setStroke((int) density, selected ? 0xff3f8ef7 : 0xffcccccc);
        return drawable;
    }
}
