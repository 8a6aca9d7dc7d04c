/*
 * Pairs a boolean isHave flag with an int type code; both are private, start as false and zero,
 * and change only through their setters.
 */
package com.raltelin.ffsport.event;

public class RefreshFavouritesDataStateEvent {

    private boolean isHave;

    private int type;

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
