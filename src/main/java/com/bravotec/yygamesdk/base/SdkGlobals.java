/*
 * Holds one eagerly created, process-wide instance carrying the game server id, the role name and
 * level, and the bound phone number. HttpManager reads the server id and role level for the task
 * query, and it stores the phone after a successful bind. RedpackExtractView reads the phone when
 * it opens the steps page. Each value stays null until it is set.
 */
package com.bravotec.yygamesdk.base;

/**
 * SDK全局数据：游戏上报的角色信息、绑定的手机号码
 */
public class SdkGlobals {

    private static final SdkGlobals instance = new SdkGlobals();

    private String gameServerId;
    private String roleName;
    private String roleLev;
    private String phone;

    public static SdkGlobals getInstance() {
        return instance;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
