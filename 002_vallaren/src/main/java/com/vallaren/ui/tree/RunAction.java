/*
 * A Swing action that, when fired, asks its owning TreeFrame to edit the selected item.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RunAction extends AbstractAction {
   private final TreeFrame owner;

   public void actionPerformed(final ActionEvent event) {
      this.owner.editSelectedItem();
   }

   RunAction(final TreeFrame owner) {
      this.owner = owner;
   }
}
