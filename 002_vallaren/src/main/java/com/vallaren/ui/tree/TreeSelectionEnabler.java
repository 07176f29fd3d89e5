/*
 * Tree selection listener that, on every selection change, enables the owner's confirm action
 * exactly when the window reports the current selection as allowed.
 */
package com.vallaren.ui.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionEnabler
    implements TreeSelectionListener
{
    private final ApplicationWindow owner;

    TreeSelectionEnabler(ApplicationWindow applicationwindow)
    {
        owner = applicationwindow;
    }

    public void valueChanged(TreeSelectionEvent treeselectionevent)
    {
        ApplicationWindow.getConfirmAction(owner).setEnabled(ApplicationWindow.isSelectionAllowedFor(owner));
    }
}
