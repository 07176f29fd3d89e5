package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

final class TreeRefreshTask implements Runnable {
   
   TreeRefreshTask(ObjectTreePanel owner) {
      this.owner = owner;
   }
   
   public void run() {
      owner.fireStructureChangedAt(new TreePath(new Object[] { owner.getRootNode() }));
      owner.refreshExpansions();
   }
   
   private final ObjectTreePanel owner;
   
}
