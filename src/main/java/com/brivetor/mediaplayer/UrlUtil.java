/*
 * Resolves one redirect hop: it requests the URL without following redirects and, for a 3xx
 * response with a Location header, returns that header's value unchanged, which may be a relative
 * path. Otherwise, including on IOException or a malformed URL, it returns the input. The request
 * blocks the calling thread.
 */
package com.brivetor.mediaplayer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlUtil {
    public static String resolveRedirect(String rawUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(rawUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            int responseCode = connection.getResponseCode();
            // 如果是重定向状态码 (301, 302, 303, 307, 308)
            if (responseCode >= 300 && responseCode < 400) {
                String location = connection.getHeaderField("Location");
                if (location != null) {
                    return location;
                }
            }
        } catch (IOException e) {
            // 出错就返回原地址
        }finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                }catch (Exception e){}
            }
        }
        // 没有重定向或出错时返回当前 URL
        return rawUrl;
    }
}
