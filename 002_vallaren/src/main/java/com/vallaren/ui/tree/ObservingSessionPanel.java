/*
 * SessionPanel that also registers a DocumentUpdateListener, bound to this panel, on the editor's
 * document.
 */
package com.vallaren.ui.tree;

import com.vallaren.editor.action.EditorPane;

public class ObservingSessionPanel extends SessionPanel {
    public ObservingSessionPanel(final EditorPane editor, final MainFrame mainFrame) {
        super(editor, mainFrame);
        editor.getDocument().addListener(new DocumentUpdateListener(this));
    }
}
