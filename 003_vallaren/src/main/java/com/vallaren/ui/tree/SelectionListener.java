/*
 * Callbacks taking an index: removeAt, and onTabReplaced with the new EditorTextArea.
 */
package com.vallaren.ui.tree;

public interface SelectionListener {
	void removeAt(int sel);

	void onTabReplaced(int sel, EditorTextArea t);
}
