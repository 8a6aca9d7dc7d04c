/*
 * One wallet entry: a balance as a double, and a bonus and a currency as strings.
 */
package com.raltelin.ffsport.activity.login.bean;

import java.io.Serializable;

public class WalletBean implements Serializable {

    /**
     * The balance is numeric while the bonus is text, so the two need different formatting.
     */
    private double balance;
    private String bonus;
    private String currency;

    public double getBalance() {
        return balance;
    }

    public String getBonus() {
        return bonus;
    }

    public String getCurrency() {
        return currency;
    }
}
