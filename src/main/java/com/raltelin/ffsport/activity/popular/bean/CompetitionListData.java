/*
 * Holds one page of competition records from a list answer: pageTotal and a records list, inside
 * BaseBean's code and message. Each record carries its own ids and text, plus nested LgData,
 * McData and VsData parts and lists of TsData, NsgData and MgData. Each MgData holds MksData
 * entries, and each MksData holds a list of OpData. Most fields are read-only, but collect, selfId
 * and a few nested values have setters, so a record can be changed in place after it is filled.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class CompetitionListData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private int pageTotal;
        private List<RecordsData> records;

        public int getPageTotal() {
            return pageTotal;
        }

        /**
         * records is returned as stored, so a caller that edits the list edits this page; it is
         * null when the answer has none.
         */
        public List<RecordsData> getRecords() {
            return records;
        }

        /**
         * Every nested type implements Serializable because Java serialization of a record walks
         * all its fields. A single non-serializable part would make writing the record throw
         * NotSerializableException.
         */
        public static class RecordsData implements Serializable {

            private int id;
            private String nm;
            private long bt;
            private int ms;
            private int sid;
            private int tms;
            private int ssi;
            /**
             * as is a list of strings; like every list here, it reads as null, not empty, when
             * absent.
             */
            private List<String> as;
            private LgData lg;
            private McData mc;
            private List<TsData> ts;
            private List<NsgData> nsg;
            private List<MgData> mg;
            private VsData vs;
            /**
             * collect and selfId have both getters and setters, so code outside can mark a record
             * and tag it with its own id after it arrives; they start as false and 0.
             */
            private boolean collect;
            private int selfId;

            public int getId() {
                return id;
            }

            public String getNm() {
                return nm;
            }

            public long getBt() {
                return bt;
            }

            public int getMs() {
                return ms;
            }

            public int getSid() {
                return sid;
            }

            public int getTms() {
                return tms;
            }

            public int getSsi() {
                return ssi;
            }

            public List<String> getAs() {
                return as;
            }

            public LgData getLg() {
                return lg;
            }

            public McData getMc() {
                return mc;
            }

            public List<TsData> getTs() {
                return ts;
            }

            public List<NsgData> getNsg() {
                return nsg;
            }

            public List<MgData> getMg() {
                return mg;
            }

            public VsData getVs() {
                return vs;
            }

            public boolean isCollect() {
                return collect;
            }

            /**
             * Setting collect changes only this object; nothing here saves or sends the change.
             */
            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public int getSelfId() {
                return selfId;
            }

            public void setSelfId(int selfId) {
                this.selfId = selfId;
            }

            public static class LgData implements Serializable {

                private int id;
                private String na;
                private String lurl;
                private int sid;
                private int isShowItem;

                public int getId() {
                    return id;
                }

                public String getNa() {
                    return na;
                }

                public String getLurl() {
                    return lurl;
                }

                public int getSid() {
                    return sid;
                }

                public void setIsShowItem(int isShowItem) {
                    this.isShowItem = isShowItem;
                }
            }

            /**
             * Only s can be changed after filling; pe and r are read-only, and r is read through
             * getR rather than isR.
             */
            public static class McData implements Serializable {

                private int s;
                private int pe;
                private boolean r;

                public int getS() {
                    return s;
                }

                public void setS(int s) {
                    this.s = s;
                }

                public int getPe() {
                    return pe;
                }

                public boolean getR() {
                    return r;
                }
            }

            public static class TsData implements Serializable {

                private String na;
                private String lurl;

                public String getNa() {
                    return na;
                }

                public String getLurl() {
                    return lurl;
                }
            }

            /**
             * isUpDownTop and isUpDownBottom can be rewritten in place, while pe and the sc list
             * stay as filled. sc holds boxed Integers, so an element can be null, and unboxing it
             * would throw NullPointerException.
             */
            public static class NsgData implements Serializable {

                private int pe;
                private List<Integer> sc;
                private int isUpDownTop;
                private int isUpDownBottom;

                public int getPe() {
                    return pe;
                }

                public List<Integer> getSc() {
                    return sc;
                }

                public int getIsUpDownTop() {
                    return isUpDownTop;
                }

                public void setIsUpDownTop(int isUpDownTop) {
                    this.isUpDownTop = isUpDownTop;
                }

                public int getIsUpDownBottom() {
                    return isUpDownBottom;
                }

                public void setIsUpDownBottom(int isUpDownBottom) {
                    this.isUpDownBottom = isUpDownBottom;
                }
            }

            /**
             * have and m3u8SD are read-only and independent fields; m3u8SD can stay null even when
             * have is true.
             */
            public static class VsData implements Serializable {

                private boolean have;
                private String m3u8SD;

                public boolean isHave() {
                    return have;
                }

                public String getM3u8SD() {
                    return m3u8SD;
                }
            }

            /**
             * Read-only nm and a mks list; the list reference comes back as stored.
             */
            public static class MgData implements Serializable {

                private String nm;
                private List<MksData> mks;

                public String getNm() {
                    return nm;
                }

                public List<MksData> getMks() {
                    return mks;
                }

                /**
                 * Only mgNm can be changed in place; id, ss, au and the op list stay as filled.
                 */
                public static class MksData implements Serializable {

                    private int id;
                    private int ss;
                    private int au;
                    private String mgNm;
                    private List<OpData> op;

                    public int getId() {
                        return id;
                    }

                    public int getSs() {
                        return ss;
                    }

                    public int getAu() {
                        return au;
                    }

                    public String getMgNm() {
                        return mgNm;
                    }

                    public void setMgNm(String mgNm) {
                        this.mgNm = mgNm;
                    }

                    public List<OpData> getOp() {
                        return op;
                    }

                    /**
                     * This is separate from the top-level OpData bean in this package. The nested
                     * type has setters for id, au, ss, mgNm and isUpDown and no LitePal base, so
                     * code that names OpData must pick the one it means by import or
                     * qualification.
                     */
                    public static class OpData implements Serializable {

                        private int id;
                        private int au;
                        private int ss;
                        private String na;
                        private String nm;
                        private int ty;
                        /**
                         * od is a double, so a value such as 1.85 is stored in binary and may not
                         * be exact; display formatting needs rounding.
                         */
                        private double od;
                        private String mgNm;
                        private int isUpDown;

                        public int getId() {
                            return id;
                        }

                        /**
                         * id, au and ss can each be overwritten after filling, so a stored option
                         * can be updated in place.
                         */
                        public void setId(int id) {
                            this.id = id;
                        }

                        public int getAu() {
                            return au;
                        }

                        public void setAu(int au) {
                            this.au = au;
                        }

                        public int getSs() {
                            return ss;
                        }

                        public void setSs(int ss) {
                            this.ss = ss;
                        }

                        public String getNa() {
                            return na;
                        }

                        public String getNm() {
                            return nm;
                        }

                        public int getTy() {
                            return ty;
                        }

                        public double getOd() {
                            return od;
                        }

                        public String getMgNm() {
                            return mgNm;
                        }

                        public void setMgNm(String mgNm) {
                            this.mgNm = mgNm;
                        }

                        public int getIsUpDown() {
                            // isUpDown starts at 0 and changes only through its setter.
                            return isUpDown;
                        }

                        public void setIsUpDown(int isUpDown) {
                            this.isUpDown = isUpDown;
                        }
                    }
                }
            }
        }
    }
}
