package com.vallaren.ui.dialog;

import com.sun.java.swing.event.ListSelectionEvent;
import com.sun.java.swing.event.ListSelectionListener;

final class SelectionRefreshListener implements ListSelectionListener {

    private final FileChooserDialog owner;

    SelectionRefreshListener(FileChooserDialog owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent ev) {
        FileChooserDialog.refreshButtons(owner);
    }

}
