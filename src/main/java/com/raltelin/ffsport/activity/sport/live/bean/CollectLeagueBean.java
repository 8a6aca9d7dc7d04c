/*
 * Holds a response whose data wraps a list of LeagueBean entries; getData and getList return null
 * when those fields were never set.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class CollectLeagueBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<LeagueBean> list;

        public List<LeagueBean> getList() {
            return list;
        }
    }
}
