/*
 * Named group of child entries. Each ChildList is read-only and carries a name, ids for job, paper
 * and subject, and integer codes for electronic, correctType, isComplete and isCorrect.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class TaListBean {

    private String name;
    private List<ChildList> childList;

    public String getName() {
        return name;
    }

    public List<ChildList> getChildList() {
        return childList;
    }

    public static class ChildList {

        private String name;
        /**
         * jobId is boxed, unlike the other ids, so it can be null; unboxing getJobId() into an int
         * then throws NullPointerException.
         */
        private Integer jobId;
        private int paperId;
        private int subjectId;
        private int electronic;
        private int correctType;
        /**
         * isComplete and isCorrect are integer codes, not booleans, and their meanings are not
         * defined here.
         */
        private int isComplete;
        private int isCorrect;

        public String getName() {
            return name;
        }

        public Integer getJobId() {
            return jobId;
        }

        public int getPaperId() {
            return paperId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public int getElectronic() {
            return electronic;
        }

        public int getCorrectType() {
            return correctType;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public int getIsCorrect() {
            return isCorrect;
        }
    }
}
