/*
 * Serializable holder of one enable flag, false until setEnable changes it.
 */
package com.raltelin.ffsport.event;

import java.io.Serializable;

public class UpdateWithDrawBtnEvent implements Serializable {


    boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
