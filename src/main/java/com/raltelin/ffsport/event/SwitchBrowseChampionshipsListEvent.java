package com.raltelin.ffsport.event;

/**
 * Opens a league's match list in the browse tab.
 */
public class SwitchBrowseChampionshipsListEvent {
    private String sportId;
    private String sportName;

    public String getSportId() {
        return sportId;
    }

    public String getSportName() {
        return sportName;
    }
}
