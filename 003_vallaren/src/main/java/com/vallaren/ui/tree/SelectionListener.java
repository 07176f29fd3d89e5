package com.vallaren.ui.tree;

public interface SelectionListener {
	void removeAt(int sel);

	void addAt(int sel, EditorTextArea t);
}
