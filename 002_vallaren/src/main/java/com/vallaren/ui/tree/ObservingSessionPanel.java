package com.vallaren.ui.tree;

import com.vallaren.editor.action.EditorPane;
import com.vallaren.editor.view.DocumentViewEditor;

public class ObservingSessionPanel extends SessionPanel {
    public ObservingSessionPanel(final EditorPane editor, final MainFrame mainFrame) {
        super(editor, mainFrame);
        ((DocumentViewEditor)editor).getDocument().addListener(new DocumentUpdateListener(this));
    }
}
