/*
 * Stand-in for the wlmedia player library (com.ywl5320.wlmedia), a native media player that no registry serves.
 * Only the members the app calls; it decodes and renders nothing.
 */
package com.ywl5320.wlmedia.enums;

public enum WlLoadStatus {
}
