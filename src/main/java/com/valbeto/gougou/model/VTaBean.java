/*
 * Read-only id, name and cover, plus the flag isTrue, which is the only field with a setter, so it
 * can be toggled after loading.
 */
package com.valbeto.gougou.model;

public class VTaBean {

    private int id;
    private String name;
    private String cover;
    private boolean isTrue;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
