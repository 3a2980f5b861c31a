/*
 * Gson target for one task row; GradeTaskAdapter shows condition and money and styles the claim
 * button from receiveState.
 */
package com.bravotec.yygamesdk.bean.result;

public class ResultTaskDetail {

    private String task_detail_id;
    // 1:未达成 2:可领取 3:已领取
    private int receiveState;
    private String condition;
    private String money;

    public String getTask_detail_id() {
        return task_detail_id;
    }

    public int getReceiveState() {
        return receiveState;
    }

    /**
     * Unlike the other fields, receiveState has a setter, so a row's state can change after
     * parsing.
     */
    public void setReceiveState(int receiveState) {
        this.receiveState = receiveState;
    }

    public String getCondition() {
        return condition;
    }

    public String getMoney() {
        return money;
    }
}
