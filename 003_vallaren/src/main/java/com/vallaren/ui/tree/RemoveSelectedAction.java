package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RemoveSelectedAction extends AbstractAction {
    private final ProjectTreePanel owner;

    RemoveSelectedAction(final ProjectTreePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        ProjectTreePanel.removeSelected(this.owner);
    }
}
