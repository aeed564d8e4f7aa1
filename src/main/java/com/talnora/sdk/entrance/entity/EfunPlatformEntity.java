/*
 * Holds the account, server, role and remark values for the platform button. All are fixed by the
 * constructor and then read through getters. Unlike EfunMemberCenterEntity, it has no server name,
 * VIP level or callback.
 */
package com.talnora.sdk.entrance.entity;

/**
 * The role the floating platform button opens the member center for.
 */
public class EfunPlatformEntity {
    private String userId;
    private String serverCode;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String remark;

    /**
     * Stores the six strings in parameter order without checks, so any null is kept.
     */
    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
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

    public String getRemark() {
        return remark;
    }
}
