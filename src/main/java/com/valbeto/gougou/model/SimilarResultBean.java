/*
 * Holds a status code and a list of question records as one result, plus a separate nested record
 * type, DataBean, with its own nested option type, OptionListBean. Every member is a plain field
 * with a getter and setter that store or return the value unchanged, with no checks, copies or
 * derived state, so the caller decides what each value means. Unset int and double fields read as
 * 0, and unset references, lists included, read as null.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class SimilarResultBean {

    /**
     * No range or meaning is checked here, and an instance whose code was never set reports 0, so
     * a caller cannot tell a missing code from an explicit 0.
     */
    private int statusCode;
    /**
     * The element type is QuestionBean, not the nested DataBean below, and the list stays null
     * until setData is called.
     */
    private List<QuestionBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * every later getData call on this bean.
     */
    public List<QuestionBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference as is, null included, so later changes to the caller's list show
     * through this bean.
     */
    public void setData(List<QuestionBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so an instance is created without any SimilarResultBean, for example new
     * SimilarResultBean.DataBean().
     */
    public static class DataBean {

        private String analysis;
        /**
         * Most fields in this class are typed Object, so a value of any class is stored as given.
         * A reader must check its runtime type before casting, or the cast throws
         * ClassCastException.
         */
        private Object analysisPng;
        private String answer;
        private Object answerPng;
        private Object category;
        private Object cognLevelId;
        private Object collect;
        private String content;
        private Object contentPng;
        private Object createTime;
        private Object creatorId;
        /**
         * Only difficulty, id and subjectId are primitives, so they read 0 or 0.0 when unset,
         * while every other field reads null.
         */
        private double difficulty;
        private Object difficultyInt;
        private Object gradeId;
        private int id;
        private Object jobId;
        private Object keyAbilityId;
        private Object keyCompId;
        private Object knowIds;
        private Object knowName;
        private Object oldQuestionId;
        /**
         * Although it is declared among the other fields, its getter and setter sit at the end of
         * the class; the list is stored and returned by reference.
         */
        private List<OptionListBean> optionList;
        private Object rangeId;
        private Object schoolId;
        private Object serialCode;
        private int subjectId;
        private Object topicCode;
        private Object type;
        private Object updateTime;
        private Object yearId;

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public Object getAnalysisPng() {
            return analysisPng;
        }

        public void setAnalysisPng(Object analysisPng) {
            this.analysisPng = analysisPng;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public Object getAnswerPng() {
            return answerPng;
        }

        public void setAnswerPng(Object answerPng) {
            this.answerPng = answerPng;
        }

        public Object getCategory() {
            return category;
        }

        public void setCategory(Object category) {
            this.category = category;
        }

        public Object getCognLevelId() {
            return cognLevelId;
        }

        public void setCognLevelId(Object cognLevelId) {
            this.cognLevelId = cognLevelId;
        }

        public Object getCollect() {
            return collect;
        }

        public void setCollect(Object collect) {
            this.collect = collect;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Object getContentPng() {
            return contentPng;
        }

        public void setContentPng(Object contentPng) {
            this.contentPng = contentPng;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(Object creatorId) {
            this.creatorId = creatorId;
        }

        public double getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(double difficulty) {
            this.difficulty = difficulty;
        }

        public Object getDifficultyInt() {
            return difficultyInt;
        }

        public void setDifficultyInt(Object difficultyInt) {
            this.difficultyInt = difficultyInt;
        }

        public Object getGradeId() {
            return gradeId;
        }

        public void setGradeId(Object gradeId) {
            this.gradeId = gradeId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getJobId() {
            return jobId;
        }

        public void setJobId(Object jobId) {
            this.jobId = jobId;
        }

        public Object getKeyAbilityId() {
            return keyAbilityId;
        }

        public void setKeyAbilityId(Object keyAbilityId) {
            this.keyAbilityId = keyAbilityId;
        }

        public Object getKeyCompId() {
            return keyCompId;
        }

        public void setKeyCompId(Object keyCompId) {
            this.keyCompId = keyCompId;
        }

        public Object getKnowIds() {
            return knowIds;
        }

        public void setKnowIds(Object knowIds) {
            this.knowIds = knowIds;
        }

        public Object getKnowName() {
            return knowName;
        }

        public void setKnowName(Object knowName) {
            this.knowName = knowName;
        }

        public Object getOldQuestionId() {
            return oldQuestionId;
        }

        public void setOldQuestionId(Object oldQuestionId) {
            this.oldQuestionId = oldQuestionId;
        }

        public Object getRangeId() {
            return rangeId;
        }

        public void setRangeId(Object rangeId) {
            this.rangeId = rangeId;
        }

        public Object getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(Object schoolId) {
            this.schoolId = schoolId;
        }

        public Object getSerialCode() {
            return serialCode;
        }

        public void setSerialCode(Object serialCode) {
            this.serialCode = serialCode;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public Object getTopicCode() {
            return topicCode;
        }

        public void setTopicCode(Object topicCode) {
            this.topicCode = topicCode;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getYearId() {
            return yearId;
        }

        public void setYearId(Object yearId) {
            this.yearId = yearId;
        }

        /**
         * Returns the same list object held in the field, so edits made through it change this
         * record.
         */
        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<OptionListBean> optionList) {
            this.optionList = optionList;
        }

        /**
         * Static nested inside DataBean, so it is created as new
         * SimilarResultBean.DataBean.OptionListBean() without any DataBean. Its questionId is
         * stored on its own, and nothing here ties it to the id of a DataBean whose optionList
         * holds it.
         */
        public static class OptionListBean {

            private String code;
            private String content;
            private Object contentPng;
            /**
             * Both id and questionId are ints that read 0 when not set.
             */
            private int id;
            private int questionId;
            /**
             * Held as Object, like the topicCode of DataBean, so its runtime type is whatever the
             * setter was given.
             */
            private Object topicCode;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Object getContentPng() {
                return contentPng;
            }

            public void setContentPng(Object contentPng) {
                this.contentPng = contentPng;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getQuestionId() {
                return questionId;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            public Object getTopicCode() {
                return topicCode;
            }

            public void setTopicCode(Object topicCode) {
                this.topicCode = topicCode;
            }
        }
    }
}
