/*
 * Read-only record of an id, a book name and an int flag.
 */
package com.valbeto.gougou.model;

public class PTaBean {

    private int id;
    private String bookName;
    private int flag;

    public int getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public int getFlag() {
        return flag;
    }
}
