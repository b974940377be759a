/*
 * Read-only record of a name with two float amounts, num and totalNum; both are 0 until set.
 */
package com.valbeto.gougou.model;

public class CompInfoBean {

    private String compName;
    private float num;
    private float totalNum;

    public String getCompName() {
        return compName;
    }

    public float getNum() {
        return num;
    }

    public float getTotalNum() {
        return totalNum;
    }
}
