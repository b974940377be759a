/*
 * Selectable study option: id, name and theDefault are read-only, while checked is the only field
 * with a setter, so list code can toggle it.
 */
package com.valbeto.gougou.model;

public class StudyBean {

    private int id;
    private String name;
    private int theDefault;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTheDefault() {
        return theDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
