/* Stand-in for the picker library's date/time wheels: up to six wheels (year, month, day, hour,
 * minute, second; the type array says which are shown) added to the caller's LinearLayout. The
 * chosen time keeps the fields that are not shown from the date given, and is held inside the range
 * given by setRangDate. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelTime {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final String[] labels = new String[6];
    private Calendar date = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;
    private boolean cyclic;

    public WheelTime(LinearLayout view, boolean[] type, int gravity, int textSize) {
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(gravity);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = Wheel.add(view);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            Wheel.setTextSize(wheels[i], textSize);
        }
        // The number of days follows the year and month shown.
        NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> showDays();
        wheels[0].setOnValueChangedListener(days);
        wheels[1].setOnValueChangedListener(days);
        showWheels();
    }

    /** month counts from 0, as Calendar.MONTH. */
    public void setPicker(int year, int month, int day, int hours, int minute, int seconds) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hours, minute, seconds);
        setDate(c);
    }

    /** Shows the date on the wheels; fields not shown keep its values. */
    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        showWheels();
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        showWheels();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showWheels();
    }

    public void setLabels(String year, String month, String day, String hours, String minute, String seconds) {
        String[] given = {year, month, day, hours, minute, seconds};
        System.arraycopy(given, 0, labels, 0, labels.length);
        showWheels();
    }

    public void setTextColorCenter(int color) {
        for (NumberPicker wheel : wheels) {
            Wheel.setTextColor(wheel, color);
        }
    }

    /** The framework picker draws all its numbers in one colour: the centre one's. */
    public void setTextColorOut(int color) {
    }

    /** Divider, line spacing and label placement are the framework picker's own. */
    public void setDividerColor(int color) {
    }

    public void setDividerType(WheelView.DividerType type) {
    }

    public void setLineSpacingMultiplier(float multiplier) {
    }

    public void isCenterLabel(boolean centerLabel) {
    }

    /** The chosen date, kept inside the range. */
    public Calendar getDate() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (startDate != null && c.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (endDate != null && c.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return c;
    }

    /** The chosen date as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(getDate().getTime());
    }

    private void showWheels() {
        int year = date.get(Calendar.YEAR);
        int minYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int maxYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        Wheel.setRange(wheels[0], Math.min(minYear, year), Math.max(maxYear, year), labels[0], false, cyclic);
        Wheel.setRange(wheels[1], 1, 12, labels[1], true, cyclic);
        Wheel.setRange(wheels[3], 0, 23, labels[3], true, cyclic);
        Wheel.setRange(wheels[4], 0, 59, labels[4], true, cyclic);
        Wheel.setRange(wheels[5], 0, 59, labels[5], true, cyclic);
        for (int i = 0; i < 6; i++) {
            if (i != 2) {
                wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
        showDays();
        wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    private void showDays() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, wheels[0].getValue());
        c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        int day = wheels[2].getValue();
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        Wheel.setRange(wheels[2], 1, days, labels[2], true, cyclic);
        wheels[2].setValue(Math.max(1, Math.min(day, days)));
    }
}
