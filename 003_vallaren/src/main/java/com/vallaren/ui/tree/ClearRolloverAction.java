package com.vallaren.ui.tree;

import com.vallaren.ui.ActionButton;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An action object that turns off the rollover indicator of the
 * {@code ActionButton} that fired it.
 */
final class ClearRolloverAction extends AbstractAction {
    /**
     * Creates a new {@code ClearRolloverAction} object.
     * 
     * @param owner
     *            The {@code ComboPanel} that is the owner of this action.
     */
    ClearRolloverAction(ComboPanel owner) {
        this.owner = owner;
    }

    /** The {@code ComboPanel} that is the owner of this action. */
    private final ComboPanel owner;

    /**
     * Notifies the owner's event sink and removes the rollover indicator from
     * the {@code ActionButton} that is the source of the event.
     * 
     * @param evt
     *            The action event object.
     */
    public void actionPerformed(ActionEvent evt) {
        owner.getEventSink().onPaneToggled(owner);
        ActionButton button = (ActionButton) evt.getSource();
        button.getModel().setRollover(false);
    }
}
