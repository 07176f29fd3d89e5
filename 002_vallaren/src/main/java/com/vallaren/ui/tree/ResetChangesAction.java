/*
 * Forwards the event to the owning window's beginEditName; the window reference is the action's
 * only state.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ResetChangesAction extends AbstractAction {
    private final ApplicationWindow owner;

    public void actionPerformed(ActionEvent event) {
       this.owner.beginEditName();
    }

    ResetChangesAction(ApplicationWindow aw) {
       this.owner = aw;
    }
 }
