package com.vallaren.settings.ui;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * An action that clears the displayed text and the keystroke bound to the
 * selected action.
 */
final class ClearKeyStrokeAction extends AbstractAction {
	/** The owner of this action object. */
    private final ShortcutPanel owner;

    /**
     * Creates a new {@code ClearKeyStrokeAction} object and assigns it a
     * {@code ShortcutPanel} as its owner.
     * 
     * @param owner
     *            The specified {@code ShortcutPanel} object, usually the caller
     *            of the constructor.
     */
    ClearKeyStrokeAction(ShortcutPanel owner) {
        this.owner = owner;
    }

	/**
	 * Clears the key field, replaces the keystroke of the selected binding
	 * with an empty one and notifies the list model of the change.
	 * 
	 * @param evt
	 *            The specified {@code ActionEvent} object, normally created on
	 *            a button click.
	 */
	public void actionPerformed(ActionEvent evt) {
		ShortcutPanel.getKeyField(owner).setText("");
		final int index = ShortcutPanel.getActionList(owner).getSelectedIndex();
		// column 2 of a binding holds its keystroke
		ShortcutPanel.getBindings(owner)[index][2] = KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED, 0);
		((KeyStrokeListModel) ShortcutPanel.getActionList(owner).getModel()).fireItemChanged(index);
	}
}
