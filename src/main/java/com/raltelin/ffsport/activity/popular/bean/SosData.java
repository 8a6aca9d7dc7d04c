/*
 * Serves as the element type of DataData's sos list, holding a name, four ints, one double and a
 * long as a LitePal-storable, serializable bean whose getters and setters neither check nor
 * convert any value.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class SosData extends LitePalSupport implements Serializable {
    private String nm;
    private int sn;
    private int in;
    private double sodd;
    private int mi;
    private int mx;
    /**
     * A long that reads 0 until setDate runs; nothing here sets or checks its unit.
     */
    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public int getIn() {
        return in;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public double getSodd() {
        return sodd;
    }

    public void setSodd(double sodd) {
        this.sodd = sodd;
    }

    public int getMi() {
        return mi;
    }

    public void setMi(int mi) {
        this.mi = mi;
    }

    public int getMx() {
        return mx;
    }

    public void setMx(int mx) {
        this.mx = mx;
    }
}
