/*
 * On every key press, with no filtering by key, queues an EnterKeyTask that carries the listener,
 * the event and the dialog. invokeLater runs the task on the Swing event thread after the current
 * event has finished dispatching.
 */
package com.vallaren.ui.dialog;

import javax.swing.SwingUtilities;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DeferredKeyAdapter extends KeyAdapter {

    private final FindReplaceDialog owner;
    private final ActionListener listener;

    DeferredKeyAdapter(final ActionListener listener, final FindReplaceDialog owner) {
        this.listener = listener;
        this.owner = owner;
    }

    public void keyPressed(final KeyEvent event) {
        SwingUtilities.invokeLater(new EnterKeyTask(this.listener, event, this.owner));
    }

}
