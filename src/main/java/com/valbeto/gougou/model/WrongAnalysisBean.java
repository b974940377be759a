/*
 * Holds one row of wrong-answer analysis figures: a code, difficulty, knowledge name, average
 * correct rate, score, train count, two int flags and two labels. Every accessor stores or returns
 * its field unchanged, and no rate or level is computed here.
 */
package com.valbeto.gougou.model;

import java.math.BigDecimal;

public class WrongAnalysisBean {

    private String code;
    private double difficulty;
    private String knowName;
    /**
     * A BigDecimal rather than a double, so the rate keeps an exact decimal value. It reads null
     * until set, unlike the primitive fields, which read 0.
     */
    private BigDecimal avgCorrectRate;
    private double score;
    private int trainNum;
    /**
     * flag and revise are ints with no range enforced, so any value is kept; their meaning comes
     * only from the code that sets them.
     */
    private int flag;
    private int revise;
    /**
     * Not computed from score here; it holds whatever label the caller sets, and it is null until
     * then.
     */
    private String scoreLevel;
    private String excepName;

    public double getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(double difficulty) {
        this.difficulty = difficulty;
    }

    public String getKnowName() {
        return knowName;
    }

    public void setKnowName(String knowName) {
        this.knowName = knowName;
    }

    public BigDecimal getAvgCorrectRate() {
        return avgCorrectRate;
    }

    public void setAvgCorrectRate(BigDecimal avgCorrectRate) {
        this.avgCorrectRate = avgCorrectRate;
    }



    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(int trainNum) {
        this.trainNum = trainNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRevise() {
        return revise;
    }

    public void setRevise(int revise) {
        this.revise = revise;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getExcepName() {
        return excepName;
    }

    public void setExcepName(String excepName) {
        this.excepName = excepName;
    }
}
