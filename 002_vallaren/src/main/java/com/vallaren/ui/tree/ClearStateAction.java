/*
 * Delegates to ApplicationWindow's static deleteSelectedFor with the owning window; the action
 * keeps nothing but that window reference.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ClearStateAction extends AbstractAction {
    private final ApplicationWindow owner;

    public void actionPerformed(ActionEvent event) {
       ApplicationWindow.deleteSelectedFor(this.owner);
    }

    ClearStateAction(ApplicationWindow aw) {
       this.owner = aw;
    }
 }
