/*
 * Asks the user for a resource through a tree chooser and opens it as a document tab, passing true
 * to openDocument. A null choice or an unreadable resource is ignored; otherwise the node is cast
 * to AbstractResource.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;

import java.awt.event.ActionEvent;

final class OpenDocumentAction extends EnabledAction {
	
	private final AppContext owner;

	@Override
	public void actionPerformed(final ActionEvent e) {
		final Resource node = this.owner.createTreeChooser().chooseNode(decode(""), 3);
		if (node != null && node.isReadable()) {this.owner.getDocumentTabs().openDocument((AbstractResource) node, true);}
	}
	
	OpenDocumentAction(final AppContext owner, final boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
	
	/**
	 * Same char shift as the other actions: the pattern char is subtracted cyclically, and results
	 * at or below zero are raised by 127.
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
