/*
 * Fluent builder for request parameter maps: getMap starts a fresh HashMap, putParams adds entries
 * and done returns the map.
 */
package com.brivetor.media.net.util;

import java.util.HashMap;
import java.util.Map;

public class ParamerUtil {
    private Map<String, Object> params = null;

    /**
     * 初始化Map
     */
    public ParamerUtil getMap() {
        params = new HashMap<>();
        return this;
    }

    public ParamerUtil putParams(String key, Object value) {
        // Calling putParams before getMap throws; calling getMap again drops the earlier entries.
        if (params == null) {
            throw new RuntimeException("the http get params is null");
        }
        params.put(key, value);
        return this;
    }

    public Map<String, Object> done() {
        // Returns the live map, not a copy, or null if getMap never ran.
        return params;
    }
}
