/*
 * Reads and writes single typed entries in Android SharedPreferences. In every method, key names
 * the preferences file and values names the entry inside it, and the write overloads take the
 * value to store in their last parameter, type. Writes use apply(), so they update memory at once
 * and reach disk in the background. Reading an entry as a different type from the one it was
 * written with throws ClassCastException.
 */
package com.brivetor.media.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *写入和读取拥有默认值配置信息
 */
public class SharedpreferencesUtil {

    /**
     * Plain string constants that callers pass as file or entry names; nothing in this class reads
     * them.
     */
    public static String KEY_IPTV_INFO = "KEY_IPTV_INFO";
    public static String VALUE_PLAY_TYPE = "VALUE_PLAY_TYPE";
    public static String VALUE_LIVES = "VALUE_LIVES";
    public static String VALUE_CHANNELS = "VALUE_CHANNELS";
    public static String VALUE_NOW_URL = "VALUE_NOW_URL";
    public static String VALUE_LAST_PLAY_INFO = "VALUE_LAST_PLAY_INFO";
    public static String VALUE_LAST_PLAY_TIME = "VALUE_LAST_PLAY_TIME";
    public static String VALUE_LIVE_AUTO_START = "VALUE_LIVE_AUTO_START";
    public static String VALUE_CUSAPPS = "VALUE_CUSAPPS";
    public static String VALUE_LAUNCH_TYPE_HOME = "VALUE_LAUNCH_TYPE_HOME";
    /**
     * 用户名
     */
    public static String VALUE_USERNAME = "VALUE_USERNAME";

    /**
     * 用户密码
     */
    public static String VALUE_PASSWORD = "VALUE_PASSWORD";

    /**
     * 节目数
     */
    public static String VALUE_TV_NUM = "VALUE_TV_NUM";

    public static String VALUE_WATCHED_TV_COUNTS = "VALUE_WATCHED_TV_COUNTS";

    /**
     * 写入Int值
     */
    public static void write(Context context, String key, String values, int type) {
        // The overload is chosen by the static type of the last argument, so an int literal lands
        // here. A value meant for readLong must be passed as a long so that it reaches the putLong
        // overload.
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(values, type);
        // apply() updates the in-memory map immediately, so a read right after sees the value,
        // while the disk write happens later.
        edit.apply();
    }

    /**
     * 写入long值
     */
    public static void write(Context context, String key, String values, long type) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(values, type);
        edit.apply();
    }

    /**
     * 写入boolean值
     */
    public static void write(Context context, String key, String values, boolean type) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(values, type);
        edit.apply();
    }

    /**
     * 写入String值
     */
    public static void write(Context context, String key, String values, String type) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Passing a null string is treated by SharedPreferences as removing the entry.
        edit.putString(values, type);
        edit.apply();
    }

    /**
     * 读入int
     */
    public static int readInt(Context context, String key, String values, int defValue) {
        // Android caches SharedPreferences instances per file name, so opening the file on every
        // call reuses data already loaded.
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getInt(values, defValue);
    }

    /**
     * 读入long：默认0
     */
    public static long readLong(Context context, String key, String values) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getLong(values, 0);
    }

    /**
     * 读入long
     */
    public static long readLong(Context context, String key, String values, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // The int defValue widens to long, so this overload cannot take a default outside the int
        // range.
        return preferences.getLong(values, defValue);
    }

    /**
     * 读入int：默认0
     */
    public static int readInt(Context context, String key, String values) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getInt(values, 0);
    }

    /**
     * 读取boolean
     */
    public static boolean readBoolean(Context context, String key, String values, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getBoolean(values, defValue);
    }

    /**
     * 读取boolean：默认false
     */
    public static boolean readBoolean(Context context, String key, String values) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getBoolean(values, false);
    }

    /**
     * 读取String：默认null
     */
    public static String readString(Context context, String key, String values) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getString(values, null);
    }

    /**
     * 读取String
     *
     * @param defValue 默认值
     */
    public static String readString(Context context, String key, String values, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getString(values, defValue);
    }

    /**
     * 删除某个值
     */
    public static void remove(Context context, String key, String values) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Removes only the named entry; the file and its other entries remain.
        edit.remove(values);
        edit.apply();

    }

    /**
     * 清除该key下所有值
     */
    public static void clean(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Empties every entry in the file named by key.
        edit.clear();
        edit.apply();
    }
}
