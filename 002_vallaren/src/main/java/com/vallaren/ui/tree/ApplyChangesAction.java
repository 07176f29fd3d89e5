/*
 * Forwards the event to the owning window's beginEditValue; the window reference is the action's
 * only state.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ApplyChangesAction extends AbstractAction {
    private final ApplicationWindow owner;

    public void actionPerformed(ActionEvent event) {
       this.owner.beginEditValue();
    }

    ApplyChangesAction(ApplicationWindow aw) {
       this.owner = aw;
    }
 }
