package com.raltelin.ffsport.event;

/**
 * Favourites chip chosen: 1 events, 2 other, 3 viewed.
 */
public class RefreshFavouritesChoiceEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
