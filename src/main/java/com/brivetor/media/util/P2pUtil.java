/*
 * parseStreamUrl returns its argument unchanged, so callers get back exactly the URL they pass.
 */
package com.brivetor.media.util;

/**
 * 提供点播视频相关工具类
 */
public class P2pUtil {

    public static String parseStreamUrl(final String url) {
        return url;
    }


}
