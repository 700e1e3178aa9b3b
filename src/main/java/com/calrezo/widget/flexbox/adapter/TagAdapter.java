package com.calrezo.widget.flexbox.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.calrezo.widget.flexbox.interfaces.OnFlexboxSubscribeListener;
import com.calrezo.widget.flexbox.widget.BaseTagView;
import com.calrezo.widget.flexbox.widget.TagFlowLayout;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one tag view per item for a TagFlowLayout and keeps which items are selected. The layout
 * hands over its tag look (drawables and text colours) and its mode before the tags are made.
 */
public abstract class TagAdapter<V extends BaseTagView<T>, T> {

    private final Context context;
    private final List<T> source;
    private final List<T> selected;
    private final List<V> views = new ArrayList<>();
    private OnFlexboxSubscribeListener<T> onSubscribeListener;

    protected Drawable itemDefaultDrawable;
    protected Drawable itemSelectDrawable;
    protected int itemDefaultTextColor;
    protected int itemSelectTextColor;

    /**
     * selected, which may be null, names the items that start selected.
     */
    public TagAdapter(Context context, List<T> source, List<T> selected) {
        this.context = context;
        this.source = source;
        this.selected = selected == null ? new ArrayList<>() : selected;
    }

    protected Context getContext() {
        return context;
    }

    protected abstract boolean checkIsItemSame(V view, T item);

    protected abstract boolean checkIsItemNull(T item);

    protected abstract V addTag(T item);

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    /**
     * Fills the layout with the tags. In MODE_SINGLE_SELECT a tap selects only that tag; in
     * MODE_MULTI_SELECT a tap turns a tag on or off; in MODE_ONLY_DISPLAY taps do nothing.
     */
    public void bindView(TagFlowLayout layout, int mode, Drawable defaultDrawable, Drawable selectDrawable,
                         int defaultTextColor, int selectTextColor) {
        itemDefaultDrawable = defaultDrawable;
        itemSelectDrawable = selectDrawable;
        itemDefaultTextColor = defaultTextColor;
        itemSelectTextColor = selectTextColor;
        layout.removeAllViews();
        views.clear();
        for (T item : source) {
            if (checkIsItemNull(item)) {
                continue;
            }
            V view = addTag(item);
            for (T chosen : selected) {
                if (checkIsItemSame(view, chosen)) {
                    view.setItemSelected(true);
                }
            }
            if (mode != TagFlowLayout.MODE_ONLY_DISPLAY) {
                view.setOnClickListener(v -> onTagClick(view, mode));
            }
            views.add(view);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) (5 * context.getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin);
            layout.addView(view, params);
        }
    }

    private void onTagClick(V clicked, int mode) {
        if (mode == TagFlowLayout.MODE_SINGLE_SELECT) {
            for (V view : views) {
                view.setItemSelected(view == clicked);
            }
        } else {
            clicked.setItemSelected(!clicked.isItemSelected());
        }
        selected.clear();
        for (V view : views) {
            if (view.isItemSelected()) {
                selected.add(view.getItem());
            }
        }
        if (onSubscribeListener != null) {
            onSubscribeListener.onSubscribe(new ArrayList<>(selected));
        }
    }
}
