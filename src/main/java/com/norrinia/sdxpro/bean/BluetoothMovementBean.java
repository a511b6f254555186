/*
 * Holds the task and its group rows as plain properties: every field has a getter and a setter
 * that store and return it unchanged, with no checks or conversions, so values written through the
 * setters come back as they were. The inner TaskBean is one row of the task list and has the same
 * plain shape.
 */
package com.norrinia.sdxpro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * data of taskApi/findTaskCourseListByEqu: today's task on this machine with its group rows.
 */
public class BluetoothMovementBean {

    private int taskId;
    private int type;
    // Starts empty, so a response without "task" still gives a list the screen can append to.
    private List<TaskBean> task = new ArrayList<>();
    /**
     * actualValue, targetValue and finishRate are stored independently; no method derives the rate
     * from the other two, so any relation between them comes from the response.
     */
    private float actualValue;
    private float targetValue;
    private float finishRate;
    /**
     * These values, like every number here, stay 0 when a response leaves them out.
     */
    private int defaultNumber;
    private int defaultTime;
    private double defaultDistance;
    private int defaultWeight;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TaskBean> getTask() {
        // Returns the held list itself, not a copy, so appending to it changes this bean.
        return task;
    }

    public void setTask(List<TaskBean> task) {
        // Replaces the starting list outright; a null argument is stored as it is, and getTask
        // then returns null.
        this.task = task;
    }

    public float getActualValue() {
        return actualValue;
    }

    public void setActualValue(float actualValue) {
        this.actualValue = actualValue;
    }

    public float getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
    }

    public float getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(float finishRate) {
        this.finishRate = finishRate;
    }

    public int getDefaultNumber() {
        return defaultNumber;
    }

    public void setDefaultNumber(int defaultNumber) {
        this.defaultNumber = defaultNumber;
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }

    public double getDefaultDistance() {
        return defaultDistance;
    }

    public void setDefaultDistance(double defaultDistance) {
        this.defaultDistance = defaultDistance;
    }

    public int getDefaultWeight() {
        return defaultWeight;
    }

    public void setDefaultWeight(int defaultWeight) {
        this.defaultWeight = defaultWeight;
    }

    /**
     * One group row. The JSON keys are all lower case (tgroupordistance, …).
     */
    public static class TaskBean {

        private int id;
        /**
         * The row's own taskId is kept apart from the outer one, and nothing here checks that they
         * match.
         */
        private int taskId;
        private int type;
        private int status;
        private int times;
        /**
         * tgroupordistance, tnumberortime, tweightorrate and anumberortime are doubles, so whole
         * and fractional values both fit without rounding.
         */
        private double tgroupordistance;
        private double tnumberortime;
        private double tweightorrate;
        private double anumberortime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public double getTgroupordistance() {
            return tgroupordistance;
        }

        public void setTgroupordistance(double tgroupordistance) {
            this.tgroupordistance = tgroupordistance;
        }

        public double getTnumberortime() {
            return tnumberortime;
        }

        public void setTnumberortime(double tnumberortime) {
            this.tnumberortime = tnumberortime;
        }

        public double getTweightorrate() {
            return tweightorrate;
        }

        public void setTweightorrate(double tweightorrate) {
            this.tweightorrate = tweightorrate;
        }

        public double getAnumberortime() {
            return anumberortime;
        }

        public void setAnumberortime(double anumberortime) {
            this.anumberortime = anumberortime;
        }
    }
}
