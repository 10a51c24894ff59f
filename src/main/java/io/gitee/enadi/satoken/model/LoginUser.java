/*
 * Snapshot of the current login's identity, read once at construction from Sa-Token's StpLogic:
 * the login ID plus each token extra written by JwtLoginModel. Every value is turned into a
 * string, with absent extras left null. Subclasses add fields by overriding build, which runs last
 * and can use longValue to parse numeric extras.
 */
package io.gitee.enadi.satoken.model;

import cn.dev33.satoken.stp.StpLogic;
import cn.dev33.satoken.stp.StpUtil;

import java.io.Serializable;

/**
 * 登录用户身份权限
 * 
 */
public class LoginUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;

	private String userName;

	private String loginName;

	private String deptId;
	
	private String deptName;
	
	private String companyId;
	
	private String companyName;

	private String companyNumber;
	
	private String roleIds;
	
	private String roleKeys;

	private String phone;

	private String idcard;

	private String provinceCode;

	private String cityCode;

	private String districtCode;

	private String streetCode;

	private String communityCode;

	private String platType;

	private String deviceType;

	private String userType;
	
	private Long loginTime;
	
	private Long expireTime;

	/**
	 * Must run where a login is active, since the login ID and extras come from the current token.
	 */
	public LoginUser() {
		StpLogic stpLogic = StpUtil.getStpLogic();
		// Converting via toString keeps the ID a string whatever type the token stored it as.
		userId = stringValue(stpLogic.getLoginId());
		userName = stringValue(stpLogic.getExtra(JwtFieldConstants.USERNAME));
		loginName = stringValue(stpLogic.getExtra(JwtFieldConstants.LOGINNAME));
		deptId = stringValue(stpLogic.getExtra(JwtFieldConstants.DEPTID));
		// Reads the device-type extra, which is separate from the login model's device setting.
		deviceType = stringValue(stpLogic.getExtra(JwtFieldConstants.DEVICETYPE));
		platType = stringValue(stpLogic.getExtra(JwtFieldConstants.PLATTYPE));
		roleIds = stringValue(stpLogic.getExtra(JwtFieldConstants.ROLEIDS));
		roleKeys = stringValue(stpLogic.getExtra(JwtFieldConstants.ROLEKEYS));
		userType = stringValue(stpLogic.getExtra(JwtFieldConstants.USERTYPE));
		companyId = stringValue(stpLogic.getExtra(JwtFieldConstants.COMPANYID));
		idcard = stringValue(stpLogic.getExtra(JwtFieldConstants.IDCARD));
		communityCode = stringValue(stpLogic.getExtra(JwtFieldConstants.COMMUNITYCODE));
		companyName = stringValue(stpLogic.getExtra(JwtFieldConstants.COMPANYNAME));
		phone = stringValue(stpLogic.getExtra(JwtFieldConstants.PHONE));
		provinceCode = stringValue(stpLogic.getExtra(JwtFieldConstants.PROVINCECODE));
		cityCode = stringValue(stpLogic.getExtra(JwtFieldConstants.CITYCODE));
		districtCode = stringValue(stpLogic.getExtra(JwtFieldConstants.DISTRICTCODE));
		streetCode = stringValue(stpLogic.getExtra(JwtFieldConstants.STREETCODE));
		companyNumber = stringValue(stpLogic.getExtra(JwtFieldConstants.COMPANYNUMBER));
		deptName = stringValue(stpLogic.getExtra(JwtFieldConstants.DEPTNAME));
		// Called after every field above is set, so an override can read them; it runs before a
		// subclass's own field initializers, which would overwrite anything build assigned to
		// those fields.
		build(stpLogic);
	}

	/**
	 * Null stays null; any other value becomes its toString text, e.g. Boolean true becomes
	 * "true".
	 */
	protected final String stringValue(Object obj) {
		return obj != null? obj.toString() : null;
	}

	protected final Long longValue(Object obj) {
		// Parses the text form, e.g. Integer 42 gives 42L; text that is not a whole number throws
		// NumberFormatException.
		return obj != null ? Long.valueOf(obj.toString()) : null;
	}

	/**
	 * Empty hook; the base class adds nothing beyond the fields read above.
	 */
	protected void build(StpLogic stpLogic) {
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getDeptId() {
		return deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getRoleIds() {
		return roleIds;
	}

	public String getRoleKeys() {
		return roleKeys;
	}

	public String getPhone() {
		return phone;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public String getStreetCode() {
		return streetCode;
	}

	public String getCommunityCode() {
		return communityCode;
	}

	public String getUserType() {
		return userType;
	}

	public Long getLoginTime() {
		return loginTime;
	}

	public Long getExpireTime() {
		return expireTime;
	}

	public String getCompanyId() {
		return companyId;
	}
	
	public String getCompanyName() {
		return companyName;
	}
	
	public String getCompanyNumber() {
		return companyNumber;
	}
	
	public String getPlatType() {
		return platType;
	}

	public String getDeviceType() {
		return deviceType;
	}

}
