/*
 * Response wrapper whose payload carries two string lists, states and regions, each read
 * separately through getData().
 */
package com.raltelin.ffsport.activity.mine.personal.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class RegionHomeBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        /**
         * The two lists are independent, and nothing here ties a region to its state.
         */
        private List<String> states;
        private List<String> regions;

        public List<String> getStates() {
            return states;
        }

        public List<String> getRegions() {
            return regions;
        }
    }
}
