package com.norrinia.sdxpro.bean;

/**
 * One body measurement record of the other version's list: its id, when it was taken and the
 * weight as shown, to one decimal. The details of the same record are in a MeasureDetailsBean.
 */
public class MeasureBean {
    private String id;
    private long createTime;
    private String weight;

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
