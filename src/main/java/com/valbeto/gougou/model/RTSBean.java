/*
 * Read-only score record: job name, level label, score and totalScore as floats, and a rank. No
 * constructor or setter assigns these fields, so they are filled by reflection.
 */
package com.valbeto.gougou.model;

public class RTSBean {

    private String jobName;
    private String scoreLevel;
    private float score;
    private float totalScore;
    private int rank;

    public String getJobName() {
        return jobName;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public float getScore() {
        return score;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public int getRank() {
        return rank;
    }
}
