/*
 * Feeds SimpleTreeAdapter a five-node tree parsed from JSON and reads the visible rows back as
 * name plus level, such as "A0" or "A1a2". The tests check the starting level, a negative level
 * that opens everything, and row taps that open and close branches while the listener records each
 * tap as id@position.
 */
package com.valbeto.gougou.custom.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbeto.gougou.model.KnowledgeListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleTreeAdapterTest {
    // flattened depth first, as AdaptiveEvaluationFragment hands it over
    private final List<KnowledgeListBean> beans = new Gson().fromJson("[{id:1,pid:0,name:'A'},{id:11,pid:1,name:'A1'},"
            + "{id:111,pid:11,name:'A1a'},{id:12,pid:1,name:'A2'},{id:2,pid:0,name:'B'}]", new TypeToken<List<KnowledgeListBean>>() {
    }.getType());
    /**
     * The ListView is given to the adapter's constructor and also set as its list, so
     * performItemClick on it reaches the adapter's tap handling.
     */
    private ListView listView;
    private SimpleTreeAdapter<KnowledgeListBean> adapter;
    /**
     * Each tap the listener reports, as node id, "@", row position.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        listView = new ListView(RuntimeEnvironment.getApplication());
        // Level 0 is the expand level checked in levelZeroShowsOnlyRoots, where only the roots A
        // and B are open to view.
        adapter = new SimpleTreeAdapter<>(RuntimeEnvironment.getApplication(), listView, beans, 0);
        listView.setAdapter(adapter);
        adapter.setListener(new TreeViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                clicks.add(node.getId() + "@" + position);
            }
        });
    }

    /**
     * Joins each visible row's name and level with spaces. "A11" therefore means node A1 at level
     * 1, not a node named A11.
     */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Node n = (Node) adapter.getItem(i);
            sb.append(n.getName()).append(n.getLevel()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void levelZeroShowsOnlyRoots() {
        assertEquals("A0 B0", rows());
    }

    @Test
    public void negativeLevelShowsEveryNodeInTheFlattenedOrder() {
        // With level -1 every branch is open, and the rows keep the depth-first order of beans.
        adapter.setData(beans, -1);
        assertEquals("A0 A11 A1a2 A21 B0", rows());
        assertFalse(((Node) adapter.getItem(0)).isLeaf());
        assertTrue(((Node) adapter.getItem(2)).isLeaf());
    }

    @Test
    public void tapOpensAndClosesABranchAndReportsTheRow() {
        // Tapping A opens one level only: A1 and A2 appear, and A1's child stays hidden until A1
        // is tapped.
        listView.performItemClick(null, 0, 0);
        assertEquals("A0 A11 A21 B0", rows());
        listView.performItemClick(null, 1, 1);
        assertEquals("A0 A11 A1a2 A21 B0", rows());
        // Closing A also hides A1a, even though A1 was opened, and the rows return to the two
        // roots.
        listView.performItemClick(null, 0, 0);
        assertEquals("A0 B0", rows());
        // Row 1 is now B, a leaf; the tap still reaches the listener, giving the fourth entry 2@1.
        listView.performItemClick(null, 1, 1);
        assertEquals("[1@0, 11@1, 1@0, 2@1]", clicks.toString());
    }
}
