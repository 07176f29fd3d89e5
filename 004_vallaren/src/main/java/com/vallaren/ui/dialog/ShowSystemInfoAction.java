/*
 * Action that, when fired, shows the app context's system info dialog; the isEnabled flag goes
 * straight to EnabledAction's constructor.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ShowSystemInfoAction extends EnabledAction {

    private final AppContext owner;

    ShowSystemInfoAction(AppContext owner, boolean isEnabled) {
        super(isEnabled);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ev) {
        owner.getSystemInfoDialog().show();
    }
}
