/*
 * Refreshes the file chooser's buttons on every list selection event, including intermediate
 * adjusting ones, because getValueIsAdjusting is not checked.
 */
package com.vallaren.ui.dialog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionRefreshListener implements ListSelectionListener {

    private final FileChooserDialog owner;

    SelectionRefreshListener(FileChooserDialog owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent ev) {
        FileChooserDialog.refreshButtons(owner);
    }

}
