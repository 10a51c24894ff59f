/*
 * Keeps two caches that the login helpers use. The first maps a comma-separated role-id string to
 * the union of those roles' permissions, loaded lazily from the Spring ISaPermissionService bean.
 * The second is an LRU cache of per-token maps, built by verifying the JWT and refusing tokens
 * whose logout marker is present in Redis. Logout writes that marker for the rest of the token's
 * lifetime and drops the token's local entry, so later lookups rebuild it and fail.
 */
package io.gitee.enadi.satoken;

import cn.dev33.satoken.SaManager;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.cache.impl.LRUCache;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.json.JSONObject;

import io.gitee.enadi.redis.utils.RedisUtils;
import io.gitee.enadi.satoken.config.ISaPermissionService;
import io.gitee.enadi.satoken.error.SaJwtErrorCode;
import io.gitee.enadi.satoken.exception.SaJwtException;
import io.gitee.enadi.satoken.model.JwtFieldConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 组件服务
 *
 */
public class SaCache {

    /**
     * 权限数据缓存
     */
    private static Map<String, List<String>> menuPermsMap = new ConcurrentHashMap<>();
    /**
     * Returned when no role ids are present. It is shared by all callers and fixed-size, so it
     * cannot be added to.
     */
    private static final List<String> emptyList = Arrays.asList(new String[0]);

    private static ISaPermissionService permissionService;

    /**
     * Holds up to 1000 tokens, with a default lifetime of the configured session timeout in
     * seconds times 1000 ms. Each entry also gets its own timeout in initLocalToken.
     */
    private static LRUCache<String, Map<String, Object>> localCache = new LRUCache<>(1000, SaManager.getConfig().getTimeout() * 1000);

    private static final String JWT = "jwt";
    private static final String CACHE_LOGIN_OUT = "saoff:";

    /**
     * 获取权限数据
     */
    public static List<String> getPerms() {
        // The role ids come from the token's extra data, and the whole string is used as the cache
        // key. For that reason "1,2" and "2,1" are cached separately.
        Object ids = StpUtil.getExtra(JwtFieldConstants.ROLEIDS);
        if (ids == null || StrUtil.isBlank(ids.toString())) {
            return emptyList;
        }

        List<String> perms = menuPermsMap.get(ids.toString());
        if (perms == null) {
            perms = queryPerms(ids.toString());
            menuPermsMap.put(ids.toString(), perms);
        }

        return perms;
    }

    /**
     * 重置用户权限数据
     *
     * @param roleIds 角色ids数据
     */
    public static void resetPerms(Object roleIds) {
        if (roleIds == null) {
            return;
        }
        menuPermsMap.remove(roleIds.toString());
    }

    /**
     * 获取会话
     */
    public static JSONObject getJwt(String tokenValue) {
        return (JSONObject) getLocal(tokenValue, JWT);
    }

    /**
     * 获取临时变量
     */
    public static Object getLocal(String tokenValue, String key) {
        Map<String, Object> map = localCache.get(tokenValue);
        if (map == null) {
            initLocalToken(tokenValue);
            map = localCache.get(tokenValue);
        }
        return map.get(key);
    }

    /**
     * 设置临时变量
     */
    public static void setLocal(String tokenValue, String key, Object value) {
        Map<String, Object> map = localCache.get(tokenValue);
        if (map == null) {
            initLocalToken(tokenValue);
            map = localCache.get(tokenValue);
        }
        map.put(key, value);
    }

    private static void initLocalToken(String tokenValue) {
        if (!localCache.containsKey(tokenValue)) {
            // Parsing also checks the signature and expiry, so an expired or forged token throws
            // here before any entry is stored.
            JSONObject jwtPayLoads = SaJwtUtil.getPayloads(tokenValue, jwtSecretKey());
            if (RedisUtils.hasKey(CACHE_LOGIN_OUT + getTokenCacheKey(jwtPayLoads))) {
                throw new SaJwtException("无效token");
            }
            Map<String, Object> data = Collections.synchronizedMap(new HashMap<>());
            data.put(JWT, jwtPayLoads);
            // The entry lives as long as the token has left, in ms. For example, 30000 ms left
            // keeps it 30 s. A past or never-expiring value (-1) goes negative and is given 100
            // ms, so it is rebuilt soon after.
            long timeout = jwtPayLoads.getLong(JwtFieldConstants.EXPIRETIME) - System.currentTimeMillis();
            if (timeout < 0) {
                timeout = 100;
            }
            localCache.put(tokenValue, data, timeout);
        }
    }

    public static void logout(String tokenValue) {
        try {
            JSONObject jwtPayLoads = SaJwtUtil.getPayloads(tokenValue, jwtSecretKey());
            // The marker key combines user, device, platform and login time, so only this login
            // session is blocked, not other logins of the same user.
            RedisUtils.setCacheObject(CACHE_LOGIN_OUT + getTokenCacheKey(jwtPayLoads), true);
            long timeout = jwtPayLoads.getLong(JwtFieldConstants.EXPIRETIME) - System.currentTimeMillis();
            // The expiry is in seconds, truncated. For example, 90500 ms left gives 90 s.
            // A never-expiring token's marker is kept without expiry.
            if (jwtPayLoads.getLong(JwtFieldConstants.EXPIRETIME) != SaJwtTemplate.NEVER_EXPIRE) {
                RedisUtils.expire(CACHE_LOGIN_OUT + getTokenCacheKey(jwtPayLoads), timeout / 1000);
            }
            localCache.remove(tokenValue);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 设置临时变量
     */
    public static void setLocal(String key, Object value) {
        setLocal(StpUtil.getTokenValue(), key, value);
    }

    /**
     * 获取临时变量
     */
    public static Object getLocal(String key) {
        return getLocal(StpUtil.getTokenValue(), key);
    }

    private static List<String> queryPerms(String ids) {
        List<String> perms = new ArrayList<>();
        Set<String> permsSet = new HashSet<>();
        // Each role is queried separately and merged through a set. Roles 1 giving [a,b] and 2
        // giving [b,c] yield three entries in no fixed order.
        for (String roleId : ids.split(",")) {
            permsSet.addAll(getPermissionService().permissions(roleId));
        }
        perms.addAll(permsSet);
        return perms;
    }


    static String jwtSecretKey() {
        String keyt = SaManager.getConfig().getJwtSecretKey();
        // Throws with code 30205 when no secret key is configured, before any parse or signing.
        SaJwtException.throwByNull(keyt, "请配置jwt秘钥", SaJwtErrorCode.CODE_30205);
        return keyt;
    }

    private static ISaPermissionService getPermissionService() {
        if (permissionService == null) {
            permissionService = SpringUtil.getBean(ISaPermissionService.class);

        }
        return permissionService;
    }

    private static String getTokenCacheKey(JSONObject jwtPayLoads) {
        // Yields userId_device_platform_loginTime, for example "7_pc_web_" followed by the login
        // timestamp.
        return jwtPayLoads.getStr(JwtFieldConstants.USERID) + "_" + jwtPayLoads.getStr(JwtFieldConstants.DEVICETYPE) + "_"
                + jwtPayLoads.getStr(JwtFieldConstants.PLATTYPE) + "_" + jwtPayLoads.getStr(JwtFieldConstants.LOGINTIME);
    }
}
