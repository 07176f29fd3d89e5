/*
 * Action that forwards every invocation to TreeFrame.accessDeleteSelectedNode for its owner frame
 * and ignores the event.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ForwardingActionOne
  extends AbstractAction
{
  public void actionPerformed(ActionEvent ev)
  {
    TreeFrame.accessDeleteSelectedNode(owner);
  }
  private final TreeFrame owner;
  ForwardingActionOne(TreeFrame owner)
  {
    this.owner = owner;
  }
}
