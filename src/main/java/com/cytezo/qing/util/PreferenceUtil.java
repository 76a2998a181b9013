package com.cytezo.qing.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytezo.qing.app.App;

/**
 * 偏好设置工具类
 */
public class PreferenceUtil {
    /**
     * 系统偏好设置文件
     */
    private static final String SYSTEM_PREFERENCE = "qing.xml";

    /**
     * 将 boolean 类型的数据写入偏好设置文件
     *
     * @param key   键
     * @param value 值
     */
    public static void putBoolean(String key, boolean value) {
        // Every helper goes through App.getInstance() to the one private file named by
        // SYSTEM_PREFERENCE.
        SharedPreferences.Editor editor =
            App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory copy at once, so later reads see the value, but the disk
        // write finishes later and its failure is not reported.
        editor.apply();
    }

    /**
     * 将 boolean 类型的数据从偏好设置文件中取出
     *
     * @param key 键
     * @return boolean 类型的数据
     */
    public static boolean getBoolean(String key) {
        // A missing key reads as false, so a stored false cannot be told apart from a key never
        // written.
        return App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).
            getBoolean(key, false);
    }

    /**
     * 将 boolean 类型的数据从偏好设置文件中取出
     *
     * @param key           键
     * @param defaultValue 默认值
     * @return boolean 类型的数据
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException instead of
        // returning the default.
        return App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).
            getBoolean(key, defaultValue);
    }

    /**
     * 将 String 类型的数据写入偏好设置文件
     *
     * @param key   键
     * @param value 值
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor =
            App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 将 String 类型的数据从偏好设置文件中取出
     *
     * @param key 键
     * @return String 类型的数据
     */
    public static String getString(String key) {
        // Returns null when the key is absent.
        return App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).
            getString(key, null);
    }

    /**
     * 将 int 类型的数据写入偏好设置文件
     *
     * @param key   键
     * @param value 值
     */
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor =
            App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 将 int 类型的数据从偏好设置文件中取出
     *
     * @param key 键
     * @return int 类型的数据
     */
    public static int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).
            getInt(key, 0);
    }

    /**
     * 将 int 类型的数据从偏好设置文件中取出
     *
     * @param key 键
     * @param defaultValue 默认值
     * @return int 类型的数据
     */
    public static int getInt(String key, int defaultValue) {
        return App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).
            getInt(key, defaultValue);
    }

    /**
     * 将 float 类型的数据写入偏好设置文件
     *
     * @param key   键
     * @param value 值
     */
    public static void putFloat(String key, float value) {
        SharedPreferences.Editor editor =
            App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 将 float 类型的数据从偏好设置文件中取出
     *
     * @param key 键
     * @param defaultValue 默认值
     * @return float 类型的数据
     */
    public static float getFloat(String key, float defaultValue) {
        // The default is returned only when the key is absent.
        return App.getInstance().getSharedPreferences(SYSTEM_PREFERENCE, Context.MODE_PRIVATE).
            getFloat(key, defaultValue);
    }
}
