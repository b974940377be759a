/*
 * Knowledge item with an id, a pid, a name and a difficulty, nesting further items through its
 * child list.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class KnowledgeListBean {

    private int id;
    /**
     * pid has no getter, but the int id, int pid and String name match the field names that
     * TreeViewAdapter reads by reflection.
     */
    private int pid;
    private String name;
    private int difficultyInt;
    private List<KnowledgeListBean> child;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDifficultyInt() {
        return difficultyInt;
    }

    public List<KnowledgeListBean> getChild() {
        return child;
    }
}
