package com.calrezo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog around a content layout, with a title and, when shown, a cancel and a confirm button.
 * Each button hands its own view and the content view to its listener, then closes the dialog.
 */
public class MDDialog extends Dialog {

    private MDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private int contentLayout;
        private ContentViewOperator operator;
        private CharSequence title;
        private CharSequence positiveText;
        private OnMultiClickListener positiveListener, negativeListener;
        private int widthMaxDp;
        private boolean showButtons;

        public Builder(Context context) {
            this.context = context;
            positiveText = context.getString(android.R.string.ok);
        }

        public Builder setContentView(int layoutRes) {
            contentLayout = layoutRes;
            return this;
        }

        public Builder setContentViewOperator(ContentViewOperator operator) {
            this.operator = operator;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButtonMultiListener(OnMultiClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonMultiListener(CharSequence text, OnMultiClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonMultiListener(OnMultiClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setWidthMaxDp(int widthMaxDp) {
            this.widthMaxDp = widthMaxDp;
            return this;
        }

        public Builder setShowButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public MDDialog create() {
            MDDialog dialog = new MDDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(Color.BLACK);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, pad / 2);
                root.addView(titleView);
            }
            View content = LayoutInflater.from(context).inflate(contentLayout, root, false);
            root.addView(content);
            if (operator != null) {
                operator.operate(content);
            }
            if (showButtons) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setGravity(Gravity.END);
                buttons.addView(button(dialog, content, context.getString(android.R.string.cancel), negativeListener, pad));
                buttons.addView(button(dialog, content, positiveText, positiveListener, pad));
                root.addView(buttons);
            }
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            dialog.getWindow().setBackgroundDrawable(bg);
            dialog.setContentView(root);
            // The dialog spans the screen less a margin, but no wider than widthMaxDp.
            int width = context.getResources().getDisplayMetrics().widthPixels - 2 * pad;
            if (widthMaxDp > 0) {
                width = Math.min(width, (int) (widthMaxDp * density));
            }
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private View button(MDDialog dialog, View content, CharSequence text, OnMultiClickListener listener, int pad) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(16);
            button.setTextColor(0xff3f8ef7);
            button.setPadding(pad, pad / 2, 0, pad / 2);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v, content);
                }
                dialog.dismiss();
            });
            return button;
        }
    }

    public interface ContentViewOperator {
        void operate(View contentView);
    }

    public interface OnMultiClickListener {
        void onClick(View clickedView, View contentView);
    }
}
