/*
 * Holds the sixteen fields of a payment order request as a mutable bean. Each field has a plain
 * getter and setter that store values as given, with no checks, and toString prints every field.
 * All fields except totalAmount are strings that start null; totalAmount is an int that starts at
 * 0.
 */
package com.vn.evlavio.bean;

/**
 * The form of a bank payment order (sendOrder).
 */
public class SendOrderBean {
    /**
     * A field the caller never sets stays null and is printed by toString as func='null'.
     */
    private String func;
    private String version;
    /**
     * The merchant ID and account are separate fields, and neither setter checks the other.
     */
    private String merchantID;
    private String merchantAccount;
    private String orderCode;
    /**
     * An int, so it holds whole numbers only, up to 2147483647. Its unit is whatever the caller
     * pairs with currency.
     */
    private int totalAmount;
    private String currency;
    /**
     * A plain string; nothing here checks it against a list of languages.
     */
    private String language;
    /**
     * The return, cancel and notify URLs are stored as plain strings with no format check.
     */
    private String returnUrl;
    private String cancelUrl;
    private String notifyUrl;
    /**
     * The four buyer fields are independent, and any of them may be left null.
     */
    private String buyerFullName;
    private String buyerEmail;
    private String buyerMobile;
    private String buyerAddress;
    /**
     * Stored as given; no method here computes or checks it.
     */
    private String checksum;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantAccount() {
        return merchantAccount;
    }

    public void setMerchantAccount(String merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    /**
     * No range check, so zero and negative amounts are accepted.
     */
    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getBuyerFullName() {
        return buyerFullName;
    }

    public void setBuyerFullName(String buyerFullName) {
        this.buyerFullName = buyerFullName;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        // Wraps string fields in single quotes and prints the amount bare, and a null field prints
        // as the text null. For example, a bean with only orderCode "A1" and totalAmount 50 set
        // prints func='null', …, orderCode='A1', totalAmount=50, currency='null', and so on to
        // checksum='null'.
        return "SendOrderBean{" +
                "func='" + func + "', " +
                "version='" + version + "', " +
                "merchantID='" + merchantID + "', " +
                "merchantAccount='" + merchantAccount + "', " +
                "orderCode='" + orderCode + "', " +
                "totalAmount=" + totalAmount + ", " +
                "currency='" + currency + "', " +
                "language='" + language + "', " +
                "returnUrl='" + returnUrl + "', " +
                "cancelUrl='" + cancelUrl + "', " +
                "notifyUrl='" + notifyUrl + "', " +
                "buyerFullName='" + buyerFullName + "', " +
                "buyerEmail='" + buyerEmail + "', " +
                "buyerMobile='" + buyerMobile + "', " +
                "buyerAddress='" + buyerAddress + "', " +
                "checksum='" + checksum + "'" +
                "}";
    }
}
