/*
 * Read-only analysis row made of eight String fields and two Float rates.
 */
package com.valbeto.gougou.model;

public class PaperAnalysisListBean {

    private String code;
    private String difficulty;
    private String category;
    private String knowledges;
    private String type;
    private String rating;
    private String rateData;
    /**
     * scoringRate is a String, separate from the Float scoreRate below; each is read through its
     * own getter.
     */
    private String scoringRate;
    /**
     * These rates are boxed Float values, so either can be null and must be checked before
     * unboxing, the same as in CognInfoBean.
     */
    private Float scoreRate;
    private Float classScoreRate;

    public String getCode() {
        return code;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getCategory() {
        return category;
    }

    public String getKnowledges() {
        return knowledges;
    }

    public String getType() {
        return type;
    }

    public String getRating() {
        return rating;
    }

    public String getRateData() {
        return rateData;
    }

    public String getScoringRate() {
        return scoringRate;
    }

    public Float getScoreRate() {
        return scoreRate;
    }

    public Float getClassScoreRate() {
        return classScoreRate;
    }
}
