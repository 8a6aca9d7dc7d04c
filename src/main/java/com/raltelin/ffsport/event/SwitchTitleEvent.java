package com.raltelin.ffsport.event;

/**
 * Bet history category chosen: type 0 sports.
 */
public class SwitchTitleEvent {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
