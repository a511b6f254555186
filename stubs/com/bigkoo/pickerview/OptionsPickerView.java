// Stand-in for Android-PickerView 3.2.x's com.bigkoo.pickerview.OptionsPickerView: one to three
// unlinked option wheels in a bottom dialog; 确定 hands the chosen indexes and the view given to
// show(View) to the listener. Text size, centre colour, labels and line spacing are kept as the
// platform NumberPicker draws them.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int option1;
        private int option2;
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = Color.BLACK;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int titleSize = 18;
        private int subCalSize = 17;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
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

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /** Text size (sp) of 取消 and 确定. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final PickerDialog mDialog;
    private final int[] mSelect;
    private final List<NumberPicker> mWheels = new ArrayList<>();

    private OptionsPickerView(Builder b) {
        final OnOptionsSelectListener listener = b.listener;
        mSelect = new int[]{b.option1, b.option2, 0};
        mDialog = new PickerDialog(b.context, b.titleText, b.titleBgColor, b.titleColor, b.cancelColor, b.submitColor,
                b.titleSize, b.subCalSize, b.outSideCancelable, new PickerDialog.OnSubmit() {
            @Override
            public void onSubmit(View clicked) {
                int[] o = new int[3];
                for (int i = 0; i < mWheels.size(); i++) {
                    o[i] = mWheels.get(i).getValue();
                }
                // The listener is called even when it is null, which throws here; the library
                // skips the call for a null listener.
                listener.onOptionsSelect(o[0], o[1], o[2], clicked);
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /** One wheel per non-null list; the wheels do not depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mDialog.removeWheels();
        mWheels.clear();
        List<List<T>> lists = new ArrayList<>();
        lists.add(options1Items);
        lists.add(options2Items);
        lists.add(options3Items);
        for (int i = 0; i < 3; i++) {
            List<T> items = lists.get(i);
            if (items == null) {
                continue;
            }
            String[] values = new String[Math.max(1, items.size())];
            values[0] = "";
            for (int k = 0; k < items.size(); k++) {
                values[k] = String.valueOf(items.get(k));
            }
            NumberPicker wheel = mDialog.addWheel();
            wheel.setMinValue(0);
            wheel.setMaxValue(values.length - 1);
            wheel.setDisplayedValues(values);
            wheel.setValue(Math.max(0, Math.min(values.length - 1, mSelect[i])));
            mWheels.add(wheel);
        }
    }

    public void show(View v) {
        mDialog.show(v);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
