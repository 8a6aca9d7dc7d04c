/*
 * Holds one private boolean hor flag, false by default.
 */
package com.raltelin.ffsport.event;

public class SwitchHorEvent {

    private boolean isHor;

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }
}
