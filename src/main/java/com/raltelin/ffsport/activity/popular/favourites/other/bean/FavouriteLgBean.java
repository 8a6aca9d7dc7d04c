/*
 * Wraps a list of LeagueBean entries in a data object. Both getData and getList can return null
 * when nothing was filled, so callers check each level.
 */
package com.raltelin.ffsport.activity.popular.favourites.other.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.sport.live.bean.LeagueBean;
import java.io.Serializable;
import java.util.List;

public class FavouriteLgBean extends BaseBean {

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
