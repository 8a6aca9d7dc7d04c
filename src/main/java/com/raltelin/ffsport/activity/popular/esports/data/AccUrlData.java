/*
 * Wraps a single url string inside a data object. getData returns null when no data was filled, so
 * callers check it before reading the url.
 */
package com.raltelin.ffsport.activity.popular.esports.data;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class AccUrlData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
