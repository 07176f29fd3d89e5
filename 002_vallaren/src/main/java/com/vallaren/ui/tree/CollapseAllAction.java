/*
 * Swing action that, when fired, asks the host frame's document collection to save the selected
 * document; its undoable flag goes to BaseAction.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class CollapseAllAction extends BaseAction {
  private final MainFrame host;
  
  public void actionPerformed(ActionEvent event){
    host.getDocuments().saveSelected();
  }

  /* package */ CollapseAllAction(MainFrame host, boolean undoable){
    super(undoable);
    this.host = host;
  }
}
