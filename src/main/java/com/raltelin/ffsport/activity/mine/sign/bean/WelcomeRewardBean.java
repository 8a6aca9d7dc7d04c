/*
 * Holds the welcome reward answer. On top of BaseBean's code and message, it has a data part with
 * status, finished, expireTime, a richText list of TaskDescBean pieces and three fixed task slots.
 * Each slot is a TaskData with its own status, a list of TaskBean processes and a list of
 * SignCouponBean coupons. Every field is read-only here and keeps its Java default (0 or null)
 * unless the object is filled from outside.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class WelcomeRewardBean extends BaseBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private int status;
        private int finished;
        private long expireTime;
        private List<TaskDescBean> richText;
        private TaskData task1;
        private TaskData task2;
        private TaskData task3;

        public int getStatus() {
            return status;
        }

        public int getFinished() {
            return finished;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public List<TaskDescBean> getRichText() {
            return richText;
        }

        public TaskData getTask1() {
            return task1;
        }

        public TaskData getTask2() {
            return task2;
        }

        public TaskData getTask3() {
            return task3;
        }

        /**
         * Shared type of task1, task2 and task3; its lists read as null, not empty, when nothing
         * fills them.
         */
        public static class TaskData implements Serializable {

            private int status;
            private List<TaskBean> processes;
            private List<SignCouponBean> coupons;

            public int getStatus() {
                return status;
            }

            public List<TaskBean> getProcesses() {
                return processes;
            }

            public List<SignCouponBean> getCoupons() {
                return coupons;
            }
        }
    }
}
