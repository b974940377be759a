/*
 * A list of test papers with a total count that is kept apart from the list's size.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class TestPaperBean {

    private List<Data1> data;
    private int total;

    public List<Data1> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class Data1 {

        /**
         * Read-only paper entry: paper and task ids, a name, a popularity count, and two int
         * status codes, correctStatus and practiceStatus, whose values are not interpreted here.
         */
        private int paperId;
        private int taskId;
        private String paperName;
        private int popularityCount;
        private int correctStatus;
        private int practiceStatus;

        public int getPaperId() {
            return paperId;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getPaperName() {
            return paperName;
        }

        public int getPopularityCount() {
            return popularityCount;
        }

        public int getCorrectStatus() {
            return correctStatus;
        }

        public int getPracticeStatus() {
            return practiceStatus;
        }
    }
}
