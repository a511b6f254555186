/*
 * Holds one entry of today's task list: body part and equipment names, an equipment type code,
 * three double target values, a completion percentage, a scan flag, and a list of Difflist entries
 * that reuse the same three target names. Accessors store and return values as given, with no
 * checks or conversion. Unset numbers stay 0 and unset objects stay null.
 */
package com.norrinia.sdxpro.bean.TodayTask;

import java.util.List;

public class Tasklist {

    /**
     * aGroupOrDistance : 0
     * bodyPartsName : 锻炼腿部
     * type : 2
     * equipmentType : 1
     * tGroupOrDistance : 1
     * tNumberOrTime : 10
     * tWeightOrRate : 10
     * difflist: [
     * {
     * "tGroupOrDistance": 7,
     * "tNumberOrTime": "10",
     * "tWeightOrRate": "8"
     * }
     * ]
     */

    //查询机械类型名称
    private String equipmentTypeName;

    public String getEquipmentTypeName() {
        return equipmentTypeName;
    }

    public void setEquipmentTypeName(String equipmentTypeName) {
        this.equipmentTypeName = equipmentTypeName;
    }

    //平板图片
    private String tabletImg;

    public String getTabletImg() {
        return tabletImg;
    }

    public void setTabletImg(String tabletImg) {
        this.tabletImg = tabletImg;
    }


    private String bodyPartsName;

    /**
     * The task row's id and its task's id, as the other version's task list reads them.
     */
    private String id;
    private String task_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
    /**
     * 0单组 1无氧无负重 2蹬踏
     */
    private int equipmentType;

    private boolean ifScan;

    /**
     * 任务完成百分比
     */
    private double finishRate;

    /**
     * This is a double here, while TodayRecommend keeps the same key as a String.
     */
    private double aGroupOrDistance;

    private int type;

    public String getBodyPartsName() {
        return bodyPartsName;
    }

    public void setBodyPartsName(String bodyPartsName) {
        this.bodyPartsName = bodyPartsName;
    }


    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools name this property ifScan.
     */
    public boolean isIfScan() {
        return ifScan;
    }

    public void setIfScan(boolean ifScan) {
        this.ifScan = ifScan;
    }

    public double getFinishRate() {
        return finishRate;
    }

    /**
     * The value is stored as a percentage with no clamping, so values outside 0 to 100 pass
     * through unchanged.
     */
    public void setFinishRate(double finishRate) {
        this.finishRate = finishRate;
    }

    public double getaGroupOrDistance() {
        return aGroupOrDistance;
    }

    public void setaGroupOrDistance(double aGroupOrDistance) {
        this.aGroupOrDistance = aGroupOrDistance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double gettGroupOrDistance() {
        return tGroupOrDistance;
    }

    public void settGroupOrDistance(double tGroupOrDistance) {
        this.tGroupOrDistance = tGroupOrDistance;
    }

    public double gettNumberOrTime() {
        return tNumberOrTime;
    }

    public void settNumberOrTime(double tNumberOrTime) {
        this.tNumberOrTime = tNumberOrTime;
    }

    public double gettWeightOrRate() {
        return tWeightOrRate;
    }

    public void settWeightOrRate(double tWeightOrRate) {
        this.tWeightOrRate = tWeightOrRate;
    }

    /**
     * These three targets share their names with Difflist's fields. Tasklist's accessors list them
     * as group, number, weight, while Difflist's constructor takes group, weight, number.
     */
    private double tGroupOrDistance;
    private double tNumberOrTime;
    private double tWeightOrRate;

    /**
     * Null until set. getDifflist returns this same list object, so a caller's edits change the
     * task's own list.
     */
    private List<Difflist> difflist;


    public List<Difflist> getDifflist() {
        return difflist;
    }

    public void setDifflist(List<Difflist> difflist) {
        this.difflist = difflist;
    }
}
