/*
 * Holds a data object with a list of entries, each with a sid string, a nested list of items and
 * some UI state: a click flag and two image strings. Only the click flag and the images have
 * setters, so they are the only parts a caller can change once the object is filled. Everything
 * else is read through getters.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class StatisticalVirtualData extends BaseBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private List<SslDTO> ssl;

        public List<SslDTO> getSsl() {
            return ssl;
        }

        public static class SslDTO implements Serializable {

            private String sid;
            private List<LsDTO> ls;
            /**
             * Selection flag that callers can change. It is false until setClick is called,
             * because a boolean field defaults to false.
             */
            private boolean click;
            private String image;
            private String imageHighlight;

            public String getSid() {
                return sid;
            }

            public List<LsDTO> getLs() {
                return ls;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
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

            /**
             * Innermost item with three strings and getters only. With no setters, its values
             * can't be changed from outside once the item exists.
             */
            public static class LsDTO implements Serializable {

                private String id;
                private String na;
                private String lurl;

                public String getId() {
                    return id;
                }

                public String getNa() {
                    return na;
                }

                public String getLurl() {
                    return lurl;
                }
            }
        }
    }
}
