/*
 * data is the list of BankCardBean itself, not wrapped in an object; it is null when absent.
 */
package com.raltelin.ffsport.activity.purse.withdraw.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.util.List;

public class BankCardListBean extends BaseBean {

    private List<BankCardBean> data;

    public List<BankCardBean> getData() {
        return data;
    }
}
