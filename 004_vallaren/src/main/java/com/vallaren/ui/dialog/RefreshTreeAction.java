/*
 * Context-panel action that passes its panel to the static ContextPanel.refreshTree helper and
 * does nothing else.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RefreshTreeAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent e) {
        ContextPanel.refreshTree(this.owner);
    }

    RefreshTreeAction(ContextPanel owner) {
        this.owner = owner;
    }
}
