/*
 * Serializable entry pairing a tps tag with a display name and a check flag that setCheck can
 * toggle.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import java.io.Serializable;

public class TpsTypeBean implements Serializable {

    private String name;
    private String tps;
    private boolean check;

    /**
     * The tps argument comes before name, unlike the field order, so swapping the two strings
     * still compiles.
     */
    public TpsTypeBean(String tps, String name, boolean check) {
        this.tps = tps;
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getTps() {
        return tps;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
