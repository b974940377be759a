/*
 * Read-only record of two names, two float amounts and two rates.
 */
package com.valbeto.gougou.model;

public class CognInfoBean {

    private String cognName;
    private String name;
    private float num;
    private float totalNum;
    /**
     * The two rates are boxed Float values, unlike num and totalNum, so they can be null and
     * callers must check them before unboxing.
     */
    private Float scoreRate;
    private Float classScoreRate;

    public String getCognName() {
        return cognName;
    }

    public String getName() {
        return name;
    }

    public float getNum() {
        return num;
    }

    public float getTotalNum() {
        return totalNum;
    }

    public Float getScoreRate() {
        return scoreRate;
    }

    public Float getClassScoreRate() {
        return classScoreRate;
    }
}
