/* Part of the picker library stand-in: the dialog that holds a picker, with a cancel/submit bar
 * above the wheels (or the caller's own layout), at the bottom of the screen unless shown as a
 * centred dialog. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class BasePickerView {
    private final Context context;
    private final Dialog dialog;
    private final boolean centred;
    private final int cancelColor;
    private final int submitColor;
    private View contentView;

    BasePickerView(Context context, boolean centred, int cancelColor, int submitColor) {
        this.context = context;
        this.dialog = new Dialog(context);
        this.centred = centred;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The default layout: cancel and submit above the wheels; submit runs onSubmit, then closes. */
    void setContent(View wheels, final Runnable onSubmit) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = button(android.R.string.cancel, cancelColor, padding);
        TextView submit = button(android.R.string.ok, submitColor, padding);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit.run();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        root.addView(wheels);
        setCustomContent(root);
    }

    private TextView button(int text, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    void setCustomContent(View view) {
        contentView = view;
        dialog.setContentView(view);
    }

    View getContentView() {
        return contentView;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null && !centred) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
