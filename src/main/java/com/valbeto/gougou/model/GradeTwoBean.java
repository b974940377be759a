/*
 * Read-only id and name pair, with getters and no setters.
 */
package com.valbeto.gougou.model;

public class GradeTwoBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
