/*
 * Response wrapper with a count and a list of SignInStateBean entries, each one a date with a
 * status.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class SignInDetail extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        /**
         * Stored apart from the list, so it need not equal the list's size.
         */
        private int count;
        private List<SignInStateBean> signInStateList;

        public int getCount() {
            return count;
        }

        public List<SignInStateBean> getSignInStateList() {
            return signInStateList;
        }
    }
}
