/*
 * Context-panel action that passes its panel to the static ContextPanel.renameSelected helper and
 * does nothing else.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RenameContextNodeAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        ContextPanel.renameSelected(this.owner);
    }

    RenameContextNodeAction(ContextPanel owner) {
        this.owner = owner;
    }
}
