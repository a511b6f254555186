/*
 * Carries the summary figures shown above the training history. Calorie, points and sport time
 * each pair a double total with a text field for its unit, and the number of fitness days is a
 * whole number. Fields are private and reached only through plain getters and setters. Nothing is
 * computed or checked, so the totals stay 0.0 and the unit texts stay null until set.
 */
package com.norrinia.sdxpro.bean;

public class HistoryTrainTopBean {
    private double totalCalorie;//总卡路里
    private String calorieText;//卡路里单位
    private double totalIntegral;//总积分
    private String integralText;//总积分单位
    private double totalSportTime;//总时间
    private String sportTimeText;//总时间单位
    /**
     * This is an int, unlike the three double totals, so it holds whole days only.
     */
    private int fitnessDays;//健身天数

    public double getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(double totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getIntegralText() {
        return integralText;
    }

    public void setIntegralText(String integralText) {
        this.integralText = integralText;
    }

    public double getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(double totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getCalorieText() {
        return calorieText;
    }

    public void setCalorieText(String calorieText) {
        this.calorieText = calorieText;
    }

    public String getSportTimeText() {
        return sportTimeText;
    }

    public void setSportTimeText(String sportTimeText) {
        this.sportTimeText = sportTimeText;
    }

    public int getFitnessDays() {
        return fitnessDays;
    }

    public void setFitnessDays(int fitnessDays) {
        this.fitnessDays = fitnessDays;
    }


    public double getTotalSportTime() {
        return totalSportTime;
    }

    public void setTotalSportTime(double totalSportTime) {
        this.totalSportTime = totalSportTime;
    }
}
