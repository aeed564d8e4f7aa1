/*
 * One value class is shared by four push calls. Each nested builder writes only the fields its own
 * call uses. Any field a builder does not set keeps the Java default: null for strings, false for
 * the two flags and zero for waitTime. Each builder creates its entity when the builder itself is
 * created, and every setter writes into that same object. Because build hands that object back
 * directly, the entity can still change after build if the builder is used again.
 */
package com.talnora.sdk.entrance.entity;

/**
 * One push call's values, made by the builder of that call: BuildActiveGroup (join a topic),
 * BuildTriggerGlobal (the global notice switch), BuildPushTriggerGuild (the guild notice switch)
 * and BuildPushScheduleLocal (a local notification, or its cancel by key).
 */
public class EfunPushEntity {
    private String userId;
    private String roleId;
    private String serverCode;
    private String topicName;
    private String guildId;
    /**
     * Written by both BuildTriggerGlobal and BuildPushTriggerGuild; it is false whenever a builder
     * leaves it unset.
     */
    private boolean noticeState;
    /**
     * Only BuildPushTriggerGuild sets this flag; the other builders leave it false.
     */
    private boolean quitGuild;
    private String key;
    private String title;
    private String body;
    /**
     * Defaults to 0, so a local notification built without setWaitTime shows at once.
     */
    private long waitTime;

    /**
     * Private, so the nested builders are the only way to obtain an instance.
     */
    private EfunPushEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getGuildId() {
        return guildId;
    }

    public boolean isNoticeState() {
        return noticeState;
    }

    public boolean isQuitGuild() {
        return quitGuild;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * Seconds to wait before a local notification shows; 0 shows it at once.
     */
    public long getWaitTime() {
        return waitTime;
    }

    public static class BuildActiveGroup {
        /**
         * Created together with the builder, so all setters fill the one object that build later
         * returns.
         */
        private final EfunPushEntity entity = new EfunPushEntity();

        public BuildActiveGroup setRoleId(String roleId) {
            entity.roleId = roleId;
            return this;
        }

        public BuildActiveGroup setServerCode(String serverCode) {
            entity.serverCode = serverCode;
            return this;
        }

        public BuildActiveGroup setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public BuildActiveGroup setTopicName(String topicName) {
            entity.topicName = topicName;
            return this;
        }

        /**
         * Returns the live entity, not a copy: calling build twice gives the same object, and
         * later setter calls still change it.
         */
        public EfunPushEntity build() {
            return entity;
        }
    }

    public static class BuildTriggerGlobal {
        private final EfunPushEntity entity = new EfunPushEntity();

        /**
         * This builder sets only noticeState and userId, so the role, server, topic and guild
         * fields stay null.
         */
        public BuildTriggerGlobal setNoticeState(boolean noticeState) {
            entity.noticeState = noticeState;
            return this;
        }

        public BuildTriggerGlobal setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public EfunPushEntity build() {
            return entity;
        }
    }

    public static class BuildPushTriggerGuild {
        private final EfunPushEntity entity = new EfunPushEntity();

        public BuildPushTriggerGuild setGuildId(String guildId) {
            entity.guildId = guildId;
            return this;
        }

        public BuildPushTriggerGuild setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public BuildPushTriggerGuild setRoleId(String roleId) {
            entity.roleId = roleId;
            return this;
        }

        public BuildPushTriggerGuild setServerCode(String serverCode) {
            entity.serverCode = serverCode;
            return this;
        }

        /**
         * quitGuild and noticeState are independent flags, so setting one leaves the other at its
         * current value, false by default.
         */
        public BuildPushTriggerGuild setQuitGuild(boolean quitGuild) {
            entity.quitGuild = quitGuild;
            return this;
        }

        public BuildPushTriggerGuild setNoticeState(boolean noticeState) {
            entity.noticeState = noticeState;
            return this;
        }

        /**
         * Returns the same instance on every call, just as the other builders do.
         */
        public EfunPushEntity build() {
            return entity;
        }
    }

    public static class BuildPushScheduleLocal {
        private final EfunPushEntity entity = new EfunPushEntity();

        /**
         * The key alone is enough for a cancel; title, body and waitTime can stay unset, remaining
         * null, null and 0.
         */
        public BuildPushScheduleLocal setKey(String key) {
            entity.key = key;
            return this;
        }

        public BuildPushScheduleLocal setTitle(String title) {
            entity.title = title;
            return this;
        }

        public BuildPushScheduleLocal setBody(String body) {
            entity.body = body;
            return this;
        }

        /**
         * The value is not range-checked, so a negative number is stored as given.
         */
        public BuildPushScheduleLocal setWaitTime(long waitTime) {
            entity.waitTime = waitTime;
            return this;
        }

        public EfunPushEntity build() {
            return entity;
        }
    }
}
