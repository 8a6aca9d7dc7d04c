/*
 * One order record with string ids and amounts, an int status and a long createTime. The amounts
 * stay Strings, so callers parse them before doing any arithmetic.
 */
package com.raltelin.ffsport.activity.purse.record.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {

    private String userOrderId;
    private String orderType;
    private int status;
    private long createTime;
    private String orderAmount;
    private String bonusAmount;

    public String getUserOrderId() {
        return userOrderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }
}
