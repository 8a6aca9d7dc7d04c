/*
 * Holds a bet slip list answer: BaseBean's code and message plus a data part with one list of
 * entries. Each entry names a game, match and market by id and carries hTName, aTName, beginTime,
 * marketTag and marketName, all read-only.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class BetSlipListData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }

        /**
         * Ids stay 0 and texts stay null when the answer leaves them out, since nothing here sets
         * them.
         */
        public static class ListData implements Serializable {

            private int gameId;
            private int matchId;
            private int marketId;
            private String hTName;
            private String aTName;
            private long beginTime;
            private String marketTag;
            private String marketName;

            public int getGameId() {
                return gameId;
            }

            public int getMatchId() {
                return matchId;
            }

            public int getMarketId() {
                return marketId;
            }

            public String getHTName() {
                return hTName;
            }

            public String getATName() {
                return aTName;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public String getMarketTag() {
                return marketTag;
            }

            public String getMarketName() {
                return marketName;
            }
        }
    }
}
