/*
 * One entry of a task's difflist. It holds three doubles named like Tasklist's targets, filled
 * through the full constructor or one by one through the setters.
 */
package com.norrinia.sdxpro.bean.TodayTask;

public class Difflist {

    /**
     * tGroupOrDistance : 8.0
     * tWeightOrRate : 8.0
     * tNumberOrTime : 10.0
     */

    private double tGroupOrDistance;
    private double tWeightOrRate;
    private double tNumberOrTime;

    /**
     * Leaves all three values at 0.0 until the setters fill them.
     */
    public Difflist() {

    }

    /**
     * Argument order is group, weight, number. All three are doubles, so a swapped pair still
     * compiles and silently mixes the values.
     */
    public Difflist(double tGroupOrDistance, double tWeightOrRate, double tNumberOrTime) {
        this.tGroupOrDistance = tGroupOrDistance;
        this.tWeightOrRate = tWeightOrRate;
        this.tNumberOrTime = tNumberOrTime;
    }

    public double gettGroupOrDistance() {
        return tGroupOrDistance;
    }

    public void settGroupOrDistance(double tGroupOrDistance) {
        this.tGroupOrDistance = tGroupOrDistance;
    }

    public double gettWeightOrRate() {
        return tWeightOrRate;
    }

    public void settWeightOrRate(double tWeightOrRate) {
        this.tWeightOrRate = tWeightOrRate;
    }

    public double gettNumberOrTime() {
        return tNumberOrTime;
    }

    public void settNumberOrTime(double tNumberOrTime) {
        this.tNumberOrTime = tNumberOrTime;
    }
}
