/*
 * Read-only study record holding its id, its theDefault value and a list of sub-subjects, each of
 * which carries nothing but an id.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class StudyInfoBean {

    private int id;
    private int theDefault;
    private List<SubSubjectsBean> subSubjects;

    public int getId() {
        return id;
    }

    public int getTheDefault() {
        return theDefault;
    }

    public List<SubSubjectsBean> getSubSubjects() {
        return subSubjects;
    }

    public static class SubSubjectsBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
