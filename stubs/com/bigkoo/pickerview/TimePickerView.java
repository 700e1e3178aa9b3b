/* Stand-in for the picker library's time picker (the old 2.x/3.x API): a dialog with the date/time
 * wheels the type array asks for, starting at the given date and kept inside the given range;
 * submitting reports the chosen date to the listener. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.view.WheelTime;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(final Builder builder) {
        super(builder.context, false, builder.cancelColor, builder.submitColor);
        LinearLayout wheels = new LinearLayout(builder.context);
        final WheelTime wheelTime = new WheelTime(wheels, builder.type, android.view.Gravity.CENTER, 18);
        wheelTime.setCyclic(builder.cyclic);
        wheelTime.setTextColorCenter(builder.textColorCenter);
        wheelTime.setRangDate(builder.startDate, builder.endDate);
        wheelTime.setDate(builder.date != null ? builder.date : Calendar.getInstance());
        setContent(wheels, () -> builder.listener.onTimeSelect(wheelTime.getDate().getTime(), getContentView()));
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean cyclic;
        private int textColorCenter = 0xff2a2a2a;
        private int cancelColor = 0xff057dff;
        private int submitColor = 0xff057dff;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Year, month, day, hour, minute, second: which wheels are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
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

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
