/*
 * Describes one day's sign-in reward as parsed by Gson: its claim state, weekday and text, the
 * coupons it grants and the ids still waiting to be claimed. Each SignCouponBean in coupons is
 * built from the matching array element.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignRewardBean implements Serializable {

    @SerializedName("claimStatus")
    private int claimStatus;
    @SerializedName("weekDay")
    private int weekDay;
    @SerializedName("text")
    private String text;
    /**
     * Null when the key is missing. It is empty only when the JSON holds an empty array.
     */
    @SerializedName("coupons")
    private List<SignCouponBean> coupons;
    /**
     * Gson boxes each id as an Integer. A JSON null element would give a null entry, which fails
     * if it is unboxed.
     */
    @SerializedName("toClaimIds")
    private List<Integer> toClaimIds;

    public int getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    public List<SignCouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<SignCouponBean> coupons) {
        this.coupons = coupons;
    }

    public List<Integer> getToClaimIds() {
        return toClaimIds;
    }

    public void setToClaimIds(List<Integer> toClaimIds) {
        this.toClaimIds = toClaimIds;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
