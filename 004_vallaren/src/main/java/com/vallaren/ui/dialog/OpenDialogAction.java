/*
 * Each time it fires, builds a new AgreementDialog for the owning context with the flag true,
 * shows it, and disposes it once show returns.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class OpenDialogAction extends EnabledAction {

    private final AppContext owner;

    public void actionPerformed(final ActionEvent event) {

        final AgreementDialog dialog = new AgreementDialog(this.owner, true);

        dialog.show();

        dialog.dispose();

    }

    OpenDialogAction(final AppContext owner, final boolean enabled) {
        super(enabled);
        this.owner = owner;
    }

}
