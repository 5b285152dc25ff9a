/*
 * Wraps fastjson conversions between JSON text and objects, lists and maps. Each method returns an
 * empty string or null instead of throwing when the input is absent or conversion fails.
 */
package com.brivetor.media.net.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastJsonUtils {

    public static String objectToJson(Object obj) {
        if (null == obj) {
            // A null object and a failed serialization both give "", so the result alone cannot
            // tell them apart.
            return "";
        }

        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T jsonToObject(String json, Class<T> cls) {
        // TextUtils.isEmpty treats null and "" alike, so both return null without calling the
        // parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        T t = null;
        try {
            t = JSON.parseObject(json, cls);
        } catch (Exception e) {
        }
        return t;
    }

    public static <T> List<T> jsonToArray(String jsonStr, Class<T> clazz) {
        List<T> results = null;
        try {
            // This reader has no empty-input check; a parse failure prints its stack trace and
            // returns null.
            results = JSON.parseArray(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static List jsonToList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List list = null;
        try {
            // The anonymous TypeReference subclass keeps the ArrayList type, so fastjson builds a
            // list from a JSON array.
            list = JSON.parseObject(json, new TypeReference<ArrayList>() {
            });
        } catch (Exception e) {
        }
        return list;
    }

    public static Map jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<Map>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
