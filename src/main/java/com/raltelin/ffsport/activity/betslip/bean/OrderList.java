/*
 * Response wrapper for a page of bet orders. The data object carries the total count, the total
 * amount as text and the order rows. Each OrderListData row holds two ids, the game name, the
 * staked and settled amounts as doubles, integer result, status and series codes, and a creation
 * time as a long. Every field has a getter and no setter, so code using these objects can only
 * read them.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class OrderList extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private int total;
        private String totalAmount;
        private List<OrderListData> orderList;

        public int getTotal() {
            return total;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public List<OrderListData> getOrderList() {
            return orderList;
        }

        public static class OrderListData implements Serializable {

            private String id;
            /**
             * A second identifier kept apart from id. getOId returns this one, not id.
             */
            private String oId;
            private String gameName;
            /**
             * The amounts are doubles, so sums of them can carry binary rounding. Format them
             * before showing.
             */
            private double amount;
            private double settleAmount;
            private int result;
            private int status;
            private int seriesType;
            private long oCreateTime;

            public String getId() {
                return id;
            }

            public String getOId() {
                return oId;
            }

            public String getGameName() {
                return gameName;
            }

            public double getAmount() {
                return amount;
            }

            public double getSettleAmount() {
                return settleAmount;
            }

            public int getResult() {
                return result;
            }

            public int getStatus() {
                return status;
            }

            public int getSeriesType() {
                return seriesType;
            }

            public long getOCreateTime() {
                return oCreateTime;
            }
        }
    }
}
