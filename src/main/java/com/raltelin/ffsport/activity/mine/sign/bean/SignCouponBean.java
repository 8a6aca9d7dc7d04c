/*
 * Holds one sign-in coupon parsed by Gson, with each annotated field read from the JSON key of the
 * same name. It implements Serializable, and every field is a primitive or a String, so the whole
 * object can be serialized. Besides the server fields it carries taskStatus and a check flag,
 * which the app can set after parsing.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignCouponBean implements Serializable {

    /**
     * When a key is absent from the JSON, Gson leaves the field at its Java default: 0 for the
     * ints, 0L for the longs and null for the Strings.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("status")
    private int status;
    @SerializedName("type")
    private int type;
    @SerializedName("claimTime")
    private long claimTime;
    @SerializedName("expireTime")
    private long expireTime;
    @SerializedName("configId")
    private int configId;
    @SerializedName("mainValue")
    private String mainValue;
    @SerializedName("desc")
    private String desc;
    @SerializedName("limitationShow")
    private String limitationShow;
    @SerializedName("validityText")
    private String validityText;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    private int taskStatus;

    /**
     * check is package-private, so code in this package can change it without going through
     * setCheck. Like taskStatus, its JSON key comes from the naming policy.
     */
    boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * expireTime and claimTime are raw longs. This class gives them no unit and does no
     * conversion.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public String getMainValue() {
        return mainValue;
    }

    public void setMainValue(String mainValue) {
        this.mainValue = mainValue;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLimitationShow() {
        return limitationShow;
    }

    public void setLimitationShow(String limitationShow) {
        this.limitationShow = limitationShow;
    }

    public long getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(long claimTime) {
        this.claimTime = claimTime;
    }

    /**
     * validityText and limitationShow are display strings taken as they arrive, and either may be
     * null.
     */
    public String getValidityText() {
        return validityText;
    }

    public void setValidityText(String validityText) {
        this.validityText = validityText;
    }
}
