package io.gitee.enadi.satoken.model;

/**
 * 自定EXTRA字段的key
 * 
 */
public interface JwtFieldConstants {
	/**
	 * 用户id
	 */
	public final static String USERID = "uid";

	/**
	 * 用户名
	 */
	public final static String USERNAME = "unm";
	
	/**
	 * 登录名
	 */
	public final static String LOGINNAME = "lnm";

	/**
	 * 部门id
	 */
	public final static String DEPTID = "dtd";
	
	/**
	 * 部门名称
	 */
	public final static String DEPTNAME = "dtm";

	/**
	 * 企业id
	 */
	public final static String COMPANYID = "cmd";
	

	/**
	 * 企业名称
	 */
	public final static String COMPANYNAME = "cmm";
	
	/**
	 * 企业number
	 */
	public final static String COMPANYNUMBER = "cmn";

	/**
	 * 角色id，包含所有角色
	 */
	public final static String ROLEIDS = "ris";

	/**
	 * 角色key，包含所有角色
	 */
	public final static String ROLEKEYS = "rks";

	/**
	 * 手机号
	 */
	public final static String PHONE = "tel";

	/**
	 * 身份证
	 */
	public final static String IDCARD = "icd";

	/**
	 * 省code
	 */
	public final static String PROVINCECODE = "pvc";

	/**
	 * 市code
	 */
	public final static String CITYCODE = "cyc";

	/**
	 * 区code
	 */
	public final static String DISTRICTCODE = "dic";

	/**
	 * 街道code
	 */
	public final static String STREETCODE = "stc";

	/**
	 * 社区code
	 */
	public final static String COMMUNITYCODE = "ctc";

	/**
	 * 平台类型
	 */
	public final static String PLATTYPE = "ptt";

	/**
	 * 用户类型
	 */
	public final static String USERTYPE = "urt";

	/**
	 * 设备类型
	 */
	public final static String DEVICETYPE = "dvt";

	/**
	 * 登录时间
	 */
	public final static String LOGINTIME = "lnt";

	/**
	 * 有效期
	 */
	public final static String EXPIRETIME = "eet";

	/**
	 * 是否是超级管理员
	 */
	public final static String ISADMIN = "a";
}
