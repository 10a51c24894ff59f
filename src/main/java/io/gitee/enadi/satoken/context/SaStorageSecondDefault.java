package io.gitee.enadi.satoken.context;

import cn.dev33.satoken.context.model.SaStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * 在二级上下文 Storage 的实现，值保存在本对象的 Map 中
 */
public class SaStorageSecondDefault implements SaStorage {

    /**
     * Plain HashMap: access is unsynchronized and null keys and values are accepted.
     */
    private final Map<String, Object> dataMap = new HashMap<>();

    /**
     * 获取底层源始对象
     */
    @Override
    public Object getSource() {
        // Returns the live map, so changes made through it show up in get, set and delete.
        return dataMap;
    }

    /**
     * 在 [Request作用域] 里获取一个值
     *
     * @param key 键
     */
    @Override
    public Object get(String key) {
        return dataMap.get(key);
    }

    /**
     * 在 [Request作用域] 里写入一个值
     *
     * @param key   键
     * @param value 值
     */
    @Override
    public SaStorage set(String key, Object value) {
        dataMap.put(key, value);
        return this;
    }

    /**
     * 在 [Request作用域] 里删除一个值
     *
     * @param key 键
     */
    @Override
    public SaStorage delete(String key) {
        dataMap.remove(key);
        return this;
    }

}
