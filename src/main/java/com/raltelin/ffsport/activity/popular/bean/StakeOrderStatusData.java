/*
 * Its data is a list directly; each entry holds an int st and an rjs string, both read-only and
 * left 0 or null when absent.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class StakeOrderStatusData extends BaseBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private int st;
        private String rjs;

        public int getSt() {
            return st;
        }

        public String getRjs() {
            return rjs;
        }
    }
}
