/*
 * Plain holder for the role data the game submits; YJState keeps the current one, and its reset
 * sets it back to null.
 */
package com.selvora.game.sdk;

/**
 * 游戏提交的角色数据；dataType 2：创建角色，3：进入游戏，4：角色升级
 */
public class YJUserExtraData {

    /**
     * Only the values 2, 3 and 4 are named in the class comment, and nothing here checks the
     * range.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private int roleLevel;
    /**
     * Money and creation time are kept as text, so any format the game sends passes through
     * unchanged.
     */
    private String moneyNum;
    private String roleCreateTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
