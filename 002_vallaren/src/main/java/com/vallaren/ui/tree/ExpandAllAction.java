/*
 * Swing action that, when fired, tells the host frame's document collection to save every
 * document; its undoable flag goes to BaseAction.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ExpandAllAction extends BaseAction {
  private final MainFrame host;
  
  public void actionPerformed(ActionEvent event){
    host.getDocuments().saveAll();
  }

  /* package */ ExpandAllAction(MainFrame host, boolean undoable){
    super(undoable);
    this.host = host;
  }
}
