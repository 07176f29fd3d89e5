/*
 * Action that forwards every invocation to TreeFrame.accessDeleteSelectedItem for its owner frame
 * and ignores the event.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ForwardingActionTwo
  extends AbstractAction
{
  public void actionPerformed(ActionEvent ev)
  {
    TreeFrame.accessDeleteSelectedItem(owner);
  }
  private final TreeFrame owner;
  ForwardingActionTwo(TreeFrame owner)
  {
    this.owner = owner;
  }
}
