/*
 * Holds a knowName string and two floats, num and totalNum, readable only through getters; nothing
 * here sets them.
 */
package com.valbeto.gougou.model;

public class TabilityBean {

    private String knowName;
    private float num;
    private float totalNum;

    public String getKnowName() {
        return knowName;
    }

    public float getNum() {
        return num;
    }

    public float getTotalNum() {
        return totalNum;
    }
}
