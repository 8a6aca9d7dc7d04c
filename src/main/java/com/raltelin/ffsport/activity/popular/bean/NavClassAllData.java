/*
 * Holds the full navigation class answer. Inside BaseBean's code and message there is a data part
 * with an all list of AllData entries, each with an id, a name, pictures and a games list of
 * GamesData. Unlike most answer beans here, the envelope itself has setData, and most AllData
 * fields have setters, so entries can be built or changed in code. AllData also carries select,
 * expand, sportId, num and a matchList of MatchBean, which code can fill and flip after the answer
 * arrives.
 */
package com.raltelin.ffsport.activity.popular.bean;

import com.raltelin.ffsport.activity.browse.bean.MatchBean;
import java.io.Serializable;
import java.util.List;

public class NavClassAllData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    /**
     * Replaces the whole data part; passing null leaves getData returning null.
     */
    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData implements Serializable {

        private List<AllData> all;

        public List<AllData> getAll() {
            return all;
        }

        public static class AllData implements Serializable {

            private int id;
            private String name;
            private String image;
            /**
             * imageHighlight has a getter but no setter, unlike image, so it cannot be changed
             * here after filling.
             */
            private String imageHighlight;
            private List<GamesData> games;
            /**
             * select and expand start false and num starts at 0; they change only through their
             * setters.
             */
            private boolean select;
            private boolean expand;
            private int sportId;
            private int num;
            /**
             * matchList holds MatchBean objects from the browse package. setMatchList stores the
             * given reference, so later changes to that list show through here.
             */
            private List<MatchBean> matchList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getImageHighlight() {
                return imageHighlight;
            }

            public List<GamesData> getGames() {
                return games;
            }

            public void setGames(List<GamesData> games) {
                this.games = games;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public int getSportId() {
                return sportId;
            }

            public void setSportId(int sportId) {
                this.sportId = sportId;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public List<MatchBean> getMatchList() {
                return matchList;
            }

            public void setMatchList(List<MatchBean> matchList) {
                this.matchList = matchList;
            }

            /**
             * GamesData lets id be reset but keeps sportId read-only.
             */
            public static class GamesData implements Serializable {

                private int id;
                private int sportId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getSportId() {
                    return sportId;
                }
            }
        }
    }
}
