/*
 * Gson helpers that serialize, parse or convert objects. Each one returns null when Gson throws
 * instead of passing the exception on.
 */
package com.brivetor.media.net.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonFormatUtil {

    /**
     * 对象经json转换为指定类型的对象
     */
    public static <T> T format(Object src, Type t) {
        // Converts by going through JSON text: a Map with key "id" becomes an object whose id
        // field holds that value when t is such a class.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(src);
            return gson.fromJson(json, t);
        } catch (Exception e) {
        }
        return null;
    }

    public static <T> T format(Gson gson, Object src, Type t) {
        try {
            // A null Gson skips the conversion and returns null.
            if (gson != null) {
                String json = gson.toJson(src);
                return gson.fromJson(json, t);
            }

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 对象转json字符串
     */
    public static String toJson(Object src, Type typeofSrc) {
        try {
            Gson gson = new Gson();
            // typeofSrc lets generic collections serialize with their element type.
            return gson.toJson(src, typeofSrc);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * json字符串转对象
     */
    public static <T> T formatJson(String json, Type t) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
