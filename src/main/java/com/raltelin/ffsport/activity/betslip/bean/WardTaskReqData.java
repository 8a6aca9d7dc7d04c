/*
 * Response wrapper whose payload gives a task's integer status, its name and a linkH5 string. Only
 * getters exist, so readers cannot change the loaded values.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class WardTaskReqData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private int status;
        private String name;
        /**
         * Returned as is by getLinkH5, with no check on its form.
         */
        private String linkH5;

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getLinkH5() {
            return linkH5;
        }
    }
}
