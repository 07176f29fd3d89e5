/*
 * Context-panel action that delegates to the owner's moveSelectedDown and keeps no state beyond
 * the panel reference.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class MoveSelectionDownAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        this.owner.moveSelectedDown();
    }

    MoveSelectionDownAction(ContextPanel owner) {
        this.owner = owner;
    }
}
