/*
 * Adapts a list of Room objects for a flexbox tag layout, building one StringTagView per room,
 * labelled with the room's name.
 */
package com.calrezo.commonlibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.widget.flexbox.adapter.TagAdapter;

import java.util.List;

public class StringTagAdapter extends TagAdapter<StringTagView, Room> {

    public StringTagAdapter(Context context, List<Room> tags) {
        this(context, tags, null);
    }

    public StringTagAdapter(Context context, List<Room> tags, List<Room> selectedTags) {
        super(context, tags, selectedTags);
    }

    /**
     * Matches by reference, so a different Room object with the same fields counts as a different
     * tag.
     */
    @Override
    protected boolean checkIsItemSame(StringTagView itemView, Room tag) {
        return itemView.getItem() == tag;
    }

    /**
     * A room whose name is empty or null is treated as a null item.
     */
    @Override
    protected boolean checkIsItemNull(Room tag) {
        return TextUtils.isEmpty(tag.getName());
    }

    /**
     * Styles are applied before setItem, which sets the label. Padding is 20 pixels on each side
     * and the text size is 14 dp.
     */
    @Override
    protected StringTagView addTag(Room itemData) {
        StringTagView itemView = new StringTagView(getContext());
        itemView.setPadding(20,20,20,20);
        TextView textView = itemView.getTextView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        textView.setGravity(Gravity.CENTER);
        itemView.setItemDefaultDrawable(itemDefaultDrawable);
        itemView.setItemSelectDrawable(itemSelectDrawable);
        itemView.setItemDefaultTextColor(itemDefaultTextColor);
        itemView.setItemSelectTextColor(itemSelectTextColor);
        itemView.setItem(itemData);
        return itemView;
    }
}
