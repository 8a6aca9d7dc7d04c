/*
 * Holds a registration response that Gson fills from the JSON keys "token", "self" and "fb". It
 * implements Serializable, so the object can be written as a whole by Java serialization.
 */
package com.raltelin.ffsport.activity.login.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterBean implements Serializable {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public SelfBean getSelf() {
        return self;
    }

    public void setSelf(SelfBean self) {
        this.self = self;
    }

    public FbBean getFbBean() {
        return fbBean;
    }

    public void setFbBean(FbBean fbBean) {
        this.fbBean = fbBean;
    }

    @SerializedName("self")
    private SelfBean self;
    /**
     * The Java field name fbBean differs from its JSON key, so this annotation is what maps "fb"
     * onto it.
     */
    @SerializedName("fb")
    private FbBean fbBean;

}
