/*
 * Holds a game role's identity as six strings: the owning user id, the server's code and name, and
 * the role's id, name and level. The constructor sets all six once, and they are only read
 * afterwards.
 */
package com.talnora.sdk.entrance.entity;

public class EfunRoleEntity {
    private String userId;
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The level is kept as a string and passed on as given, with no numeric check.
     */
    private String roleLevel;

    public EfunRoleEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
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
}
