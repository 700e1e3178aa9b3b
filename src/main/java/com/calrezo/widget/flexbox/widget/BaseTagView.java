package com.calrezo.widget.flexbox.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tag of a TagFlowLayout: a text holding an item, drawn with the default or the selected
 * background and text colour.
 */
public class BaseTagView<T> extends FrameLayout {

    protected TextView textView;
    private T item;
    private Drawable itemDefaultDrawable, itemSelectDrawable;
    private int itemDefaultTextColor, itemSelectTextColor;
    private boolean itemSelected;

    public BaseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        addView(textView);
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Each tag takes its own copy, as one drawable cannot back several views.
     */
    public void setItemDefaultDrawable(Drawable drawable) {
        itemDefaultDrawable = copy(drawable);
        refresh();
    }

    public void setItemSelectDrawable(Drawable drawable) {
        itemSelectDrawable = copy(drawable);
        refresh();
    }

    public void setItemDefaultTextColor(int color) {
        itemDefaultTextColor = color;
        refresh();
    }

    public void setItemSelectTextColor(int color) {
        itemSelectTextColor = color;
        refresh();
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean selected) {
        itemSelected = selected;
        refresh();
    }

    private static Drawable copy(Drawable drawable) {
        return drawable == null || drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable().mutate();
    }

    private void refresh() {
        setBackground(itemSelected ? itemSelectDrawable : itemDefaultDrawable);
        textView.setTextColor(itemSelected ? itemSelectTextColor : itemDefaultTextColor);
    }
}
