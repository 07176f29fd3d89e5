package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;
import com.vallaren.tree.LazyNode;

import java.awt.event.ActionEvent;

// The project tree's other "open" entry of the source-folder menus (OpenSelectedAction2's partner):
// hands the selected item and its tree to the controller with the flags false, true.
final class OpenSelectedAction4 extends AbstractAction {

  OpenSelectedAction4(TreeFrame mainPanel) {
    this.panel = mainPanel;
  }

  public void actionPerformed(ActionEvent ae) {
    TreePath selPath = TreeFrame.expandRoot(panel).getSelectionPath();
    Object pathComp = selPath.getLastPathComponent();
    TreeItemNode treeItem;
    String resourceName;

    if (pathComp instanceof TreeItemNode) {
      treeItem = (TreeItemNode) pathComp;
      resourceName = treeItem.getLabel();
    } else {
      treeItem = (TreeItemNode) selPath.getPathComponent(2);
      resourceName = ((LazyNode) pathComp).getResource().getPath();
    }

    TreeFrame.getProject(panel).getStatusBar().saveDocument(treeItem.getLabel(), resourceName,
        false, true);
  }

  private final TreeFrame panel;
}
