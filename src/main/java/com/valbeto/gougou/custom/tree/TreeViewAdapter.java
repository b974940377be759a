/*
 * Reads each bean's id, pid and name fields by reflection into Node objects and links each node to
 * a parent. It then flattens the roots' subtrees depth first into mAllNodes, setting each node's
 * expand flag from its level. refresh filters mAllNodes into mNodes, which backs getCount, getItem
 * and the row positions. Both lists are replaced whole rather than edited in place. The
 * constructor builds the tree before it installs the ListView click handler, so rows exist before
 * any tap can arrive.
 */
package com.valbeto.gougou.custom.tree;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Tree list over beans with the fields id, pid and name: a bean is the child of the bean whose id
 * is its pid, the others are roots. Rows are the nodes, depth first in the beans' order, whose
 * ancestors are all expanded. A tap on a row opens or closes its node, then reports node and row.
 */
public abstract class TreeViewAdapter<T> extends BaseAdapter {

    /**
     * Receives the tapped node and its row position, after any expand toggle and refresh for that
     * tap have already run.
     */
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    protected Context mContext;
    /**
     * Every node in depth-first order: roots in bean order, each followed by its subtree, with
     * children in bean order. Rebuilt on each build.
     */
    protected List<Node> mAllNodes = new ArrayList<>();
    /**
     * The visible subset of mAllNodes, in the same order; its indexes are the ListView positions.
     */
    protected List<Node> mNodes = new ArrayList<>();
    private OnTreeNodeClickListener listener;

    /**
     * Throws IllegalAccessException if reflection cannot read a field; setData turns the same
     * failure into an unchecked IllegalStateException.
     */
    public TreeViewAdapter(Context context, ListView tree, List<T> datas, int expandLevel) throws IllegalAccessException {
        mContext = context;
        build(datas, expandLevel);
        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The node is fetched before refresh replaces mNodes, so the listener below gets
                // the tapped node even though the list has since changed.
                Node node = mNodes.get(position);
                // Leaves have nothing to show or hide, so only inner nodes flip their flag and
                // trigger a refresh.
                if (!node.isLeaf()) {
                    node.setExpand(!node.isExpand());
                    refresh();
                }
                if (listener != null) {
                    listener.onClick(node, position);
                }
            }
        });
    }

    public void setListener(OnTreeNodeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the tree. Nodes above expandLevel are expanded; a negative expandLevel expands all.
     */
    public void setData(List<T> datas, int expandLevel) {
        try {
            build(datas, expandLevel);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void build(List<T> datas, int expandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            // Fields the bean lacks keep these defaults, so a bean without a pid field gets pid 0.
            int id = 0, pid = 0;
            String name = null;
            // getDeclaredFields sees only fields declared on the bean's own class, not inherited
            // ones. getInt throws IllegalArgumentException if id or pid is not an int-compatible
            // primitive, and the cast throws ClassCastException if name is not a String.
            for (Field f : t.getClass().getDeclaredFields()) {
                // Makes private fields readable; without it, reading a private field throws
                // IllegalAccessException.
                f.setAccessible(true);
                if (f.getName().equals("id")) {
                    id = f.getInt(t);
                } else if (f.getName().equals("pid")) {
                    pid = f.getInt(t);
                } else if (f.getName().equals("name")) {
                    name = (String) f.get(t);
                }
            }
            nodes.add(new Node(id, pid, name));
        }
        // Pairing is quadratic. Each node takes the first other node, in bean order, whose id
        // equals its pid, and the parent == null check stops a later bean with a duplicate id from
        // attaching it a second time. A node whose pid matches no id stays a root.
        for (Node n : nodes) {
            for (Node p : nodes) {
                if (p != n && p.getId() == n.getpId() && n.parent == null) {
                    n.parent = p;
                    p.children.add(n);
                }
            }
        }
        mAllNodes = new ArrayList<>();
        for (Node n : nodes) {
            if (n.parent == null) {
                addTree(n, expandLevel);
            }
        }
        refresh();
    }

    private void addTree(Node node, int expandLevel) {
        // Example with expandLevel 2: nodes whose getLevel is 0 or 1 start expanded and deeper
        // ones start collapsed. An expandLevel of 0 collapses all nodes, and -1 expands all.
        node.setExpand(expandLevel < 0 || node.getLevel() < expandLevel);
        mAllNodes.add(node);
        for (Node child : node.children) {
            addTree(child, expandLevel);
        }
    }

    /**
     * A node is visible when every ancestor is expanded: the walk climbs while ancestors are
     * expanded and reaches null only if none is collapsed. Example: root A is expanded, its child
     * B is collapsed, and C is B's child. For C the walk stops at B, so C is hidden, while A and B
     * both show.
     */
    private void refresh() {
        mNodes = new ArrayList<>();
        for (Node n : mAllNodes) {
            Node p = n.parent;
            while (p != null && p.isExpand()) {
                p = p.parent;
            }
            if (p == null) {
                mNodes.add(n);
            }
        }
        // Makes the ListView redraw its rows from the new mNodes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the row index, not the bean id, so a node's id changes when nodes above it open
        // or close.
        return position;
    }
}
