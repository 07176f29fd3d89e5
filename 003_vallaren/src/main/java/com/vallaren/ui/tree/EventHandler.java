/*
 * Callback type that receives the CodeEditor an event concerns; implementations define the
 * reaction.
 */
package com.vallaren.ui.tree;

import com.vallaren.lexer.CodeEditor;

public interface EventHandler {
	public abstract void handle(CodeEditor editor);
}
