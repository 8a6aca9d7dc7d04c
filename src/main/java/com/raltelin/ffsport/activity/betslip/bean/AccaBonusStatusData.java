/*
 * Response wrapper whose payload pairs an integer status code with a result string. The code that
 * reads this object decides what each status value means.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class AccaBonusStatusData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private int status;
        private String result;

        public int getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }
}
