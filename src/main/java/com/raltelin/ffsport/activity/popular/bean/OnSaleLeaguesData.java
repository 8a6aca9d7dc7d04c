/*
 * Models a response holding a code, a success flag and a list of DataData, where each DataData can
 * hold its own dataList of DataData, so the entries form a tree of any depth. Each accessor reads
 * or writes one field, and nothing here builds, sorts or walks that tree. The class does not
 * extend LitePalSupport, so only Java serialization applies, and inside it the nested DataData
 * shadows the top-level DataData of this package.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class OnSaleLeaguesData implements Serializable {

    /**
     * An explicit public no-argument constructor; it does what the default one would, and it stays
     * available to code that creates instances reflectively even if other constructors are added.
     */
    public OnSaleLeaguesData() {
    }

    private int code;
    private Boolean success;
    private List<DataData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the Boolean wrapper, so the result is null until setSuccess runs; compare it with
     * Boolean.TRUE rather than unboxing it, which would throw NullPointerException.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<DataData> getData() {
        return data;
    }

    public void setData(List<DataData> data) {
        this.data = data;
    }

    public static class DataData implements Serializable{
        /**
         * isExpand and collection are primitive flags that start false, unlike hot, which can be
         * null.
         */
        private boolean isExpand;
        /**
         * Refers to this same DataData type, so a recursive walk must stop at a null or empty
         * list, and a cycle of entries would make such a walk never end.
         */
        private List<DataData> dataList;
        private String rnm;
        private String lurl;
        private String na;
        private int or;
        private int mt;
        private int id;
        private int rid;
        /**
         * A Boolean wrapper with two getters, getHot and isHot, that return the same possibly-null
         * value.
         */
        private Boolean hot;
        private boolean collection;
        private int sid;

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public boolean isCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        public Boolean getHot() {
            return hot;
        }

        public List<DataData> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataData> dataList) {
            this.dataList = dataList;
        }

        public String getRnm() {
            return rnm;
        }

        public void setRnm(String rnm) {
            this.rnm = rnm;
        }

        public String getLurl() {
            return lurl;
        }

        public void setLurl(String lurl) {
            this.lurl = lurl;
        }

        public String getNa() {
            return na;
        }

        public void setNa(String na) {
            this.na = na;
        }

        public int getOr() {
            return or;
        }

        public void setOr(int or) {
            this.or = or;
        }

        public int getMt() {
            return mt;
        }

        public void setMt(int mt) {
            this.mt = mt;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public Boolean isHot() {
            return hot;
        }

        public void setHot(Boolean hot) {
            this.hot = hot;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }
    }
}
