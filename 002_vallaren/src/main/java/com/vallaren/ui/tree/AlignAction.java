/*
 * Swing action bound to a TreePanel that, when fired, has TreePanel's static helper delete the
 * selected file of that panel.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AlignAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        TreePanel.deleteSelectedFileStatic(owner);
    }

    AlignAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
