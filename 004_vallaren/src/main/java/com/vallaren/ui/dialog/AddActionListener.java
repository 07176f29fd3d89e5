/*
 * On an action event, puts the node into the panel's load-timer map while holding the panel lock,
 * then removes that node's load timer after the lock is released.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddActionListener
  implements ActionListener
{
  private final ModelNode node;
  private final TreeBrowserPanel model;

  public void actionPerformed(ActionEvent event)
  {
    synchronized (TreeBrowserPanel.getLock(this.model))
    {
      TreeBrowserPanel.getLoadTimers(this.model).put(this.node, "");
    }
    TreeBrowserPanel.removeLoadTimer(this.model, this.node);
  }

  AddActionListener(ModelNode node, TreeBrowserPanel model)
  {
    this.node = node;
    this.model = model;
  }
}
