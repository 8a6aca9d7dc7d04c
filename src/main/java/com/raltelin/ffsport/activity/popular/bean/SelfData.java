/*
 * Answer envelope whose read-only data part is a SelfBean, null when absent.
 */
package com.raltelin.ffsport.activity.popular.bean;

import com.raltelin.ffsport.activity.login.bean.SelfBean;

public class SelfData extends BaseBean {

    private SelfBean data;

    public SelfBean getData() {
        return data;
    }
}
