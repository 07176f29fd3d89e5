/*
 * Wraps another action listener: runs it first, then clears the rollover flag on the source
 * button's model. The event source must be an ActionButton, or the cast throws.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RolloverResetListener implements ActionListener {
private final ActionListener delegate;
  
  public void actionPerformed(ActionEvent event){
    delegate.actionPerformed(event);
    ((ActionButton)event.getSource()).getModel().setRollover(false);
  }

  /* package */ RolloverResetListener(ActionListener delegate){
    this.delegate = delegate;
  }
}
