/*
 * Swing action that passes each activation to its ProjectTreePanel's openItemDialog and ignores
 * the event's contents.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DelegateAction extends AbstractAction {
    private final ProjectTreePanel target;

    public void actionPerformed(ActionEvent ev) {
        target.openItemDialog();
    }

    DelegateAction(ProjectTreePanel target) {
        this.target = target;
    }
}
