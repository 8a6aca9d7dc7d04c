/*
 * Response whose data carries one long timeNow; getTimeNow gives 0 when it was never set, and
 * getData gives null.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class SysTimeNowBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private long timeNow;

        public long getTimeNow() {
            return timeNow;
        }
    }
}
