/*
 * Holds the top navigation answer: inside BaseBean's code and message, a list of ListData entries,
 * each with an id, a name, an image, a games list and a select flag. Only name and select have
 * setters, so the rest stays as filled. Compared with NavClassAllData's entries, these have no
 * imageHighlight, and each GamesData adds a virtual flag.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class NavClassAllTopData extends BaseBean {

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
            private String name;
            private String image;
            private List<GamesData> games;
            /**
             * select starts false for each entry, and setSelect changes only that entry, so
             * keeping a single entry selected is up to the caller.
             */
            private boolean select;

            public int getId() {
                return id;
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

            public List<GamesData> getGames() {
                return games;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public static class GamesData implements Serializable {

                private int id;
                private int sportId;
                private boolean virtual;

                public int getId() {
                    return id;
                }

                public int getSportId() {
                    return sportId;
                }

                public boolean isVirtual() {
                    return virtual;
                }
            }
        }
    }
}
