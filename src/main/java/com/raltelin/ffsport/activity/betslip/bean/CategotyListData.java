/*
 * Response wrapper holding a category list under data.all. Each entry carries an id, a name and a
 * clck flag. Unlike the id and name, the flag can be changed after the object is loaded.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class CategotyListData extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private List<AllData> all;

        public List<AllData> getAll() {
            return all;
        }

        public static class AllData implements Serializable {

            private int id;
            private String cnName;
            /**
             * The only field with a setter, so screens can flip it on loaded entries. A change
             * lives only in this object.
             */
            private boolean clck;

            public int getId() {
                return id;
            }

            public String getCnName() {
                return cnName;
            }

            public boolean isClck() {
                return clck;
            }

            public void setClck(boolean clck) {
                this.clck = clck;
            }
        }
    }
}
