/*
 * Action listener that first saves the ProjectLocator's settings and then hides the window, so the
 * settings are written before the window is hidden.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideWindowListener implements ActionListener {
private final ProjectLocator owner;
  
  public void actionPerformed(ActionEvent event){
    ProjectLocator.persistSettings(owner);
    owner.setVisible(false);
  }

  /* package */ HideWindowListener(ProjectLocator owner){
    this.owner = owner;
  }
}
