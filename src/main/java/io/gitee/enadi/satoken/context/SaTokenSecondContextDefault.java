package io.gitee.enadi.satoken.context;

import cn.dev33.satoken.context.model.SaRequest;
import cn.dev33.satoken.context.model.SaResponse;
import cn.dev33.satoken.context.model.SaStorage;
import cn.dev33.satoken.context.second.SaTokenSecondContext;

/**
 * Second-level context for code running with no web request: request and response give nulls, and
 * isValid always reports true.
 */
public class SaTokenSecondContextDefault implements SaTokenSecondContext {

    /**
     * 获取当前请求的 Request 包装对象
     *
     * @return 当前请求的 Request 包装对象
     */
    @Override
    public SaRequest getRequest() {
        return new SaRequestSecondDefault();
    }

    /**
     * 获取当前请求的 Response 包装对象
     *
     * @return 当前请求的 Response 包装对象
     */
    @Override
    public SaResponse getResponse() {
        return new SaResponseSecondDefault();
    }

    /**
     * 获取当前请求的 Storage 包装对象
     *
     * @return 当前请求的 Storage 包装对象
     */
    @Override
    public SaStorage getStorage() {
        // A new storage object is built on every call, so values set through one getStorage()
        // result can't be read back through another.
        return new SaStorageSecondDefault();
    }

    /**
     * 封装：指定路由匹配符，判断是否可以匹配成功
     *
     * @param pattern 路由匹配符
     * @param path    需要匹配的路由
     * @return 是否可以匹配成功
     */
    @Override
    public boolean matchPath(String pattern, String path) {
        // Route matching always fails here.
        return false;
    }

    /**
     * 当前上下文是否有效 
     *
     * @return 是否有效
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
