/*
 * Calls confirmClose(false) on the main frame's document tabs when fired; the enabled flag goes
 * straight to BaseAction's constructor.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class CancelAction extends BaseAction
{
    private final MainFrame owner;

    public void actionPerformed(ActionEvent event) {
        owner.getDocuments().confirmClose(false);
    }

    CancelAction(MainFrame owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
