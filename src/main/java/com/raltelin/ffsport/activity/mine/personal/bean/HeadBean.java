/*
 * Carries one avatar option for HeadAdapter: a drawable resource id to display and a flag for
 * whether it is the selected one. It is Serializable, and its Gson names match the field names, so
 * the JSON keys are check and resourceId.
 */
package com.raltelin.ffsport.activity.mine.personal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeadBean implements Serializable {

    @SerializedName("check")
    private boolean check;

    @SerializedName("resourceId")
    private int resourceId;

    public HeadBean(int resourceId, boolean check) {
        this.resourceId = resourceId;
        this.check = check;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }


}
