/*
 * Returns the text after the last slash of a URL.
 */
package com.brivetor.media.util;

public class StringUtil {

    /**
     * 获取 url的name
     */
    public static String getUrlName(String url) {
        // "a/b/" yields "b"; "/" splits into nothing and yields null.
        String[] strings = url.split("/");
        if (strings != null && strings.length > 0) {
            return strings[strings.length - 1];
        }
        return null;
    }
}
