/*
 * Read-only id, serial code and join-error-book flag; with no setters or constructor, the fields
 * can only be set reflectively.
 */
package com.valbeto.gougou.model;

public class AddEBBean {

    private int id;
    private String serialCode;
    private int joinErrorBook;

    public int getId() {
        return id;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public int getJoinErrorBook() {
        return joinErrorBook;
    }
}
