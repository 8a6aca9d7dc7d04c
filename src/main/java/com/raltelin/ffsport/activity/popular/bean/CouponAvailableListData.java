/*
 * Holds the available coupons answer. Inside BaseBean's code and message there is a data part with
 * an items list and three amounts, bonus, costBonus and afterAmount, kept as strings. Each item
 * has a read-only id, type, mainValue, desc and validityText, plus a check flag.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class CouponAvailableListData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<ItemsData> items;
        /**
         * The amounts are text, so any sum or comparison must parse them first, and parsing fails
         * on null or non-numeric values.
         */
        private String bonus;
        private String costBonus;
        private String afterAmount;

        public List<ItemsData> getItems() {
            return items;
        }

        public String getBonus() {
            return bonus;
        }

        public String getCostBonus() {
            return costBonus;
        }

        public String getAfterAmount() {
            return afterAmount;
        }

        public static class ItemsData implements Serializable {

            private int id;
            private int type;
            private String mainValue;
            private String desc;
            private String validityText;
            /**
             * check is the only writable item field; it starts false for each item and changes
             * only through setCheck.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getMainValue() {
                return mainValue;
            }

            public String getDesc() {
                return desc;
            }

            public String getValidityText() {
                return validityText;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
