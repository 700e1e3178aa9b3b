package com.aliyun.iot.ilop.demo.page.ilopmain;

import android.view.View;

import java.util.List;

/**
 * Tabs of a {@link MyFragmentTabLayout}: one per fragment class. The tab texts and icons, in the
 * same order, are for the tab views that the subclass's createView makes.
 */
public abstract class DefaultFragmentTabAdapter {
    private final List<Class> fragmentClasses;

    public DefaultFragmentTabAdapter(List<Class> fragmentClasses, List<String> texts, List<Integer> drawables) {
        this.fragmentClasses = fragmentClasses;
    }

    public int getCount() {
        return fragmentClasses.size();
    }

    public Class getFragmentClass(int position) {
        return fragmentClasses.get(position);
    }

    /** The tab view of that position. */
    public abstract View createView(int position);

    /** Told after the tab of that position was tapped and its fragment shown. */
    public abstract void onClick(int position);
}
