/*
 * Wraps balance and block, both Strings, so callers parse them before any arithmetic and check for
 * a null data first.
 */
package com.raltelin.ffsport.activity.purse.withdraw.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class FinanceWalletBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private String balance;
        private String block;

        public String getBalance() {
            return balance;
        }

        public String getBlock() {
            return block;
        }
    }
}
