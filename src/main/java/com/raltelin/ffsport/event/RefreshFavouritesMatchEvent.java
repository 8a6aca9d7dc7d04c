/*
 * Stateless class with an explicit no-argument constructor that does nothing.
 */
package com.raltelin.ffsport.event;

public class RefreshFavouritesMatchEvent {


    public RefreshFavouritesMatchEvent() {
    }

}
