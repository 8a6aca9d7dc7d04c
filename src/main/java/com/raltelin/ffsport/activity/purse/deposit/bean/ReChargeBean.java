/*
 * Holds a data object with a method string and a nested redirect that carries a url. Any level
 * from getData down may be null, so reading the url needs a null check at each step.
 */
package com.raltelin.ffsport.activity.purse.deposit.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;

public class ReChargeBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private String method;
        private RedirectData redirect;

        public String getMethod() {
            return method;
        }

        public RedirectData getRedirect() {
            return redirect;
        }

        public static class RedirectData implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
