/*
 * Holds one promotion as Gson parses it from JSON: name, description, background image URL, two
 * link targets and a redirect type. The adapter reads only the name, the description and the
 * background image.
 */
package com.raltelin.ffsport.activity.mine.promotion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable lets a whole record travel in an Intent or Bundle extra.
 */
public class PromotionBean implements Serializable {

    /**
     * Each SerializedName repeats the JSON key, so a field can be renamed in Java without changing
     * what the server must send.
     */
    @SerializedName("id")
    private int id;         //Id号
    @SerializedName("name")
    private String name;    // 名称
    @SerializedName("desc")
    private String desc;    // 简介
    @SerializedName("bgImg")
    private String bgImg;   // 背景图
    @SerializedName("linkApp")
    private String linkApp; // app跳转
    @SerializedName("linkH5")
    private String linkH5;  //h5跳转
    @SerializedName("redirectType")
    private int redirectType; //跳转方式


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getLinkApp() {
        return linkApp;
    }

    public void setLinkApp(String linkApp) {
        this.linkApp = linkApp;
    }

    public String getLinkH5() {
        return linkH5;
    }

    public void setLinkH5(String linkH5) {
        this.linkH5 = linkH5;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

}
