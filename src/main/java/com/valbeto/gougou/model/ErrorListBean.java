/*
 * A list of QuestionBean entries with an int total that is kept apart from the list's size.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class ErrorListBean {

    private List<QuestionBean> data;
    private int total;

    public List<QuestionBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
