package com.raltelin.ffsport.event;

/**
 * Switches the championship pages to another sport; isAll is 1 when opened from All sports.
 */
public class SwitchEvent {
    private String sportId;
    private String sportName;
    private String iconUrl;
    private int isAll;

    public String getSportId() {
        return sportId;
    }

    public String getSportName() {
        return sportName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsAll() {
        return isAll;
    }
}
