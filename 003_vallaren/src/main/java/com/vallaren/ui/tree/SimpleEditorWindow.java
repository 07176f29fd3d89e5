package com.vallaren.ui.tree;

import com.vallaren.lexer.CodeEditor;

/**
 * An {@link EditorWindow} without a row header.
 */
public class SimpleEditorWindow extends EditorWindow {
	/**
	 * Constructor for the {@link SimpleEditorWindow} class, which creates no
	 * row header.
	 *
	 * @param editor The code editor component.
	 * @param layout The theme whose palette selects the layout mode.
	 */
	public SimpleEditorWindow(CodeEditor editor, AppContext layout) {
		super(editor, null, layout);
	}
}
