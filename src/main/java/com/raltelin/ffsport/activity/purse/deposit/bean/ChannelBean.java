/*
 * One payment channel: id, name, icon string, its list of quick amounts and a check flag. Only
 * check has a setter; it is the selection state ChannelAdapter reads to show the tick.
 */
package com.raltelin.ffsport.activity.purse.deposit.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {

    private int id;
    private String name;
    private String icon;
    private List<DepositUnitBean> amountQuick;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<DepositUnitBean> getAmountQuick() {
        return amountQuick;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
