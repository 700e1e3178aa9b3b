/*
 * RecyclerView decoration that draws a divider drawable under every visible item. getItemOffsets
 * reserves the drawable's intrinsic height below each item, and onDrawOver paints the drawable
 * into that gap after the items are drawn, indented on the left by an optional margin.
 */
package com.calrezo.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.widget.R;

public class DeviceActionDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDrawable;
    /**
     * Left indent of the divider in pixels; it stays 0 when the drawable-resource constructor is
     * used.
     */
    private int margin;

    public DeviceActionDecoration(Context context) {
        mDrawable = context.getResources().getDrawable(R.drawable.scene_divider_recycler);
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_device_action_margin);
    }

    public DeviceActionDecoration(int drawRes, Context context) {
        mDrawable = context.getResources().getDrawable(drawRes);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childItem = parent.getChildAt(childIndex);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childItem.getLayoutParams();
            int left = childItem.getLeft() + params.leftMargin + margin;
            int right = childItem.getRight() + params.rightMargin;
            // The divider starts at the item's bottom edge plus its bottom margin: an item ending
            // at 200 px with no margin and a 2 px drawable gets bounds from 200 to 202.
            int top = childItem.getBottom() + params.bottomMargin;
            int bottom = top + mDrawable.getIntrinsicHeight();
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
    }

}
