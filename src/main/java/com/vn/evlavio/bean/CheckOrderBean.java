package com.vn.evlavio.bean;

/**
 * The form of an order check (checkOrder): the order, the gateway's token and their sign.
 */
public class CheckOrderBean {
    private String efunOrderId;
    private String tokenCode;
    private String sign;

    public String getEfunOrderId() {
        return efunOrderId;
    }

    public void setEfunOrderId(String efunOrderId) {
        this.efunOrderId = efunOrderId;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
