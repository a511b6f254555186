/*
 * Shows training task rows and makes one of them blink. convert fills each row by task type. Type
 * 1 rows blink unless the whole task is marked complete. Type 2 rows compare their position with
 * selectIndex: earlier rows show the done icon, the selected row blinks and later rows stay plain.
 * startTextColorRunnable posts TextColorRunnable on the shared handler; each tick flips
 * mIsFlicker, rebinds the selected row and reposts itself, until stopTextColorRunnable removes it.
 * When built from a record list, toTaskRow copies each MovementTaskRecordBean into a TaskBean row,
 * and mAddTaskFlag picks target or default fields.
 */
package com.norrinia.sdxpro.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.BluetoothMovementBean;
import com.norrinia.sdxpro.bean.MovementTaskRecordBean;
import com.norrinia.sdxpro.util.StringUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppTrainAdapter extends BaseQuickAdapter<BluetoothMovementBean.TaskBean, BaseViewHolder> {
    ////是否完成今日任务//////
    private boolean isCompleteTask = false;
    //////控制闪烁高亮//////
    private boolean mIsFlicker;

    /**
     * Layout position of the blinking row; it is also the position TextColorRunnable rebinds on
     * each tick. Starts at 0.
     */
    private int selectIndex;
    /**
     * Whole-number format with no decimals; with the HALF_UP mode set in the constructor 2.5 shows
     * as 3, where DecimalFormat's default half-even mode would give 2.
     */
    private DecimalFormat mFormat = new DecimalFormat("##0");
    private Handler mHandler;
    /**
     * One shared instance, so stopTextColorRunnable can remove exactly the callbacks that
     * startTextColorRunnable and the runnable itself posted.
     */
    private TextColorRunnable mTextColorRunnable;
    ////字体/////
    private Typeface mTypeFace = StringUtils.get_pf_Text_Typeface();
    /**
     * The caller's record list when built with AppTrainAdapter(List); null otherwise. Each record
     * is shown as a TaskBean row copied from it, and addData(MovementTaskRecordBean) appends to it.
     */
    private List<MovementTaskRecordBean> mRecordList;
    /**
     * For record rows: true shows the targets (t* fields and times), false the default* fields.
     */
    private boolean mAddTaskFlag;

    public AppTrainAdapter() {
        super(R.layout.train_rl_item, null);
        mFormat.setRoundingMode(RoundingMode.HALF_UP);
        mHandler = ExampleApplication.getHandler();
        mTextColorRunnable = new TextColorRunnable();
    }

    /**
     * Shows the given records; the list stays the caller's, so rows added later land in it too.
     */
    public AppTrainAdapter(List<MovementTaskRecordBean> recordList) {
        // this() must run first to set up the format and handler, and the list must be stored
        // before setAddTaskFalg walks it.
        this();
        mRecordList = recordList;
        setAddTaskFalg(false);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothMovementBean.TaskBean item) {
        TextView tv_weightOrRate_item = helper.getView(R.id.tv_today_km_or_kg);
        TextView tv_tnumberortime_item = helper.getView(R.id.tv_today_time_or_number);
        TextView tv_tgroupordistance_item = helper.getView(R.id.tv_today_group_or_km);
        ImageView iv_complete_task = helper.getView(R.id.iv_complete_task);
        ////设置字体////
        tv_weightOrRate_item.setTypeface(mTypeFace);
        tv_tnumberortime_item.setTypeface(mTypeFace);
        tv_tgroupordistance_item.setTypeface(mTypeFace);
        ////取整数//////
        int tweightorrate = (int) item.getTweightorrate();
        int layoutPosition;
        switch (item.getType()) {
            case 1:
                //////判断是否完成任务/////
                if (isCompleteTask) {
                    iv_complete_task.setVisibility(View.VISIBLE);
                    setDefaultTextColor(tv_weightOrRate_item, tv_tnumberortime_item, tv_tgroupordistance_item);
                } else {
                    iv_complete_task.setVisibility(View.GONE);
                    ///////设置闪烁高亮//////
                    selectFlickerTextColor(tv_weightOrRate_item, tv_tnumberortime_item, tv_tgroupordistance_item);
                }
                tv_tgroupordistance_item.setText(String.valueOf(item.getTgroupordistance()));
                tv_tnumberortime_item.setText(mFormat.format(item.getTnumberortime()));
                break;
            case 2:
                // Example with selectIndex 2: rows 0 and 1 show the done icon in plain colour, row
                // 2 blinks, and rows 3 and later are plain with no icon.
                layoutPosition = helper.getLayoutPosition();
                ///////判断闪烁高亮//////
                if (layoutPosition == selectIndex) {
                    selectFlickerTextColor(tv_weightOrRate_item, tv_tnumberortime_item, tv_tgroupordistance_item);
                    iv_complete_task.setVisibility(View.GONE);
                } else if (layoutPosition < selectIndex) {
                    setDefaultTextColor(tv_weightOrRate_item, tv_tnumberortime_item, tv_tgroupordistance_item);
                    iv_complete_task.setVisibility(View.VISIBLE);
                } else {
                    setDefaultTextColor(tv_weightOrRate_item, tv_tnumberortime_item, tv_tgroupordistance_item);
                    iv_complete_task.setVisibility(View.GONE);
                }

                // Type 2 rows put times in the group/distance view, where type 1 rows show
                // tgroupordistance.
                tv_tgroupordistance_item.setText(String.valueOf(item.getTimes()));
                tv_tnumberortime_item.setText(mFormat.format(item.getTnumberortime()));
                break;

        }
        tv_weightOrRate_item.setText(String.valueOf(tweightorrate));
    }

    /**
     * Takes effect on the next bind; no refresh is triggered here.
     */
    public void setCompleteTask(boolean completeTask) {
        isCompleteTask = completeTask;
    }


    /**
     * Does not refresh rows; the next runnable tick rebinds the new index, and other rows update
     * when they are next bound.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Picks the fields the record rows show and rebuilds every row from the records with it.
     */
    public void setAddTaskFalg(boolean addTaskFlag) {
        mAddTaskFlag = addTaskFlag;
        List<BluetoothMovementBean.TaskBean> rows = new ArrayList<>();
        // Needs mRecordList, which only the record-list constructor sets.
        for (MovementTaskRecordBean record : mRecordList) {
            rows.add(toTaskRow(record));
        }
        // setNewData replaces the adapter's whole data set, and rows are built in record order, so
        // row i matches record i.
        setNewData(rows);
    }

    /**
     * Appends the record to the caller's list and shows it as a new last row.
     */
    public void addData(MovementTaskRecordBean record) {
        // Appending to both lists keeps record and row indices aligned.
        mRecordList.add(record);
        // Resolves to the inherited addData(TaskBean) overload, not back to this method, since the
        // argument is a TaskBean.
        addData(toTaskRow(record));
    }

    /**
     * Copies what convert shows. Default values go where the training upload sends them: type 1
     * distance and time, other types count, weight and times. The distance goes through its text
     * so that 0.3f shows as 0.3, not 0.30000001192092896.
     */
    private BluetoothMovementBean.TaskBean toTaskRow(MovementTaskRecordBean record) {
        BluetoothMovementBean.TaskBean row = new BluetoothMovementBean.TaskBean();
        row.setId(record.getId());
        row.setTaskId(record.getTaskId());
        row.setType(record.getType());
        row.setStatus(record.getStatus());
        if (mAddTaskFlag) {
            row.setTgroupordistance(Double.parseDouble(String.valueOf(record.getTgroupordistance())));
            row.setTnumberortime(record.getTnumberortime());
            row.setTweightorrate(record.getTweightorrate());
            row.setTimes(record.getTimes());
        } else if (record.getType() == 1) {
            row.setTgroupordistance(Double.parseDouble(String.valueOf(record.getDefaultDistance())));
            row.setTnumberortime(record.getDefaultTime());
        } else {
            row.setTnumberortime(record.getDefaultNumber());
            row.setTweightorrate(record.getDefaultWeight());
            row.setTimes(record.getDefaultTimes());
        }
        return row;
    }

    private void setDefaultTextColor(TextView weight, TextView time, TextView tv_tgroupordistance_item) {
        int textColor = ContextCompat.getColor(mContext, R.color.text_color_666666);
        weight.setTextColor(textColor);
        time.setTextColor(textColor);
        tv_tgroupordistance_item.setTextColor(textColor);
    }

    private void selectFlickerTextColor(TextView weight, TextView time, TextView tv_tgroupordistance_item) {
        // Called on each bind, so flipping mIsFlicker between ticks switches the row between
        // tab_bg and the plain colour.
        if (mIsFlicker) {
            int textColor = ContextCompat.getColor(mContext, R.color.tab_bg);
            weight.setTextColor(textColor);
            time.setTextColor(textColor);
            tv_tgroupordistance_item.setTextColor(textColor);
        } else {
            setDefaultTextColor(weight, time, tv_tgroupordistance_item);
        }
    }

    /////停止高亮//////
    public void stopTextColorRunnable() {
        // removeCallbacks drops every queued post of this runnable, so the loop ends even if start
        // was called more than once.
        mHandler.removeCallbacks(mTextColorRunnable);
    }

    /////开启高亮//////
    public void startTextColorRunnable() {
        mHandler.post(mTextColorRunnable);
    }

    private class TextColorRunnable implements Runnable {
        @Override
        public void run() {
            if (mIsFlicker) {
                mIsFlicker = false;
            } else {
                mIsFlicker = true;
            }
            // Only the selected row is rebound per tick; other rows keep the colour from their
            // last bind.
            notifyItemChanged(selectIndex);
            // With a 1000 ms delay each colour lasts about a second, so one blink cycle takes
            // about two.
            mHandler.postDelayed(this, 1000);
        }
    }
}
