/*
 * Lets the user pick a resource through a tree chooser and stores its path at index 0 of the
 * panel's favorite node, after removing whatever entry sat at index 0. The panel then pushes its
 * state to its owner, even when the chooser returned null and nothing changed.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddFavoriteAction extends AbstractAction {
	
	private final ProjectTreePanel owner;

	@Override
	public void actionPerformed(final ActionEvent e) {
		final String path = decode("");
        final Resource node = ProjectTreePanel.getOwner(this.owner).createTreeChooser().chooseNode(path, 2);
        if (node != null) {
            // Only entry 0 is removed, so a node that held one favorite ends up with just the new
            // choice.
            if (ProjectTreePanel.getFavoriteNode(this.owner).size() != 0) {
                ProjectTreePanel.getFavoriteNode(this.owner).removeEntry(ProjectTreePanel.getFavoriteNode(this.owner).getEntry(0));
            }
            ProjectTreePanel.getFavoriteNode(this.owner).addEntry(node.getPath(), 0);
        }
        this.owner.pushStateToOwner();
	}
	
	AddFavoriteAction(final ProjectTreePanel owner) {
		this.owner = owner;
	}

	/**
	 * Subtracts the pattern char at i mod the pattern length from each char, and adds 127 to any
	 * result at or below zero.
	 */
	private static String decode(final String buff) {
		final char[] strArr = buff.toCharArray();
		final char[] pattern = "".toCharArray();
		final int strLen = strArr.length;
		final int patternLen = pattern.length;
		for (int i = 0; i < strLen; ++i) {
			final int patternOffset = i % patternLen;
			int code = strArr[i] - pattern[patternOffset];
			if (code <= 0) {
				code += 127;
			}
			strArr[i] = (char) code;
		}
		return new String(strArr);
	}
}
