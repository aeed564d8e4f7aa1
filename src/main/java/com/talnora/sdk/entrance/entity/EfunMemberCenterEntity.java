/*
 * Carries the account, server, role, VIP and remark values plus a callback for one member-center
 * call. All of these are set once by the nine-argument constructor and then only read through
 * getters. With no setters, every value and the callback stay fixed for the object's lifetime.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

public class EfunMemberCenterEntity {
    private String userId;
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String remark;
    private EfunMemberCenterCallback callback;

    /**
     * Stores each argument in the order given, with no checks, so a null or misplaced string
     * passes straight through; serverName follows serverCode, and the callback comes last.
     */
    public EfunMemberCenterEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
                                  String roleLevel, String vipLevel, String remark, EfunMemberCenterCallback callback) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.remark = remark;
        this.callback = callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRemark() {
        return remark;
    }

    public EfunMemberCenterCallback getCallback() {
        return callback;
    }
}
