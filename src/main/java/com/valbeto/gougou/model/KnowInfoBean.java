/*
 * Holds one knowledge point's id, name and two float rates, unchecked.
 */
package com.valbeto.gougou.model;

public class KnowInfoBean {
    /**
     * knowId defaults to 0 until set.
     */
    private int knowId;
    private String name;
    /**
     * Both rates are float defaulting to 0.0f; no range is enforced, so whatever value the setter
     * receives is kept.
     */
    private float scoreRate;
    private float classScoreRate;

    public float getClassScoreRate() {
        return classScoreRate;
    }

    public void setClassScoreRate(float classScoreRate) {
        this.classScoreRate = classScoreRate;
    }

    public float getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(float scoreRate) {
        this.scoreRate = scoreRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKnowId() {
        return knowId;
    }

    public void setKnowId(int knowId) {
        this.knowId = knowId;
    }
}
