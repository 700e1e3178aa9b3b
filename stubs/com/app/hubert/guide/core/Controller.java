/* Stand-in for the NewbieGuide library's guide controller: puts the pages, one after another, over
 * the activity's window on a dimmed background; a tap goes to the next page, and after the last
 * one removes the guide. */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {
    private final Activity activity;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private final FrameLayout overlay;
    private int current;

    Controller(Activity activity, List<GuidePage> pages, OnGuideChangedListener listener) {
        this.activity = activity;
        this.pages = pages;
        this.listener = listener;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xb0000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (++current < pages.size()) {
                showPage();
            } else {
                remove();
            }
        });
    }

    void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage();
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    private void showPage() {
        overlay.removeAllViews();
        if (current < pages.size()) {
            LayoutInflater.from(activity).inflate(pages.get(current).getLayoutRes(), overlay, true);
        }
    }

    public void remove() {
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(overlay);
        if (listener != null) {
            listener.onRemoved(this);
        }
    }
}
