/*
 * Gson model for one entry of the nsg list in the match-detail payload. It reads two ints from the
 * pe and tyg keys and a string list from sc. Absent ints stay 0 and an absent sc stays null.
 */
package com.raltelin.ffsport.activity.sport.virtual.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NsgBean implements Serializable {

    @SerializedName("pe")
    private int pe;
    @SerializedName("tyg")
    private int tyg;
    @SerializedName("sc")
    private List<String> sc;

    public int getPe() {
        return pe;
    }

    public void setPe(int pe) {
        this.pe = pe;
    }

    public int getTyg() {
        return tyg;
    }

    public void setTyg(int tyg) {
        this.tyg = tyg;
    }

    public List<String> getSc() {
        return sc;
    }

    public void setSc(List<String> sc) {
        this.sc = sc;
    }
}
