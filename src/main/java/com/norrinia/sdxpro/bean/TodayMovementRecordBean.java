/*
 * Plain holder for one day's activity summary: sport time, target and achieved calorie, equipment
 * type, BMI and score. Each field has a getter and setter pair with no checks or conversion.
 */
package com.norrinia.sdxpro.bean;

public class TodayMovementRecordBean {
    /**
     * Unset numbers read as 0f, and equipmentType reads as null.
     */
    private float todaySportTime;
    private float targetCalorie;
    private float todayCalorie;
    private String equipmentType;
    private float bmi;
    private float todayScore;

    public float getTodaySportTime() {
        return todaySportTime;
    }

    public void setTodaySportTime(float todaySportTime) {
        this.todaySportTime = todaySportTime;
    }

    public float getTargetCalorie() {
        return targetCalorie;
    }

    public void setTargetCalorie(float targetCalorie) {
        this.targetCalorie = targetCalorie;
    }

    public float getTodayCalorie() {
        return todayCalorie;
    }

    public void setTodayCalorie(float todayCalorie) {
        this.todayCalorie = todayCalorie;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getTodayScore() {
        return todayScore;
    }

    public void setTodayScore(float todayScore) {
        this.todayScore = todayScore;
    }
}
