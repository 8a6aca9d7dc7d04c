/*
 * Holds the statistics answer that feeds ClassifyAdapter's chips. Inside BaseBean's code and
 * message there is a data part with an sl list, and each SlData has ty, tc and an ssl list of
 * SslData. In SslData, sid and c come only from filling. name, type, click, favourites, the two
 * image strings and the two path ints have setters, so code can build a favourites entry or move
 * the highlight in place.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class StatisticalData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<SlData> sl;

        public List<SlData> getSl() {
            return sl;
        }

        public static class SlData implements Serializable {

            private int ty;
            private int tc;
            private List<SslData> ssl;

            public int getTy() {
                return ty;
            }

            public int getTc() {
                return tc;
            }

            public List<SslData> getSsl() {
                return ssl;
            }

            public static class SslData implements Serializable {

                private int sid;
                /**
                 * ClassifyAdapter shows c as the chip's number text for non-favourite entries;
                 * favourite entries show no number at all.
                 */
                private int c;
                private String name;
                private int type;
                /**
                 * click picks the highlighted colour and picture in ClassifyAdapter. For example,
                 * click true with an empty imageHighlight makes sportIcon fall back to
                 * MatchStringUtils.getSportId(sid, context).
                 */
                private boolean click;
                /**
                 * When favourites is true, ClassifyAdapter ignores sid, c and both image strings
                 * and uses name with selectPath or unSelectPath instead.
                 */
                private boolean favourites;
                private String image;
                private String imageHighlight;
                /**
                 * The path ints are handed to GlideUtils as the icon, selectPath when click is
                 * true and unSelectPath otherwise; both stay 0 until set.
                 */
                private int selectPath;
                private int unSelectPath;

                public int getSid() {
                    return sid;
                }

                public int getC() {
                    return c;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public boolean isClick() {
                    return click;
                }

                public void setClick(boolean click) {
                    this.click = click;
                }

                public boolean isFavourites() {
                    return favourites;
                }

                public void setFavourites(boolean favourites) {
                    this.favourites = favourites;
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

                public void setImageHighlight(String imageHighlight) {
                    this.imageHighlight = imageHighlight;
                }

                public int getSelectPath() {
                    return selectPath;
                }

                public void setSelectPath(int selectPath) {
                    this.selectPath = selectPath;
                }

                public int getUnSelectPath() {
                    return unSelectPath;
                }

                public void setUnSelectPath(int unSelectPath) {
                    this.unSelectPath = unSelectPath;
                }
            }
        }
    }
}
