package com.raltelin.ffsport.event;

/**
 * Switches the browse championship pages to another sport.
 */
public class SwitchBrowseChampionshipsEvent {
    private String sportId;
    private String sportName;

    public String getSportId() {
        return sportId;
    }

    public String getSportName() {
        return sportName;
    }
}
