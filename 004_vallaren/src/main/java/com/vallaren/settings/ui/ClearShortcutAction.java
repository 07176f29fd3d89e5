/*
 * Removes the key of the selected binding by blanking the key field, storing an undefined
 * keystroke in column 2 of that binding's row, and repainting that row.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import java.awt.event.ActionEvent;

final class ClearShortcutAction extends AbstractAction {
	private final KeyBindingPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		KeyBindingPanel.getKeyField(owner).setText("");
		final int i = KeyBindingPanel.getActionList(owner).getSelectedIndex();
		KeyBindingPanel.getBindings(owner)[i][2] = KeyStroke.getKeyStroke(
			java.awt.event.KeyEvent.VK_UNDEFINED, 0);
		((ShortcutListModel) KeyBindingPanel.getActionList(owner).getModel()).itemChanged(i);
	}

	ClearShortcutAction(final KeyBindingPanel owner) {
		this.owner = owner;
	}
}
