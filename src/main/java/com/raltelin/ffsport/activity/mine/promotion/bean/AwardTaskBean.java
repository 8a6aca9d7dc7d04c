/*
 * Response wrapper listing PromotionBean entries under data.list. getList returns that list
 * itself, so a caller's edits change this object.
 */
package com.raltelin.ffsport.activity.mine.promotion.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class AwardTaskBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<PromotionBean> list;

        public List<PromotionBean> getList() {
            return list;
        }
    }
}
