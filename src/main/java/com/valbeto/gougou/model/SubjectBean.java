/*
 * Subject with an id, name, logo and studyId, all of them read-only.
 */
package com.valbeto.gougou.model;

public class SubjectBean {

    private int id;
    private String name;
    private String logo;
    private int studyId;

    /**
     * Sets only name and id, so for objects built here logo stays null and studyId stays 0.
     */
    public SubjectBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getStudyId() {
        return studyId;
    }
}
