package com.aliyun.iot.ilop.demo.page.ilopmain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * The main screen's page with its tab bar below: one tab per fragment of the adapter. Tapping a tab
 * shows its fragment (made the first time) and hides the others; the first tab shows at start.
 */
public class MyFragmentTabLayout extends LinearLayout {
    private final FrameLayout content;
    private final LinearLayout tabs;
    private FragmentManager fragmentManager;
    private DefaultFragmentTabAdapter adapter;

    public MyFragmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MyFragmentTabLayout init(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public MyFragmentTabLayout setFragmentTabLayoutAdapter(DefaultFragmentTabAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void creat() {
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.createView(i);
            tab.setOnClickListener(v -> {
                select(position);
                adapter.onClick(position);
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    private void select(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag("tab" + i);
            if (i != position) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            } else if (fragment != null) {
                transaction.show(fragment);
            } else {
                transaction.add(content.getId(), fragmentManager.getFragmentFactory().instantiate(
                        getContext().getClassLoader(), adapter.getFragmentClass(i).getName()), "tab" + i);
            }
            tabs.getChildAt(i).setSelected(i == position);
        }
        transaction.commitAllowingStateLoss();
    }
}
