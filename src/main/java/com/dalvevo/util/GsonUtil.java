/*
 * Hands out one lazily created, shared Gson instance and converts JSON text to a requested class,
 * returning null instead of throwing on failure.
 */
package com.dalvevo.util;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public class GsonUtil {
    private static Gson mGson;

    public static Gson getGson() {
        // The null check is repeated inside the lock, so a thread that waited for the lock does
        // not build a second instance.
        if (mGson == null) {
            synchronized (GsonUtil.class) {
                if (mGson == null) {
                    mGson = new Gson();
                    return mGson;
                }
            }
        }

        return mGson;
    }

    /**
     * json转成指定类型的对象，失败返回null
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            Gson gson = getGson();
            Type type = cls;
            Object o = gson.fromJson(json, type);
            // wrap maps a primitive class such as int.class to Integer.class, because Gson returns
            // a boxed value and int.class.cast would throw on it.
            return Primitives.wrap(cls).cast(o);
        } catch (Exception e) {
            LogUtil.w("GsonUtil", e.getMessage(), e);
            return null;
        }
    }
}
