/*
 * Maps one element of MgBean.mks from short JSON keys through Gson. Its own choices are kept in op
 * as OptionBean entries, with the other fields as plain values. It implements Serializable because
 * it rides inside an MgBean that is put into a Bundle.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/*
 * 二级子玩法对象
 *
 * */
public class MksBean implements Serializable {

    /**
     * Has no initializer, so this is null, not empty, when the JSON lacks "op".
     */
    @SerializedName("op")
    private List<OptionBean> op;
    @SerializedName("id")
    private int id;
    @SerializedName("ss")
    private int ss;
    @SerializedName("au")
    private int au;
    @SerializedName("mbl")
    private int mbl;
    @SerializedName("li")
    private String li;


    public List<OptionBean> getOp() {
        return op;
    }

    public void setOp(List<OptionBean> op) {
        this.op = op;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSs() {
        return ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public int getAu() {
        return au;
    }

    public void setAu(int au) {
        this.au = au;
    }

    public int getMbl() {
        return mbl;
    }

    public void setMbl(int mbl) {
        this.mbl = mbl;
    }

    public String getLi() {
        return li;
    }

    public void setLi(String li) {
        this.li = li;
    }
}
