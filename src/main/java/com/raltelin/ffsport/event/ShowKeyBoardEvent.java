/*
 * Holds one boolean expand flag, false until setExpand changes it.
 */
package com.raltelin.ffsport.event;

public class ShowKeyBoardEvent {

    boolean expand;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
