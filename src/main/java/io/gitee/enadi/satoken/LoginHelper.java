/*
 * Provides static helpers for the current login on top of Sa-Token's StpUtil. Login drops the
 * cached permission list for the model's role ids. The remaining methods read the user id, user
 * type and admin flag from the session, or a per-token LoginUser object kept in SaCache's
 * token-scoped local map.
 */
package io.gitee.enadi.satoken;

import cn.dev33.satoken.stp.StpUtil;

import io.gitee.enadi.core.enums.UserType;
import io.gitee.enadi.core.exception.ExceptionUtils;
import io.gitee.enadi.satoken.model.JwtFieldConstants;
import io.gitee.enadi.satoken.model.JwtLoginModel;
import io.gitee.enadi.satoken.model.LoginUser;

/**
 * 登录辅助
 *
 */
public class LoginHelper {

    /**
     * 缓存key
     */
    private static final String LOGIN_USER_KEY = "login_user";

    /**
     * 登录系统
     * <p>
     *
     * @param loginModel 登录用户信息
     */
    public static void login(JwtLoginModel loginModel) {
        // Logs in under the user id, then drops the permission list cached for this role-id
        // string, so the next getPerms call queries permissions afresh.
        StpUtil.login(loginModel.getUserId(), loginModel);
        SaCache.resetPerms(loginModel.getExtra(JwtFieldConstants.ROLEIDS));
    }


    /**
     * 获取用户信息
     * <p>
     *
     * @return 用户信息
     */
    public static LoginUser getLoginUser() {
        return getLoginUser(LoginUser.class);
    }

    public static LoginUser getLoginUser(Class<? extends LoginUser> loginUserClass) {
        // On a hit the stored object is returned whatever class is passed. Only on a miss is an
        // instance built through the no-argument constructor and stored for the token.
        LoginUser loginUser = (LoginUser) SaCache.getLocal(LOGIN_USER_KEY);
        if (loginUser != null) {
            return loginUser;
        }
        try {
            loginUser = loginUserClass.newInstance();
            SaCache.setLocal(LOGIN_USER_KEY, loginUser);
            return loginUser;
        } catch (Exception e) {
            throw ExceptionUtils.runTimeException(e);
        }
    }


    /**
     * 获取用户id
     */
    public static String getUserId() {
        return StpUtil.getLoginId().toString();
    }

    /**
     * 获取部门ID
     */
    public static String getDeptId() {
        return getLoginUser().getDeptId();
    }

    /**
     * 获取用户类型
     */
    public static UserType getUserType() {
        return UserType.getUserType(StpUtil.getLoginIdAsString());
    }

    public static boolean isAdmin() {
        Object isAdmin = StpUtil.getExtra(JwtFieldConstants.ISADMIN);
        if (isAdmin == null) {
            return false;
        } else {
            // Boolean.valueOf gives true only for the text "true" in any letter case, so a value
            // such as "1" yields false.
            return Boolean.valueOf(isAdmin.toString());
        }
    }

}
