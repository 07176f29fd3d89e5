package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ForwardingActionTwo
  extends AbstractAction
{
  public void actionPerformed(ActionEvent ev)
  {
    owner.runDeleteSelectedItem();
  }
  private final ProjectTreePanel owner;
  ForwardingActionTwo(ProjectTreePanel owner)
  {
    this.owner = owner;
  }
}
