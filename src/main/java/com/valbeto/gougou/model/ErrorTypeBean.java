/*
 * Holds three int counts with no checks between them.
 */
package com.valbeto.gougou.model;

public class ErrorTypeBean {

    /**
     * Each count starts at 0, so an unset count reads the same as a real zero, and negative values
     * are stored as given.
     */
    private int notMaster;
    private int master;
    private int errorQuestions;

    public int getNotMaster() {
        return notMaster;
    }

    public void setNotMaster(int notMaster) {
        this.notMaster = notMaster;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public int getErrorQuestions() {
        return errorQuestions;
    }

    public void setErrorQuestions(int errorQuestions) {
        this.errorQuestions = errorQuestions;
    }


}
