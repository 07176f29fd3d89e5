/*
 * Opens the find dialog through the main frame's history object when fired; the enabled flag goes
 * to BaseAction.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class RefreshHistoryAction extends BaseAction
{
    private final MainFrame owner;

    public void actionPerformed(ActionEvent event) {
        owner.getHistory().showFindDialog();
    }

    RefreshHistoryAction(MainFrame owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
