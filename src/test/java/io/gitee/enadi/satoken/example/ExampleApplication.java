/*
 * Minimal Spring Boot app for the tests, supplying an ISaPermissionService that maps role ids to
 * fixed permission sets: role 1 gets user:list, and role 2 gets user:list and user:add.
 */
package io.gitee.enadi.satoken.example;

import io.gitee.enadi.satoken.config.ISaPermissionService;

import java.util.Map;
import java.util.Set;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 示例应用：mvn spring-boot:test-run 启动，需要本机 Redis
 */
@SpringBootApplication
public class ExampleApplication {

    /**
     * 角色id对应的权限
     */
    private static final Map<String, Set<String>> ROLE_PERMISSIONS = Map.of(
            "1", Set.of("user:list"),
            "2", Set.of("user:list", "user:add"));

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Replaces the default service, which the integration test shows grants nothing to role 1.
     */
    @Bean
    public ISaPermissionService permissionService() {
        return new ISaPermissionService() {

            @Override
            public Set<String> permissions(String roleId) {
                // Unknown role ids, such as 9 in the tests, get an empty set rather than null.
                return ROLE_PERMISSIONS.getOrDefault(roleId, Set.of());
            }
        };
    }
}
