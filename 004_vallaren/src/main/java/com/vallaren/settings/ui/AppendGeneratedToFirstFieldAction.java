/*
 * Lets the user pick a resource through the owning window's tree chooser and adds its path to the
 * panel's source path field. The chooser is called with a decoded label and mode 1, and a null
 * result leaves the field untouched.
 */
package com.vallaren.settings.ui;

import com.vallaren.io.fs.Resource;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;
import java.io.File;

final class AppendGeneratedToFirstFieldAction extends AbstractAction {
	private final LibraryEditorPanel owner;

	public void actionPerformed(final ActionEvent ev) {
		final Resource node = LibraryEditorPanel.getOwner(owner).createTreeActions().chooseItem(
			AppendGeneratedToFirstFieldAction.decode(""), 1);
		if (node != null) {
			if ("".equals(LibraryEditorPanel.getSourcePathField(owner).getText()))
			{
				LibraryEditorPanel.getSourcePathField(owner).setText(node.getPath());
			} else {
				// A non-empty field gets the new path after the platform path separator, so
				// "a.jar" becomes "a.jar:b.jar" on Unix-like systems.
				LibraryEditorPanel.getSourcePathField(owner).setText(
					LibraryEditorPanel.getSourcePathField(owner).getText() +
					File.pathSeparator + node.getPath());
			}
		}
	}

	AppendGeneratedToFirstFieldAction(final LibraryEditorPanel owner) {
		this.owner = owner;
	}

	// Undoes the key-based character shift of an encoded string constant.
	private static String decode(final String s) {
		final char[] cte = s.toCharArray();
		final char[] cy = "".toCharArray();
		for (int i = 0, le = cte.length, ly = cy.length; i < le; ++i) {
			final int k = i % ly;
			int c = cte[i] - cy[k];
			// A difference of zero or less wraps by 127, so 65 minus 66 gives 126.
			if (c <= 0) c += 127;
			cte[i] = (char) c;
		}
		return new String(cte);
	}
}
