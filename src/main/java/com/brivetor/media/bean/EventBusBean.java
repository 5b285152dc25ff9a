/*
 * Pairs an int type code with an untyped payload. Receivers must check type before casting obj,
 * since nothing here ties a type code to a payload class.
 */
package com.brivetor.media.bean;

public class EventBusBean {

    private int type;
    private Object obj;

    public EventBusBean(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
