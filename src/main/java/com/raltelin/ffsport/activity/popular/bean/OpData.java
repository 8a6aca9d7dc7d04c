/*
 * A top-level record with na, nm, ty, od, bod, odt and li, each with a getter and a setter.
 * Extending LitePalSupport makes it a LitePal model that can be saved and queried through LitePal,
 * and Serializable lets it pass whole through Java serialization.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class OpData extends LitePalSupport implements Serializable {

    private String na;
    private String nm;
    private int ty;
    /**
     * od is a double while bod is a String; the two are separate fields and nothing here keeps
     * them in step.
     */
    private double od;
    private String bod;
    private int odt;
    private String li;

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public double getOd() {
        return od;
    }

    public void setOd(double od) {
        this.od = od;
    }

    public String getBod() {
        return bod;
    }

    public void setBod(String bod) {
        this.bod = bod;
    }

    public int getOdt() {
        return odt;
    }

    public void setOdt(int odt) {
        this.odt = odt;
    }

    public String getLi() {
        return li;
    }

    public void setLi(String li) {
        this.li = li;
    }
}
