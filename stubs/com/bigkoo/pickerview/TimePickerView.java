// Stand-in for Android-PickerView 3.2.x's com.bigkoo.pickerview.TimePickerView: date/time wheels
// (which ones follow the Type) in a bottom dialog, kept inside setRangDate's range; 确定 hands the
// chosen Date and the view given to show(View) to the listener. Divider colour, content size and
// centre label are kept as the platform NumberPicker draws them.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;
        private int titleBgColor = 0xFFF5F5F5;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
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

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerDialog mDialog;
    private final Calendar mCal = Calendar.getInstance();
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder b) {
        final OnTimeSelectListener listener = b.listener;
        mStart.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        mEnd.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (b.startDate != null && b.endDate != null) {
            mStart.setTimeInMillis(b.startDate.getTimeInMillis());
            mEnd.setTimeInMillis(b.endDate.getTimeInMillis());
        }
        if (b.date != null) {
            mCal.setTimeInMillis(b.date.getTimeInMillis());
        }
        mDialog = new PickerDialog(b.context, "", b.titleBgColor, Color.BLACK, b.cancelColor, b.submitColor,
                18, 17, true, new PickerDialog.OnSubmit() {
            @Override
            public void onSubmit(View clicked) {
                // The Date keeps mCal's milliseconds, and the listener is called even when it is
                // null; the library parses the wheels' text to whole seconds and skips a null
                // listener.
                listener.onTimeSelect(mCal.getTime(), clicked);
            }
        });
        boolean[] shown = shownFields(b.type);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!shown[i]) {
                continue;
            }
            final int field = FIELDS[i];
            final String label = b.labels[i] == null ? "" : b.labels[i];
            NumberPicker wheel = mDialog.addWheel();
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (field == Calendar.YEAR ? String.valueOf(value) : String.format("%02d", value)) + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    refresh();
                }
            });
            mWheels[i] = wheel;
        }
        refresh();
    }

    private static boolean[] shownFields(Type type) {
        switch (type) {
            case YEAR_MONTH_DAY:
                return new boolean[]{true, true, true, false, false, false};
            case HOURS_MINS:
                return new boolean[]{false, false, false, true, true, false};
            case MONTH_DAY_HOUR_MIN:
                return new boolean[]{false, true, true, true, true, false};
            case YEAR_MONTH:
                return new boolean[]{true, true, false, false, false, false};
            case YEAR_MONTH_DAY_HOUR_MIN:
                return new boolean[]{true, true, true, true, true, false};
            default:
                return new boolean[]{true, true, true, true, true, true};
        }
    }

    /** Sets one field; a changed year or month keeps the day inside the new month. */
    private void setField(int field, int value) {
        int day = mCal.get(Calendar.DAY_OF_MONTH);
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        mCal.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mCal.set(Calendar.DAY_OF_MONTH, Math.min(day, mCal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /** Clamps the date into the range, field by field from the year down, and updates the wheels. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int lo = atStart ? mStart.get(f) : mCal.getActualMinimum(f);
            int hi = atEnd ? mEnd.get(f) : mCal.getActualMaximum(f);
            if (f == Calendar.YEAR) {
                lo = mStart.get(f);
                hi = mEnd.get(f);
            }
            int v = Math.max(lo, Math.min(hi, mCal.get(f)));
            if (v != mCal.get(f)) {
                setField(f, v);
            }
            atStart &= v == mStart.get(f);
            atEnd &= v == mEnd.get(f);
            NumberPicker wheel = mWheels[i];
            if (wheel != null) {
                int shift = f == Calendar.MONTH ? 1 : 0;
                wheel.setMinValue(lo + shift);
                wheel.setMaxValue(hi + shift);
                wheel.setValue(v + shift);
            }
        }
    }

    public void show(View v) {
        mDialog.show(v);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
