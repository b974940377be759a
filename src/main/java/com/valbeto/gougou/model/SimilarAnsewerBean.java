/*
 * Answer payload built by the app: setters fill a question id, a subject id and a list of
 * per-question answers. With no getters, the values leave only through reflection, such as a
 * serializer reading the fields.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class SimilarAnsewerBean {

    private int questionId;
    private int subjectId;
    private List<QuestionListBean> questionList;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public static class QuestionListBean {

        private int id;
        private String studentAnswer;
        private String isObjective;

        public void setId(int id) {
            this.id = id;
        }

        public void setStudentAnswer(String studentAnswer) {
            this.studentAnswer = studentAnswer;
        }

        /**
         * isObjective is a string, not a boolean, so whatever text the caller sets is kept as it
         * is.
         */
        public void setIsObjective(String isObjective) {
            this.isObjective = isObjective;
        }
    }
}
