/*
 * A plain mutable carrier of three strings, set and read one at a time; nothing checks that they
 * are set, so an unset field reads as null.
 */
package com.raltelin.ffsport.event;

/**
 * Replaces the popular page by the virtual sport page of this sport.
 */
public class SwitchVirtualEvent {
    /**
     * Held as text, unlike the int sportId of ReflashVirtualEvent.
     */
    private String sportId;
    private String sportName;
    private String iconUrl;

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
