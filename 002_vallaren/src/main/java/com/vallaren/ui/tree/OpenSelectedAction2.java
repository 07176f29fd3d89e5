/*
 * Acts on the node selected in the TreeFrame: it derives a tree name and a resource name from the
 * selected path and passes them, with two true flags, to the project status bar's saveDocument
 * call.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;
import com.vallaren.tree.LazyNode;

import java.awt.event.ActionEvent;

final class OpenSelectedAction2 extends AbstractAction {

  OpenSelectedAction2(TreeFrame mainPanel) {
    this.panel = mainPanel;
  }

  public void actionPerformed(ActionEvent ae) {
    TreePath selPath = TreeFrame.expandRoot(panel).getSelectionPath();
    // A selection is required; with nothing selected, getSelectionPath returns null and this line
    // throws NullPointerException.
    Object pathComp = selPath.getLastPathComponent();
    String treeName, resourceName;

    if (pathComp instanceof TreeItemNode) {
      TreeItemNode treeItem = (TreeItemNode) pathComp;
      resourceName = treeItem.getLabel();
      // When a tree item itself is selected, its label serves as both the resource name and the
      // tree name.
      treeName = treeItem.getLabel();
    } else {
      // A resource node: its owning tree item is the third path component.
      Object itemObject = selPath.getPathComponent(2);
      TreeItemNode treeItem = (TreeItemNode) itemObject;
      // For a resource node, the resource name is the node's resource path, while the tree name
      // still comes from the owning item's label.
      resourceName = ((LazyNode) pathComp).getResource().getPath();
      treeName = treeItem.getLabel();
    }

    TreeFrame.getProject(panel).getStatusBar().saveDocument(treeName, resourceName,
        true, true);
  }

  private final TreeFrame panel;
}
