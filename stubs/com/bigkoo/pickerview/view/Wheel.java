/* Part of the picker library stand-in: one wheel of WheelTime or WheelOptions is a framework
 * NumberPicker added to the caller's container. */
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;
import java.util.Locale;

final class Wheel {
    private Wheel() {
    }

    static NumberPicker add(ViewGroup parent) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows the items (with the label after each) and keeps the selection in range. */
    static void setItems(NumberPicker picker, List<?> items, String label, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i) + (label == null ? "" : label);
        }
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(cyclic);
    }

    /** Shows the numbers min..max, two digits wide when asked, with the label after each. */
    static void setRange(NumberPicker picker, int min, int max, final String label, boolean twoDigits, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        final String format = twoDigits ? "%02d" : "%d";
        picker.setFormatter(value -> String.format(Locale.US, format, value) + (label == null ? "" : label));
        picker.setWrapSelectorWheel(cyclic);
    }

    static void setTextSize(NumberPicker picker, float sp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                    picker.getResources().getDisplayMetrics()));
        }
    }

    static void setTextColor(NumberPicker picker, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
        }
    }
}
