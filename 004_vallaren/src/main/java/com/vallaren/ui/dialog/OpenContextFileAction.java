/*
 * Context-panel action that passes its panel to the static ContextPanel.expandSelection helper and
 * does nothing else.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenContextFileAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        ContextPanel.expandSelection(this.owner);
    }

    OpenContextFileAction(ContextPanel owner) {
        this.owner = owner;
    }
}
