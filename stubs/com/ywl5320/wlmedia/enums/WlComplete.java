/*
 * Stand-in for the wlmedia player library (com.ywl5320.wlmedia), a native media player that no registry serves.
 * Only the members the app calls; it decodes and renders nothing.
 */
package com.ywl5320.wlmedia.enums;

public enum WlComplete {
    WL_COMPLETE_EOF("eof"),
    WL_COMPLETE_ERROR("error"),
    WL_COMPLETE_TIMEOUT("timeout");

    private final String type;

    WlComplete(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
