/*
 * Read-only pair of a knowledge name and an int count, num.
 */
package com.valbeto.gougou.model;

public class KnowledgeTypeBean {

    private String knowName;
    private int num;

    public String getKnowName() {
        return knowName;
    }

    public int getNum() {
        return num;
    }
}
