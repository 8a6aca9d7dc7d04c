/*
 * Gson target for the match-detail response: an envelope of code and success around one DataDTO
 * payload. DataDTO carries lists of NsgBean and MgBean and nested objects for lg, ts, mc, vs and
 * sb, each mapped field by field from short JSON keys. The mg list is the odds data that
 * MgDiffUtilCallback later compares. Every class here implements Serializable so the whole tree
 * can be put into a Bundle or Intent.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import com.google.gson.annotations.SerializedName;
import com.raltelin.ffsport.activity.sport.virtual.bean.NsgBean;

import java.io.Serializable;
import java.util.List;

public class SportMatchDetailBean implements Serializable {

    /**
     * code and success are read independently; nothing here checks one against the other. A
     * missing key leaves 0 or false.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("success")
    private boolean success;
    /**
     * Null when the response has no "data" object, so a chain like getData().getMg() needs a null
     * check first.
     */
    @SerializedName("data")
    private DataDTO data;

    /**
     * Named get rather than is; Gson reads and writes the field directly, so getter names have no
     * effect on parsing.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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
     * Static, so it can be created without an enclosing SportMatchDetailBean instance, which is
     * how Gson builds it.
     */
    public static class DataDTO implements Serializable {
        @SerializedName("mp")
        private String mp;
        /**
         * NsgBean comes from the virtual-sport bean package; it is shared with that code rather
         * than defined here.
         */
        @SerializedName("nsg")
        private List<NsgBean> nsg;
        /**
         * Kept in JSON order; each element is one MgBean with its own client-side state at default
         * values. Null when the key is absent.
         */
        @SerializedName("mg")
        private List<MgBean> mg;
        @SerializedName("tms")
        private int tms;
        /**
         * Same key as MgBean.tps but a separate list at the match level; the two are not linked.
         */
        @SerializedName("tps")
        private List<String> tps;
        @SerializedName("lg")
        private LgDTO lg;
        @SerializedName("ts")
        private List<TsDTO> ts;
        @SerializedName("mc")
        private McDTO mc;
        @SerializedName("id")
        private int id;
        /**
         * The only long among the numbers here, so it can hold values past the int range. Gson
         * fails to parse such a value into an int field.
         */
        @SerializedName("bt")
        private long bt;
        @SerializedName("ms")
        private int ms;
        @SerializedName("fid")
        private int fid;
        @SerializedName("fmt")
        private int fmt;
        @SerializedName("ne")
        private int ne;
        /**
         * Null when the response has no "vs" object; when present, isHave defaults to false if its
         * key is missing.
         */
        @SerializedName("vs")
        private VsDTO vs;
        /**
         * as is a legal Java identifier, not a keyword, so the field can keep the JSON key as its
         * name.
         */
        @SerializedName("as")
        private List<String> as;
        @SerializedName("sid")
        private int sid;
        @SerializedName("smt")
        private int smt;
        @SerializedName("ty")
        private int ty;
        @SerializedName("nm")
        private String nm;
        @SerializedName("sb")
        private SbDTO sb;

        public String getMp() {
            return mp;
        }

        public void setMp(String mp) {
            this.mp = mp;
        }

        public List<NsgBean> getNsg() {
            return nsg;
        }

        public void setNsg(List<NsgBean> nsg) {
            this.nsg = nsg;
        }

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

        public List<String> getTps() {
            return tps;
        }

        public void setTps(List<String> tps) {
            this.tps = tps;
        }

        public LgDTO getLg() {
            return lg;
        }

        public void setLg(LgDTO lg) {
            this.lg = lg;
        }

        public List<TsDTO> getTs() {
            return ts;
        }

        public void setTs(List<TsDTO> ts) {
            this.ts = ts;
        }

        public McDTO getMc() {
            return mc;
        }

        public void setMc(McDTO mc) {
            this.mc = mc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getBt() {
            return bt;
        }

        public void setBt(long bt) {
            this.bt = bt;
        }

        public int getMs() {
            return ms;
        }

        public void setMs(int ms) {
            this.ms = ms;
        }

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public int getFmt() {
            return fmt;
        }

        public void setFmt(int fmt) {
            this.fmt = fmt;
        }

        public int getNe() {
            return ne;
        }

        public void setNe(int ne) {
            this.ne = ne;
        }

        public VsDTO getVs() {
            return vs;
        }

        public void setVs(VsDTO vs) {
            this.vs = vs;
        }

        public List<String> getAs() {
            return as;
        }

        public void setAs(List<String> as) {
            this.as = as;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getSmt() {
            return smt;
        }

        public void setSmt(int smt) {
            this.smt = smt;
        }

        public int getTy() {
            return ty;
        }

        public void setTy(int ty) {
            this.ty = ty;
        }

        public String getNm() {
            return nm;
        }

        public void setNm(String nm) {
            this.nm = nm;
        }

        public SbDTO getSb() {
            return sb;
        }

        public void setSb(SbDTO sb) {
            this.sb = sb;
        }

        /**
         * One entry of the ts list: a name, an int id and a URL string, all mapped from JSON.
         */
        public static class TsDTO implements Serializable {
            @SerializedName("na")
            private String na;
            @SerializedName("id")
            private int id;
            @SerializedName("lurl")
            private String lurl;

            public String getNa() {
                return na;
            }

            public void setNa(String na) {
                this.na = na;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLurl() {
                return lurl;
            }

            public void setLurl(String lurl) {
                this.lurl = lurl;
            }
        }

        /**
         * Has no fields, so Gson ignores every key inside "sb". A non-null getSb() only shows that
         * "sb" was a JSON object.
         */
        public static class SbDTO implements Serializable {
        }

        /**
         * Groups three URL strings and a boolean read from the "vs" object; the strings are null
         * when their keys are absent.
         */
        public static class VsDTO implements Serializable {
            @SerializedName("flvSD")
            private String flvSD;
            @SerializedName("m3u8SD")
            private String m3u8SD;
            @SerializedName("web")
            private String web;
            @SerializedName("have")
            private boolean have;

            public String getFlvSD() {
                return flvSD;
            }

            public void setFlvSD(String flvSD) {
                this.flvSD = flvSD;
            }

            public String getM3u8SD() {
                return m3u8SD;
            }

            public void setM3u8SD(String m3u8SD) {
                this.m3u8SD = m3u8SD;
            }

            public String getWeb() {
                return web;
            }

            public void setWeb(String web) {
                this.web = web;
            }

            public boolean isHave() {
                return have;
            }

            public void setHave(boolean have) {
                this.have = have;
            }
        }

        public static class McDTO implements Serializable {
            @SerializedName("s")
            private int s;
            @SerializedName("pe")
            private int pe;
            /**
             * Boolean read through getR rather than isR; Gson ignores the accessor name either
             * way.
             */
            @SerializedName("r")
            private boolean r;
            @SerializedName("tp")
            private int tp;

            public int getS() {
                return s;
            }

            public void setS(int s) {
                this.s = s;
            }

            public int getPe() {
                return pe;
            }

            public void setPe(int pe) {
                this.pe = pe;
            }

            public boolean getR() {
                return r;
            }

            public void setR(boolean r) {
                this.r = r;
            }

            public int getTp() {
                return tp;
            }

            public void setTp(int tp) {
                this.tp = tp;
            }
        }

        /**
         * Maps the "lg" object. Its sid field is declared after the accessors at the end of the
         * class, and that position has no effect on Java or on Gson mapping.
         */
        public static class LgDTO implements Serializable {
            @SerializedName("na")
            private String na;
            @SerializedName("id")
            private int id;
            /**
             * or is a legal identifier in Java, so the JSON key is used as the field name
             * unchanged.
             */
            @SerializedName("or")
            private int or;
            @SerializedName("lurl")
            private String lurl;
            @SerializedName("rid")
            private int rid;
            @SerializedName("rnm")
            private String rnm;
            @SerializedName("hot")
            private boolean hot;
            @SerializedName("slid")
            private int slid;

            public String getNa() {
                return na;
            }

            public void setNa(String na) {
                this.na = na;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOr() {
                return or;
            }

            public void setOr(int or) {
                this.or = or;
            }

            public String getLurl() {
                return lurl;
            }

            public void setLurl(String lurl) {
                this.lurl = lurl;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public int getRid() {
                return rid;
            }

            public void setRid(int rid) {
                this.rid = rid;
            }

            public String getRnm() {
                return rnm;
            }

            public void setRnm(String rnm) {
                this.rnm = rnm;
            }

            public boolean getHot() {
                return hot;
            }

            public void setHot(boolean hot) {
                this.hot = hot;
            }

            public int getSlid() {
                return slid;
            }

            public void setSlid(int slid) {
                this.slid = slid;
            }

            /**
             * Declared last, yet usable in getSid and setSid above, since Java instance fields are
             * visible throughout the class body.
             */
            @SerializedName("sid")
            private int sid;
        }
    }

}
