/*
 * Holds one training task record. Target (t-prefixed) and actual (a-prefixed) float pairs cover
 * four quantities that each have two possible meanings, alongside calorie, score, ids, type codes,
 * start and end time strings, a status and several default values. Each field is private with a
 * plain getter and setter. Nothing is derived or validated, so numbers stay 0 and strings stay
 * null until set. Fields are declared in three separate places in the class body, which has no
 * effect on behaviour because Java allows field declarations anywhere in a class.
 */
package com.norrinia.sdxpro.bean;

/**
 * 训练数据
 * tgroupordistance目标组数或距离
 * agroupordistance实际组数或距离
 * tnumberortime目标数量或时间
 * anumberortime实际数量或时间
 * tweightorrate目标重量或速率
 * aweightorrate实际重量或速率
 * theightorslope目标高度/或坡度
 * aheightorslope实际高度或坡度
 * calorie 卡路里
 * score 积分
 * times 次数或则时间
 */
public class MovementTaskRecordBean {


    /**
     * id : 4
     * taskId : 1
     * type : 1
     * equipmentType : 0
     * tgroupordistance : 0.3
     * agroupordistance : 2.0
     * tnumberortime : 0.0
     * anumberortime : 0.8
     * tweightorrate : 1.2
     * aweightorrate : 2.0
     * tHeightOrSlope : 0.0
     * aheightorslope : 22.0
     * calorie : 1.8
     * times : 4
     * defaultTimes : 3
     * defaultDistance :3
     * defaultWeight:3
     */

    private float defaultDistance;
    /**
     * defaultWeight is an int, while defaultDistance above is a float, so a default weight holds
     * whole units only.
     */
    private int defaultWeight;
    private int status;//上次启动状态
    /**
     * Start and end times are plain strings, and nothing in this class parses, compares or orders
     * them.
     */
    private String starttime;
    private String endtime;
    private int id;
    private int taskId;
    private int type;
    private int equipmentType;
    /**
     * Each target/actual pair stores only a number, and the bean does not record which of the two
     * meanings that number has.
     */
    private float tgroupordistance;
    private float agroupordistance;
    private float tnumberortime;
    private float anumberortime;
    private float tweightorrate;
    private float aweightorrate;
    private float theightorslope;
    private float aheightorslope;
    private float calorie;
    private float score;
    /**
     * times is an int, unlike the float target and actual values, so it holds whole counts only.
     */
    private int times;

    /**
     * These accessors come before the declaration of defaultTimes further down. The placement has
     * no effect, because a field can be used anywhere in its class.
     */
    public int getDefaultTimes() {
        return defaultTimes;
    }

    public void setDefaultTimes(int defaultTimes) {
        this.defaultTimes = defaultTimes;
    }

    private int defaultTimes;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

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

    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public float getTgroupordistance() {
        return tgroupordistance;
    }

    public void setTgroupordistance(float tgroupordistance) {
        this.tgroupordistance = tgroupordistance;
    }

    public float getAgroupordistance() {
        return agroupordistance;
    }

    public void setAgroupordistance(float agroupordistance) {
        this.agroupordistance = agroupordistance;
    }

    public float getTnumberortime() {
        return tnumberortime;
    }

    public void setTnumberortime(float tnumberortime) {
        this.tnumberortime = tnumberortime;
    }

    public float getAnumberortime() {
        return anumberortime;
    }

    public void setAnumberortime(float anumberortime) {
        this.anumberortime = anumberortime;
    }

    public float getTweightorrate() {
        return tweightorrate;
    }

    public void setTweightorrate(float tweightorrate) {
        this.tweightorrate = tweightorrate;
    }

    public float getAweightorrate() {
        return aweightorrate;
    }

    public void setAweightorrate(float aweightorrate) {
        this.aweightorrate = aweightorrate;
    }

    public float getTheightorslope() {
        return theightorslope;
    }

    public void setTheightorslope(float theightorslope) {
        this.theightorslope = theightorslope;
    }

    public float getAheightorslope() {
        return aheightorslope;
    }

    public void setAheightorslope(float aheightorslope) {
        this.aheightorslope = aheightorslope;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public float getDefaultDistance() {
        return defaultDistance;
    }

    public void setDefaultDistance(float defaultDistance) {
        this.defaultDistance = defaultDistance;
    }

    public int getDefaultWeight() {
        return defaultWeight;
    }

    public void setDefaultWeight(int defaultWeight) {
        this.defaultWeight = defaultWeight;
    }

    public float getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(float taskScore) {
        this.taskScore = taskScore;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    /**
     * taskScore is stored apart from score, and task is stored apart from taskId. Neither of each
     * pair is computed from the other.
     */
    private float taskScore;
    private int task;
    /**
     * defaultTime, defaultNumber and defaultMultiplication are separate defaults alongside
     * defaultTimes, defaultDistance and defaultWeight. None of them is copied into the target
     * fields here.
     */
    private int defaultTime;
    private int defaultNumber;
    private int defaultMultiplication;

    public int getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }

    public int getDefaultMultiplication() {
        return defaultMultiplication;
    }

    public void setDefaultMultiplication(int defaultMultiplication) {
        this.defaultMultiplication = defaultMultiplication;
    }

    public int getDefaultNumber() {
        return defaultNumber;
    }

    public void setDefaultNumber(int defaultNumber) {
        this.defaultNumber = defaultNumber;
    }

}
