/*
 * Holds one row of training history with every value kept as a String, so numbers and m:s times
 * are stored as text exactly as given. Fields are public and also have getters and setters, so
 * callers may use either. Nothing is converted or checked, and any field left unset stays null.
 */
package com.norrinia.sdxpro.bean;

public class HistoryTrainBean {
    public String equipment;    //运动名字
    public String cal;         //所获卡路里
    public String gOrd;        //运动组数或者距离
    public String score;       //获取积分
    public String tOrd;        //运动次数或运动时间，m:s显示运动时间。
    public String wOrs;        //训练重量或者训练速度

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getCal() {
        return cal;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public String getgOrd() {
        return gOrd;
    }

    public void setgOrd(String gOrd) {
        this.gOrd = gOrd;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String gettOrd() {
        return tOrd;
    }

    public void settOrd(String tOrd) {
        this.tOrd = tOrd;
    }

    public String getwOrs() {
        return wOrs;
    }

    public void setwOrs(String wOrs) {
        this.wOrs = wOrs;
    }
}
