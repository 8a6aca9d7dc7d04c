package com.raltelin.ffsport.event;

/**
 * Asks the withdraw page to go on adding a bank card once the checks are passed (type 1:
 * the withdraw page).
 */
public class AddBankEvent {
    private int type;
    private boolean needShowCheckPayPwd;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNeedShowCheckPayPwd() {
        return needShowCheckPayPwd;
    }

    public void setNeedShowCheckPayPwd(boolean needShowCheckPayPwd) {
        this.needShowCheckPayPwd = needShowCheckPayPwd;
    }
}
