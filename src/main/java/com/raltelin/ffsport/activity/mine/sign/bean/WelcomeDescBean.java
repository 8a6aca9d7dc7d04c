/*
 * Adds to BaseBean's code and message a data part holding a name and linkH5, both read-only;
 * getData stays null when nothing fills it.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class WelcomeDescBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private String name;
        private String linkH5;

        public String getName() {
            return name;
        }

        public String getLinkH5() {
            return linkH5;
        }
    }
}
