/*
 * Holds five values, matchId, isCheck, ss, marketId and optionType, the same five fields BmsData
 * carries, as a LitePal-storable, serializable bean with plain getters and setters.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BatchBetMatchMarketOfJumpLineRequestData extends LitePalSupport implements Serializable {
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters.
     */
    int matchId;
    boolean isCheck;
    int ss;
    int marketId;
    int optionType;

    public int getSs() {
        return ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getMarketId() {
        return marketId;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
