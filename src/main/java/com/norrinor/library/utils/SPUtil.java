/*
 * Stores and reads single values in the private preferences file sports_data, choosing the typed
 * SharedPreferences call from the runtime type of the value or the default.
 */
package com.norrinor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具
 */
public class SPUtil {

    private static final String FILE_NAME = "sports_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are saved as their toString; null removes the key, as putString with
            // null does.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes asynchronously and reports no failure.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default's type must match how the key was stored, e.g. a key put as 18 and read with
        // default "" makes getString throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Strings, null and any other default types are read as a String.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        // Removes every key in sports_data.
        getSp(context).edit().clear().apply();
    }
}
