package io.gitee.enadi.satoken.context;

import cn.dev33.satoken.context.model.SaResponse;

/**
 * 在二级上下文 Response 的 空实现
 */
public class SaResponseSecondDefault implements SaResponse {

    /**
     * 获取底层源始Response对象
     */
    @Override
    public Object getSource() {
        // Every method of this response returns null; setter results can't be chained.
        return null;
    }

    /**
     * 设置HttpStatus状态码 
     *
     * @param sc 状态码
     */
    @Override
    public SaResponse setStatus(int sc) {
        return null;
    }

    /**
     * 向当前response写入指定header 
     *
     * @param name 名称
     * @param value 值
     */
    @Override
    public SaResponse setHeader(String name, String value) {
        return null;
    }

    /**
     * 向当前response追加指定header 
     *
     * @param name 名称
     * @param value 值
     */
    @Override
    public SaResponse addHeader(String name, String value) {
        return null;
    }

    /**
     * 重定向到指定 url
     *
     * @param url url
     */
    @Override
    public Object redirect(String url) {
    	return null;
    }

}
