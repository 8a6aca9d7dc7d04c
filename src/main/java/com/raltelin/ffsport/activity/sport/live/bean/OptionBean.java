/*
 * Serializable record of int codes, two strings and one Double; id, au, ss and isUpDown have
 * setters, while na, nm, ty and od are read-only.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import java.io.Serializable;

public class OptionBean implements Serializable {

    private int id;
    private int au;
    private int ss;
    private String na;
    private String nm;
    private int ty;
    /**
     * Boxed Double, so getOd returns null when it is unset, and unboxing that into a double throws
     * NullPointerException.
     */
    private Double od;
    private int isUpDown;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAu(int au) {
        this.au = au;
    }

    public int getSs() {
        return ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public String getNa() {
        return na;
    }

    public String getNm() {
        return nm;
    }

    public int getTy() {
        return ty;
    }

    public Double getOd() {
        return od;
    }

    public int getIsUpDown() {
        return isUpDown;
    }

    public void setIsUpDown(int isUpDown) {
        this.isUpDown = isUpDown;
    }
}
