/*
 * Response wrapper for one help article: data.detailInfo holds the title and the body text.
 * Reaching the text takes three getters in turn: getData, getDetailInfo and getDetailContent. Any
 * step returns null if that level was never set.
 */
package com.raltelin.ffsport.activity.mine.help.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class HelpDetailBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private DetailInfoData detailInfo;

        public DetailInfoData getDetailInfo() {
            return detailInfo;
        }

        public static class DetailInfoData implements Serializable {

            private String title;
            private String detailContent;

            public String getTitle() {
                return title;
            }

            public String getDetailContent() {
                return detailContent;
            }
        }
    }
}
