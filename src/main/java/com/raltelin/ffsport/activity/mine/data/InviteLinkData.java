/*
 * Response wrapper whose payload is a single link string, read as getData().getLink().
 */
package com.raltelin.ffsport.activity.mine.data;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class InviteLinkData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        /**
         * getLink makes no check on the string's form.
         */
        private String link;

        public String getLink() {
            return link;
        }
    }
}
