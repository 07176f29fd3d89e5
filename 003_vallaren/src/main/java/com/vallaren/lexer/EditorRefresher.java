/*
 * Passes view changes to the editor: only the flagged notification refreshes the editor's action
 * states, whether or not full is set, and the plain one does nothing.
 */
package com.vallaren.lexer;

import com.vallaren.editor.view.CharGridView;
import com.vallaren.editor.view.ViewListener;

class EditorRefresher implements ViewListener {
    // fields
    private final CodeEditor editor;

    // per-ViewListener implementation
    public void onViewChanged(CharGridView view) {
    }

    public void onViewChangedFlagged(CharGridView view, boolean full) {
        CodeEditor.refreshActionStates(editor);
    }

    // package methods
    EditorRefresher(CodeEditor editor) {
        this.editor=editor;
    }
}
