/* Stand-in for the picker library's option wheels: up to three linked wheels added to the caller's
 * container; the second lists the items that belong to the first wheel's choice, the third those of
 * the second's. */
package com.bigkoo.pickerview.view;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.Collections;
import java.util.List;

public class WheelOptions<T> {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final String[] labels = new String[3];
    private final boolean[] cyclic = new boolean[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    /** view is the container (a ViewGroup) the wheels go into; the wheels are always linked. */
    public WheelOptions(View view, boolean linkage) {
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
        }
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = Wheel.add((ViewGroup) view);
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> showItems(newVal, 0, 0));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> showItems(wheels[0].getValue(), newVal, 0));
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        showItems(0, 0, 0);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        showItems(option1, option2, option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setWrapSelectorWheel(cyclic[i]);
        }
    }

    public void setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
        int[] current = getCurrentItems();
        showItems(current[0], current[1], current[2]);
    }

    public void setTextContentSize(int textSize) {
        for (NumberPicker wheel : wheels) {
            Wheel.setTextSize(wheel, textSize);
        }
    }

    public void setTextColorCenter(int color) {
        for (NumberPicker wheel : wheels) {
            Wheel.setTextColor(wheel, color);
        }
    }

    /** Typeface, divider, line spacing and label placement are the framework picker's own. */
    public void setTypeface(Typeface typeface) {
    }

    public void setDividerColor(int color) {
    }

    public void setDividerType(WheelView.DividerType type) {
    }

    public void setLineSpacingMultiplier(float multiplier) {
    }

    public void isCenterLabel(boolean centerLabel) {
    }

    /** Fills each wheel from the choice of the wheel before it and selects the given items. */
    private void showItems(int option1, int option2, int option3) {
        option1 = show(0, options1, option1);
        List<T> second = options2 == null || options1.isEmpty() ? null : options2.get(option1);
        option2 = show(1, second, option2);
        List<T> third = options3 == null || second == null || second.isEmpty() ? null : options3.get(option1).get(option2);
        show(2, third, option3);
    }

    private int show(int wheel, List<T> items, int selected) {
        wheels[wheel].setVisibility(items == null ? View.GONE : View.VISIBLE);
        Wheel.setItems(wheels[wheel], items == null ? Collections.emptyList() : items, labels[wheel], cyclic[wheel]);
        wheels[wheel].setValue(selected);
        return wheels[wheel].getValue();
    }
}
