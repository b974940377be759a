/*
 * Read-only product record. price is a String rather than a number, so any arithmetic needs
 * parsing first.
 */
package com.valbeto.gougou.model;

public class GoodsBean {

    private int id;
    private String name;
    private String price;
    private int subjectId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getSubjectId() {
        return subjectId;
    }
}
