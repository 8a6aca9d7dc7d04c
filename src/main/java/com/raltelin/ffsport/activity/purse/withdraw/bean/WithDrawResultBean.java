/*
 * Wraps a userOrderId string in a data object; getData is null when no data was filled.
 */
package com.raltelin.ffsport.activity.purse.withdraw.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class WithDrawResultBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private String userOrderId;

        public String getUserOrderId() {
            return userOrderId;
        }
    }
}
