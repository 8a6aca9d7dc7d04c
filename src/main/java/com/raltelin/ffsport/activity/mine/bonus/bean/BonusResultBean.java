/*
 * Response wrapper listing bonus records under data.items, each one a BonusBean.
 */
package com.raltelin.ffsport.activity.mine.bonus.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class BonusResultBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        /**
         * getItems returns this list itself, not a copy.
         */
        private List<BonusBean> items;

        public List<BonusBean> getItems() {
            return items;
        }
    }
}
