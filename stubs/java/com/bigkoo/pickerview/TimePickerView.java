package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for PickerView's older time picker form, written for this program: a wheel for each
 * shown field (year, month, day, hour, minute, second), each value with its label; the date starts
 * at the given one, fields not shown keep its value, and the confirmed date is kept inside the
 * given range.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar rangeStart;
    private final Calendar rangeEnd;
    private final String[] labels;
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        date = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        rangeStart = builder.rangeStart;
        rangeEnd = builder.rangeEnd;
        labels = builder.labels;
        if (builder.titleBgColor != 0) {
            setTitleBgColor(builder.titleBgColor);
        }
        setOutsideColor(builder.backgroundId);
        setContentTextSize(builder.contentSize);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                columns[i] = addWheel();
            }
        }
        // A range limits only the year wheel here. The library also narrows the month and day
        // wheels in the range's first and last years. In this stub, a date outside the range can
        // be shown and is pulled back to the range's nearer end only when confirmed.
        int firstYear = rangeStart != null ? rangeStart.get(Calendar.YEAR) : 1900;
        int lastYear = rangeEnd != null ? rangeEnd.get(Calendar.YEAR) : 2100;
        setRange(0, firstYear, lastYear);
        setRange(1, 1, 12);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        updateDays();
        NumberPicker.OnValueChangeListener dayFollower = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        if (columns[0] != null) {
            columns[0].setOnValueChangedListener(dayFollower);
        }
        if (columns[1] != null) {
            columns[1].setOnValueChangedListener(dayFollower);
        }
    }

    /** The value of a field as the wheels show it (month counted from 1). */
    private int shownValue(int column) {
        if (columns[column] != null) {
            return columns[column].getValue();
        }
        int value = date.get(FIELDS[column]);
        return column == 1 ? value + 1 : value;
    }

    private void setRange(int column, int min, int max) {
        NumberPicker wheel = columns[column];
        if (wheel == null) {
            return;
        }
        int value = wheel.getDisplayedValues() == null ? shownValue(column) : wheel.getValue();
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            int shown = min + i;
            texts[i] = (column == 0 ? String.valueOf(shown) : String.format("%02d", shown)) + labels[column];
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(min, Math.min(value, max)));
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(shownValue(0), shownValue(1) - 1, 1);
        setRange(2, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm(View confirmView) {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.MILLISECOND, 0);
        picked.set(shownValue(0), shownValue(1) - 1, 1, shownValue(3), shownValue(4), shownValue(5));
        picked.set(Calendar.DAY_OF_MONTH, Math.min(shownValue(2), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (rangeStart != null && picked.before(rangeStart)) {
            picked = (Calendar) rangeStart.clone();
        } else if (rangeEnd != null && picked.after(rangeEnd)) {
            picked = (Calendar) rangeEnd.clone();
        }
        date.setTime(picked.getTime());
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), confirmView);
        }
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private Calendar date;
        private Calendar rangeStart;
        private Calendar rangeEnd;
        private int contentSize;
        private int titleBgColor;
        private int backgroundId = 0x60000000;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute and second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        /** Every row carries its label here, whether or not only the centre one should. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The wheel is the platform's; its divider keeps the platform colour. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** The wheel is the platform's; its rows keep the platform spacing. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            rangeStart = start;
            rangeEnd = end;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        /** The colour laid over what is outside the picker. */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
