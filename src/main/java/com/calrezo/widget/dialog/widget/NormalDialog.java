package com.calrezo.widget.dialog.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Dialog with a title over a divider line, a content text and two buttons side by side at the
 * bottom, split by dividers.
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    private final View titleLine;
    private final View buttonDivider;
    private final View middleDivider;
    private float widthScale = 0.88f;

    public NormalDialog(Context context) {
        super(context);
        int line = Math.max(1, (int) density);
        titleLine = new View(context);
        root.addView(titleLine, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, line));
        buttonDivider = new View(context);
        root.addView(buttonDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, line));
        LinearLayout row = new LinearLayout(context);
        middleDivider = new View(context);
        row.addView(buttons[0], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(middleDivider, new LinearLayout.LayoutParams(line, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(buttons[1], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        dividerColor(0xffdcdcdc);
        titleLineColor(0xff61aeef);
    }

    public NormalDialog bgColor(int color) {
        background.setColor(color);
        return this;
    }

    public NormalDialog cornerRadius(float dp) {
        background.setCornerRadius(dp * density);
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        titleLine.setBackgroundColor(color);
        return this;
    }

    public NormalDialog titleLineVisible(int visibility) {
        titleLine.setVisibility(visibility);
        return this;
    }

    public NormalDialog dividerColor(int color) {
        buttonDivider.setBackgroundColor(color);
        middleDivider.setBackgroundColor(color);
        return this;
    }

    public NormalDialog btnPressColor(int color) {
        for (int i = 0; i < 2; i++) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
            buttons[i].setBackground(states);
        }
        return this;
    }

    /**
     * The dialog is this share of the screen width wide.
     */
    public NormalDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    @Override
    public void show() {
        titleLine.setVisibility(titleView.getVisibility() == View.VISIBLE ? titleLine.getVisibility() : View.GONE);
        super.show();
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
