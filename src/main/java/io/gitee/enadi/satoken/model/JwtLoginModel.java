/*
 * Builds the Sa-Token login parameters for a JWT login, storing user details as token extras under
 * the short keys from JwtFieldConstants. The constructor sets the normalized role IDs, the
 * platform type and the device; the setters then add optional fields one key each, which LoginUser
 * reads back by the same keys.
 */
package io.gitee.enadi.satoken.model;

import cn.dev33.satoken.stp.SaLoginModel;
import cn.hutool.core.util.StrUtil;

import java.util.Arrays;

public class JwtLoginModel extends SaLoginModel {

	/**
	 * Kept on the model only, not written as an extra.
	 */
	private String userId;

	/**
	 * 用户id和角色id 作为入参， 角色未定时传递null
	 */
	public JwtLoginModel(String userId, String roleIds, String platType, String deviceType) {
		this.userId = userId;
		// Null or blank roleIds leave the role-ID extra unset, so it reads back as null.
		if (StrUtil.isNotBlank(roleIds)) {
			String[] roleIdArr = roleIds.split(",");
			// Sorting gives one canonical order, e.g. "3,1,2" stores "1,2,3"; the order is by
			// text, so "10,2" stays "10,2".
			Arrays.sort(roleIdArr);
			super.setExtra(JwtFieldConstants.ROLEIDS, StrUtil.join(",", roleIdArr));
		}
		super.setExtra(JwtFieldConstants.PLATTYPE, platType);
		// The device goes to the model's device setting, not to the device-type extra.
		super.setDevice(deviceType);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserName(String userName) {
		super.setExtra(JwtFieldConstants.USERNAME, userName);
	}

	public void setLoginName(String loginName) {
		super.setExtra(JwtFieldConstants.LOGINNAME, loginName);
	}

	public void setDeptId(String deptId) {
		super.setExtra(JwtFieldConstants.DEPTID, deptId);
	}

	public void setCompanyId(String companyId) {
		super.setExtra(JwtFieldConstants.COMPANYID, companyId);
	}

	public void setCompanyName(String companyName) {
		super.setExtra(JwtFieldConstants.COMPANYNAME, companyName);
	}

	public void setCompanyNumber(String companyNumber) {
		super.setExtra(JwtFieldConstants.COMPANYNUMBER, companyNumber);
	}

	public void setDeptName(String deptName) {
		super.setExtra(JwtFieldConstants.DEPTNAME, deptName);
	}

	public void setRoleKeys(String roleKeys) {
		super.setExtra(JwtFieldConstants.ROLEKEYS, roleKeys);
	}

	public void setPhone(String phone) {
		super.setExtra(JwtFieldConstants.PHONE, phone);
	}

	public void setIdcard(String idcard) {
		super.setExtra(JwtFieldConstants.IDCARD, idcard);
	}

	public void setProvinceCode(String provinceCode) {
		super.setExtra(JwtFieldConstants.PROVINCECODE, provinceCode);
	}

	public void setCityCode(String cityCode) {
		super.setExtra(JwtFieldConstants.CITYCODE, cityCode);
	}

	public void setDistrictCode(String districtCode) {
		super.setExtra(JwtFieldConstants.DISTRICTCODE, districtCode);
	}

	public void setStreetCode(String streetCode) {
		super.setExtra(JwtFieldConstants.STREETCODE, streetCode);
	}

	public void setCommunityCode(String communityCode) {
		super.setExtra(JwtFieldConstants.COMMUNITYCODE, communityCode);
	}

	public void setUserType(String userType) {
		super.setExtra(JwtFieldConstants.USERTYPE, userType);
	}

	/**
	 * Stored as a Boolean rather than a string.
	 */
	public void setAdmin(boolean admin) {
		super.setExtra(JwtFieldConstants.ISADMIN, admin);
	}
}
