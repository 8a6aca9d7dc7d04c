/*
 * Response wrapper whose payload has an integer status and an award text, read through getData().
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class FirstChargeDetailBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private int status;
        /**
         * The award is kept as one string, so no amount arithmetic happens here.
         */
        private String taskTotalAwardText;

        public int getStatus() {
            return status;
        }

        public String getTaskTotalAwardText() {
            return taskTotalAwardText;
        }
    }
}
