/*
 * Gson model of a match-detail response. An envelope with a success flag, a message and a numeric
 * code wraps a DataDTO, whose scalar fields, nested LgDTO and T2tDTO objects and lists of TsDTO,
 * VsBean, ScsBean, MgBean and NsgBean items are filled from the JSON keys named in each
 * @SerializedName. Gson writes the fields directly, so the getters and setters only expose the
 * parsed values to callers and play no part in parsing. Every class here implements Serializable,
 * so a parsed instance can go through Java serialization, for example as an Intent extra.
 */
package com.raltelin.ffsport.activity.sport.virtual.bean;

import com.google.gson.annotations.SerializedName;
import com.raltelin.ffsport.activity.sport.live.bean.MgBean;

import java.io.Serializable;
import java.util.List;

public class MatchDetailBean implements Serializable {

    /**
     * Boxed Boolean, so a response without the success key leaves it null rather than false; any
     * caller that unboxes getSuccess() must allow for null.
     */
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DataDTO data;
    /**
     * Primitive int, so an absent code key leaves 0, which cannot be told apart from a code the
     * server actually sent as 0.
     */
    @SerializedName("code")
    private int code;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Payload object. It stays null when the response has no data key, so callers of getData()
     * must check it before reading nested fields.
     */
    public static class DataDTO implements Serializable {

        @SerializedName("id")
        private String id;
        /**
         * Held as a long, so values past the int range (above 2147483647) parse without error,
         * where Gson would throw on the same number for an int field.
         */
        @SerializedName("bt")
        private long bt;
        @SerializedName("cd")
        private int cd;
        @SerializedName("ms")
        private int ms;
        @SerializedName("sid")
        private String sid;
        @SerializedName("nm")
        private String nm;
        @SerializedName("lg")
        private LgDTO lg;
        @SerializedName("t2t")
        private T2tDTO t2t;
        /**
         * The tms int defaults to 0 when absent. Each list below stays null, not empty, when its
         * key is missing, while an empty JSON array gives an empty list.
         */
        @SerializedName("tms")
        private int tms;
        @SerializedName("vs")
        private List<VsBean> vs;
        @SerializedName("scs")
        private List<ScsBean> scs;
        /**
         * The element type comes from the live-sport bean package, so any change to MgBean also
         * changes how this key is parsed here.
         */
        @SerializedName("mg")
        private List<MgBean> mg;
        @SerializedName("ts")
        private List<TsDTO> ts;
        /**
         * Parsed into NsgBean items, each holding two ints and a list of strings.
         */
        @SerializedName("nsg")
        private List<NsgBean> nsg;

        public List<MgBean> getMg() {
            return mg;
        }

        public void setMg(List<MgBean> mg) {
            this.mg = mg;
        }

        public int getTms() {
            return tms;
        }

        public void setTms(int tms) {
            this.tms = tms;
        }

        public List<TsDTO> getTs() {
            return ts;
        }

        public void setTs(List<TsDTO> ts) {
            this.ts = ts;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getBt() {
            return bt;
        }

        public void setBt(long bt) {
            this.bt = bt;
        }

        public int getCd() {
            return cd;
        }

        public void setCd(int cd) {
            this.cd = cd;
        }

        public int getMs() {
            return ms;
        }

        public void setMs(int ms) {
            this.ms = ms;
        }

        public List<VsBean> getVs() {
            return vs;
        }

        public void setVs(List<VsBean> vs) {
            this.vs = vs;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getNm() {
            return nm;
        }

        public void setNm(String nm) {
            this.nm = nm;
        }

        public List<ScsBean> getScs() {
            return scs;
        }

        public void setScs(List<ScsBean> scs) {
            this.scs = scs;
        }

        public LgDTO getLg() {
            return lg;
        }

        public void setLg(LgDTO lg) {
            this.lg = lg;
        }

        public T2tDTO getT2t() {
            return t2t;
        }

        public void setT2t(T2tDTO t2t) {
            this.t2t = t2t;
        }

        public List<NsgBean> getNsg() {
            return nsg;
        }

        public void setNsg(List<NsgBean> nsg) {
            this.nsg = nsg;
        }

        /**
         * Nested object under the lg key. Its id, sid, ms and cd keys are separate fields from the
         * outer DataDTO fields with the same names, and they can hold different values.
         */
        public static class LgDTO implements Serializable {

            @SerializedName("id")
            private String id;
            @SerializedName("na")
            private String na;
            @SerializedName("bnm")
            private String bnm;
            @SerializedName("lurl")
            private String lurl;
            @SerializedName("sid")
            private String sid;
            /**
             * Typed as Object, so Gson keeps whatever JSON shape arrives: a number becomes a
             * Double, a string a String, an object a map and an array a list. Callers must check
             * the runtime type before casting.
             */
            @SerializedName("ms")
            private Object ms;
            @SerializedName("tm")
            private int tm;
            @SerializedName("cd")
            private int cd;
            @SerializedName("bid")
            private String bid;
            @SerializedName("cpid")
            private String cpid;
            @SerializedName("ph")
            private int ph;
            @SerializedName("md")
            private int md;
            /**
             * Primitive boolean, false when the key is absent. The accessor is named getLv rather
             * than isLv, which makes no difference to Gson because it binds fields, not methods.
             */
            @SerializedName("lv")
            private boolean lv;

            public String getNa() {
                return na;
            }

            public void setNa(String na) {
                this.na = na;
            }

            public String getBnm() {
                return bnm;
            }

            public void setBnm(String bnm) {
                this.bnm = bnm;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLurl() {
                return lurl;
            }

            public void setLurl(String lurl) {
                this.lurl = lurl;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public Object getMs() {
                return ms;
            }

            public void setMs(Object ms) {
                this.ms = ms;
            }

            public int getTm() {
                return tm;
            }

            public void setTm(int tm) {
                this.tm = tm;
            }

            public int getCd() {
                return cd;
            }

            public void setCd(int cd) {
                this.cd = cd;
            }

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public String getCpid() {
                return cpid;
            }

            public void setCpid(String cpid) {
                this.cpid = cpid;
            }

            public int getPh() {
                return ph;
            }

            public void setPh(int ph) {
                this.ph = ph;
            }

            public int getMd() {
                return md;
            }

            public void setMd(int md) {
                this.md = md;
            }

            public boolean getLv() {
                return lv;
            }

            public void setLv(boolean lv) {
                this.lv = lv;
            }
        }

        /**
         * Wrapper whose only field is the hs string list; the whole object is null when the t2t
         * key is missing.
         */
        public static class T2tDTO implements Serializable {
            @SerializedName("hs")
            private List<String> hs;

            public List<String> getHs() {
                return hs;
            }

            public void setHs(List<String> hs) {
                this.hs = hs;
            }
        }

        /**
         * Element type of the ts list: three strings read from the na, id and lurl keys, the same
         * key names LgDTO uses for its matching fields.
         */
        public static class TsDTO implements Serializable {

            @SerializedName("na")
            private String na;
            @SerializedName("id")
            private String id;
            @SerializedName("lurl")
            private String lurl;

            public String getNa() {
                return na;
            }

            public void setNa(String na) {
                this.na = na;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLurl() {
                return lurl;
            }

            public void setLurl(String lurl) {
                this.lurl = lurl;
            }
        }
    }
}
