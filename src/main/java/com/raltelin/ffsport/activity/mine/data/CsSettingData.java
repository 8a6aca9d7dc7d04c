/*
 * Response wrapper whose payload carries two strings, appKey and accessKey, read through
 * getData().
 */
package com.raltelin.ffsport.activity.mine.data;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class CsSettingData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        /**
         * Both values are returned exactly as stored, with no check made here.
         */
        private String appKey;
        private String accessKey;

        public String getAppKey() {
            return appKey;
        }

        public String getAccessKey() {
            return accessKey;
        }
    }
}
