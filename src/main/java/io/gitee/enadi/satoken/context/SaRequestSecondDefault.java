package io.gitee.enadi.satoken.context;

import cn.dev33.satoken.context.model.SaRequest;

import java.util.List;
import java.util.Map;

/**
 * 在二级上下文 Request 的 空实现
 */
public class SaRequestSecondDefault implements SaRequest {
    /**
     * 获取底层源始Request对象
     */
    @Override
    public Object getSource() {
        // Every method of this request returns null, so callers must handle null for source,
        // params, headers, path, URL, method and forward results.
        return null;
    }

    /**
     * 在当前request里获取指定参数
     *
     * @param name 参数名称
     */
    @Override
    public String getParam(String name) {
    	return null;
    }

    /**
     * 返回一个包含当前请求中所有参数名称的集合
     *
     * @return 包含当前请求中所有参数名称的集合
     */
    @Override
    public List<String> getParamNames() {
        // Gives null rather than an empty list or map when there is no parameter.
        return null;
    }

    /**
     * 返回当前请求的参数 Map
     */
    @Override
    public Map<String, String> getParamMap() {
        return null;
    }

    /**
     * 在当前request里获取指定的header
     *
     * @param name header名称
     */
    @Override
    public String getHeader(String name) {
        return null;
    }

    /**
     * 在当前request里获取指定的cookie
     *
     * @param name cookie名称
     */
    @Override
    public String getCookieValue(String name) {
    	return null;
    }

    /**
     * 返回当前request的请求path（不含 contextPath 和 应用前缀）
     */
    @Override
    public String getRequestPath() {
    	return null;
    }

    /**
     * 返回当前request的url，不包括 QueryString
     */
    @Override
    public String getUrl() {
    	return null;
    }

    /**
     * 获取当前请求的方式
     *
     * @return 请求方式，大写
     */
    @Override
    public String getMethod() {
    	return null;
    }

    /**
     * 将请求转发到指定的 url
     *
     * @param path path
     */
    @Override
    public Object forward(String path) {
    	return null;
    }

}
