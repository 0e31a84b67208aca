/*
 * Holds a study-record result as the S string, a msg string and one VBean, with every level fully
 * settable. VBean carries streak days, answered-question count and overall accuracy as primitive
 * ints. It also holds two per-day lists: accuracy by date and watch time by date.
 */
package com.evvinix.lorvivo.entity.personal;

import java.util.List;

/**
 * 学习记录: 连续天数, 做题数, 正确率, 每日正确率和观看时长
 */
public class LearnRecordRsBean {
    private String S;
    private String msg;
    private VBean V;

    public String getS() {
        return S;
    }

    public void setS(String s) {
        this.S = s;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public VBean getV() {
        return V;
    }

    /**
     * Replaces the whole VBean reference, so the caller and this bean share the same object.
     */
    public void setV(VBean v) {
        this.V = v;
    }

    public static class VBean {
        private int continousDay;
        private int totalAnswerNum;
        /**
         * An int, so a missing overall rate reads as 0; the per-day correctRate below is a boxed
         * Integer that can be null.
         */
        private int correctRate;
        /**
         * Both lists stay null when absent, so check them before iterating.
         */
        private List<CorrectRateListBean> correctRateList;
        private List<TimeListBean> timeList;

        public int getContinousDay() {
            return continousDay;
        }

        public void setContinousDay(int continousDay) {
            this.continousDay = continousDay;
        }

        public int getTotalAnswerNum() {
            return totalAnswerNum;
        }

        public void setTotalAnswerNum(int totalAnswerNum) {
            this.totalAnswerNum = totalAnswerNum;
        }

        public int getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(int correctRate) {
            this.correctRate = correctRate;
        }

        public List<CorrectRateListBean> getCorrectRateList() {
            return correctRateList;
        }

        public void setCorrectRateList(List<CorrectRateListBean> correctRateList) {
            this.correctRateList = correctRateList;
        }

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<TimeListBean> timeList) {
            this.timeList = timeList;
        }

        /**
         * One point of the accuracy series, with the percent as a whole number; for example, 80
         * means 80 of 100 answers correct.
         */
        public static class CorrectRateListBean {
            /** yyyy-MM-dd */
            private String date;
            /** 正确率 % */
            private Integer correctRate;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public Integer getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(Integer correctRate) {
                this.correctRate = correctRate;
            }
        }

        /**
         * One point of the watch-time series; divide by 60 for minutes, so 5400 s is 90 minutes.
         */
        public static class TimeListBean {
            /** yyyy-MM-dd */
            private String date;
            /** 观看时长(秒) */
            private Integer watchTimes;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public Integer getWatchTimes() {
                return watchTimes;
            }

            public void setWatchTimes(Integer watchTimes) {
                this.watchTimes = watchTimes;
            }
        }
    }
}
