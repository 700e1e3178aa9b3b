/* Stand-in for the NewbieGuide library's guide builder. A guide with a label is shown once per
 * label (remembered in shared preferences) unless it is to be shown always. */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private OnGuideChangedListener listener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Controller show() {
        SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        if (!alwaysShow && shown.getBoolean(label, false)) {
            return null;
        }
        shown.edit().putBoolean(label, true).apply();
        Controller controller = new Controller(activity, pages, listener);
        controller.show();
        return controller;
    }
}
