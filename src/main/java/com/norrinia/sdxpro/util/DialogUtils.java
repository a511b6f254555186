/*
 * Builds the app's home-screen dialogs and a year-month picker. Both dialog builders follow one
 * pattern: create and show an AlertDialog, then replace its window content with a layout, centre
 * it, clear its background, stretch it to full width and dim the screen behind it. Their buttons
 * only cancel the dialog. The picker reports its choice by posting an event whose text comes from
 * getTime.
 */
package com.norrinia.sdxpro.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogUtils {

    /**
     * Binds each string into the single text view of one row in the update dialog's list.
     */
    static class HomeDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HomeDialogAdapter(List<String> data) {
            super(R.layout.dialog_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.dialog_item_tv, item);
        }
    }

    /**
     * Gives a four-digit year, a dash and a two-digit month, which is the text the picker posts.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    public void createHomeDialogNews(Context context) {
        // The dialog is shown before its window content is set, so the layout and attributes below
        // are applied to a window that is already showing.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();                 //先得到构造器
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.home_dialog_news);            //自定义xml,跳转设置
            window.setGravity(Gravity.CENTER);            //显示位置
            window.setBackgroundDrawable(new ColorDrawable(0));//去背景
            // MATCH_PARENT width plus FLAG_DIM_BEHIND with dimAmount 0.5 give a full-width dialog
            // over a half-dimmed screen. Assigning flags replaces every other flag in these
            // params. setAttributes writes the params back to the window.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//显示半透明,根据需要设置
            params.dimAmount = 0.5f;
            window.setAttributes(params);                    //设置参数，一定要设置

            TextView newsTextView = window.findViewById(R.id.home_dialog_news_tv);

            window.findViewById(R.id.home_dialog_news_close).setOnClickListener(new View.OnClickListener() {//	取消按钮设置
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            // Like the close button, tapping the whole content view only cancels the dialog.
            window.findViewById(R.id.home_dialog_news).setOnClickListener(new View.OnClickListener() {//	确定按钮设置
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

        }
    }

    public static void createHomeDialogUpDate(Context context, String functionDesc) {
        // Unlike createHomeDialogNews this is static, and it shows functionDesc as the only row of
        // a vertical list.
        final List<String> list = new ArrayList<>();
        list.add(functionDesc);

        final AlertDialog dialog = new AlertDialog.Builder(context).create();                 //先得到构造器
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.home_dialog_updata);            //自定义xml,跳转设置
            window.setGravity(Gravity.CENTER);            //显示位置
            window.setBackgroundDrawable(new ColorDrawable(0));//去背景
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//显示半透明,根据需要设置
            params.dimAmount = 0.5f;
            window.setAttributes(params);                    //设置参数，一定要设置

            RecyclerView recyclerView = window.findViewById(R.id.home_dialog_rl);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            HomeDialogAdapter adapter = new HomeDialogAdapter(list);
            recyclerView.setAdapter(adapter);
            window.findViewById(R.id.home_dialog_close).setOnClickListener(new View.OnClickListener() {//	取消按钮设置
                @Override
                public void onClick(View v) {
                    // Both buttons empty the list before cancelling, so the adapter is left with
                    // no rows.
                    list.clear();
                    dialog.cancel();
                }
            });

            window.findViewById(R.id.home_dialog_update).setOnClickListener(new View.OnClickListener() {//	确定按钮设置
                @Override
                public void onClick(View v) {
                    list.clear();
                    dialog.cancel();
                }
            });

        }

    }

    /**
     * A year-month picker opened on the given year and month, from January 1960 to this month. The
     * picked month is shown in the view the picker was opened from, as "yyyy年MM月", and posted as
     * event 6 with its "yyyy-MM" text.
     */
    public static TimePickerView initTimePickerPost(Context context, String year, String month) {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1, and the day is fixed at 1. A non-numeric
        // year or month makes parseInt throw NumberFormatException before the picker is built.
        selectedDate.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1960, 0, 1);
        // The range ends at the current moment, so months after this one can't be picked.
        Calendar endDate = Calendar.getInstance();
        return new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(new SimpleDateFormat("yyyy年MM月").format(date));
                // v is cast to TextView, so showing the picker from any other kind of view throws
                // ClassCastException here.
                EventBus.post(new EventData<>(6, getTime(date)));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }
}
