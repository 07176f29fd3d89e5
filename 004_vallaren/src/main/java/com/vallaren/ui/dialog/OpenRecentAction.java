/*
 * Menu action that maps the menu's target to its entry index, fetches the file at that index and
 * opens it through the license manager's event log.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenRecentAction extends AbstractAction {
    private final ViewContextMenu owner;

    public void actionPerformed(ActionEvent e) {
        DocumentManager.accessFrame(ViewContextMenu.getContext(this.owner)).getLicenseManager().getEventLog().openPath(ViewContextMenu.getContext(this.owner).getFileAt(ViewContextMenu.getContext(this.owner).indexOfEntry(ViewContextMenu.getTarget(this.owner))));
    }

    OpenRecentAction(ViewContextMenu owner) {
        this.owner = owner;
    }
}
