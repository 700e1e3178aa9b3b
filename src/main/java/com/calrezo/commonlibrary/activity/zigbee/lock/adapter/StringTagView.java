/*
 * Tag view that shows one string: setItem stores the value through the base class and also writes
 * it into the inherited textView so the label matches the item.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.calrezo.widget.flexbox.widget.BaseTagView;

/**
 * 标签页视图，只负责展示标签
 */
public class StringTagView extends BaseTagView<String> {

    public StringTagView(Context context) {
        this(context, null);
    }

    public StringTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public StringTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItem(String s) {
        super.setItem(s);
        textView.setText(s);
    }
}
