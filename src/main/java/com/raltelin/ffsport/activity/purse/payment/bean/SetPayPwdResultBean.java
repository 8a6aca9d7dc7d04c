/*
 * Holds the access token of the response inside a nested object reached through
 * getAccessTokenBean.
 */
package com.raltelin.ffsport.activity.purse.payment.bean;

import com.google.gson.annotations.SerializedName;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class SetPayPwdResultBean extends BaseBean {

    /**
     * Gson maps the JSON key data onto this field, whose name differs from the key.
     */
    @SerializedName("data")
    private AccessTokenBean accessTokenBean;

    public AccessTokenBean getAccessTokenBean() {
        return accessTokenBean;
    }

    public static class AccessTokenBean implements Serializable {

        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
