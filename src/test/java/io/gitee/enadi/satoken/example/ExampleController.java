/*
 * Test endpoints that log in by building a JwtLoginModel from request parameters and return the
 * new token. Other endpoints report the current user and permissions read from the token, check
 * one permission, and log out. Any SaTokenException is turned into a map of code and message,
 * which the tests read with jsonPath.
 */
package io.gitee.enadi.satoken.example;

import cn.dev33.satoken.exception.SaTokenException;
import cn.dev33.satoken.stp.StpUtil;

import io.gitee.enadi.satoken.LoginHelper;
import io.gitee.enadi.satoken.model.JwtLoginModel;
import io.gitee.enadi.satoken.model.LoginUser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例接口：登录、当前用户、权限校验、注销
 */
@RestController
public class ExampleController {

    @PostMapping("/login")
    public String login(String userId, String roleIds, String roleKeys, String deptId, String userName, boolean admin) {
        // Platform web and device pc are fixed here, and the tests expect them back in the ptt and
        // dvt payload fields.
        JwtLoginModel loginModel = new JwtLoginModel(userId, roleIds, "web", "pc");
        loginModel.setRoleKeys(roleKeys);
        loginModel.setDeptId(deptId);
        loginModel.setUserName(userName);
        loginModel.setAdmin(admin);
        LoginHelper.login(loginModel);
        // Returns the token created by LoginHelper.login in this same request, which the tests use
        // as the login response body.
        return StpUtil.getTokenValue();
    }

    @GetMapping("/me")
    public Map<String, Object> me() {
        LoginUser loginUser = LoginHelper.getLoginUser();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", LoginHelper.getUserId());
        result.put("userName", loginUser.getUserName());
        result.put("deptId", LoginHelper.getDeptId());
        result.put("roleIds", loginUser.getRoleIds());
        result.put("roleKeys", loginUser.getRoleKeys());
        result.put("platType", loginUser.getPlatType());
        result.put("deviceType", loginUser.getDeviceType());
        result.put("admin", LoginHelper.isAdmin());
        result.put("userType", LoginHelper.getUserType());
        result.put("permissions", StpUtil.getPermissionList());
        result.put("roles", StpUtil.getRoleList());
        result.put("timeout", StpUtil.getTokenTimeout());
        return result;
    }

    @GetMapping("/check")
    public String check(String permission) {
        // A missing permission throws, and handle below turns the exception into its code and
        // message.
        StpUtil.checkPermission(permission);
        return "ok";
    }

    @PostMapping("/logout")
    public String logout() {
        StpUtil.logout();
        return "ok";
    }

    @ExceptionHandler(SaTokenException.class)
    public Map<String, Object> handle(SaTokenException e) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", e.getCode());
        result.put("message", e.getMessage());
        return result;
    }
}
