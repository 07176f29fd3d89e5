package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionButton;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * Action that toggles the owner's pane through its list model and then clears the rollover state
 * of the button that fired it. The event source must be an ActionButton.
 */
final class RolloverResetAction extends AbstractAction {
    private final ItemComboPanel owner;

    public void actionPerformed (final ActionEvent event) {
        this.owner.getListModel().onPaneToggled(this.owner);
        ActionButton button = (ActionButton)event.getSource();
        // Without this reset, the button can stay drawn in its hover state after the toggle.
        button.getModel().setRollover(false);
    }

    RolloverResetAction(final ItemComboPanel owner) {
        this.owner = owner;
    }
}
