/*
 * Holds one recommended exercise keyed like the sample JSON below. Unlike Tasklist, which reads
 * the numeric keys as doubles and an int, every field here is a String.
 */
package com.norrinia.sdxpro.bean;

public class TodayRecommend {

    /**
     * aGroupOrDistance : 0
     * bodyPartsName : 锻炼腿部
     * equipmentTypeName : 下肢组1
     * tGroupOrDistance : 1
     * tNumberOrTime : 10
     * tWeightOrRate : 10
     * type : 2
     */

    private String aGroupOrDistance;
    private String bodyPartsName;
    private String equipmentTypeName;
    private String tGroupOrDistance;
    private String tNumberOrTime;
    private String tWeightOrRate;
    private String type;

}
