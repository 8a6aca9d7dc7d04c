/*
 * One money record: bizType, createTime as a long, the amount kept as a String so no rounding
 * happens here, and the int tType.
 */
package com.raltelin.ffsport.activity.purse.record.bean;

import java.io.Serializable;

public class MoneyRecordBean implements Serializable {

    private String bizType;
    private long createTime;
    private String amount;
    private int tType;

    public String getBizType() {
        return bizType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }

    public int getTType() {
        return tType;
    }
}
