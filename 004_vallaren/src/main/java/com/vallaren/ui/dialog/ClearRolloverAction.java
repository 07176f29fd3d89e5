/*
 * An action for a ComboEditorPanel button. It reports the click to the panel's settings, then
 * clears the clicked button's rollover.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.ActionButton;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ClearRolloverAction extends AbstractAction {
    private final ComboEditorPanel owner;

    /**
     * The event source must be an ActionButton. Resetting rollover stops the button from staying
     * highlighted after the click.
     */
    public void actionPerformed(ActionEvent event) {
        owner.getSettings().onPaneClicked(owner);
        ((ActionButton) event.getSource()).getModel().setRollover(false);
    }

    ClearRolloverAction(ComboEditorPanel panel) {
        owner = panel;
    }
}
