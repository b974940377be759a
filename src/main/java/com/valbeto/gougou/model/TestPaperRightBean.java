/*
 * Immutable id-and-text pair built by the app; both fields are set once, in the constructor.
 */
package com.valbeto.gougou.model;

public class TestPaperRightBean {

    private int id;
    private String str;

    public TestPaperRightBean(int id, String str) {
        this.id = id;
        this.str = str;
    }

    public int getId() {
        return id;
    }

    public String getStr() {
        return str;
    }
}
