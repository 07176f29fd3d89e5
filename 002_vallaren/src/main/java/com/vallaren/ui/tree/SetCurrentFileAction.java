/*
 * Action that reports the tree's selected resource, together with the directory held by its item
 * node, to the TreeFrame.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class SetCurrentFileAction extends AbstractAction
{
   SetCurrentFileAction(TreeFrame owner)
   {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event)
   {
      // The path must run root, group node, item node, then on to a resource: index 1 a
      // TreeGroupNode, index 2 a TreeItemNode wrapping an AbstractDirectory, and the last
      // component an AbstractResource. Otherwise a cast fails, and with no selection the path is
      // null.
      TreePath                path      = TreeFrame.expandRoot(owner).
                                             getSelectionPath();
      com.vallaren.io.fs.AbstractResource        node      = (com.vallaren.io.fs.AbstractResource) 
                                             path.getLastPathComponent();
      TreeGroupNode    location  = (TreeGroupNode) path.getPathComponent(1);
      TreeItemNode     item      = (TreeItemNode) path.getPathComponent(2);
      com.vallaren.io.fs.AbstractDirectory            container = (com.vallaren.io.fs.AbstractDirectory) item.getItem();

      owner.onFileSelected(node, container);
   }

   private final TreeFrame owner;
}
