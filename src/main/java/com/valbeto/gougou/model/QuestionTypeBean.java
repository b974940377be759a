/*
 * A sectioned-list row: the header constructor makes a title row and the other constructor wraps
 * one QuestionBean as an item. categoryName and questionList are read-only, and no code here
 * assigns them.
 */
package com.valbeto.gougou.model;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class QuestionTypeBean extends SectionEntity<QuestionBean> {

    private String categoryName;
    private List<QuestionBean> questionList;

    public QuestionTypeBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public QuestionTypeBean(QuestionBean bean) {
        super(bean);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }
}
