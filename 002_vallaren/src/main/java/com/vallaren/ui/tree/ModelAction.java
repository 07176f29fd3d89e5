/*
 * Swing action that, when fired, asks the TreeFrame it was built with to start editing its current
 * selection.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ModelAction extends AbstractAction {

    private final TreeFrame model;
    
    public void actionPerformed(ActionEvent event) {
        TreeFrame.startEditingSelection(this.model);
    }
    
    ModelAction(TreeFrame model) {
        this.model = model;
    }

}
