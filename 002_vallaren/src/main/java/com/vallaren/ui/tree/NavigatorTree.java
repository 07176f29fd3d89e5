package com.vallaren.ui.tree;

import com.vallaren.tree.ResourceTree;

class NavigatorTree extends ResourceTree {
  // Set at the end of the constructor; until then updateUI skips the navigator calls.
private boolean initialized;
  public NavigatorTree(TreePanel navigator, TreeDataModel model) {
    super(model);
    this.navigator = navigator;this.navigator=navigator;

    initialized = false;
    setRootVisible(false);
    initialized = true;
  }

  public void updateUI() {
    if (initialized) {
      navigator.persistExpansionState();
      super.updateUI();
      navigator.bindEnterKey();
    } else {
      super.updateUI();
    }
  }

  private TreePanel navigator;
}
