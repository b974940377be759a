/*
 * Read-only practice record: ids and question counts as ints, an ability string, and a createTime
 * stored as a long.
 */
package com.valbeto.gougou.model;

public class PracticeBean {

    private int id;
    private String ability;
    private int trueQuestionNum;
    private int totalQuestionNum;
    /**
     * createTime is a long, wide enough for millisecond timestamps.
     */
    private long createTime;
    /**
     * isCorrect is an int rather than a boolean, and it is 0 until set.
     */
    private int isCorrect;

    public int getId() {
        return id;
    }

    public String getAbility() {
        return ability;
    }

    public int getTrueQuestionNum() {
        return trueQuestionNum;
    }

    public int getTotalQuestionNum() {
        return totalQuestionNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsCorrect() {
        return isCorrect;
    }
}
