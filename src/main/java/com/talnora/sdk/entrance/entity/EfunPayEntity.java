/*
 * Bundles everything one payment call needs into one object: the pay route, the account and role,
 * the product and amounts, and a result callback. All eleven values are fixed by the constructor,
 * and there are no setters. Amounts are kept as strings and never parsed, so their format is
 * entirely the caller's choice.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

public class EfunPayEntity {
    /**
     * Chooses the pay route; unlike in EfunCheckPayOrdersEntity, it can only be given at
     * construction.
     */
    private EfunPayType payType;
    private String userId;
    private String serverCode;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String remark;
    private String productId;
    private String payStone;
    private String payMoney;
    /**
     * Fixed together with the other fields and read back only through getPayCallBack.
     */
    private EfunPayCallBack payCallBack;

    /**
     * Stores the eleven values in parameter order without validation; productId, payStone and
     * payMoney sit next to each other, so a mix-up between them is not detected.
     */
    public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String roleId, String roleName, String roleLevel,
                         String remark, String productId, String payStone, String payMoney, EfunPayCallBack payCallBack) {
        this.payType = payType;
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.remark = remark;
        this.productId = productId;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.payCallBack = payCallBack;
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

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRemark() {
        return remark;
    }

    public String getProductId() {
        return productId;
    }

    public String getPayStone() {
        return payStone;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public EfunPayCallBack getPayCallBack() {
        return payCallBack;
    }
}
