/*
 * Measures a RecyclerView from its content. Every adapter item is fetched from the recycler,
 * measured with its margins into the shared mMeasuredDimension array, and then recycled. Sizes add
 * up along the orientation, while the cross size comes from the first item. An EXACTLY spec
 * overrides the result, so the list can be sized to fit all its items.
 */
package com.calrezo.aliyun.baselibrary.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewLinearLayoutManager extends LinearLayoutManager {
  public RecycleViewLinearLayoutManager(Context context){
    super(context);
  }
  public RecycleViewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  /**
   * Reused by every measureScrapChild call: index 0 holds the width and index 1 the height,
   * margins included.
   */
  private int[] mMeasuredDimension = new int[2];
  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);

    int width = 0;
    int height = 0;
    // Every item contributes its own measured size. For example, 5 items measuring 100 px each give
    // 500 px. An empty adapter gives 0 unless the spec is EXACTLY.
    for (int i = 0; i < getItemCount(); i++) {
      measureScrapChild(recycler, i,
              View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
              View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
              mMeasuredDimension);

      // Horizontal lists add up widths and take the height of item 0; vertical lists add up
      // heights and take the width of item 0. A vertical list of items 60, 80 and 60 px high,
      // whose first item is 300 px wide, measures 300 × 200.
      if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
        width = width + mMeasuredDimension[0];
        if (i == 0) {
          height = mMeasuredDimension[1];
        }
      } else {
        height = height + mMeasuredDimension[1];
        if (i == 0) {
          width = mMeasuredDimension[0];
        }
      }
    }
    // Only EXACTLY replaces the summed width with the spec size; AT_MOST and UNSPECIFIED keep the
    // sum, even when it is larger than the spec size.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:
        width = widthSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    // Height follows the same rule: only EXACTLY overrides the summed value.
    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    setMeasuredDimension(width, height);
  }

  private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                 int heightSpec, int[] measuredDimension) {
    try {
      // measures the item at the given position
      View view = recycler.getViewForPosition(position);
      if (view != null) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The child specs take this layout manager's padding and the item's own layout width and
        // height into account.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom(), p.height);
        view.measure(childWidthSpec, childHeightSpec);
        // Margins are added so the totals cover the full space each item occupies.
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        // The view goes back to the recycler so that layout can reuse it.
        recycler.recycleView(view);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
