/*
 * Turns a running step counter into live workout figures about once per second. Each run reads the
 * counter and works out the distance since the previous run, a smoothed speed, and the cumulative
 * distance and calories. For a task it also works out cumulative progress, and it posts everything
 * through one shared event. State carries from run to run in the mLast* fields, which are rolled
 * forward at the end of every run. Callers set weight and task values before the runs use them,
 * and each run schedules the next one on the application handler.
 */
package com.norrinia.sdxpro.util;

import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.bean.PostMovementData;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;

import java.util.ArrayList;
import java.util.List;

/**
 * 有氧运动线程(有氧运动合集)
 */
public class AerobicRunnable implements Runnable {
    private boolean mIsTask;
    private double mActualValue;
    private double mTargetValue;
    private double mLastDistanceProgress;
    /**
     * Counter reading at the previous run. It starts at 0, so the first run treats the whole
     * current count as new.
     */
    private int mLastNumber = 0;
    private double mLastCalorie = 0;
    private double mCountKm = 0;
    private double mLastCountKm = 0;
    private double mCurrentDistanceProgress;
    private double mCurrentTotalProgress;
    private double mCurrentCalorie = 0;
    private double mCurrentTotalCalorie = 0;
    private double mCurrentTotalCountKm = 0;
    private double mWeight;
    int mSpeedCount;
    /**
     * Per-run speeds in km/h. Only the five most recent are kept, so the posted speed is their
     * average.
     */
    private List<Integer> mSpeedList = new ArrayList<>();
    private boolean mCompleteTask = false;
    private final PostMovementData mMovementData = new PostMovementData();
    /**
     * Every post in run() sends this one event, id 44, which wraps mMovementData. Receivers read
     * whatever fields were last set on mMovementData.
     */
    private EventData<PostMovementData> mEventData = new EventData<PostMovementData>(44, mMovementData);

    @Override
    public void run() {
        //本次间隔内的距离(单位:km)
        mCountKm = ((ItemType.nCount - mLastNumber) * ItemType.nValue * 1e-5f);

        // The oldest speed is dropped before a new one is added, so at most five are kept. Over a
        // one-second interval, km times 3600 gives km/h, so 0.01 km becomes 36.
        if (mSpeedList.size() == 5) {
            mSpeedList.remove(0);
        }
        //每小时的速度（km/h）
        mSpeedList.add((int) (mCountKm * 3600));
        //累加最近几次的速度
        for (int i = 0; i < mSpeedList.size(); i++) {
            mSpeedCount += mSpeedList.get(i);
        }
        //平均速度 km/h
        mMovementData.setSpeed(mSpeedCount / mSpeedList.size());
        // The average uses integer division: speeds 36, 36 and 30 sum to 102 and post 34. The
        // speed is posted on every run, even when the count has not changed.
        EventBus.post(mEventData);

        //累计距离
        if (ItemType.nCount > mLastNumber) {
            //公里 km
            mCurrentTotalCountKm = mCountKm + mLastCountKm;

            //本次间隔的热量消耗
            mCurrentCalorie = mWeight * (Double.valueOf(StringUtils.format0(mCountKm * 1000)) * 4.5) / 3600;

            // Calories for the interval are weight times the interval in metres (rounded to one
            // decimal by format0) times 4.5, divided by 3600. Weight 60 and 0.01 km give
            // 60*10.0*4.5/3600 = 0.75, which is added to the carried total.
            mCurrentTotalCalorie = mLastCalorie + mCurrentCalorie;
            mMovementData.setDistance(mCurrentTotalCountKm);
            mMovementData.setCalorie(mCurrentTotalCalorie);
            EventBus.post(mEventData);

            //累计统计的任务总计（包含计划内历史任务的值）
            if (mIsTask && !mCompleteTask) {
                // Progress adds this interval's share of the target to the carried percentage, so
                // 0.01 km of a 5 km target adds 0.2. Once the carried value reaches 100, the
                // completion flag is posted instead. This repeats on every run with new distance
                // until setCompleteTask(true) shuts the task branch off.
                if (mLastDistanceProgress < 100) {
                    mCurrentDistanceProgress = (mCountKm / mTargetValue) * 100;
                    mCurrentTotalProgress = mCurrentDistanceProgress + mLastDistanceProgress;
                    mMovementData.setCurrentTotalProgress(mCurrentTotalProgress);
                    mMovementData.setTodayTaskTotalDistance(mCurrentTotalCountKm + mActualValue);
                    EventBus.post(mEventData);
                } else {
                    mMovementData.setCompleteTask(true);
                    EventBus.post(mEventData);
                }
            }
        }

        // The current values become the carried ones. On a run without new counts the current
        // values were left unchanged, so the totals stay where they were.
        mLastDistanceProgress = mCurrentTotalProgress;
        mLastNumber = ItemType.nCount;
        mLastCalorie = mCurrentTotalCalorie;
        mLastCountKm = mCurrentTotalCountKm;
        // Reset here because the averaging loop adds onto whatever value it finds.
        mSpeedCount = 0;

        // Schedules the next run about one second later, which the km/h conversion above relies
        // on.
        ExampleApplication.getHandler().postDelayed(this, 1000);
    }

    /**
     * 设置完成任务
     */
    public void setCompleteTask(boolean completeTask) {
        // Once this is true, runs skip the task-progress branch entirely.
        this.mCompleteTask = completeTask;
    }

    /**
     * 设置任务值
     * The carried progress is also the current total until a tick adds to it, so a tick without
     * new distance carries it on unchanged.
     */
    public void setTaskValue(boolean isTask, double actualValue, double targetValue, double lastDistanceProgress) {
        this.mIsTask = isTask;
        this.mActualValue = actualValue;
        this.mTargetValue = targetValue;
        this.mLastDistanceProgress = lastDistanceProgress;
        this.mCurrentTotalProgress = lastDistanceProgress;
    }

    public void setTaskValue(boolean isTask) {
        this.mIsTask = isTask;
    }

    /**
     * 设置体重
     */
    public void setWeight(double weight) {
        this.mWeight = weight;
    }

    public void setOnValueListener(OnValueListener onValueListener) {
        this.mOnValueListener = onValueListener;
    }

    public interface OnValueListener {
        /**
         * 任务累计进度
         *
         * @param surplusProgress  完成率
         * @param actualDistance   完成距离
         */
        void onTaskTotalProgress(double surplusProgress, double actualDistance);

        /**
         * 速度值
         *
         * @param speed 速度
         */
        void onSpeedValue(int speed);

        /**
         * 总计距离和热量
         *
         * @param totalCountKm  总公里数
         * @param totalCalorie  总热量消耗
         */
        void onTotalCountDistanceAndCalorie(double totalCountKm, double totalCalorie);

        /**
         * 任务是否完成回调
         */
        void onCompleteTask(boolean isCompleteTask);
    }

    private OnValueListener mOnValueListener;
}
