/*
 * Menu action that calls disconnect first and opens the connection dialog in connect mode only
 * when that call reports the client already in the disconnected state.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ConnectAction extends EnabledAction {
    private final AppContext context;

    public void actionPerformed(ActionEvent e) {
        if (!context.getNetworkClient().disconnect())
            context.getConnectionDialog().showConnectDialog(true, null, 0);
    }

    ConnectAction(AppContext context, boolean enabled) {
        super(enabled);

        this.context = context;
    }
}
