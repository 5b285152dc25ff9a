/*
 * Holds an int start and end with a watched flag. Nothing checks that start is at most end, and
 * all three default to 0 or false.
 */
package com.brivetor.media.bean;

public class MovieTvCountBean {

    private int start;
    private int end;
    private boolean watched;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
