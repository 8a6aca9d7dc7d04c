/*
 * Response whose data is directly a list of SignRewardBean entries, with no wrapping object.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.util.List;

public class AwardClaimBean extends BaseBean {

    private List<SignRewardBean> data;

    public List<SignRewardBean> getData() {
        return data;
    }
}
