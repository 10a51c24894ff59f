/*
 * Looks up a set of permission strings for given role IDs.
 */
package io.gitee.enadi.satoken.config;

import java.util.Set;

public interface ISaPermissionService {

	/**
	 * 根据角色编号，获取权限列表
	 */
	Set<String> permissions(String roleIds);
}
