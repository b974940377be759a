/*
 * Pairs a serial code with a knowledges string; the constructor sets both together, and setters
 * can change them later.
 */
package com.valbeto.gougou.model;

public class VisitBaen {
    private String serialCode;
    private String knowledges;

    /**
     * The sole constructor, so both values must be passed; null is stored as given.
     */
    public VisitBaen(String serialCode,String knowledges) {
        this.serialCode=serialCode;
        this.knowledges=knowledges;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public void setSerialCode(String serialCode) {
        this.serialCode = serialCode;
    }

    public String getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(String knowledges) {
        this.knowledges = knowledges;
    }
}
