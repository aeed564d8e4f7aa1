/*
 * Holds the verified session values as six strings, fixed once by the constructor and then only
 * read through getters. No value is parsed, converted or checked here, so timestamp and expired
 * keep whatever text format the caller supplied.
 */
package com.talnora.sdk.entrance.entity;

/**
 * The verified session token's data, passed back to the SDK after the game's login check.
 */
public class EfunLoginAuthEntity {
    private String userId;
    private String timestamp;
    private String expired;
    private String sign;
    private String accessToken;
    private String event;

    /**
     * Takes the values in field order, so passing sign and accessToken the wrong way round would
     * swap them without any error.
     */
    public EfunLoginAuthEntity(String userId, String timestamp, String expired, String sign, String accessToken, String event) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.expired = expired;
        this.sign = sign;
        this.accessToken = accessToken;
        this.event = event;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExpired() {
        return expired;
    }

    public String getSign() {
        return sign;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEvent() {
        return event;
    }
}
