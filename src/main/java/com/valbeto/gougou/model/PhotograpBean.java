/*
 * Serializable search result that can hold further results in questionList, so beans can nest to
 * any depth. CameraQuestionFragment passes it through fragment arguments and sends it as JSON to a
 * web page.
 */
package com.valbeto.gougou.model;

import java.io.Serializable;
import java.util.List;

public class PhotograpBean implements Serializable {

    private int id;
    /**
     * dataId and paperId are boxed Integers and can be null, unlike id and subjectId.
     */
    private Integer dataId;
    private Integer paperId;
    private int subjectId;
    private int joinErrorBook;
    private String searchImg;
    private List<PhotograpBean> questionList;

    public int getId() {
        return id;
    }

    public Integer getDataId() {
        return dataId;
    }

    public Integer getPaperId() {
        return paperId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getJoinErrorBook() {
        return joinErrorBook;
    }

    public String getSearchImg() {
        return searchImg;
    }

    public List<PhotograpBean> getQuestionList() {
        return questionList;
    }
}
