package io.gitee.enadi.satoken.exception;

import cn.dev33.satoken.exception.SaTokenException;
import cn.dev33.satoken.util.SaFoxUtil;

/**
 * Sa-Token 权限认证异常 
 */
public class SaJwtException extends SaTokenException {

	/**
	 * Fixed serialization id; changing it stops older serialized instances from deserializing.
	 */
	private static final long	serialVersionUID	= 6806129555290130114L;

	/**
	 * <h1>Sa-Token 认证异常</h1>
	 * 
	 * <p>
	 * 在Sa-Token框架内抛出的所有异常，都继承自SaTokenException，除了DataAccessException，可以通过 e instanceof SaTokenException 捕获 Sa-Token 的认证异常
	 */
	public SaJwtException(String message) {
		super(message);
	}



	/**
	 * Sa-Token 认证异常
	 * 
	 * @param cause 引起异常的异常对象
	 */
	public SaJwtException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 设置错误码
	 */
	@Override
	public SaJwtException setCode(int code) {
		// Returns this type, not SaTokenException, so callers can chain setCode right after the
		// constructor.
		super.setCode(code);
		return this;
	}

	// ============================== 快速抛出 ==============================

	/**
	 * [快速抛出] 当参数为 true 时抛出异常
	 * 
	 * @param flag    flag标记
	 * @param message 异常描述信息
	 */
	public static void throwBy(boolean flag, String message) {
		if (flag) {
			throw new SaJwtException(message);
		}
	}

	/**
	 * [快速抛出] 当参数为空时抛出异常
	 * 
	 * @param value   被检查的值
	 * @param message 异常描述信息
	 * @param code    异常码
	 */
	public static void throwByNull(Object value, String message, int code) {
		// Checks emptiness with SaFoxUtil.isEmpty, not just null, and sets the given code on the
		// exception.
		if (SaFoxUtil.isEmpty(value)) {
			throw new SaJwtException(message).setCode(code);
		}
	}

}
