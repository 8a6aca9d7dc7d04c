/*
 * Unlike most answer beans here, data is a list directly, not an object; each entry holds a string
 * id and an int st, both read-only.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class SinglePassData extends BaseBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private String id;
        private int st;

        public String getId() {
            return id;
        }

        public int getSt() {
            return st;
        }
    }
}
