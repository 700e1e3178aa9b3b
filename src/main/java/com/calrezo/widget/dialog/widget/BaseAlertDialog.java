package com.calrezo.widget.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrezo.widget.dialog.listener.OnBtnClickL;

/**
 * Shared part of NormalDialog and MaterialDialog: a title, a content text and up to three buttons,
 * set up through chained calls. A button calls its OnBtnClickL and leaves closing to it; a button
 * without one closes the dialog.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {

    protected final float density;
    protected final LinearLayout root;
    protected final TextView titleView;
    protected final TextView contentView;
    protected final TextView[] buttons = new TextView[3];
    protected final GradientDrawable background = new GradientDrawable();
    private final OnBtnClickL[] listeners = new OnBtnClickL[3];

    public BaseAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(20);
        contentView = new TextView(context);
        contentView.setTextSize(16);
        int pad = (int) (20 * density);
        titleView.setPadding(pad, pad, pad, 0);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        root.addView(contentView);
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i] = new TextView(context);
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setTextSize(15);
            buttons[i].setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            buttons[i].setOnClickListener(v -> {
                if (listeners[index] != null) {
                    listeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            });
        }
        background.setColor(Color.WHITE);
        background.setCornerRadius(3 * density);
        getWindow().setBackgroundDrawable(background);
        setContentView(root);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T isTitleShow(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return self();
    }

    public T title(String title) {
        titleView.setText(title);
        return self();
    }

    public T titleTextColor(int color) {
        titleView.setTextColor(color);
        return self();
    }

    public T titleTextSize(float sp) {
        titleView.setTextSize(sp);
        return self();
    }

    public T content(String content) {
        contentView.setText(content);
        return self();
    }

    public T contentGravity(int gravity) {
        contentView.setGravity(gravity);
        return self();
    }

    public T contentTextColor(int color) {
        contentView.setTextColor(color);
        return self();
    }

    public T contentTextSize(float sp) {
        contentView.setTextSize(sp);
        return self();
    }

    /**
     * Texts, colours and sizes go to the buttons from the left.
     */
    public T btnText(String... texts) {
        for (int i = 0; i < texts.length && i < buttons.length; i++) {
            buttons[i].setText(texts[i]);
        }
        return self();
    }

    public T btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < buttons.length; i++) {
            buttons[i].setTextColor(colors[i]);
        }
        return self();
    }

    public T btnTextSize(float... sizes) {
        for (int i = 0; i < sizes.length && i < buttons.length; i++) {
            buttons[i].setTextSize(sizes[i]);
        }
        return self();
    }

    /**
     * Listeners go to the buttons from the left.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        for (int i = 0; i < onBtnClickLs.length && i < listeners.length; i++) {
            listeners[i] = onBtnClickLs[i];
        }
    }
}
