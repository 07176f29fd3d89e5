/*
 * Runnable that reports a structure change rooted at the panel's root node and then restores the
 * panel's expansion state; the restore comes second so it applies to the rebuilt structure.
 */
package com.vallaren.ui.tree;

import javax.swing.tree.TreePath;

final class SelectRootTask implements Runnable {
private final TreeModelPanel owner;

  /* package */ SelectRootTask(TreeModelPanel owner){
    this.owner = owner;
  }
  
  public void run(){
  TreeModelPanel.notifyStructureChanged(owner, new TreePath(new Object[]{TreeModelPanel.getRootNode(owner)}));
  TreeModelPanel.restoreExpansionState(owner);
  }
}
