/*
 * A saved bank card: id, bank name and icon, account name and number, plus a settable check flag.
 * Only check can change, and it carries which card is selected in a list.
 */
package com.raltelin.ffsport.activity.purse.withdraw.bean;

import java.io.Serializable;

public class BankCardBean implements Serializable {

    private int id;
    private String bankName;
    private String bankIcon;
    private String accountName;
    private String accountNum;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
