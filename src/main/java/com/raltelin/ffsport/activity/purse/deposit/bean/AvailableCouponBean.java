/*
 * Holds a data object with a total count and a list of SignCouponBean coupons. total is a separate
 * int, and nothing here keeps it equal to the list size.
 */
package com.raltelin.ffsport.activity.purse.deposit.bean;

import com.raltelin.ffsport.activity.mine.sign.bean.SignCouponBean;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class AvailableCouponBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private int total;
        private List<SignCouponBean> couponList;

        public int getTotal() {
            return total;
        }

        public List<SignCouponBean> getCouponList() {
            return couponList;
        }
    }
}
