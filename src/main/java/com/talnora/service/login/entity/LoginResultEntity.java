/*
 * Collects the fields of a finished login through plain setters, one for each of its seven string
 * fields, and reads them back through getters; every field is null until set. Because the class is
 * Serializable, it can be written whole into an Intent or Bundle extra.
 */
package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * A finished login as the login screens hand it to the game.
 */
public class LoginResultEntity implements Serializable {

    /**
     * A free-form string; nothing here limits it to a fixed set of login types.
     */
    private String loginType;
    private String sessionToken;
    private String thirdPlateId;
    private String status;
    private String event;
    private String code;
    private String message;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
