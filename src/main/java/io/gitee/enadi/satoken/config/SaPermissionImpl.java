/*
 * Supplies Sa-Token with the current login's permissions and roles: admins get a fixed wildcard
 * list, others the cached permissions, and roles are read from the token's role-key extra.
 */
package io.gitee.enadi.satoken.config;

import cn.dev33.satoken.stp.StpInterface;
import cn.dev33.satoken.stp.StpUtil;

import io.gitee.enadi.satoken.LoginHelper;
import io.gitee.enadi.satoken.SaCache;
import io.gitee.enadi.satoken.model.JwtFieldConstants;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * sa的权限认证逻辑实现接口
 */
public class SaPermissionImpl implements StpInterface {

	/**
	 * Wildcard patterns of one to four segments, returned for admins instead of a lookup.
	 */
	private final static List<String> adminList = Arrays.asList("*:*:*", "*", "*:*", "*:*:*:*");

	@Autowired
	private ISaPermissionService permissionService;

	private final List<String> emptyList = Arrays.asList();

	/**
	 * 获取权限列表
	 * 
	 * @param loginId   账号id
	 * @param loginType 账号类型
	 */
	@Override
	public List<String> getPermissionList(Object loginId, String loginType) {
		if (LoginHelper.isAdmin()) {
			return adminList;
		}
		return SaCache.getPerms();
	}

	/**
	 * 获取角色列表
	 * 
	 * @param loginId   账号id
	 * @param loginType 账号类型
	 */
	@Override
	public List<String> getRoleList(Object loginId, String loginType) {
		Object keys = StpUtil.getExtra(JwtFieldConstants.ROLEKEYS);
		if (keys != null) {
			// Splits the comma-separated keys, e.g. "admin,user" becomes [admin, user]; the
			// returned list is fixed-size.
			return Arrays.asList(keys.toString().split(","));
		}
		return emptyList;
	}

}
