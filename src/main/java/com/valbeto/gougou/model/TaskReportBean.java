/*
 * Describes one task report in four parts: the reader's own result, a set of four score figures,
 * and two lists of per-question rows, split into subjective and objective. Each part is its own
 * static nested type, and every accessor just stores or returns its field, so no totals, ranks or
 * rates are computed here. The lists are kept by reference and read null until set, while numeric
 * fields read 0.
 */
package com.valbeto.gougou.model;

import java.util.List;

/**
 * Applies to the whole class, nested types included, so warnings for any member here are silenced.
 */
@SuppressWarnings("ALL")
public class TaskReportBean {

    /**
     * Null until setMineResults is called; the getter gives back the same object, so edits to it
     * change this report.
     */
    private MineResultsBean mineResults;
    private ThreePoinsBean threePoins;
    /**
     * Kept apart from objective even though both element types carry identical fields. The list's
     * element type, not a row's isObjective value, decides which list a row can go into.
     */
    private List<SubjectiveBean> subjective;
    private List<ObjectiveBean> objective;

    public MineResultsBean getMineResults() {
        return mineResults;
    }

    public void setMineResults(MineResultsBean mineResults) {
        this.mineResults = mineResults;
    }

    public ThreePoinsBean getThreePoins() {
        return threePoins;
    }

    public void setThreePoins(ThreePoinsBean threePoins) {
        this.threePoins = threePoins;
    }

    public List<SubjectiveBean> getSubjective() {
        return subjective;
    }

    public void setSubjective(List<SubjectiveBean> subjective) {
        this.subjective = subjective;
    }

    public List<ObjectiveBean> getObjective() {
        return objective;
    }

    public void setObjective(List<ObjectiveBean> objective) {
        this.objective = objective;
    }

    /**
     * Scores here are float, while ThreePoinsBean uses double. Comparing the two widens float to
     * double, so 0.1f reads as 0.10000000149011612.
     */
    public static class MineResultsBean {

        private int studentId;
        private  float  score;
        private  float  totalScore;
        private String evaluate;
        private int paperId;
        private String jobName;
        /**
         * correctNum and rank are plain ints with no link to score or totalScore, and nothing here
         * keeps them consistent.
         */
        private int correctNum;
        private int rank;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(float totalScore) {
            this.totalScore = totalScore;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public int getPaperId() {
            return paperId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public int getCorrectNum() {
            return correctNum;
        }

        public void setCorrectNum(int correctNum) {
            this.correctNum = correctNum;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Four double score figures meant for comparison. Nothing here checks that minScore <=
     * avgScore <= maxScore or where mineScore falls among them.
     */
    public static class ThreePoinsBean {

        private double mineScore;
        private double minScore;
        private double avgScore;
        private double maxScore;

        public double getMinScore() {
            return minScore;
        }

        public void setMinScore(double minScore) {
            this.minScore = minScore;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }


        public double getMineScore() {
            return mineScore;
        }

        public void setMineScore(double mineScore) {
            this.mineScore = mineScore;
        }

        public double getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(double maxScore) {
            this.maxScore = maxScore;
        }
    }

    /**
     * Has the same six fields and accessors as ObjectiveBean but is a distinct type, so neither
     * can be assigned to the other. A field added to one stays absent from the other until it is
     * added there too.
     */
    public static class SubjectiveBean {

        private double difficulty;
        private int questionSerial;
        private String knowName;
        /**
         * scoreRate and classScoreRate are doubles stored as given, with no range such as 0..1 or
         * 0..100 enforced.
         */
        private double scoreRate;
        private double classScoreRate;
        /**
         * An int rather than a boolean, so any value can be stored; the caller alone gives 0 or 1
         * a meaning.
         */
        private int isObjective;

        public int getQuestionSerial() {
            return questionSerial;
        }

        public void setQuestionSerial(int questionSerial) {
            this.questionSerial = questionSerial;
        }

        public String getKnowName() {
            return knowName;
        }

        public void setKnowName(String knowName) {
            this.knowName = knowName;
        }

        public double getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(double difficulty) {
            this.difficulty = difficulty;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public double getClassScoreRate() {
            return classScoreRate;
        }

        public void setClassScoreRate(double classScoreRate) {
            this.classScoreRate = classScoreRate;
        }

        public int getIsObjective() {
            return isObjective;
        }

        public void setIsObjective(int isObjective) {
            this.isObjective = isObjective;
        }
    }

    /**
     * Mirrors SubjectiveBean field for field, and rows in the objective list use this type.
     */
    public static class ObjectiveBean {

        private double difficulty;
        private int questionSerial;
        private String knowName;
        private double scoreRate;
        private double classScoreRate;
        /**
         * Stored apart from which list holds the row, so an ObjectiveBean may carry any
         * isObjective value.
         */
        private int isObjective;

        public int getQuestionSerial() {
            return questionSerial;
        }

        public void setQuestionSerial(int questionSerial) {
            this.questionSerial = questionSerial;
        }

        public String getKnowName() {
            return knowName;
        }

        public void setKnowName(String knowName) {
            this.knowName = knowName;
        }

        public double getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(double difficulty) {
            this.difficulty = difficulty;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public double getClassScoreRate() {
            return classScoreRate;
        }

        public void setClassScoreRate(double classScoreRate) {
            this.classScoreRate = classScoreRate;
        }

        public int getIsObjective() {
            return isObjective;
        }

        public void setIsObjective(int isObjective) {
            this.isObjective = isObjective;
        }
    }
}
