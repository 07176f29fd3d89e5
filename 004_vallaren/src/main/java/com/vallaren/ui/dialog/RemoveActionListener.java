/*
 * On an action event, removes the list node from the panel's remove queue while holding the panel
 * lock, then removes that node's load timer after releasing the lock.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveActionListener
  implements ActionListener
{
  private final ListNode node;
  private final TreeBrowserPanel model;

  public void actionPerformed(ActionEvent event)
  {
    synchronized (TreeBrowserPanel.getLock(this.model))
    {
      TreeBrowserPanel.getRemoveQueue(this.model).remove(this.node);
    }
    TreeBrowserPanel.removeLoadTimer(this.model, this.node);
  }

  RemoveActionListener(ListNode node, TreeBrowserPanel model)
  {
    this.node = node;
    this.model = model;
  }
}
