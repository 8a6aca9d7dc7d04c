/*
 * Wraps one SelfData object under the field name selfBean, null until set and returned as stored.
 */
package com.raltelin.ffsport.event;

import com.raltelin.ffsport.activity.popular.bean.SelfData;

public class RefreshSelfEvent {

    SelfData selfBean;

    public SelfData getSelfBean() {
        return selfBean;
    }

    public void setSelfBean(SelfData selfBean) {
        this.selfBean = selfBean;
    }
}
