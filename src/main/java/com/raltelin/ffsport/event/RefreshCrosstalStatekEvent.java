package com.raltelin.ffsport.event;

/**
 * Bet slip tab label: type 1 single bet, 2 accumulator.
 */
public class RefreshCrosstalStatekEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
