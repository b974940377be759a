/*
 * One page of tasks: data holds the entries, while total and pages are separate counts that this
 * class never checks against the list. Each DataBean is read-only.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class TaskListBean {

    private List<DataBean> data;
    private int total;
    private int pages;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public static class DataBean {

        /**
         * These ids are plain ints, so a missing id reads as 0 rather than null, unlike
         * TaListBean.ChildList.jobId.
         */
        private int jobId;
        private int paperId;
        private String paperName;
        private int subjectId;
        private String subjectName;
        private long createTime;
        private long endTime;
        /**
         * The numeric code and its name arrive together, so no lookup from one to the other is
         * done here.
         */
        private int correctType;
        private String correctTypeName;
        private int electronic;
        private int paperFrom;
        /**
         * Completion and correction come as ints, not booleans, with Int in their names;
         * TaListBean.ChildList holds the same pair under isComplete and isCorrect.
         */
        private int isCompleteInt;
        private int isCorrectInt;

        public int getJobId() {
            return jobId;
        }

        public int getPaperId() {
            return paperId;
        }

        public String getPaperName() {
            return paperName;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getCorrectType() {
            return correctType;
        }

        public String getCorrectTypeName() {
            return correctTypeName;
        }

        public int getElectronic() {
            return electronic;
        }

        public int getPaperFrom() {
            return paperFrom;
        }

        public int getIsCompleteInt() {
            return isCompleteInt;
        }

        public int getIsCorrectInt() {
            return isCorrectInt;
        }
    }
}
