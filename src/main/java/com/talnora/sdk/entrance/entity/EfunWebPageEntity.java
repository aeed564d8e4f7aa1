/*
 * Describes a web page to open by its type, the role and server details the page needs, and a
 * callback. The constructor is private, so entities come only from the static factories. Each
 * factory fixes the type and fills just the fields its page uses, and any field a factory skips
 * stays null. Only the customized key and value can change after creation, through their setters.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

/**
 * A page EfunSDK.efunOpenWebPage opens: the app comment popup, the ads wall, the announcement or
 * a pop window.
 */
public class EfunWebPageEntity {

    public enum EfunWebPageType {
        APP_COMMENT, ADS_WALL, ANNOUNCE, POP_WINDOW
    }

    /**
     * Set once at creation. POP_WINDOW has no factory of its own and is reached only through
     * getWebPageEntityWithType.
     */
    private EfunWebPageType type;
    private String userId;
    private String serverCode;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String customizedKey;
    private String customizedValue;
    private EfunWebviewCallback callback;

    private EfunWebPageEntity(EfunWebPageType type, EfunWebviewCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * Fills the role id, name and level and the server code but not the user id, so getUserId
     * returns null for this page.
     */
    public static EfunWebPageEntity getAppCommentEntity(String roleId, String roleName, String serverCode, String roleLevel,
                                                        EfunWebviewCallback callback) {
        EfunWebPageEntity entity = new EfunWebPageEntity(EfunWebPageType.APP_COMMENT, callback);
        entity.roleId = roleId;
        entity.roleName = roleName;
        entity.serverCode = serverCode;
        entity.roleLevel = roleLevel;
        return entity;
    }

    /**
     * The ads wall and announce pages carry only their type and callback; every user, role and
     * server field stays null.
     */
    public static EfunWebPageEntity getAdsWallEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity(EfunWebPageType.ADS_WALL, callback);
    }

    public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity(EfunWebPageType.ANNOUNCE, callback);
    }

    /**
     * Takes the type from the caller, so any of the four types can be built here. It sets the user
     * id, server code and role id but leaves the role name and level null.
     */
    public static EfunWebPageEntity getWebPageEntityWithType(EfunWebPageType type, String userId, String serverCode, String roleId,
                                                             EfunWebviewCallback callback) {
        EfunWebPageEntity entity = new EfunWebPageEntity(type, callback);
        entity.userId = userId;
        entity.serverCode = serverCode;
        entity.roleId = roleId;
        return entity;
    }

    public EfunWebPageType getType() {
        return type;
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

    public String getCustomizedKey() {
        return customizedKey;
    }

    public void setCustomizedKey(String customizedKey) {
        this.customizedKey = customizedKey;
    }

    public String getCustomizedValue() {
        return customizedValue;
    }

    public void setCustomizedValue(String customizedValue) {
        this.customizedValue = customizedValue;
    }

    public EfunWebviewCallback getCallback() {
        return callback;
    }
}
