/*
 * Response wrapper for the accumulator bonus table. Its data.items lists the tiers that
 * BonusInfoAdapter turns into rows.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class AccaBonusLIstData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<ItemsData> items;

        public List<ItemsData> getItems() {
            return items;
        }

        public static class ItemsData implements Serializable {

            /**
             * Shown as the number placed before " Selections" in each row.
             */
            private int selections;
            /**
             * Held as text and shown with "%" appended, so no rounding happens on this side.
             */
            private String result;

            public int getSelections() {
                return selections;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
