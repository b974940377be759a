/*
 * Serializable record of one question: ids and numbering, four double coordinates cx1, cy1, cx2
 * and cy2, content and two answers, a list of PointDataBean points, and marking and error-book
 * fields. Because the class is Serializable, it can go into a Bundle, and PointDataBean is
 * Serializable too, as the nested list requires. Most fields are read-only. The subject id, both
 * answers, the collect and error-book flags and the error reason have setters. PointDataBean has a
 * setter for every field except penType.
 */
package com.valbeto.gougou.model;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {

    private int id;
    /**
     * questionId and questionNum are boxed and can be null, while id and the other ids are
     * primitive ints that are 0 until set.
     */
    private Integer questionId;
    private Integer questionNum;
    private String serialCode;
    private String categoryName;
    private int paperId;
    private int jobId;
    private int taskId;
    private int subjectId;
    private int pageId;
    /**
     * Four double coordinates that are 0.0 until set and can be read only through getters.
     */
    private double cx1;
    private double cy1;
    private double cx2;
    private double cy2;
    private int flag;
    private int isObjective;
    private String dataContent;
    /**
     * studentAnswer and userAnswer are separate fields with separate setters, so setting one
     * leaves the other unchanged.
     */
    private String studentAnswer;
    private String userAnswer;
    private int penType;
    /**
     * Null until set. Serializing this bean also needs the list instance itself to be
     * serializable, which ArrayList is.
     */
    private List<PointDataBean> pointData;
    /**
     * complete is the only boolean field; the other flags are ints that are 0 until set.
     */
    private boolean complete;
    /**
     * fullMark and score are boxed Double values, so either can be null, which is distinct from
     * 0.0; check them before unboxing.
     */
    private Double fullMark;
    private Double score;
    private String scoreLevel;
    private int isCorrect;
    private int isTrue;
    private int isError;
    private int revise;
    /**
     * isCollect, joinErrorBook and errorReason have setters, so they can be changed on an instance
     * after it has been read.
     */
    private int isCollect;
    private int joinErrorBook;
    private String errorReason;

    public int getId() {
        return id;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getJobId() {
        return jobId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * subjectId can be reassigned, unlike every other id in this bean.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getPageId() {
        return pageId;
    }

    public double getCx1() {
        return cx1;
    }

    public double getCy1() {
        return cy1;
    }

    public double getCx2() {
        return cx2;
    }

    public double getCy2() {
        return cy2;
    }

    public int getFlag() {
        return flag;
    }

    public int getIsObjective() {
        return isObjective;
    }

    public String getDataContent() {
        return dataContent;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getPenType() {
        return penType;
    }

    public List<PointDataBean> getPointData() {
        return pointData;
    }

    public boolean isComplete() {
        return complete;
    }

    public Double getFullMark() {
        return fullMark;
    }

    public Double getScore() {
        return score;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public int getIsTrue() {
        return isTrue;
    }

    public int getIsError() {
        return isError;
    }

    public int getRevise() {
        return revise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getJoinErrorBook() {
        return joinErrorBook;
    }

    public void setJoinErrorBook(int joinErrorBook) {
        this.joinErrorBook = joinErrorBook;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    /**
     * A single point holding two pairs of int coordinates (x and y, fx and fy), plus force, angle,
     * counter, section, owner, book and page ids, a long timelong and a type string.
     */
    public static class PointDataBean implements Serializable {

        private int x;
        private int y;
        private int fx;
        private int fy;
        private int force;
        private int angle;
        private int counter;
        private int sectionID;
        private int ownerID;
        private int bookID;
        private int pageID;
        private long timelong;
        /**
         * type is the only String field in a point.
         */
        private String type;
        /**
         * penType has a getter but no setter, unlike the other fields of PointDataBean, so code
         * can read it but cannot set it.
         */
        private int penType;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getFx() {
            return fx;
        }

        public void setFx(int fx) {
            this.fx = fx;
        }

        public int getFy() {
            return fy;
        }

        public void setFy(int fy) {
            this.fy = fy;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public void setCounter(int counter) {
            this.counter = counter;
        }

        public void setSectionID(int sectionID) {
            this.sectionID = sectionID;
        }

        public void setOwnerID(int ownerID) {
            this.ownerID = ownerID;
        }

        public void setBookID(int bookID) {
            this.bookID = bookID;
        }

        public void setPageID(int pageID) {
            this.pageID = pageID;
        }

        public void setTimelong(long timelong) {
            this.timelong = timelong;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPenType() {
            return penType;
        }
    }
}
