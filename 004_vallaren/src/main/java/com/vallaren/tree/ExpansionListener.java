/*
 * Turns tree expansion events into change notices for the resource layer; collapsing does nothing.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class ExpansionListener implements TreeExpansionListener {
   private final NodeTree tree;

    ExpansionListener(NodeTree tree) {
        super();
        this.tree = tree;
    }

    public void treeCollapsed(TreeExpansionEvent e) {
    }

    public void treeExpanded(TreeExpansionEvent e) {
        Object item = e.getPath().getLastPathComponent();
        // Only GroupNodes carry a directory. For them, a flag change is reported to the
        // directory's getTree() with false as the second argument; other expanded nodes are
        // ignored.
        if (item instanceof GroupNode) {
            AbstractDirectory dir = ((GroupNode)item).getKey();
            dir.getTree().onFlagChanged(dir, false);
        }
    }
}
