/*
 * Holds a flat set of numeric, text and flag values plus one nested DataData as a plain bean,
 * where each accessor reads or writes one field with no checks or derived values. Extending
 * LitePalSupport lets LitePal store instances as database rows, and Serializable lets them go
 * through Java serialization, which also writes the nested DataData and its lists. The data field
 * refers to the top-level DataData of this package, not to the nested classes of the same name in
 * CompetitionVirtualListData or OnSaleLeaguesData.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BatchBetMatchMarketOfJumpLineData extends LitePalSupport implements Serializable {

    private double totalMoney;
    private double isWin;
    private int marketId;
    /**
     * Starts explicitly at 0, which is the same as the default for a double field; unitStake below
     * does likewise.
     */
    private double odreserve = 0;
    private double unitStake = 0;
    /**
     * A Boolean wrapper, so it stays null until setSuccess runs, and unboxing it, as in an if test
     * on getSuccess(), throws NullPointerException; code below is an Integer with the same rule.
     */
    private Boolean success;
    private DataData data;
    /**
     * The four label strings and wf start empty rather than null, so their getters return non-null
     * text unless a setter is given null.
     */
    private String leftName = "";
    private String rightName = "";
    private String titleName = "";
    private String infoName = "";
    private String wf = "";
    private Integer code;
    /**
     * Primitive flags start false on every new instance; the accessor pairs isSelect/setSelect and
     * isShow/setShow make bean introspection see properties named select and show.
     */
    private boolean isSelect;
    private  int matchId;
    private boolean isShow;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getIsWin() {
        return isWin;
    }

    public void setIsWin(double isWin) {
        this.isWin = isWin;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public double getOdreserve() {
        return odreserve;
    }

    public void setOdreserve(double odreserve) {
        this.odreserve = odreserve;
    }

    public double getUnitStake() {
        return unitStake;
    }

    public void setUnitStake(double unitStake) {
        this.unitStake = unitStake;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public DataData getData() {
        return data;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getWf() {
        return wf;
    }

    public void setWf(String wf) {
        this.wf = wf;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
