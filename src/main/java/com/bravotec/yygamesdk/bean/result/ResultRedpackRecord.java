/*
 * Gson target for one record row, read by RedpackRecordAdapter as title, money and time.
 */
package com.bravotec.yygamesdk.bean.result;

public class ResultRedpackRecord {

    private String title;
    private String money;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
