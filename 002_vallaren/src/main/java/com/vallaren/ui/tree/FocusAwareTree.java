package com.vallaren.ui.tree;

import javax.swing.JTree;

import java.awt.Component;

/**
 * Tree whose next focusable component is supplied by its owning panel.
 */
 final class FocusAwareTree extends JTree {

  public Component getNextFocusableComponent() {
    return TreeModelPanel.getFormatter(owner);
  }

  FocusAwareTree(final TreeModelPanel owner, TreeModelPanel model) {
    super(model);
    // Keep the enclosing panel reachable for getNextFocusableComponent.
    this.owner = owner;
  }

  private final TreeModelPanel owner;

}
