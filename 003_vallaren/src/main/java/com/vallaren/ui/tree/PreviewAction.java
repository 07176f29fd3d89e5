package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/**
 * File tree popup action; no behaviour known beyond its menu entry.
 */
final class PreviewAction extends AbstractAction {
    private final ProjectController owner;

    public void actionPerformed(ActionEvent e) {
        // nothing known to do
    }

    PreviewAction(ProjectController owner) {
        this.owner = owner;
    }
}
