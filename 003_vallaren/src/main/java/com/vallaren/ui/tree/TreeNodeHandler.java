package com.vallaren.ui.tree;

import javax.swing.tree.TreePath;

/**
 * A tree's popup menu for the node at the end of a path, shown at x, y of the tree.
 */
interface TreeNodeHandler {
    void showPopup(TreePath path, int x, int y);
}
