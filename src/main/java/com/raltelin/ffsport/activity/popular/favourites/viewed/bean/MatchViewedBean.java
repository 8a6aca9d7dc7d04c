/*
 * Holds a data object listing entries, each with id, mId, a name and a long beginTime, all read
 * through getters. mId and beginTime match the fields SportDetailActivity posts when it records a
 * viewed match.
 */
package com.raltelin.ffsport.activity.popular.favourites.viewed.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class MatchViewedBean extends BaseBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO implements Serializable {

            private int id;
            private int mId;
            private String name;
            /**
             * A long, the same type matchViewed takes for beginTime; no unit conversion is done
             * here.
             */
            private long beginTime;

            public int getId() {
                return id;
            }

            public int getMId() {
                return mId;
            }

            public String getName() {
                return name;
            }

            public long getBeginTime() {
                return beginTime;
            }
        }
    }
}
