/*
 * Response wrapper for a bonus calculation whose payload holds a single amount.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class AccAbonusCalcData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        /**
         * Kept as a String, so callers format or parse it themselves.
         */
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
