/*
 * Nested holder for a response. OrderBetList wraps a DataData block, DataData holds summary
 * numbers and a list of RecordsData, and each RecordsData owns two lists: ops of OpsData, each
 * with a TeData list, and crl of CrlData. Every class is only fields with getters and setters, so
 * values put in are read back unchanged and nothing checks ranges or consistency. Primitive fields
 * read 0 when never set, while boxed Boolean, Long and Double fields read null.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import java.util.List;

/**
 * code is an int here, unlike the Integer code in CrashOutList, so a missing value reads as 0 and
 * cannot be told apart from a real 0. success stays a nullable Boolean, and writing if
 * (getSuccess()) on a null value throws NullPointerException.
 */
public class OrderBetList {

    /**
     * data is null until setData runs, so chained reads like getData().getRecords() need a null
     * check on the first step.
     */
    private DataData data;
    private int code;
    private Boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Groups three int counters (total, size and current) with two double sums and the records
     * list. None of these is derived from records, so total or size can disagree with
     * records.size(), and loops over records should use the list's own length.
     */
    public static class DataData {

        private int total;
        private int size;
        /**
         * tsamt and tamt are doubles, so sums built from many amounts can carry binary rounding;
         * for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double tsamt;
        private double tamt;
        /**
         * setRecords keeps the caller's list and getRecords returns that same instance, so a
         * change made through one is seen through the other. The field stays null, not empty,
         * until set.
         */
        private List<RecordsData> records;
        private int current;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public double getTsamt() {
            return tsamt;
        }

        public void setTsamt(double tsamt) {
            this.tsamt = tsamt;
        }

        public double getTamt() {
            return tamt;
        }

        public void setTamt(double tamt) {
            this.tamt = tamt;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<RecordsData> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsData> records) {
            this.records = records;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        /**
         * One record: scalar fields plus two nested lists, ops and crl. Fields typed int or double
         * fall back to 0 when never set. ab, mt, mla, sat, cte, mwa and lwa are boxed and fall
         * back to null, so code that reads a boxed one into a primitive must check for null first.
         */
        public static class RecordsData {

            private String exr;
            private int cid;
            private String uwl;
            private int bn;
            private int co;
            /**
             * cops is a primitive double here but a nullable Double in CrlData, so
             * setCops(crlItem.getCops()) throws NullPointerException when the CrlData value is
             * null.
             */
            private double cots;
            private double cops;
            /**
             * Boolean.TRUE.equals(getAb()) tests ab without unboxing, giving false for both false
             * and null.
             */
            private Boolean ab;
            private int st;
            private String rjs;
            private String id;
            /**
             * mt and cte are Long, so an assignment such as long t = getMt() unboxes and fails on
             * null. Comparing two Long values with == compares references, so use equals or
             * longValue.
             */
            private Long mt;
            /**
             * mla, sat, mwa and lwa are nullable Double. A null one differs from 0.0, which
             * matters when deciding whether a value was set at all.
             */
            private Double mla;
            private Double sat;
            private int ic;
            private int us;
            private Long cte;
            private Double mwa;
            private Double lwa;
            private int al;
            /**
             * bt is a String in this class but a Long in OpsData, so values cannot pass between
             * the two without parsing or formatting.
             */
            private String bt;
            private int oc;
            /**
             * ops and crl are null until set and may also be set to empty lists, so readers should
             * handle both cases before iterating.
             */
            private List<OpsData> ops;
            private List<CrlData> crl;
            private int sv;
            private int sert;


            public String getExr() {
                return exr;
            }

            public void setExr(String exr) {
                this.exr = exr;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getUwl() {
                return uwl;
            }

            public void setUwl(String uwl) {
                this.uwl = uwl;
            }

            public int getBn() {
                return bn;
            }

            public void setBn(int bn) {
                this.bn = bn;
            }

            public int getCo() {
                return co;
            }

            public void setCo(int co) {
                this.co = co;
            }

            public double getCots() {
                return cots;
            }

            public void setCots(double cots) {
                this.cots = cots;
            }

            public double getCops() {
                return cops;
            }

            public void setCops(double cops) {
                this.cops = cops;
            }

            public Boolean getAb() {
                return ab;
            }

            public void setAb(Boolean ab) {
                this.ab = ab;
            }

            public int getSt() {
                return st;
            }

            public void setSt(int st) {
                this.st = st;
            }

            public String getRjs() {
                return rjs;
            }

            public void setRjs(String rjs) {
                this.rjs = rjs;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Long getMt() {
                return mt;
            }

            public void setMt(Long mt) {
                this.mt = mt;
            }

            public Double getMla() {
                return mla;
            }

            public void setMla(Double mla) {
                this.mla = mla;
            }

            public Double getSat() {
                return sat;
            }

            public void setSat(Double sat) {
                this.sat = sat;
            }

            public int getIc() {
                return ic;
            }

            public void setIc(int ic) {
                this.ic = ic;
            }

            public int getUs() {
                return us;
            }

            public void setUs(int us) {
                this.us = us;
            }

            public Long getCte() {
                return cte;
            }

            public void setCte(Long cte) {
                this.cte = cte;
            }

            public Double getMwa() {
                return mwa;
            }

            public void setMwa(Double mwa) {
                this.mwa = mwa;
            }

            public Double getLwa() {
                return lwa;
            }

            public void setLwa(Double lwa) {
                this.lwa = lwa;
            }

            public int getAl() {
                return al;
            }

            public void setAl(int al) {
                this.al = al;
            }

            public String getBt() {
                return bt;
            }

            public void setBt(String bt) {
                this.bt = bt;
            }

            public int getOc() {
                return oc;
            }

            public void setOc(int oc) {
                this.oc = oc;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing through it changes
             * this record.
             */
            public List<OpsData> getOps() {
                return ops;
            }

            public void setOps(List<OpsData> ops) {
                this.ops = ops;
            }

            public List<CrlData> getCrl() {
                return crl;
            }

            public void setCrl(List<CrlData> crl) {
                this.crl = crl;
            }

            public int getSv() {
                return sv;
            }

            public void setSv(int sv) {
                this.sv = sv;
            }

            public int getSert() {
                return sert;
            }

            public void setSert(int sert) {
                this.sert = sert;
            }

            /**
             * Entry of the crl list with a String id, a Long ct, a Double cops and two ints, cst
             * and st. ct and cops read null when unset, while cst and st read 0.
             */
            public static class CrlData{

                private String id;
                private Long ct;
                private int cst;
                private Double cops;
                private int st;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public Long getCt() {
                    return ct;
                }

                public void setCt(Long ct) {
                    this.ct = ct;
                }

                public int getCst() {
                    return cst;
                }

                public void setCst(int cst) {
                    this.cst = cst;
                }

                public Double getCops() {
                    return cops;
                }

                public void setCops(Double cops) {
                    this.cops = cops;
                }

                public int getSt() {
                    return st;
                }

                public void setSt(int st) {
                    this.st = st;
                }
            }

            /**
             * Entry of the ops list with 22 fields, including a nested te list of TeData. Getters
             * and setters are listed in a different order from the fields, which has no effect on
             * behaviour.
             */
            public static class OpsData {

                private Long bt;
                private String bo;
                private String on;
                /**
                 * od is a nullable Double. Two separately boxed Double objects holding 1.85
                 * compare unequal with == because == compares references, while equals or
                 * doubleValue compare the numbers.
                 */
                private Double od;
                private int mid;
                private int mrid;
                private int mty;
                private String mgn;
                private String mn;
                private String cr;
                private int pe;
                private String rs;
                private int sid;
                private String onm;
                private int sr;
                private String ln;
                private int ty;
                private int mtp;
                private String li;
                /**
                 * ip is a Boolean that reads null when unset, so if (getIp()) throws
                 * NullPointerException in that case.
                 */
                private Boolean ip;
                private int of;
                /**
                 * te holds TeData entries. Like the other lists, it is stored by reference and is
                 * null until set.
                 */
                private List<TeData> te;

                public int getSr() {
                    return sr;
                }

                public void setSr(int sr) {
                    this.sr = sr;
                }

                public String getRs() {
                    return rs;
                }

                public void setRs(String rs) {
                    this.rs = rs;
                }

                public String getCr() {
                    return cr;
                }

                public void setCr(String cr) {
                    this.cr = cr;
                }

                public String getMn() {
                    return mn;
                }

                public void setMn(String mn) {
                    this.mn = mn;
                }

                public String getLn() {
                    return ln;
                }

                public void setLn(String ln) {
                    this.ln = ln;
                }

                public int getTy() {
                    return ty;
                }

                public void setTy(int ty) {
                    this.ty = ty;
                }

                public Boolean getIp() {
                    return ip;
                }

                public void setIp(Boolean ip) {
                    this.ip = ip;
                }

                public int getMtp() {
                    return mtp;
                }

                public void setMtp(int mtp) {
                    this.mtp = mtp;
                }

                public int getMid() {
                    return mid;
                }

                public void setMid(int mid) {
                    this.mid = mid;
                }

                public String getBo() {
                    return bo;
                }

                public void setBo(String bo) {
                    this.bo = bo;
                }

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public String getOnm() {
                    return onm;
                }

                public void setOnm(String onm) {
                    this.onm = onm;
                }

                public List<TeData> getTe() {
                    return te;
                }

                public void setTe(List<TeData> te) {
                    this.te = te;
                }

                public Long getBt() {
                    return bt;
                }

                public void setBt(Long bt) {
                    this.bt = bt;
                }

                public int getMty() {
                    return mty;
                }

                public void setMty(int mty) {
                    this.mty = mty;
                }

                public int getMrid() {
                    return mrid;
                }

                public void setMrid(int mrid) {
                    this.mrid = mrid;
                }

                public int getPe() {
                    return pe;
                }

                public void setPe(int pe) {
                    this.pe = pe;
                }

                public Double getOd() {
                    return od;
                }

                public void setOd(Double od) {
                    this.od = od;
                }

                public String getMgn() {
                    return mgn;
                }

                public void setMgn(String mgn) {
                    this.mgn = mgn;
                }

                public int getOf() {
                    return of;
                }

                public void setOf(int of) {
                    this.of = of;
                }

                public String getLi() {
                    return li;
                }

                public void setLi(String li) {
                    this.li = li;
                }

                public String getOn() {
                    return on;
                }

                public void setOn(String on) {
                    this.on = on;
                }

                /**
                 * Leaf entry with a String na, an int id and a String lurl. id is an int here,
                 * while RecordsData and CrlData keep id as a String, so matching ids across levels
                 * needs a conversion, e.g. Integer.toString(5) to compare with "5".
                 */
                public static class TeData {

                    private String na;
                    private int id;
                    private String lurl;

                    /**
                     * lurl is stored as given, and nothing here checks its format or that it is
                     * non-empty.
                     */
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

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }
                }
            }
        }
    }
}
