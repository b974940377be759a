/*
 * Read-only pairing of a train id with the QuestionBean list that belongs to it.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class SimilarQuestionBean {

    private int trainId;
    private List<QuestionBean> questionList;

    public int getTrainId() {
        return trainId;
    }

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }
}
