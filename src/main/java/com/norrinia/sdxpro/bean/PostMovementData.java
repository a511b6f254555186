/*
 * Carries one movement sample: speed, calories and distance, plus overall progress, today's target
 * distance and a done flag. Values are set and read through plain accessors with no validation.
 */
package com.norrinia.sdxpro.bean;

//sdk上传运动信息每次的数据格式类
public class PostMovementData {

    /**
     * 速度
     */
    private int speed;
    /**
     * 卡路里
     */
    private double Calorie;

    /**
     * 距离
     */
    private double distance;


    //当前总进度
    private double currentTotalProgress;

    //今日目标距离
    private double todayTaskTotalDistance;

    /**
     * Speed is stored as an int, unlike the double fields, so the caller must drop or round any
     * fraction.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setCalorie(double calorie) {
        // Writes the capitalised field Calorie. The parameter differs only in case, so no this
        // qualifier is needed.
        Calorie = calorie;
    }

    public int getSpeed() {
        return speed;
    }


    public double getCalorie() {
        return Calorie;
    }

    public double getDistance() {
        return distance;
    }

    public void setCurrentTotalProgress(double currentTotalProgress) {
        this.currentTotalProgress = currentTotalProgress;
    }

    public double getCurrentTotalProgress() {
        return currentTotalProgress;
    }

    public void setTodayTaskTotalDistance(double todayTaskTotalDistance) {
        this.todayTaskTotalDistance = todayTaskTotalDistance;
    }

    public double getTodayTaskTotalDistance() {
        return todayTaskTotalDistance;
    }

    public void setCompleteTask(boolean completeTask) {
        this.completeTask = completeTask;
    }

    public boolean getCompleteTask() {
        return completeTask;
    }

    //是否已完成任务
    private boolean completeTask;

}
