/*
 * Gives Sa-Token a fresh placeholder second-level context per call: its request and response
 * methods return null, path matching fails, and it reports itself valid.
 */
package io.gitee.enadi.satoken.context;

import cn.dev33.satoken.context.second.SaTokenSecondContext;
import cn.dev33.satoken.context.second.SaTokenSecondContextCreator;

/**
 * [二级上下文] 二级上下文生成器的默认实现 
 */
public class SaTokenSecondContextCreatorImpl implements SaTokenSecondContextCreator {

    /**
     * 构建 SaTokenSecondContext 对象
     *
     * @return SaTokenSecondContext 对象
     */
	@Override
    public SaTokenSecondContext create() {
        return new SaTokenSecondContextDefault();
    }

}
