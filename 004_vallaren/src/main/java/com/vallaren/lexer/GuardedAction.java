package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * Runs a subclass's perform only while the host editor has an active selection, so subclasses need
 * no selection check of their own.
 */
abstract class GuardedAction extends AbstractAction {

    GuardedAction(EditorComponent host) {
        HOST = host;
    }

    public void actionPerformed(ActionEvent e) {

        if (HOST.isSelectionActive())
            perform(e);
    }

    protected abstract void perform(ActionEvent e);

    private final EditorComponent HOST;
}
