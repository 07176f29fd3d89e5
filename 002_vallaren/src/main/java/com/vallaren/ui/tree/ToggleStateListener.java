/*
 * Item listener that sets the DualViewPanel's mode from its toggle model: mode 2 when the toggle
 * is selected and mode 1 when it is not. While the toggle is disabled it does nothing at all.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleStateListener implements ItemListener {
private final DualViewPanel owner;
  
  public void itemStateChanged(ItemEvent event){
    if(DualViewPanel.toggleModelOf(owner).isEnabled()){
      if(DualViewPanel.toggleModelOf(owner).isSelected()){
        owner.setMode(2);
      }else{
        owner.setMode(1);
      }
    }
  }

  /* package */ ToggleStateListener(DualViewPanel owner){
    this.owner = owner;
  }
}
