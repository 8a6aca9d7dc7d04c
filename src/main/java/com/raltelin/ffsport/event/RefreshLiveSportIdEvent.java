/*
 * Carries one private int sport id, zero until setSportId assigns it.
 */
package com.raltelin.ffsport.event;

public class RefreshLiveSportIdEvent {

    private int sportId;

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }
}
