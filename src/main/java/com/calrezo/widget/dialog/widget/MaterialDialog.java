package com.calrezo.widget.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Material-style dialog: a title, a content text and one to three text buttons at the bottom
 * right, played in with an animation when shown.
 */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    private int btnNum = 2;
    private BaseAnimatorSet showAnim;

    public MaterialDialog(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        for (View button : buttons) {
            row.addView(button);
        }
        root.addView(row);
    }

    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    /**
     * The closing animation is not played: the animation stand-in gives no end callback, and the
     * window would close before it ran.
     */
    public MaterialDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        return this;
    }

    @Override
    public void show() {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
        }
        super.show();
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (showAnim != null) {
            showAnim.playOn(root);
        }
    }
}
