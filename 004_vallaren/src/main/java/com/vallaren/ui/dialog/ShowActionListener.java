/*
 * When fired, shows the options dialog that the owning AppContext returns. The enabled flag is
 * passed to EnabledAction.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ShowActionListener extends EnabledAction {

    private final AppContext owner;

    public void actionPerformed(final ActionEvent event) {
        this.owner.getOptionsDialog().show();
    }

    ShowActionListener(final AppContext owner, final boolean enabled) {
        super(enabled);
        this.owner = owner;
    }

}
