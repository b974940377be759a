/*
 * Holds one page of report rows with the current page number and a total; it only stores them and
 * does no paging or counting itself.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class ReportBean {
    /**
     * currentPage and total default to 0, and nothing compares them with the size of data.
     */
    private int currentPage;
    private int total;

    /**
     * Null until setData runs; getData returns the stored list itself, so callers see later
     * changes to it.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested report row, created without an outer ReportBean.
     */
    public static class DataBean {
        /**
         * difficultyInt and difficultyName are set separately, and nothing here keeps the number
         * and the name consistent.
         */
        private int difficultyInt;
        //能力的值
        private double ability;
        private int knowId;
        private String difficultyName;
        private int subjectId;

        /**
         * 知识点名称
         */
        private String knowName;
        /**
         * 做题次数
         */
        private int times;

        public String getKnowName() {
            return knowName;
        }

        public void setKnowName(String knowName) {
            this.knowName = knowName;
        }

        /**
         * Returns 0 for a row whose times was never set.
         */
        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getDifficultyInt() {
            return difficultyInt;
        }

        public void setDifficultyInt(int difficultyInt) {
            this.difficultyInt = difficultyInt;
        }

        public double getAbility() {
            return ability;
        }

        public void setAbility(double ability) {
            this.ability = ability;
        }

        public int getKnowId() {
            return knowId;
        }

        public void setKnowId(int knowId) {
            this.knowId = knowId;
        }

        public String getDifficultyName() {
            return difficultyName;
        }

        public void setDifficultyName(String difficultyName) {
            this.difficultyName = difficultyName;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }
    }
}
