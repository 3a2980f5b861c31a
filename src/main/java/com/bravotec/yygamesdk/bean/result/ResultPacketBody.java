/*
 * Gson target for the task query's body: balance, task name, totals, the level and recharge task
 * lists, and the withdrawal sections. Gson fills fields by name, so a list missing from the
 * response stays null.
 */
package com.bravotec.yygamesdk.bean.result;

import java.util.List;

public class ResultPacketBody {

    private String userAmount;
    private String taskName;
    private int days;
    private String totalMoney;
    private List<ResultTaskDetail> lvTaskDetailList;
    private List<ResultTaskDetail> payTaskDetailList;
    private List<ResultPacketSection> sectionList;

    public String getUserAmount() {
        return userAmount;
    }

    /**
     * userAmount is the only field with a setter, so it is the one value code can change after
     * parsing.
     */
    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getDays() {
        return days;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public List<ResultTaskDetail> getLvTaskDetailList() {
        return lvTaskDetailList;
    }

    public List<ResultTaskDetail> getPayTaskDetailList() {
        return payTaskDetailList;
    }

    public List<ResultPacketSection> getSectionList() {
        return sectionList;
    }
}
