/*
 * Static ConcurrentHashMap from dictionary key to value; putLine takes the value before the key,
 * and getLine returns null for unknown keys.
 */
package com.vellarex.customize.bus.http.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 换乘线路号码库（字典 HCL001）：字典项 key -> value
 */
public class TransferLineCache {
    private static final Map<String, String> lines = new ConcurrentHashMap<>();

    public static void putLine(String value, String key) {
        lines.put(key, value);
    }

    public static String getLine(String key) {
        return lines.get(key);
    }
}
