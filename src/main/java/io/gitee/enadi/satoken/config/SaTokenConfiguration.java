/*
 * Spring Boot auto-configuration that registers the stateless JWT login logic, the second-context
 * creator and the permission/role provider as beans. The provider's ISaPermissionService
 * dependency is filled by whichever bean of that type exists, falling back to the default declared
 * here.
 */
package io.gitee.enadi.satoken.config;

import cn.dev33.satoken.context.second.SaTokenSecondContextCreator;
import cn.dev33.satoken.stp.StpInterface;
import cn.dev33.satoken.stp.StpLogic;

import io.gitee.enadi.satoken.StpLogicJwtForStateless;
import io.gitee.enadi.satoken.context.SaTokenSecondContextCreatorImpl;

import java.util.HashSet;
import java.util.Set;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
public class SaTokenConfiguration {
    @Bean
    public StpLogic stpLogicJwt() {
        return new StpLogicJwtForStateless();
    }

    @Bean
    public SaTokenSecondContextCreator secondContextCreater() {
        return new SaTokenSecondContextCreatorImpl();
    }

    @Bean
    public StpInterface stpInterface() {
        return new SaPermissionImpl();
    }

    /**
     * Created only when no other ISaPermissionService bean exists; it answers every roleIds value
     * with the same empty set.
     */
    @Bean
    @ConditionalOnMissingBean(ISaPermissionService.class)
    public ISaPermissionService defaultPermissionService() {
    	return new ISaPermissionService() {
			
			@Override
			public Set<String> permissions(String roleIds) {
				return emptySet;
			}
		};
    }

	private final static Set<String> emptySet = new HashSet<>();
}
