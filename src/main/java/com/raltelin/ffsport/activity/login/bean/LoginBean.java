/*
 * Response for login. Gson maps the JSON key data onto registerBean through @SerializedName.
 */
package com.raltelin.ffsport.activity.login.bean;

import com.google.gson.annotations.SerializedName;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;

public class LoginBean extends BaseBean {

    @SerializedName("data")
    private RegisterBean registerBean;

    public RegisterBean getRegisterBean() {
        return registerBean;
    }
}
