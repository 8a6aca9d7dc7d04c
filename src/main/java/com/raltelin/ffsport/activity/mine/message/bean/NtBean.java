/*
 * Response wrapper for notices grouped by day. data.items holds the groups, each with a date and
 * its NoticeBean entries.
 */
package com.raltelin.ffsport.activity.mine.message.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class NtBean extends BaseBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private List<ItemsDTO> items;

        public List<ItemsDTO> getItems() {
            return items;
        }

        public static class ItemsDTO implements Serializable {

            private String date;
            /**
             * Declared as NoticeBean, not MessageBean, so these entries have no isH5 or link.
             */
            private List<NoticeBean> msgs;

            public String getDate() {
                return date;
            }

            public List<NoticeBean> getMsgs() {
                return msgs;
            }
        }
    }
}
