/*
 * Maps a login id to its user type by the prefix it starts with, so sys_user:1001 gives SYS_USER
 * and an id with no known prefix gives null.
 */
package io.gitee.enadi.core.enums;

/**
 * 用户类型，登录id以类型编码开头，例如 sys_user:1001
 *
 */
public enum UserType {

    /**
     * 系统用户
     */
    SYS_USER("sys_user"),

    /**
     * app用户
     */
    APP_USER("app_user");

    private final String userType;

    UserType(String userType) {
        this.userType = userType;
    }

    /**
     * 根据登录id获取用户类型，没有匹配的类型时返回null
     *
     * @param loginId 登录id
     */
    public static UserType getUserType(String loginId) {
        // Constants are tried in declaration order and the first prefix match wins; a null loginId
        // throws NullPointerException.
        for (UserType value : values()) {
            if (loginId.startsWith(value.userType)) {
                return value;
            }
        }
        return null;
    }
}
