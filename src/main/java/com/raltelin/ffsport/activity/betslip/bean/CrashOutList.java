/*
 * Plain holder for a response with a Boolean success flag, an Integer code and a DataData block.
 * DataData carries an int mxc and a list of PrData entries, each holding a String oid, a double
 * amt and three int fields. No member runs logic, so values put in through the setters are read
 * back unchanged through the getters.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import java.util.List;

public class CrashOutList {

    private Boolean success;
    private DataData data;
    private Integer code;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public static class DataData {

        /**
         * mxc is a primitive int exposed as Integer. getMxc boxes it and never returns null,
         * giving 0 until set. setMxc unboxes its argument, so passing null throws
         * NullPointerException.
         */
        private int mxc;
        /**
         * pr is null until setPr runs. getPr returns the same list instance that was stored.
         */
        private List<PrData> pr;

        public Integer getMxc() {
            return mxc;
        }

        public void setMxc(Integer mxc) {
            this.mxc = mxc;
        }

        public List<PrData> getPr() {
            return pr;
        }

        public void setPr(List<PrData> pr) {
            this.pr = pr;
        }

        public static class PrData {

            private String oid;
            private double amt;
            private int st;
            private int smis;
            private int pmis;

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public double getAmt() {
                return amt;
            }

            public void setAmt(double amt) {
                this.amt = amt;
            }

            public int getSt() {
                return st;
            }

            public void setSt(int st) {
                this.st = st;
            }

            public int getSmis() {
                return smis;
            }

            public void setSmis(int smis) {
                this.smis = smis;
            }

            public int getPmis() {
                return pmis;
            }

            public void setPmis(int pmis) {
                this.pmis = pmis;
            }
        }
    }
}
