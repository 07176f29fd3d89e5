/*
 * Resource tree with a hidden root that, once constructed, tells its TreeFrame about each UI
 * refresh and then restores expansion from the project's application settings.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.ResourceTree;

class ControlledTree extends ResourceTree {
  // Set at the end of the constructor; until then updateUI skips the controller calls.
private boolean initialized;
  public ControlledTree(TreeFrame treeController, TreeModelAdapter adapter) {
    super(adapter);
    this.treeController = treeController;this.treeController=treeController;

    initialized = false;
    setRootVisible(false);
    initialized = true;
  }

  /**
   * The controller calls wrap super.updateUI: state is announced before the delegate is replaced,
   * and expansion is restored after it.
   */
  public void updateUI() {
    if (initialized) {
      treeController.notifyStateChanged();
      super.updateUI();
      treeController.restoreExpansion(TreeFrame.getProject(treeController).getApp().getSettings());
    } else {
      super.updateUI();
    }
  }

  private TreeFrame treeController;
}
