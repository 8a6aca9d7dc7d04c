/*
 * Response wrapper listing the top-level HelpBean entries under data.list. Each entry may hold its
 * own children.
 */
package com.raltelin.ffsport.activity.mine.help.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class HelpTabBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        /**
         * getList returns this list itself, not a copy.
         */
        private List<HelpBean> list;

        public List<HelpBean> getList() {
            return list;
        }
    }
}
