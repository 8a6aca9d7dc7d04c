/*
 * A quick amount kept as a String and shown as it is, with a settable check flag that marks the
 * selected amount.
 */
package com.raltelin.ffsport.activity.purse.deposit.bean;

import java.io.Serializable;

public class DepositUnitBean implements Serializable {

    private String value;
    private boolean check;

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
