package com.calrezo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert with a title, a message and up to two buttons. A button calls its listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE and then closes the dialog.
 */
public class MLAlertDialog extends Dialog {

    private MLAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int messageColor = 0xff333333;
        private CharSequence positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private MLAlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public MLAlertDialog create() {
            dialog = new MLAlertDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 18, 0xff000000);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = text(message, 15, messageColor);
                messageView.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (negativeText != null) {
                buttons.addView(button(negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, pad));
            }
            if (positiveText != null) {
                buttons.addView(button(positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, pad));
            }
            root.addView(buttons);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            dialog.getWindow().setBackgroundDrawable(bg);
            dialog.setContentView(root);
            return dialog;
        }

        public MLAlertDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        private TextView text(CharSequence text, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(sp);
            view.setTextColor(color);
            return view;
        }

        private View button(CharSequence text, DialogInterface.OnClickListener listener, int which, int pad) {
            TextView button = text(text, 16, 0xff3f8ef7);
            button.setPadding(pad, pad / 2, 0, pad / 2);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            return button;
        }
    }
}
