package com.valbeto.gougou.custom.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the tree: its bean's id, parent id and name, its parent and children.
 */
public class Node {
    private int id;
    private int pId;
    private String name;
    private boolean expand;
    Node parent;
    final List<Node> children = new ArrayList<>();

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /** 0 for a root */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
