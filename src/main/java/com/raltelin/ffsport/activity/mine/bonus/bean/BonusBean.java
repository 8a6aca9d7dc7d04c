/*
 * One bonus record: an amount kept as text, a condition text, an expiry time held as a long and an
 * integer status. Only getters exist.
 */
package com.raltelin.ffsport.activity.mine.bonus.bean;

import java.io.Serializable;

public class BonusBean implements Serializable {

    private String amount;
    private String conditionText;
    private long expireTime;
    private int status;

    public String getAmount() {
        return amount;
    }

    public String getConditionText() {
        return conditionText;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getStatus() {
        return status;
    }
}
