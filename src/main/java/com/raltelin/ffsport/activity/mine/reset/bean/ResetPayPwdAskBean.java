/*
 * Response for a pay-password reset request whose payload carries one accessToken string. It has
 * the same shape as ResetPwdAskBean but is a separate type.
 */
package com.raltelin.ffsport.activity.mine.reset.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class ResetPayPwdAskBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
