/*
 * Holds one private show flag, false until setShow changes it.
 */
package com.raltelin.ffsport.event;

public class RefreshFollowUsShowEvent {

    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
