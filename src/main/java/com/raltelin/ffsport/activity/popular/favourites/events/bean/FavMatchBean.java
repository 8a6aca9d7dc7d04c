/*
 * Holds a data object listing matches, each with two int ids, id and mId, read through getters
 * only.
 */
package com.raltelin.ffsport.activity.popular.favourites.events.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class FavMatchBean extends BaseBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private List<MatchBean> list;

        public List<MatchBean> getList() {
            return list;
        }

        public static class MatchBean implements Serializable {

            private int id;
            /**
             * mId is kept apart from id. Both default to 0 when unset, so a 0 can't be told apart
             * from a missing value.
             */
            private int mId;

            public int getId() {
                return id;
            }

            public int getMId() {
                return mId;
            }
        }
    }
}
