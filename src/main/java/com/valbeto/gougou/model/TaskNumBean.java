/*
 * Holds two ints, a count of not-completed items and a job type, with plain getters and setters;
 * both read 0 until set.
 */
package com.valbeto.gougou.model;

public class TaskNumBean {

    private int notCompleteNum;
    private int jobType;

    public int getNotCompleteNum() {
        return notCompleteNum;
    }

    public void setNotCompleteNum(int notCompleteNum) {
        this.notCompleteNum = notCompleteNum;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }
}
