/*
 * Holds one exam analysis in two parts: a list of per-question answer rows, and a single
 * error-analysis summary that carries its own list of per-question rows. The outer object only
 * stores and returns these references; nothing is computed, copied or validated, and both parts
 * are null until their setters run. The two row types carry nearly the same fields. The summary's
 * rows keep the student's score as a String, while the answer rows keep it as a double and add two
 * level strings.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class QuestionAnalysisListBean {

    /**
     * 答题分析数据  服务器返回
     */
    private List<ExemQuestionDataAnalysisBean> exemQuestionDataAnalysis;
    /**
     * 错题分析数据   服务器返回
     */
    private ExemQuestionExpetionAnalysisBean exemQuestionExpetionAnalysis;

    /**
     * Returns the stored summary object itself, so changes made through it are seen by every other
     * holder of this bean.
     */
    public ExemQuestionExpetionAnalysisBean getExemQuestionExpetionAnalysis() {
        return exemQuestionExpetionAnalysis;
    }

    /**
     * Accepts null, which puts the field back to the unset state.
     */
    public void setExemQuestionExpetionAnalysis(ExemQuestionExpetionAnalysisBean exemQuestionExpetionAnalysis) {
        this.exemQuestionExpetionAnalysis = exemQuestionExpetionAnalysis;
    }

    /**
     * May return null when nothing was set, so callers iterating it need a null check before the
     * loop.
     */
    public List<ExemQuestionDataAnalysisBean> getExemQuestionDataAnalysis() {
        return exemQuestionDataAnalysis;
    }

    /**
     * Stores the caller's list by reference, so items added to that list afterwards also appear
     * here.
     */
    public void setExemQuestionDataAnalysis(List<ExemQuestionDataAnalysisBean> exemQuestionDataAnalysis) {
        this.exemQuestionDataAnalysis = exemQuestionDataAnalysis;
    }

    /**
     * Static nested, so it is created without an outer QuestionAnalysisListBean instance. Every
     * count and score in it is a String, so callers doing arithmetic must parse it.
     * Double.parseDouble turns "8.5" into 8.5, but it throws NullPointerException on an unset
     * field and NumberFormatException on non-numeric text.
     */
    public static class ExemQuestionExpetionAnalysisBean {

        //题目总数
        private String totalQuestionNum;
        //检测分数
        private String examScore;
        //正确数量
        private String countExceptTrueNum;
        //总共题目分数
        private String paperTotalScore;
        //提升空间分数
        private String upSpaceScore;
        //错误题目数量
        private String countExceptErrorNum;
        //正确题目总分
        private String totalExceptTrueScore;
        //错误题目总分
        private String totalExceptErrorScore;
        /**
         * Per-question rows for this summary, typed as ReportVoListBean rather than the outer
         * list's ExemQuestionDataAnalysisBean, so the two lists cannot be swapped.
         */
        private List<ReportVoListBean> reportVoList;

        /**
         * These String getters and setters pass values through unchanged; no format is checked on
         * the way in.
         */
        public String getCountExceptTrueNum() {
            return countExceptTrueNum;
        }

        public void setCountExceptTrueNum(String countExceptTrueNum) {
            this.countExceptTrueNum = countExceptTrueNum;
        }

        public String getTotalExceptTrueScore() {
            return totalExceptTrueScore;
        }

        public void setTotalExceptTrueScore(String totalExceptTrueScore) {
            this.totalExceptTrueScore = totalExceptTrueScore;
        }

        /**
         * countExceptTrueNum, countExceptErrorNum and totalQuestionNum are not checked to add up;
         * each setter stores its value alone.
         */
        public String getCountExceptErrorNum() {
            return countExceptErrorNum;
        }

        public void setCountExceptErrorNum(String countExceptErrorNum) {
            this.countExceptErrorNum = countExceptErrorNum;
        }

        /**
         * upSpaceScore is stored as given, not computed from paperTotalScore and examScore.
         */
        public String getUpSpaceScore() {
            return upSpaceScore;
        }

        public void setUpSpaceScore(String upSpaceScore) {
            this.upSpaceScore = upSpaceScore;
        }

        public String getPaperTotalScore() {
            return paperTotalScore;
        }

        public void setPaperTotalScore(String paperTotalScore) {
            this.paperTotalScore = paperTotalScore;
        }

        public String getTotalExceptErrorScore() {
            return totalExceptErrorScore;
        }

        public void setTotalExceptErrorScore(String totalExceptErrorScore) {
            this.totalExceptErrorScore = totalExceptErrorScore;
        }

        public String getTotalQuestionNum() {
            return totalQuestionNum;
        }

        public void setTotalQuestionNum(String totalQuestionNum) {
            this.totalQuestionNum = totalQuestionNum;
        }

        public String getExamScore() {
            return examScore;
        }

        public void setExamScore(String examScore) {
            this.examScore = examScore;
        }

        /**
         * Returns the live list, or null when unset, like the outer list getter.
         */
        public List<ReportVoListBean> getReportVoList() {
            return reportVoList;
        }

        public void setReportVoList(List<ReportVoListBean> reportVoList) {
            this.reportVoList = reportVoList;
        }

        /**
         * Holds one question row. Its fields match ExemQuestionDataAnalysisBean, except that
         * studentScore is a String here and there is no scoreLevel or classAvgScoreLevel. Copying
         * a row across needs the score converted, e.g. "7.5" to 7.5 via Double.parseDouble.
         */
        public static class ReportVoListBean {
            /**
             * id and questionId are separate ints, both 0 until set; nothing here keeps them in
             * step.
             */
            private int id;
            private int questionId;
            /**
             * The Object-typed fields (testTarget, classAvgAbility, code, compId, cognId,
             * abilityId, name) keep whatever value is assigned, with no type check. Readers must
             * test with instanceof before casting, or risk ClassCastException.
             */
            private Object testTarget;
            private int questionCategory;

            private String knowledges;
            private String category;
            /**
             * difficulty, totalScore, ability and abilityNeed are double and start at 0.0.
             * AbilityBean holds difficulty, ability and abilityNeed as float, so moving a value
             * there needs an explicit narrowing cast that may lose precision.
             */
            private double difficulty;
            private double totalScore;
            private String serialCode;
            /**
             * The two score rates are text here, while KnowInfoBean keeps scoreRate and
             * classScoreRate as float, so moving values between them needs parsing.
             */
            private String scoreRate;
            private String classScoreRate;
            /**
             * scoreAndFullScore is stored as one String and never split or checked here.
             */
            private String scoreAndFullScore;
            private String compName;
            private String cognName;
            private String excepName;
            /**
             * studentScore is a String only in this row type; the other row type stores it as a
             * double.
             */
            private String studentScore;
            private String excepScore;
            private double ability;
            private double abilityNeed;
            /**
             * classAvgAbility is Object while ability and abilityNeed are double, so it cannot be
             * compared with them without a cast; AbilityBean keeps it as float.
             */
            private Object classAvgAbility;
            private String abilityName;
            private Object code;
            private Object compId;
            private Object cognId;
            private Object abilityId;
            private Object name;

            public int getQuestionId() {
                return questionId;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            public int getQuestionCategory() {
                return questionCategory;
            }

            /**
             * questionCategory (int) and category (String) are independent; neither is derived
             * from the other.
             */
            public void setQuestionCategory(int questionCategory) {
                this.questionCategory = questionCategory;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSerialCode() {
                return serialCode;
            }

            public void setSerialCode(String serialCode) {
                this.serialCode = serialCode;
            }

            public String getKnowledges() {
                return knowledges;
            }

            public void setKnowledges(String knowledges) {
                this.knowledges = knowledges;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public double getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(double difficulty) {
                this.difficulty = difficulty;
            }

            public String getClassScoreRate() {
                return classScoreRate;
            }

            public void setClassScoreRate(String classScoreRate) {
                this.classScoreRate = classScoreRate;
            }

            public String getScoreRate() {
                return scoreRate;
            }

            public void setScoreRate(String scoreRate) {
                this.scoreRate = scoreRate;
            }

            public String getStudentScore() {
                return studentScore;
            }

            public void setStudentScore(String studentScore) {
                this.studentScore = studentScore;
            }

            /**
             * totalScore is a double while studentScore beside it is a String, so comparing the
             * two needs parsing first.
             */
            public double getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public String getScoreAndFullScore() {
                return scoreAndFullScore;
            }

            public void setScoreAndFullScore(String scoreAndFullScore) {
                this.scoreAndFullScore = scoreAndFullScore;
            }

            public double getAbilityNeed() {
                return abilityNeed;
            }

            public void setAbilityNeed(double abilityNeed) {
                this.abilityNeed = abilityNeed;
            }

            public double getAbility() {
                return ability;
            }

            public void setAbility(double ability) {
                this.ability = ability;
            }

            /**
             * Returns the raw Object, possibly null; no number conversion happens here.
             */
            public Object getClassAvgAbility() {
                return classAvgAbility;
            }

            /**
             * Takes any Object, so a number, a string or any other value passes without error.
             */
            public void setClassAvgAbility(Object classAvgAbility) {
                this.classAvgAbility = classAvgAbility;
            }

            public String getAbilityName() {
                return abilityName;
            }

            public void setAbilityName(String abilityName) {
                this.abilityName = abilityName;
            }

            public Object getAbilityId() {
                return abilityId;
            }

            public void setAbilityId(Object abilityId) {
                this.abilityId = abilityId;
            }

            public String getCognName() {
                return cognName;
            }

            public void setCognName(String cognName) {
                this.cognName = cognName;
            }

            public Object getCognId() {
                return cognId;
            }

            public void setCognId(Object cognId) {
                this.cognId = cognId;
            }

            public String getCompName() {
                return compName;
            }

            public void setCompName(String compName) {
                this.compName = compName;
            }

            public Object getCompId() {
                return compId;
            }

            public void setCompId(Object compId) {
                this.compId = compId;
            }

            public String getExcepName() {
                return excepName;
            }

            public void setExcepName(String excepName) {
                this.excepName = excepName;
            }

            public String getExcepScore() {
                return excepScore;
            }

            public void setExcepScore(String excepScore) {
                this.excepScore = excepScore;
            }


            public Object getTestTarget() {
                return testTarget;
            }

            public void setTestTarget(Object testTarget) {
                this.testTarget = testTarget;
            }

            public Object getCode() {
                return code;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }
        }
    }

    /**
     * Static nested row type for the outer answer-analysis list. It repeats ReportVoListBean's
     * fields and adds scoreLevel and classAvgScoreLevel as text. It stores studentScore as a
     * double defaulting to 0.0, so an unset score reads as zero.
     */
    public static class ExemQuestionDataAnalysisBean {
        /**
         * abilityNeed and ability are double, default 0.0, with no range check.
         */
        private double abilityNeed;

        /**
         * Both level fields are Strings held as given and start null; nothing maps them to the
         * numeric rates.
         */
        private String classAvgScoreLevel;

        /**
         * name is Object here, as in ReportVoListBean, so a String name must be cast after an
         * instanceof check.
         */
        private Object name;
        private String scoreLevel;

        /**
         * questionId and id are separate ints with no link kept between them.
         */
        private int questionId;
        private int questionCategory;

        private int id;
        private String serialCode;
        private String knowledges;
        private String category;
        private double difficulty;
        /**
         * The rates are Strings while studentScore and totalScore are doubles. A caller computing
         * a rate from scores, e.g. 6.0 / 8.0 = 0.75, gets a double that must be formatted before
         * it fits these fields.
         */
        private String classScoreRate; //班级得分率
        private String scoreRate;     //个人得分率
        private double studentScore;  //个人得分
        private double totalScore;    //总分

        private String scoreAndFullScore;
        /**
         * The remaining Object fields accept any value; readers check the type before casting.
         */
        private Object classAvgAbility;
        private String abilityName;
        private double ability;
        private Object abilityId;
        private String cognName;
        private Object cognId;
        private String compName;
        private Object compId;
        private String excepName;
        private String excepScore;
        private Object testTarget;
        private Object code;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getQuestionCategory() {
            return questionCategory;
        }

        public void setQuestionCategory(int questionCategory) {
            this.questionCategory = questionCategory;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSerialCode() {
            return serialCode;
        }

        public void setSerialCode(String serialCode) {
            this.serialCode = serialCode;
        }

        public String getKnowledges() {
            return knowledges;
        }

        public void setKnowledges(String knowledges) {
            this.knowledges = knowledges;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public double getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(double difficulty) {
            this.difficulty = difficulty;
        }

        public String getClassScoreRate() {
            return classScoreRate;
        }

        public void setClassScoreRate(String classScoreRate) {
            this.classScoreRate = classScoreRate;
        }

        public String getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(String scoreRate) {
            this.scoreRate = scoreRate;
        }

        /**
         * Returns 0.0 when never set, which cannot be told apart from a real zero score.
         */
        public double getStudentScore() {
            return studentScore;
        }

        public void setStudentScore(double studentScore) {
            this.studentScore = studentScore;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public String getScoreAndFullScore() {
            return scoreAndFullScore;
        }

        public void setScoreAndFullScore(String scoreAndFullScore) {
            this.scoreAndFullScore = scoreAndFullScore;
        }

        public double getAbilityNeed() {
            return abilityNeed;
        }

        public void setAbilityNeed(double abilityNeed) {
            this.abilityNeed = abilityNeed;
        }

        public double getAbility() {
            return ability;
        }

        public void setAbility(double ability) {
            this.ability = ability;
        }

        public Object getClassAvgAbility() {
            return classAvgAbility;
        }

        public void setClassAvgAbility(Object classAvgAbility) {
            this.classAvgAbility = classAvgAbility;
        }

        public String getAbilityName() {
            return abilityName;
        }

        public void setAbilityName(String abilityName) {
            this.abilityName = abilityName;
        }

        public Object getAbilityId() {
            return abilityId;
        }

        public void setAbilityId(Object abilityId) {
            this.abilityId = abilityId;
        }

        public String getCognName() {
            return cognName;
        }

        public void setCognName(String cognName) {
            this.cognName = cognName;
        }

        public Object getCognId() {
            return cognId;
        }

        public void setCognId(Object cognId) {
            this.cognId = cognId;
        }

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

        public Object getCompId() {
            return compId;
        }

        public void setCompId(Object compId) {
            this.compId = compId;
        }

        public String getExcepName() {
            return excepName;
        }

        public void setExcepName(String excepName) {
            this.excepName = excepName;
        }

        public String getExcepScore() {
            return excepScore;
        }

        public void setExcepScore(String excepScore) {
            this.excepScore = excepScore;
        }


        public Object getTestTarget() {
            return testTarget;
        }

        public void setTestTarget(Object testTarget) {
            this.testTarget = testTarget;
        }

        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        /**
         * Returns null until setClassAvgScoreLevel runs.
         */
        public String getClassAvgScoreLevel() {
            return classAvgScoreLevel;
        }

        public void setClassAvgScoreLevel(String classAvgScoreLevel) {
            this.classAvgScoreLevel = classAvgScoreLevel;
        }

        /**
         * This level and its class counterpart are independent; setting one leaves the other
         * unchanged.
         */
        public String getScoreLevel() {
            return scoreLevel;
        }

        public void setScoreLevel(String scoreLevel) {
            this.scoreLevel = scoreLevel;
        }
    }
}
