/*
 * Top-level payload for today's tasks, pairing a Healthlist with a list of Tasklist entries. Both
 * stay null until set, and the getters return the stored objects themselves, so callers share
 * them.
 */
package com.norrinia.sdxpro.bean.TodayTask;

import java.util.List;

public class TodayTaskBean {

    /**
     * trainingTime : 30
     * totalGroup : 20
     */

    private Healthlist healthList;

    public List<Tasklist> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<Tasklist> taskList) {
        this.taskList = taskList;
    }

    /**
     * aGroupOrDistance : 0.0
     * bodyPartsName : 锻炼腿部
     * type : 2
     * equipmentType : 1
     * tGroupOrDistance : 1.0
     * tNumberOrTime : 10.0
     * tWeightOrRate : 10.0
     */

    private List<Tasklist> taskList;

    public Healthlist getHealthList() {
        return healthList;
    }

    public void setHealthList(Healthlist healthList) {
        this.healthList = healthList;
    }

}
