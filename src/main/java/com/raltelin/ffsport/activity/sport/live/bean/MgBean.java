/*
 * Holds one odds group parsed by Gson from the key-mapped fields, plus client-side list state. The
 * client-side state is the options shown, the pinned flag and time, the expanded flag and the
 * original position. MgDiffUtilCallback matches groups by nm and ships the new MgBean inside a
 * Bundle, so every field must stay Serializable.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 当前的上下盘口
 * */
public class MgBean implements Serializable {

    @SerializedName("mty")
    private int mty;
    @SerializedName("pe")
    private int pe;
    /**
     * MksBean implements Serializable, which lets this list travel with the MgBean through
     * putSerializable.
     */
    @SerializedName("mks")
    private List<MksBean> mks;
    @SerializedName("tps")
    private List<String> tps;
    @SerializedName("nm")
    private String nm;
    /**
     * The unannotated fields below have no JSON key of their own, so they usually keep their
     * initial values after parsing. Gson builds the bean through its no-arg constructor, so these
     * initializers do run. This list starts empty rather than null and is filled separately from
     * mks.
     */
    List<OptionBean> optList = new ArrayList<>();// 盘口里面的选项
    boolean top;//当前数据是否置顶
    long topTime;//置顶的时候的时间
    /**
     * Groups are expanded unless something calls setExpand(false).
     */
    boolean expand = true; // 默认展开

    /**
     * Defaults to 0 until set, so 0 cannot tell a first-position group from one never recorded.
     */
    int oldIndex; // 原先的位置

    public List<OptionBean> getOptList() {
        return optList;
    }

    public void setOptList(List<OptionBean> optList) {
        this.optList = optList;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public void setOldIndex(int oldIndex) {
        this.oldIndex = oldIndex;
    }

    public int getMty() {
        return mty;
    }

    public void setMty(int mty) {
        this.mty = mty;
    }

    public int getPe() {
        return pe;
    }

    public void setPe(int pe) {
        this.pe = pe;
    }

    public List<MksBean> getMks() {
        return mks;
    }

    public void setMks(List<MksBean> mks) {
        this.mks = mks;
    }

    public List<String> getTps() {
        return tps;
    }

    public void setTps(List<String> tps) {
        this.tps = tps;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }
}
