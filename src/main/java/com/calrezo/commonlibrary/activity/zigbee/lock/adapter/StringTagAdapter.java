/*
 * Builds string-valued tag views for a flexbox tag list: addTag turns each string into a
 * StringTagView with fixed padding, 14dp centred text and the adapter's inherited default and
 * selected drawables and text colours, then stores the string in it. Equality and emptiness checks
 * use TextUtils, so two null strings compare equal and a null or zero-length string counts as
 * empty.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.calrezo.widget.flexbox.adapter.TagAdapter;

import java.util.List;

/**
 * 标签页适配器
 */
public class StringTagAdapter extends TagAdapter<StringTagView, String> {


    public StringTagAdapter(Context context, List<String> data) {
        this(context, data, null);
    }

    /**
     * 字符串标签适配器构造函数
     *
     * @param context  上下文
     * @param data     数据
     * @param selected 默认选中
     */
    public StringTagAdapter(Context context, List<String> data, List<String> selected) {
        super(context, data, selected);
    }

    @Override
    protected boolean checkIsItemSame(StringTagView view, String b) {
        return TextUtils.equals(view.getItem(), b);
    }

    @Override
    protected boolean checkIsItemNull(String s) {
        return TextUtils.isEmpty(s);
    }

    @Override
    protected StringTagView addTag(String s) {
        StringTagView item = new StringTagView(getContext());
        // Padding is in raw pixels, not dp, unlike the text size set below.
        item.setPadding(20, 20, 20, 20);
        //设置文字样式
        TextView tv = item.getTextView();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setGravity(Gravity.CENTER);
        //设置样式
        item.setItemDefaultDrawable(itemDefaultDrawable);
        item.setItemSelectDrawable(itemSelectDrawable);
        item.setItemDefaultTextColor(itemDefaultTextColor);
        item.setItemSelectTextColor(itemSelectTextColor);
        //设置数据
        item.setItem(s);
        return item;
    }

}
