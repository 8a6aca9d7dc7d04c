/*
 * Response wrapper for coupons. The data object holds the coupon rows and a CouponCountBean read
 * from countByTab. Each ItemsData row has an integer type and four strings.
 */
package com.raltelin.ffsport.activity.mine.coupon.data;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class CouponData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<ItemsData> items;
        /**
         * A separate object from the items list, so either one may be absent without the other.
         */
        private CouponCountBean countByTab;

        public List<ItemsData> getItems() {
            return items;
        }

        public CouponCountBean getCountByTab() {
            return countByTab;
        }

        public static class ItemsData implements Serializable {

            /**
             * The only field that is not text. The other values are kept as strings, so no number
             * formatting happens here.
             */
            private int type;
            private String mainValue;
            private String desc;
            private String limitationShow;
            private String validityText;

            public int getType() {
                return type;
            }

            public String getMainValue() {
                return mainValue;
            }

            public String getDesc() {
                return desc;
            }

            public String getLimitationShow() {
                return limitationShow;
            }

            public String getValidityText() {
                return validityText;
            }
        }
    }
}
