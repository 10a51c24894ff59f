/*
 * Creates and checks HS256-signed JWTs whose payload carries user id, login time, device, an
 * absolute expiry in epoch ms and any extra entries. parseToken runs the key, null, parse,
 * signature and expiry checks in turn, throwing SaJwtException with an error code. The payload and
 * login-id getters are built on it. getTimeout repeats the checks without throwing and reports
 * seconds left, or one of the two sentinels.
 */
package io.gitee.enadi.satoken;

import cn.dev33.satoken.util.SaFoxUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTException;
import cn.hutool.jwt.signers.JWTSigner;
import cn.hutool.jwt.signers.JWTSignerUtil;

import io.gitee.enadi.satoken.error.SaJwtErrorCode;
import io.gitee.enadi.satoken.exception.SaJwtException;
import io.gitee.enadi.satoken.model.JwtFieldConstants;

import java.util.Map;

/**
 * 实现jwt功能
 *
 */
public class SaJwtTemplate {

    /**
     * Expiry sentinels. -1 is stored in tokens that never expire, and -2 is returned by getTimeout
     * when the token is missing, invalid or expired.
     */
    public static final long NEVER_EXPIRE = -1L;
    public static final long NOT_VALUE_EXPIRE = -2L;

    /**
     * 创建token
     *
     * @param loginId   登录id
     * @param device    设备标识
     * @param extraData 扩展数据
     * @return
     */
    public String createToken(Object loginId, String device, long timeout, Map<String, Object> extraData, String keyt) {
        long effTime = timeout;
        // timeout is in seconds and becomes an absolute time in ms. For example, 3600 gives now
        // plus 3600000. The value -1 is stored unchanged.
        if (timeout != NEVER_EXPIRE) {
            effTime = (timeout * 1000) + System.currentTimeMillis();
        }
        JWT jwt = JWT.create().setPayload(JwtFieldConstants.USERID, loginId)
                .setPayload(JwtFieldConstants.LOGINTIME, System.currentTimeMillis())
                .setPayload(JwtFieldConstants.DEVICETYPE, device)
                .setPayload(JwtFieldConstants.EXPIRETIME, effTime)
                .addPayloads(extraData);
        return generateToken(jwt, keyt);
    }

    public String generateToken(JWT jwt, String keyt) {
        // The key string's bytes in the platform default charset serve as the HMAC key, so signing
        // and parsing must use the same key text.
        return jwt.setKey(keyt.getBytes()).setSigner(createSigner(keyt)).sign();
    }


    public JWTSigner createSigner(String keyt) {
        return JWTSignerUtil.hs256(keyt.getBytes());
    }

    /**
     * Runs the key, null, parse, signature and expiry checks in order. Each failure throws, and
     * codes 30201, 30202 and 30204 are set on parse, signature and expiry failures.
     */
    public JWT parseToken(String token, String keyt, boolean isCheckTimeout) {
        // 1. 校验秘钥
        if (SaFoxUtil.isEmpty(keyt)) {
            throw new SaJwtException("请配置 jwt 秘钥");
        }

        // 2. 开始校验 
        if (token == null) {
            throw new SaJwtException("jwt 字符串不可为空");
        }

        // 2.1 解析 Token，如果此步抛出异常，则说明 Token 数据不合法 
        JWT jwt = null;
        try {
            jwt = JWT.of(token);
        } catch (JWTException e) {
            throw new SaJwtException("jwt 解析失败：" + token, e).setCode(SaJwtErrorCode.CODE_30201);
        }
        JSONObject payloads = jwt.getPayloads();

        // 2.2 校验放在载荷部分的签名是否有效 
        boolean verify = jwt.setKey(keyt.getBytes()).setSigner(createSigner(keyt)).verify();
        if (verify == false) {
            throw new SaJwtException("jwt 签名无效：" + token).setCode(SaJwtErrorCode.CODE_30202);
        }

        // 2.3 最后校验时间戳，看看 Token 是否已经过期 
        if (isCheckTimeout) {
            // A token without an expiry field defaults to 0, which is always earlier than now, so
            // it is rejected as expired.
            long effTime = payloads.getLong(JwtFieldConstants.EXPIRETIME, 0L);
            if (effTime != NEVER_EXPIRE) {
                if (effTime < System.currentTimeMillis()) {
                    throw new SaJwtException("jwt 已过期：" + token).setCode(SaJwtErrorCode.CODE_30204);
                }
            }
        }

        // 最后，校验通过，返回 token 
        return jwt;
    }

    /**
     * 获取载荷
     *
     * @param token
     * @return
     */
    public JSONObject getPayloads(String token, String keyt) {
        return parseToken(token, keyt, true).getPayloads();
    }

    public JSONObject getPayloadsNotCheck(String token, String keyt) {
        // Skips only the expiry check; the signature is still verified.
        return parseToken(token, keyt, false).getPayloads();
    }

    public Object getLoginId(String token, String keyt) {
        return getPayloads(token, keyt).get(JwtFieldConstants.USERID);
    }

    public Object getLoginIdOrNull(String token, String keyt) {
        // Only SaJwtException is turned into null. Those include the missing-key, null-token,
        // bad-format, bad-signature and expired cases.
        try {
            return getPayloads(token, keyt).get(JwtFieldConstants.USERID);
        } catch (SaJwtException e) {
            return null;
        }
    }

    /**
     * Returns whole seconds left, -1 for tokens that never expire, and -2 instead of throwing for
     * a null, unparseable, unverified or expired token.
     */
    public long getTimeout(String token, String keyt) {
        // 1. 校验 token
        if (token == null) {
            return NOT_VALUE_EXPIRE;
        }

        // 2.1 解析 Token，如果此步抛出异常，则说明 Token 数据不合法 
        JWT jwt = null;
        try {
            jwt = JWT.of(token);
        } catch (JWTException e) {
            return NOT_VALUE_EXPIRE;
        }
        JSONObject payloads = jwt.getPayloads();

        // 2.2 校验放在载荷部分的签名是否有效 
        boolean verify = jwt.setKey(keyt.getBytes()).verify();
        if (verify == false) {
            return NOT_VALUE_EXPIRE;
        }

        long effTime = payloads.get(JwtFieldConstants.EXPIRETIME, Long.class);
        if (effTime == NEVER_EXPIRE) {
            return NEVER_EXPIRE;
        }

        if (effTime < System.currentTimeMillis()) {
            return NOT_VALUE_EXPIRE;
        }

        // Integer division truncates; for example, 4999 ms left returns 4.
        return (effTime - System.currentTimeMillis()) / 1000;
    }

}
