/*
 * Menu action that opens the connection dialog in its disconnect mode (first argument false) with
 * no host and a zero value, whatever the client's state.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class DisconnectAction extends EnabledAction {
    private final AppContext context;

    public void actionPerformed(ActionEvent e) {
        context.getConnectionDialog().showConnectDialog(false, null, 0);
    }

    DisconnectAction(AppContext context, boolean enabled) {
        super(enabled);

        this.context = context;
    }
}
