package io.gitee.enadi.satoken.error;

/**
 * 错误码全局常量类，Sa-Token 全局使用的所有错误码
 * 
 */
public interface SaJwtErrorCode {
	/**
	 * 登录信息中解析出department
	 */
	public final static int CODE_30201 = 30201;
	
	/**
	 * 当前用户没有该接口的权限
	 */
	public final static int CODE_30202 = 30202;
	
	/**
	 * 无法获取登陆信息
	 */
	public final static int CODE_30203 = 30203;

	/**
	 * 无法获取用户userId
	 */
	public static final int CODE_30204 = 30204;

	/**
	 * 解析JWT出错
	 */
	public static final int CODE_30205 = 30205;

	/**
	 * 密码不能为空
	 */
	public static final int CODE_30206 = 30206;

}
