/*
 * Response wrapper for messages grouped by day. data.items holds the groups, each with a date
 * string and the MessageBean entries under it. NtBean has the same shape but lists NoticeBean
 * entries.
 */
package com.raltelin.ffsport.activity.mine.message.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class MsgBean extends BaseBean {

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
             * MessageBean extends NoticeBean, so each entry also carries the id, title, body and
             * other notice fields.
             */
            private List<MessageBean> msgs;

            public String getDate() {
                return date;
            }

            public List<MessageBean> getMsgs() {
                return msgs;
            }
        }
    }
}
