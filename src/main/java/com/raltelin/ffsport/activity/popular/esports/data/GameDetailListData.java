/*
 * Holds a data object with a list of game entries, each with an int gameId, three strings and
 * three more int fields. Everything is read through getters only. When nothing sets them, the ints
 * read as 0 and the strings as null.
 */
package com.raltelin.ffsport.activity.popular.esports.data;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class GameDetailListData extends BaseBean {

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

            private int gameId;
            private String gameCode;
            private String enName;
            private String imgDefault;
            /**
             * These int fields are plain numbers, so whatever they mean is decided by the code
             * that reads them, not by this class.
             */
            private int hot;
            private int recommend;
            private int status;

            public int getGameId() {
                return gameId;
            }

            public String getGameCode() {
                return gameCode;
            }

            public String getEnName() {
                return enName;
            }

            public String getImgDefault() {
                return imgDefault;
            }

            public int getHot() {
                return hot;
            }

            public int getRecommend() {
                return recommend;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
