/*
 * Change listener that copies the option menu's two check boxes onto its TreeModelPanel: the first
 * box sets sorting and the second sets the active flag. It acts only when either box differs from
 * the panel's current value, and then refreshes the panel once, so repeated events for an
 * unchanged state do nothing.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ViewStateListener implements ChangeListener {
private final OptionCheckMenu owner;
  
  public void stateChanged(ChangeEvent event){
    if(OptionCheckMenu.getFirstCheck(owner).isSelected() != TreeModelPanel.isSorted(OptionCheckMenu.getOwner(owner)) ||
       OptionCheckMenu.getSecondCheck(owner).isSelected() != TreeModelPanel.isActive(OptionCheckMenu.getOwner(owner))){
      TreeModelPanel.setActive(OptionCheckMenu.getOwner(owner), OptionCheckMenu.getSecondCheck(owner).isSelected());
      TreeModelPanel.setSorted(OptionCheckMenu.getOwner(owner), OptionCheckMenu.getFirstCheck(owner).isSelected());
      OptionCheckMenu.getOwner(owner).refresh();
    }
  }

  /* package */ ViewStateListener(OptionCheckMenu owner){
    this.owner = owner;
  }
}
