/*
 * Callback interface that passes a single date string to its implementer.
 */
package com.brivetor.media.adapter.listener;

public interface HistoryEpginfolListener {

    void epgInfo(String date);
}
