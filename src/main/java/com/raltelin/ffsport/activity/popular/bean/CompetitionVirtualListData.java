/*
 * Models a nested response tree: the top object holds success, message and code beside a list of
 * DataData, each DataData holds a list of MsData, and each MsData fans out into lists of MgData,
 * nsgData, scsData, vsData and TsData, with MgData leading on to MksData and then OpData. Each
 * class is a static nested Serializable bean whose accessors only read or write one field, so the
 * tree is built entirely by whatever fills the fields. None of these classes extend
 * LitePalSupport, so unlike the sibling beans they are not LitePal models, and every list stays
 * null until set.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this wrapper walks the whole tree, so every nested list and every value held in the
 * Object-typed fields lg and otcm must be serializable or writing fails with
 * NotSerializableException.
 */
public class CompetitionVirtualListData implements Serializable {

    /**
     * success and code are primitives, so an instance that never had them set reports false and 0
     * rather than null.
     */
    private boolean success;
    private String message;
    private int code;
    /**
     * Inside this class DataData resolves to the nested class below, which shadows the top-level
     * DataData of the same package; the two are unrelated types and cannot be assigned to each
     * other.
     */
    private List<DataData> data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataData> getData() {
        return data;
    }

    public void setData(List<DataData> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static, so instances can be constructed with no enclosing CompetitionVirtualListData object,
     * and code outside names it CompetitionVirtualListData.DataData.
     */
    public static class DataData implements Serializable {

        /**
         * A plain flag that starts false; its accessors isClck/setClck make bean introspection see
         * a property named clck.
         */
        private boolean isClck;
        private String na;
        private String bnm;
        private String id;
        private String lurl;
        private String sid;
        /**
         * A list of MsData, unrelated to the int field also named ms inside MsData; it is null
         * until setMs runs, so walk it only after a null check.
         */
        private List<MsData> ms;
        private String tm;
        private String cd;
        /**
         * bid, ph and md are primitives and read 0 when unset, whereas the String fields here read
         * null.
         */
        private int bid;
        private String cpid;
        private int ph;
        private int md;
        /**
         * lv has two getters, isLv here and getLv further down, which both return this same field,
         * and one setter, setLv.
         */
        private boolean lv;

        public boolean isLv() {
            return lv;
        }

        public boolean isClck() {
            return isClck;
        }

        public void setClck(boolean clck) {
            isClck = clck;
        }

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

        public List<MsData> getMs() {
            return ms;
        }

        public void setMs(List<MsData> ms) {
            this.ms = ms;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getCd() {
            return cd;
        }

        public void setCd(String cd) {
            this.cd = cd;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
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

        /**
         * Each MsData mixes scalar fields with five lists, mg, nsg, scs, vs and ts, and each list
         * is null until its setter runs, so any loop over them needs a null check first.
         */
        public static class MsData implements Serializable {
            /**
             * isTimeFlag and collect start false; the accessor pairs isTimeFlag/setTimeFlag and
             * isCollect/setCollect give bean properties named timeFlag and collect.
             */
            private boolean isTimeFlag;
            private long bt;
            private String cd;
            private int id;
            private int ms;
            private boolean collect;
            private int sid;
            private String nm;
            /**
             * Typed Object, so it can hold any value; callers must check its runtime type before
             * casting, and Java serialization of the enclosing MsData fails if that value is not
             * serializable.
             */
            private Object lg;
            private T2tData t2t;
            /**
             * mg, nsg, scs, vs and ts use the nested types declared below, so their full names all
             * start with CompetitionVirtualListData.DataData.MsData.
             */
            private List<MgData> mg;
            private List<nsgData> nsg;
            private List<scsData> scs;
            private List<vsData> vs;
            private List<TsData> ts;
            /**
             * A plain int that reads 0 when unset; nothing here ties it to the size of the ts
             * list.
             */
            private int tms;

            public boolean isTimeFlag() {
                return isTimeFlag;
            }

            public void setTimeFlag(boolean timeFlag) {
                isTimeFlag = timeFlag;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public List<MgData> getMg() {
                return mg;
            }

            public void setMg(List<MgData> mg) {
                this.mg = mg;
            }

            public int getTms() {
                return tms;
            }

            public void setTms(int tms) {
                this.tms = tms;
            }

            public List<TsData> getTs() {
                return ts;
            }

            public void setTs(List<TsData> ts) {
                this.ts = ts;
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

            public String getCd() {
                return cd;
            }

            public void setCd(String cd) {
                this.cd = cd;
            }

            public int getMs() {
                return ms;
            }

            public void setMs(int ms) {
                this.ms = ms;
            }

            public List<vsData> getVs() {
                return vs;
            }

            public void setVs(List<vsData> vs) {
                this.vs = vs;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getNm() {
                return nm;
            }

            public void setNm(String nm) {
                this.nm = nm;
            }

            public List<scsData> getScs() {
                return scs;
            }

            public void setScs(List<scsData> scs) {
                this.scs = scs;
            }

            public Object getLg() {
                return lg;
            }

            public void setLg(Object lg) {
                this.lg = lg;
            }

            public T2tData getT2t() {
                return t2t;
            }

            public void setT2t(T2tData t2t) {
                this.t2t = t2t;
            }

            public List<nsgData> getNsg() {
                return nsg;
            }

            public void setNsg(List<nsgData> nsg) {
                this.nsg = nsg;
            }

            /**
             * Wraps a single list of strings, hs, which stays null until setHs runs, so a T2tData
             * can exist with no strings at all.
             */
            public static class T2tData implements Serializable {

                private List<String> hs;

                public List<String> getHs() {
                    return hs;
                }

                public void setHs(List<String> hs) {
                    this.hs = hs;
                }
            }

            /**
             * Starts with isHave false and dl 0, while both strings stay null until set; nothing
             * here checks the strings against each other or against isHave.
             */
            public static class vsData implements Serializable {
                /**
                 * isHave uses the accessors isHave/setHave, so bean introspection sees a property
                 * named have.
                 */
                private boolean isHave;
                private int dl;
                private String m3u8SD;
                private String url;

                public boolean isHave() {
                    return isHave;
                }

                public void setHave(boolean have) {
                    isHave = have;
                }

                public String getM3u8SD() {
                    return m3u8SD;
                }

                public void setM3u8SD(String m3u8SD) {
                    this.m3u8SD = m3u8SD;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getDl() {
                    return dl;
                }

                public void setDl(int dl) {
                    this.dl = dl;
                }

            }

            /**
             * Holds three values with one getter and setter each; id is an int and reads 0 when
             * unset, while the two strings read null.
             */
            public static class TsData implements Serializable {
                private String na;
                private int id;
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
             * scores holds boxed Integers, so an element can be null and unboxing it into an int
             * throws NullPointerException; clockTime and videoTime are longs that read 0 when
             * unset.
             */
            public static class scsData implements Serializable {
                private List<Integer> scores;
                private long clockTime;
                private long videoTime;

                public long getVideoTime() {
                    return videoTime;
                }

                public void setVideoTime(long videoTime) {
                    this.videoTime = videoTime;
                }

                public long getClockTime() {
                    return clockTime;
                }

                public void setClockTime(long clockTime) {
                    this.clockTime = clockTime;
                }

                public List<Integer> getScores() {
                    return scores;
                }

                public void setScores(List<Integer> scores) {
                    this.scores = scores;
                }
            }

            /**
             * Holds two ints, a name, a list of strings tps and a list of MksData, and the mks
             * list is how each MgData reaches its own MksData entries.
             */
            public static class MgData implements Serializable {

                private int mty;
                private int pe;
                /**
                 * Stays null until setMks runs, so code that goes from MgData down to MksData and
                 * OpData must check it before looping.
                 */
                private List<MksData> mks;
                private List<String> tps;
                private String nm;

                public int getMty() {
                    return mty;
                }

                public void setMty(int mty) {
                    this.mty = mty;
                }

                public int getPe() {
                    return pe;
                }

                public void setPe(int pe) {
                    this.pe = pe;
                }

                public List<MksData> getMks() {
                    return mks;
                }

                public void setMks(List<MksData> mks) {
                    this.mks = mks;
                }

                public List<String> getTps() {
                    return tps;
                }

                public void setTps(List<String> tps) {
                    this.tps = tps;
                }

                public String getNm() {
                    return nm;
                }

                public void setNm(String nm) {
                    this.nm = nm;
                }

                /**
                 * Carries mgNm and li, fields its OpData entries also have; nothing in these
                 * classes copies or compares them, so any match between the two levels depends
                 * only on the data that filled them.
                 */
                public static class MksData implements Serializable {

                    private int id;
                    private int ss;
                    private String li;
                    private int au;
                    private int mbl;
                    private String mgNm;
                    /**
                     * The list of OpData for this MksData, null until setOp runs; it uses the
                     * OpData nested just below.
                     */
                    private List<OpData> op;

                    public String getMgNm() {
                        return mgNm;
                    }

                    public void setMgNm(String mgNm) {
                        this.mgNm = mgNm;
                    }

                    public List<OpData> getOp() {
                        return op;
                    }

                    public void setOp(List<OpData> op) {
                        this.op = op;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getSs() {
                        return ss;
                    }

                    public void setSs(int ss) {
                        this.ss = ss;
                    }

                    public int getAu() {
                        return au;
                    }

                    public void setAu(int au) {
                        this.au = au;
                    }

                    public int getMbl() {
                        return mbl;
                    }

                    public void setMbl(int mbl) {
                        this.mbl = mbl;
                    }

                    public String getLi() {
                        return li;
                    }

                    public void setLi(String li) {
                        this.li = li;
                    }
                    
                    /**
                     * The deepest level of the tree, nested inside MksData, so outside code names
                     * it CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData;
                     * BmsData's unqualified OpData cannot refer to this class, because nested
                     * types are not in scope in another file without an import.
                     */
                    public static class OpData implements Serializable {
                        private int au; 
                        private String bod;
                         private int id;
                         private String mgNm;
                        /**
                         * An int rather than a boolean, so its getter is getIsUpDown and it can
                         * hold any int value, not just 0 and 1; it reads 0 when unset.
                         */
                        private int isUpDown;
                        private String na;
                        private String nm;
                        private int odt;
                        /**
                         * Typed Object, so callers must check its runtime type before casting, and
                         * serializing the OpData fails if that value is not serializable.
                         */
                        private Object otcm;
                        private int ss;
                        /**
                         * The only double in OpData; the int fields odt, ss, au, id and ty read 0
                         * when unset, while the string fields read null.
                         */
                        private double od;
                        private int ty;
                        private String li;

                        public int getIsUpDown() {
                            return isUpDown;
                        }

                        public void setIsUpDown(int isUpDown) {
                            this.isUpDown = isUpDown;
                        }

                        public int getSs() {
                            return ss;
                        }

                        public void setSs(int ss) {
                            this.ss = ss;
                        }

                        public int getId() {
                            return id;
                        }

                        public void setId(int id) {
                            this.id = id;
                        }

                        public int getAu() {
                            return au;
                        }

                        public void setAu(int au) {
                            this.au = au;
                        }

                        public String getMgNm() {
                            return mgNm;
                        }

                        public void setMgNm(String mgNm) {
                            this.mgNm = mgNm;
                        }

                        public String getNa() {
                            return na;
                        }

                        public void setNa(String na) {
                            this.na = na;
                        }

                        public String getNm() {
                            return nm;
                        }

                        public void setNm(String nm) {
                            this.nm = nm;
                        }

                        public int getTy() {
                            return ty;
                        }

                        public void setTy(int ty) {
                            this.ty = ty;
                        }

                        public double getOd() {
                            return od;
                        }

                        public void setOd(double od) {
                            this.od = od;
                        }

                        public String getBod() {
                            return bod;
                        }

                        public void setBod(String bod) {
                            this.bod = bod;
                        }

                        public int getOdt() {
                            return odt;
                        }

                        public void setOdt(int odt) {
                            this.odt = odt;
                        }

                        public Object getOtcm() {
                            return otcm;
                        }

                        public void setOtcm(Object otcm) {
                            this.otcm = otcm;
                        }

                        public String getLi() {
                            return li;
                        }

                        public void setLi(String li) {
                            this.li = li;
                        }
                    }
                }
            }

            /**
             * Holds two ints and a list of boxed Integers, sc; an element of sc can be null, so
             * unboxing one into an int throws NullPointerException, and the list itself is null
             * until setSc runs.
             */
            public static class nsgData implements Serializable {

                private int pe;
                private List<Integer> sc;
                private int tyg;

                public int getPe() {
                    return pe;
                }

                public void setPe(int pe) {
                    this.pe = pe;
                }

                public int getTyg() {
                    return tyg;
                }

                public void setTyg(int tyg) {
                    this.tyg = tyg;
                }

                public List<Integer> getSc() {
                    return sc;
                }

                public void setSc(List<Integer> sc) {
                    this.sc = sc;
                }
            }
        }
    }
}
