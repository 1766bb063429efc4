package com.nd.hairdressing.common.tools;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存数据缓存（单例），进程内有效；各线程可同时读写。
 */
public class DataCache {

    private static final DataCache instance = new DataCache();

    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

    private DataCache() {
    }

    public static DataCache getInstance() {
        return instance;
    }

    /**
     * 没有缓存时返回 null
     */
    public Object get(String key) {
        return cache.get(key);
    }

    /**
     * value 为 null 时等同 remove
     */
    public void put(String key, Object value) {
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
