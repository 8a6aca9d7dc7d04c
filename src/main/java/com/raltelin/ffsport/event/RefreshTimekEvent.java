package com.raltelin.ffsport.event;

/**
 * Time range (ms) chosen in the bet history filter.
 */
public class RefreshTimekEvent {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
