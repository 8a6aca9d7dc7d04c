/*
 * Response wrapper whose payload is a plain list of strings under data.list.
 */
package com.raltelin.ffsport.activity.browse.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class KeyListData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        /**
         * getList returns this field itself, not a copy, so a caller's changes to the list show in
         * this object.
         */
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
