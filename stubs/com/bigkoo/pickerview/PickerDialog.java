// Part of the stand-in for Android-PickerView 3.2.x (com.bigkoo.pickerview): the bottom dialog
// both pickers share, a title bar (取消 / title / 确定) above a row of NumberPicker wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class PickerDialog {

    interface OnSubmit {
        void onSubmit(View clicked);
    }

    private final Dialog mDialog;
    private final LinearLayout mWheels;
    private View mClicked;

    PickerDialog(Context context, String title, int titleBgColor, int titleColor, int cancelColor, int submitColor,
                 int titleSize, int buttonSize, boolean outSideCancelable, final OnSubmit onSubmit) {
        int pad = dp(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = text(context, "取消", cancelColor, buttonSize, pad);
        TextView titleView = text(context, title == null ? "" : title, titleColor, titleSize, pad);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = text(context, "确定", submitColor, buttonSize, pad);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        root.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picker opens here as a platform Dialog, while the library's picker by default adds
        // its view to the activity's content view and uses a dialog only when asked to.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.onSubmit(mClicked);
                dismiss();
            }
        });
    }

    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mWheels.getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    void removeWheels() {
        mWheels.removeAllViews();
    }

    /** v is handed back to the listener on submit. */
    void show(View v) {
        mClicked = v;
        mDialog.show();
    }

    void dismiss() {
        mDialog.dismiss();
    }

    private static TextView text(Context context, String s, int color, int sizeSp, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
