/* Stand-in for the picker library's options picker (the old 2.x/3.x API): a dialog with up to
 * three linked option wheels; submitting reports the chosen indexes to the listener. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final WheelOptions<T> wheelOptions;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.dialog, builder.cancelColor, builder.submitColor);
        this.builder = builder;
        LinearLayout wheels = new LinearLayout(builder.context);
        if (builder.layoutRes == 0) {
            setContent(wheels, this::returnData);
        } else {
            // A custom layout brings its own buttons; the wheels go into its "optionspicker"
            // container, or after its other views.
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
            int id = builder.context.getResources().getIdentifier("optionspicker", "id", builder.context.getPackageName());
            View container = id == 0 ? null : custom.findViewById(id);
            ((ViewGroup) (container instanceof ViewGroup ? container : custom)).addView(wheels);
            setCustomContent(custom);
            builder.customListener.customLayout(custom);
        }
        wheelOptions = new WheelOptions<>(wheels, true);
        wheelOptions.setTextContentSize(builder.textSize);
        wheelOptions.setTextColorCenter(builder.textColorCenter);
        wheelOptions.setCyclic(builder.cyclic1, builder.cyclic2, builder.cyclic3);
    }

    public void setPicker(List<T> options1) {
        wheelOptions.setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        wheelOptions.setPicker(options1, options2, null);
    }

    /** Reports the chosen items; a custom layout's submit button calls this. */
    public void returnData() {
        int[] items = wheelOptions.getCurrentItems();
        builder.listener.onOptionsSelect(items[0], items[1], items[2], getContentView());
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int textColorCenter = 0xff2a2a2a;
        private int textSize = 18;
        private int cancelColor = 0xff057dff;
        private int submitColor = 0xff057dff;
        private boolean dialog;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
