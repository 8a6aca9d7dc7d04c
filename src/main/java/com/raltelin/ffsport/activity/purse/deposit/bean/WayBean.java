/*
 * Wraps the list of ChannelBean payment channels in a data object; each channel brings its own
 * quick amounts.
 */
package com.raltelin.ffsport.activity.purse.deposit.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class WayBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<ChannelBean> list;

        public List<ChannelBean> getList() {
            return list;
        }
    }
}
