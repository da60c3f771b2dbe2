package com.dalvevo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * ========================================
 * 参考文档：
 * <a href="http://www.android-doc.com/guide/topics/data/data-storage.html#pref">
 * Data and File Storage</a>
 *
 * apply()与commit()
 * 1.commit()有返回值，而apply()没有返回值
 * 2.commit()是同步，而apply()是异步写入
 * 3.多个并发的commit()提交，会阻塞等待，而多个apply()不会有等待情况
 * 4.commit()会马上提交到文件，而apply()还会通过QueueWork放入到等待队列中
 * ========================================
 * </pre>
 */
public class SPUtil {
    /**
     * esdk.db，Wrapped Shared Preferences
     */
    public final static String FILE_NAME_ESDK = "esdk.db";


    /**
     * 参数无效时返回true：context为null、文件名为空或map为空
     */
    private static boolean defaultParamsCheck(Context context, String fileKey, Map<String, String> map) {
        // true means the arguments are unusable, and every caller bails out on true.
        return context == null || TextUtils.isEmpty(fileKey) || map == null || map.isEmpty();
    }

    /**
     * 参数无效时返回true：context为null、文件名为空或键为空
     */
    private static boolean defaultParamsCheck(Context context, String fileKey, String key) {
        return context == null || TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(key);
    }

    /**
     * 设置多个String类型数据
     *
     * @param context 上下文
     * @param fileKey 文件名
     * @param map     键值对
     */
    public static void putStrings(Context context, String fileKey, Map<String, String> map) {
        if (defaultParamsCheck(context, fileKey, map)) return;
        // fileKey names the preferences file, e.g. FILE_NAME_ESDK. MODE_PRIVATE keeps it readable by
        // this app only.
        SharedPreferences.Editor editor = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A null value removes that key instead of storing null, per SharedPreferences.Editor.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply() updates the in-memory copy at once, so a read right after sees the new values.
        // The disk write happens later, and its failure is not reported.
        editor.apply();
    }

    /**
     * 获取多个String类型数据，key存在时返回文件中对应key的值，不存在时返回fileMap中的默认值
     *
     * @param context   上下文
     * @param fileKey   文件名
     * @param fileMap   键与默认值
     * @return 返回结果，key存在时返回文件中对应key的值，key不存在时返回默认值
     */
    public static Map<String, String> getStrings(Context context, String fileKey, Map<String, String> fileMap) {
        // On bad arguments the caller's own map is returned as is. Otherwise the result is a new
        // map, so changes to it never touch fileMap.
        if (defaultParamsCheck(context, fileKey, fileMap)) return fileMap;
        SharedPreferences file = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE);
        Map<String, String> map = new HashMap<>(fileMap.size());
        for (Map.Entry<String, String> entry : fileMap.entrySet()) {
            // Null or empty keys are dropped from the result rather than looked up.
            if (!TextUtils.isEmpty(entry.getKey())) {
                // Throws ClassCastException if the value stored under that key is not a String.
                map.put(entry.getKey(), file.getString(entry.getKey(), entry.getValue()));
            }
        }
        return map;
    }

    /**
     * 设置String类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param value   存储的值
     */
    public static void putString(Context context, String fileKey, String key, String value) {
        if (defaultParamsCheck(context, fileKey, key)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).edit();
        // As in putStrings, a null value removes the key.
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取String类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @return 默认返回""
     */
    public static String getString(Context context, String fileKey, String key) {
        return getString(context, fileKey, key, "");
    }

    /**
     * 获取String类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param def     自定义默认返回值
     * @return String类型值
     */
    public static String getString(Context context, String fileKey, String key, String def) {
        // A missing key and unusable arguments both give def.
        return defaultParamsCheck(context, fileKey, key) ? def :
                context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * 设置int类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param value   存储的值
     */
    public static void putInt(Context context, String fileKey, String key, int value) {
        if (defaultParamsCheck(context, fileKey, key)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 获取int类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @return 默认返回0
     */
    public static int getInt(Context context, String fileKey, String key) {
        return getInt(context, fileKey, key, 0);
    }

    /**
     * 获取int类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param def     自定义默认返回值
     * @return int类型值
     */
    public static int getInt(Context context, String fileKey, String key, int def) {
        // A key stored with another type, e.g. a long, throws ClassCastException rather than
        // converting.
        return defaultParamsCheck(context, fileKey, key) ? def :
                context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).getInt(key, def);
    }

    /**
     * 设置long类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param value   存储的值
     */
    public static void putLong(Context context, String fileKey, String key, long value) {
        if (defaultParamsCheck(context, fileKey, key)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 获取long类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @return 默认返回0
     */
    public static long getLong(Context context, String fileKey, String key) {
        // The int literal 0 widens to 0L here, and to 0f in getFloat.
        return getLong(context, fileKey, key, 0);
    }

    /**
     * 获取long类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param def     自定义默认返回值
     * @return long类型值
     */
    public static long getLong(Context context, String fileKey, String key, long def) {
        return defaultParamsCheck(context, fileKey, key) ? def :
                context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).getLong(key, def);
    }

    /**
     * 设置float类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param value   存储的值
     */
    public static void putFloat(Context context, String fileKey, String key, float value) {
        if (defaultParamsCheck(context, fileKey, key)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 获取float类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @return 默认返回0
     */
    public static float getFloat(Context context, String fileKey, String key) {
        return getFloat(context, fileKey, key, 0);
    }

    /**
     * 获取float类型数据，fileKey或key异常时返回def
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param def     自定义默认返回值
     * @return float类型值
     */
    public static float getFloat(Context context, String fileKey, String key, float def) {
        return defaultParamsCheck(context, fileKey, key) ? def :
                context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).getFloat(key, def);
    }

    /**
     * 设置boolean类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param value   存储的值
     */
    public static void putBoolean(Context context, String fileKey, String key, boolean value) {
        if (defaultParamsCheck(context, fileKey, key)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // Asynchronous like the other put methods, and nothing is returned to show whether the
        // write reached disk.
        editor.apply();
    }

    /**
     * 获取boolean类型数据
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @return 默认返回false
     */
    public static boolean getBoolean(Context context, String fileKey, String key) {
        return getBoolean(context, fileKey, key, false);
    }

    /**
     * 获取boolean类型数据，fileKey或key异常时返回def
     *
     * @param context 上下文
     * @param fileKey KEY对应的文件名
     * @param key     键
     * @param def     自定义默认返回值
     * @return boolean类型值
     */
    public static boolean getBoolean(Context context, String fileKey, String key, boolean def) {
        return defaultParamsCheck(context, fileKey, key) ? def :
                context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).getBoolean(key, def);
    }

}
