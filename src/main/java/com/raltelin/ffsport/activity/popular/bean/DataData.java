/*
 * Groups three ints with two lists, bms of BmsData and sos of SosData, as a LitePal-storable,
 * serializable bean. It is the type held in BatchBetMatchMarketOfJumpLineData's data field, and
 * both lists stay null until their setters run.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class DataData extends LitePalSupport implements Serializable {
 
    private int marketId;
    private int mon;
    private int msl;
    /**
     * Serializing a DataData writes every BmsData and SosData in these lists, so the list
     * implementations used must be serializable as well.
     */
    private List<BmsData> bms;
    private List<SosData> sos;

    public List<SosData> getSos() {
        return sos;
    }

    public void setSos(List<SosData> sos) {
        this.sos = sos;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public List<BmsData> getBms() {
        return bms;
    }

    public void setBms(List<BmsData> bms) {
        this.bms = bms;
    }

    public int getMon() {
        return mon;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public int getMsl() {
        return msl;
    }

    public void setMsl(int msl) {
        this.msl = msl;
    }
}
