/*
 * General result envelope. It holds an untyped data payload, which callers must cast or convert
 * themselves, and a long timestamp that defaults to 0.
 */
package com.brivetor.media.bean;

public class HttpResultBean {

    private Object data;
    private long timestamp;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
