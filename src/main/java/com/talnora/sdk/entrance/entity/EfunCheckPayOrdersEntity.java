/*
 * Holds the account, server and role for a check of unfinished orders. All of these are fixed by
 * the constructor. The pay type is left out of the constructor and set separately through
 * setPayType, so the same object can be built first and given its route later.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * The account and role whose unfinished store orders are checked.
 */
public class EfunCheckPayOrdersEntity {
    private String userId;
    private String serverCode;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Stays null until setPayType is called, because the constructor does not set it.
     */
    private EfunPayType payType;

    public EfunCheckPayOrdersEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    /**
     * Can be called again at any time, and each call replaces the stored type.
     */
    public void setPayType(EfunPayType payType) {
        this.payType = payType;
    }

    public EfunPayType getPayType() {
        return payType;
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
}
