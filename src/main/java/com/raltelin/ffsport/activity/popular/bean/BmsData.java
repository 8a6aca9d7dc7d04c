/*
 * Serves as the element type of DataData's bms list, holding a mix of names, ids, limits and flags
 * as a plain bean whose accessors each read or write one field with no checks. It extends
 * LitePalSupport for LitePal storage and is Serializable, so serializing an instance also writes
 * op and needs op's runtime class to be serializable too. No serialVersionUID is declared, so Java
 * computes one from the class shape, and adding or removing fields makes copies serialized earlier
 * unreadable.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BmsData extends LitePalSupport  implements Serializable{

    private String marketName;
    private int id;
    private int gameId;
    private int matchId;
    private String hTName;
    private String aTName;
    private long beginTime;
    private int mid;
    private int marketId;
    private OpData op;
    /**
     * smin is a double while smax is a long, so smax holds only whole numbers and setSmax accepts
     * only a long.
     */
    private double smin;
    private long smax;
    private int au;
    private int ss;
    private String re;
    private int ip;
    private String marketTag;
    /**
     * Starts false; its accessors isCheck/setCheck expose it to bean introspection as a property
     * named check.
     */
    private boolean isCheck;
    /**
     * Unlike the other fields this one has no access modifier, so code in the same package can
     * change it without calling setOptionType.
     */
    int optionType;

    public String getMarketTag() {
        return marketTag;
    }

    public void setMarketTag(String marketTag) {
        this.marketTag = marketTag;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * The accessor names keep the lowercase letter that follows get and set, as in gethTName and
     * setaTName, so callers must use these exact spellings.
     */
    public String gethTName() {
        return hTName;
    }

    public void sethTName(String hTName) {
        this.hTName = hTName;
    }

    public String getaTName() {
        return aTName;
    }

    public void setaTName(String aTName) {
        this.aTName = aTName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public OpData getOp() {
        return op;
    }

    public void setOp(OpData op) {
        this.op = op;
    }

    public double getSmin() {
        return smin;
    }

    public void setSmin(double smin) {
        this.smin = smin;
    }

    public long getSmax() {
        return smax;
    }

    public void setSmax(long smax) {
        this.smax = smax;
    }

    public int getAu() {
        return au;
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

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public int getIp() {
        return ip;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

 
}
