package com.calrezo.widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrezo.widget.R;

/**
 * Last row of a list that loads more as it is scrolled: a spinner with "Loading..." while more
 * can come, a short line once there is no more data.
 */
public class CustomLoadMoreView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;
    private final View endLine;

    public CustomLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams((int) (20 * density), (int) (20 * density)));
        textView = new TextView(context);
        textView.setText(R.string.loading);
        textView.setPadding((int) (8 * density), 0, 0, 0);
        addView(textView);
        endLine = new View(context);
        endLine.setBackgroundColor(0xffcccccc);
        addView(endLine, new LayoutParams((int) (40 * density), Math.max(1, (int) density)));
        showNormal();
    }

    public void showNormal() {
        setNoMoreData(false);
    }

    public void setNoMoreData(boolean noMoreData) {
        progressBar.setVisibility(noMoreData ? GONE : VISIBLE);
        textView.setVisibility(noMoreData ? GONE : VISIBLE);
        endLine.setVisibility(noMoreData ? VISIBLE : GONE);
    }
}
