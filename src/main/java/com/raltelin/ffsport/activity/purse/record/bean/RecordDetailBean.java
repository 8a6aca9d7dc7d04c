/*
 * Holds one order's detail in a data object. It has the same fields as RecordBean except
 * orderType, plus currency, pay-way name, and account and bank details. Every field is read-only;
 * strings are null when missing, and ints and longs are 0.
 */
package com.raltelin.ffsport.activity.purse.record.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class RecordDetailBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private String userOrderId;
        /**
         * An int whose values are not defined in this class; the code that reads it gives them
         * meaning.
         */
        private int status;
        /**
         * createTime is a raw long; turning it into a date is up to the caller.
         */
        private long createTime;
        private String orderAmount;
        private String bonusAmount;
        private String currency;
        private String payWayName;
        private String accountName;
        private String accountNum;
        private String bankName;

        public String getUserOrderId() {
            return userOrderId;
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

        public String getCurrency() {
            return currency;
        }

        public String getPayWayName() {
            return payWayName;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNum() {
            return accountNum;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
