/*
 * Static helpers over Spring's StringRedisTemplate for checking keys, writing string values and
 * setting expirations, fetching the template from the Spring context on each call.
 */
package io.gitee.enadi.redis.utils;

import cn.hutool.extra.spring.SpringUtil;

import java.time.Duration;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * redis 工具类，使用 Spring Boot 配置的 StringRedisTemplate
 *
 */
public class RedisUtils {

    /**
     * Looked up through SpringUtil on every call, so the Spring context must be running before any
     * method here is used.
     */
    private static StringRedisTemplate redisTemplate() {
        return SpringUtil.getBean(StringRedisTemplate.class);
    }

    /**
     * 判断key是否存在
     */
    public static boolean hasKey(String key) {
        // Boolean.TRUE.equals turns a null reply into false.
        return Boolean.TRUE.equals(redisTemplate().hasKey(key));
    }

    /**
     * 缓存对象，值以字符串保存
     */
    public static <T> void setCacheObject(String key, T value) {
        // String.valueOf stores a null value as the text null.
        redisTemplate().opsForValue().set(key, String.valueOf(value));
    }

    /**
     * 设置有效时间
     *
     * @param timeout 有效时间，单位秒
     */
    public static boolean expire(String key, long timeout) {
        return Boolean.TRUE.equals(redisTemplate().expire(key, Duration.ofSeconds(timeout)));
    }
}
