/*
 * Static facade over one shared SaJwtTemplate, so code without an instance can create tokens, read
 * verified payloads and get remaining lifetimes. Each call passes the signing key explicitly
 * rather than reading it from configuration.
 */
package io.gitee.enadi.satoken;

import cn.hutool.json.JSONObject;

import java.util.Map;

/**
 * jwt 工具类，静态调用 SaJwtTemplate
 *
 */
public class SaJwtUtil {

    /**
     * A single template serves the whole process, and every method below delegates to it
     * unchanged.
     */
    private static final SaJwtTemplate saJwtTemplate = new SaJwtTemplate();

    /**
     * 创建token
     */
    public static String createToken(Object loginId, String device, long timeout, Map<String, Object> extraData, String keyt) {
        return saJwtTemplate.createToken(loginId, device, timeout, extraData, keyt);
    }

    /**
     * 获取载荷，校验签名和有效期
     */
    public static JSONObject getPayloads(String token, String keyt) {
        return saJwtTemplate.getPayloads(token, keyt);
    }

    /**
     * 获取token剩余有效时间（秒）
     */
    public static long getTimeout(String token, String keyt) {
        return saJwtTemplate.getTimeout(token, keyt);
    }
}
