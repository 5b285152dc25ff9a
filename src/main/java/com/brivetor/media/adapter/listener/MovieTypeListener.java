/*
 * Callback interface that reports a selected entry as a URL string.
 */
package com.brivetor.media.adapter.listener;

public interface MovieTypeListener {
    void onSelected(String url);
}
