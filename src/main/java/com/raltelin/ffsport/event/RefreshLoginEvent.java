/*
 * Wraps one SelfBean reference, null until setSelfBean stores it; the getter returns that same
 * object.
 */
package com.raltelin.ffsport.event;

import com.raltelin.ffsport.activity.login.bean.SelfBean;

public class RefreshLoginEvent {

    SelfBean selfBean;

    public SelfBean getSelfBean() {
        return selfBean;
    }

    public void setSelfBean(SelfBean selfBean) {
        this.selfBean = selfBean;
    }
}
