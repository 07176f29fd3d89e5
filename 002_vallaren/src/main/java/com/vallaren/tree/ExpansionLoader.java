/*
 * Expansion listener for a resource tree. When the expanded path ends in a LazyNode, it takes that
 * node's directory and calls notifyRootChanged with false on the directory's own tree. Collapses
 * are ignored.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

class ExpansionLoader implements TreeExpansionListener {
    private ResourceTree tree;

    public void treeCollapsed(TreeExpansionEvent event) {
    }

    public void treeExpanded(TreeExpansionEvent event) {
        TreePath path = event.getPath();
        Object obj = path.getLastPathComponent();

        // Only LazyNode paths trigger the call, so expanding any other kind of node does nothing
        // here.
        if (obj instanceof LazyNode) {
            AbstractDirectory node = ((LazyNode) obj).getResource();

            node.getTree().notifyRootChanged(node, false);
        }
    }

    ExpansionLoader(ResourceTree nodeTree) {
        tree = nodeTree;

        this.tree = nodeTree;
    }
}
