/*
 * One league entry with two separate integer ids, a logo URL, a name and a collect flag; only
 * collect has a setter, so callers can toggle it while every other field stays read-only.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import java.io.Serializable;

public class LeagueBean implements Serializable {

    private int id;
    private int lId;
    private String logoUrl;
    private String name;
    private boolean collect;

    public int getId() {
        return id;
    }

    public int getLId() {
        return lId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
