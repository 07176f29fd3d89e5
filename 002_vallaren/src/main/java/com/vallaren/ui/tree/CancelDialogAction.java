/*
 * Hides the owning profile edit dialog without writing the edited profile back, unlike the confirm
 * action.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CancelDialogAction extends AbstractAction {
    private final ProfileEditDialog owner;

    public void actionPerformed(ActionEvent event) {
       this.owner.hide();
    }

    CancelDialogAction(ProfileEditDialog owner) {
       this.owner = owner;
    }
 }
