/*
 * Callback interface that passes two ints, a position and a review day, to implementers.
 */
package com.brivetor.media.adapter.listener;

public interface HistoryScrollListener {

    void scroll(int position, int reviewDay);
}
