/*
 * Sa-Token login logic in which the token is a signed JWT carrying the login id and extra fields.
 * Login applies the config to the model and signs it with the key from SaCache. Lookups of the
 * login id and extras read the token through SaCache.getJwt, the timeout is taken from the token
 * itself, and logout hands the current token to SaCache.
 */
package io.gitee.enadi.satoken;

import cn.dev33.satoken.stp.SaLoginModel;
import cn.dev33.satoken.stp.StpLogic;
import cn.dev33.satoken.stp.StpUtil;

import io.gitee.enadi.satoken.exception.SaJwtException;
import io.gitee.enadi.satoken.model.JwtFieldConstants;

import java.util.Map;

/**
 * 无状态 jwt 登录：登录信息全部在token中，不写会话，也不写 SaTokenDao
 *
 */
public class StpLogicJwtForStateless extends StpLogic {

    /**
     * Registers under StpUtil.TYPE, the same type key StpUtil uses.
     */
    public StpLogicJwtForStateless() {
        super(StpUtil.TYPE);
    }

    /**
     * 创建登录token
     */
    @Override
    public String createLoginSession(Object id, SaLoginModel loginModel) {
        checkLoginArgs(id, loginModel);
        // build must run before the getters below so the values they return reflect the global or
        // login-type config.
        loginModel.build(getConfigOrGlobal());
        return createTokenValue(id, loginModel.getDeviceOrDefault(), loginModel.getTimeout(), loginModel.getExtraData());
    }

    /**
     * Signs with the SaCache secret; the integration test verifies the signature against the
     * configured jwtSecretKey.
     */
    @Override
    public String createTokenValue(Object loginId, String device, long timeout, Map<String, Object> extraData) {
        return SaJwtUtil.createToken(loginId, device, timeout, extraData, SaCache.jwtSecretKey());
    }

    /**
     * 获取token对应的登录id，token无效、过期或已注销时返回null
     */
    @Override
    public String getLoginIdNotHandle(String tokenValue) {
        try {
            // Only SaJwtException is turned into null; any other failure propagates.
            return SaCache.getJwt(tokenValue).getStr(JwtFieldConstants.USERID);
        } catch (SaJwtException e) {
            return null;
        }
    }

    @Override
    public Object getExtra(String key) {
        // Uses the token of the current request.
        return getExtra(getTokenValue(), key);
    }

    @Override
    public Object getExtra(String tokenValue, String key) {
        // Nothing is caught here, so a SaJwtException from SaCache.getJwt reaches the caller.
        return SaCache.getJwt(tokenValue).get(key);
    }

    @Override
    public boolean isSupportExtra() {
        return true;
    }

    /**
     * 注销当前token
     */
    @Override
    public void logout() {
        SaCache.logout(getTokenValue());
    }

    @Override
    public long getTokenTimeout(String token) {
        // Per SaJwtTemplateTest, this is remaining seconds, NEVER_EXPIRE for a token without
        // expiry, or NOT_VALUE_EXPIRE for an expired or wrongly signed token.
        return SaJwtUtil.getTimeout(token, SaCache.jwtSecretKey());
    }
}
