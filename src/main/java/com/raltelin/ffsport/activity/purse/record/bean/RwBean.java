/*
 * Wraps a list of RecordBean orders in a data object; getData and getList can each return null.
 */
package com.raltelin.ffsport.activity.purse.record.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class RwBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<RecordBean> list;

        public List<RecordBean> getList() {
            return list;
        }
    }
}
