/*
 * data is the list of MoneyCategoryBean itself, with no wrapper object around it; it is null when
 * absent.
 */
package com.raltelin.ffsport.activity.purse.record.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.util.List;

public class CapitalTypeBean extends BaseBean {

    private List<MoneyCategoryBean> data;

    public List<MoneyCategoryBean> getData() {
        return data;
    }
}
