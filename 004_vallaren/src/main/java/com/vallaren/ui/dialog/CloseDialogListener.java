/*
 * Hides the owning agreement dialog when its action fires; setVisible(false) does not dispose it,
 * so the same dialog object can be shown again.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {

    private final AgreementDialog owner;

    CloseDialogListener(AgreementDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ev) {
        owner.setVisible(false);
    }

}
