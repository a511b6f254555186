/*
 * Holds today's totals and the per-machine rows as whoever fills it sets them; the class only
 * stores values, with getters and setters and no checks. Each entry of list is a nested ListBean,
 * one per machine, so readers walk list and read each row's fields.
 */
package com.norrinia.sdxpro.bean;

import java.util.List;

/**
 * data of userApi/getShareData: today's totals and one row per machine trained on.
 */
public class ShareMovementBean {

    /**
     * Totals are Strings while a row's calorie and speed are doubles; nothing here converts
     * between the two forms.
     */
    private String totalCalorie;
    private String totalSportTime;
    /**
     * Null until setList is called, so readers must treat a missing list apart from an empty one.
     */
    private List<ListBean> list;

    public String getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getTotalSportTime() {
        return totalSportTime;
    }

    public void setTotalSportTime(String totalSportTime) {
        this.totalSportTime = totalSportTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row. runTime, weight and times are Strings because they go straight to TextView.setText.
     */
    public static class ListBean {

        private String name;
        /**
         * type is an int code that this class does not interpret or check.
         */
        private int type;
        /**
         * calorie and speed default to 0.0 when never set, which cannot be told apart from a real
         * zero.
         */
        private double calorie;
        private double speed;
        private String runTime;
        private String weight;
        private String times;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getCalorie() {
            return calorie;
        }

        public void setCalorie(double calorie) {
            this.calorie = calorie;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public String getRunTime() {
            return runTime;
        }

        public void setRunTime(String runTime) {
            this.runTime = runTime;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
