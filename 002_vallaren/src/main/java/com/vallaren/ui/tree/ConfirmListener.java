/*
 * Action listener that saves the owning ProjectLocator's settings through the static
 * persistSettings helper on every action event, without hiding the window.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
private final ProjectLocator owner;
  
  public void actionPerformed(ActionEvent event){
    ProjectLocator.persistSettings(owner);
  }

  /* package */ ConfirmListener(ProjectLocator owner){
    this.owner = owner;
  }
}
