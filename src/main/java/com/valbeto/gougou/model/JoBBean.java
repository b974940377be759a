/*
 * Mutable record of six ints, each with a getter and a setter: job, paper and subject ids, plus
 * the electronic, correctType and isComplete values.
 */
package com.valbeto.gougou.model;

public class JoBBean {

    /**
     * Unlike most beans in this package, every field here has a setter, so code can build or
     * change an instance directly.
     */
    private int jobId;
    private int paperId;
    private int electronic;
    private int correctType;
    private int subjectId;
    /**
     * isComplete is an int rather than a boolean; like the other fields, it is 0 until set.
     */
    private int isComplete;

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getElectronic() {
        return electronic;
    }

    public void setElectronic(int electronic) {
        this.electronic = electronic;
    }

    public int getCorrectType() {
        return correctType;
    }

    public void setCorrectType(int correctType) {
        this.correctType = correctType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}
