/*
 * Plain holder for one answer round's result: correct and wrong counts, ids, two flags, a
 * difficulty level and a message.
 */
package com.valbeto.gougou.model;

/**
 * Nothing ties the fields together: correctNum and wrongNum are not checked against each other or
 * against through, so whoever fills the object keeps them consistent.
 */
public class AnswerResultBean {

    private int correctNum;
    private int wrongNum;
    private int knowleId;
    private int subjectId;
    /**
     * Both boolean flags default to false, so reading one before its setter runs gives false.
     */
    private boolean through;
    private int difficultyInt;
    private boolean isceil;

    private String message;

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getKnowleId() {
        return knowleId;
    }

    public void setKnowleId(int knowleId) {
        this.knowleId = knowleId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isThrough() {
        return through;
    }

    public void setThrough(boolean through) {
        this.through = through;
    }

    public int getDifficultyInt() {
        return difficultyInt;
    }

    public void setDifficultyInt(int difficultyInt) {
        this.difficultyInt = difficultyInt;
    }

    /**
     * The getter for isceil is spelled isIsceil because the boolean getter adds an is-prefix to
     * the field name.
     */
    public boolean isIsceil() {
        return isceil;
    }

    public void setIsceil(boolean isceil) {
        this.isceil = isceil;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
