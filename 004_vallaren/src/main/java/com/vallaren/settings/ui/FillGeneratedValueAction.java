/*
 * Lets the user pick a resource through the tree chooser, with a decoded label and mode 3, and
 * puts its path into the notes field, replacing any text. A null result changes nothing.
 */
package com.vallaren.settings.ui;

import com.vallaren.io.fs.Resource;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class FillGeneratedValueAction extends AbstractAction {
	private final EntryEditorPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		final Resource node = EntryEditorPanel.getOwner(owner).createTreeActions().chooseItem(FillGeneratedValueAction.decode(""), 3);
		if (node != null) {
			EntryEditorPanel.getNotesField(owner).setText(node.getPath());
		}
	}

	FillGeneratedValueAction(final EntryEditorPanel owner) {
		this.owner = owner;
	}

	// Undoes the key-based character shift of an encoded string constant.
	private static String decode(final String s) {
		final char[] cte = s.toCharArray();
		final char[] cy = "".toCharArray();
		for (int i = 0, le = cte.length, ly = cy.length; i < le; ++i) {
			// The key index cycles, so a 3-char key is reused for positions 3, 4 and 5.
			final int k = i % ly;
			int c = cte[i] - cy[k];
			if (c <= 0) c += 127;
			cte[i] = (char) c;
		}
		return new String(cte);
	}
}
