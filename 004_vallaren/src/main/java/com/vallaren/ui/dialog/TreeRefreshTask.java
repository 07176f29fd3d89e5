/*
 * Rebuilds the object tree view on a deferred run.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

final class TreeRefreshTask implements Runnable {
   
   TreeRefreshTask(ObjectTreePanel owner) {
      this.owner = owner;
   }
   
   public void run() {
      // A structure change for the whole tree is fired from the root path first.
      // refreshExpansionsNow runs afterwards, so it works on the rebuilt structure.
      owner.fireStructureChanged(new TreePath(new Object[] { owner.getRoot() }));
      owner.refreshExpansionsNow();
   }
   
   private final ObjectTreePanel owner;
   
}
