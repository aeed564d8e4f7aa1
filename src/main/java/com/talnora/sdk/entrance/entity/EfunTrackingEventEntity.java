/*
 * Represents one tracking event with its user, role, server, channel and extra data. The
 * constructor is private, so these fields are filled only through the nested builder. The builder
 * creates the entity at once from the event name, and each setter writes straight into that entity
 * and returns the builder for chaining; build hands back that same instance.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * One tracking event, made by TrackingEventBuilder.
 */
public class EfunTrackingEventEntity {
    private String eventName;
    private String userId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverCode;
    private String serverName;
    /**
     * Stays 0 when setTrackingChannel is never called.
     */
    private int trackingChannel;
    private Bundle extraData;

    /**
     * Private, so the builder is the only way to create an event; it fixes the event name, the one
     * value set at creation.
     */
    private EfunTrackingEventEntity(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getUserId() {
        return userId;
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

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public static class TrackingEventBuilder {
        /**
         * Created once per builder, and build returns this same object. Setter calls made after
         * build therefore still change an event already handed out, and calling build twice yields
         * one shared instance.
         */
        private final EfunTrackingEventEntity entity;

        public TrackingEventBuilder(String eventName) {
            entity = new EfunTrackingEventEntity(eventName);
        }

        public TrackingEventBuilder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        /**
         * Writes all three role fields at once, so a later call replaces every one of them,
         * including with null.
         */
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            entity.roleId = roleId;
            entity.roleName = roleName;
            entity.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            entity.serverCode = serverCode;
            entity.serverName = serverName;
            return this;
        }

        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            entity.trackingChannel = trackingChannel;
            return this;
        }

        public TrackingEventBuilder setExtraData(Bundle extraData) {
            entity.extraData = extraData;
            return this;
        }

        public EfunTrackingEventEntity build() {
            return entity;
        }
    }
}
