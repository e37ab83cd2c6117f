/*
 * Wraps fastjson's JSON calls behind a lazily created singleton that turns objects into JSON text
 * and back.
 */
package com.melvavo.wwesports.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON转换工具
 */
public class CJSONUtils {
    private static CJSONUtils instance;

    private CJSONUtils() {

    }

    public static CJSONUtils getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two threads from both creating an
            // instance.
            synchronized (CJSONUtils.class) {
                if (instance == null) {
                    instance = new CJSONUtils();
                }
            }
        }
        return instance;
    }

    //对象转JSON字符串
    public String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    //JSON字符串转对象
    public <E> E parseJSONObject(String json, Class<E> clazz) {
        // Maps the JSON fields onto a new instance of clazz.
        return JSON.parseObject(json, clazz);
    }
}
