/*
 * Tag view whose label is the name of the Room it holds.
 */
package com.calrezo.commonlibrary.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.widget.flexbox.widget.BaseTagView;

public class StringTagView extends BaseTagView<Room> {

    public StringTagView(Context context) {
        this(context, null);
    }

    public StringTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public StringTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base class stores the item first, then the label is set from getName, so item must be
     * non-null.
     */
    @Override
    public void setItem(Room item) {
        super.setItem(item);
        textView.setText(item.getName());
    }
}
