/*
 * Holds a data object with a list of game entries, each with an int id, two names, a cover image
 * string, a sub-count, several int flags and two descriptive strings. There are no setters, so an
 * entry can't be changed once it is built. Missing ints read as 0 and missing strings as null.
 */
package com.raltelin.ffsport.activity.popular.esports.data;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class GameListData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }

        public static class ListData implements Serializable {

            private int id;
            private String cnName;
            private String name;
            private String coverImgUrl;
            private int gameSubCount;
            private int subType;
            /**
             * This is an int, not a boolean, so callers compare it against numbers; it holds 0
             * when unset.
             */
            private int isMaintaining;
            private String maintainingDesc;
            private int isNew;
            private int isRecommend;
            /**
             * May return null when the value is absent, so code that displays it must handle that
             * case.
             */
            private String tagCnName;

            public int getId() {
                return id;
            }

            public String getCnName() {
                return cnName;
            }

            public String getName() {
                return name;
            }

            public String getCoverImgUrl() {
                return coverImgUrl;
            }

            public int getGameSubCount() {
                return gameSubCount;
            }

            public int getSubType() {
                return subType;
            }

            public int getIsMaintaining() {
                return isMaintaining;
            }

            public String getMaintainingDesc() {
                return maintainingDesc;
            }

            public int getIsNew() {
                return isNew;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public String getTagCnName() {
                return tagCnName;
            }
        }
    }
}
