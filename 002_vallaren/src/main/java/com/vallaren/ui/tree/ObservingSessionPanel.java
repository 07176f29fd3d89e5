package com.vallaren.ui.tree;

import com.vallaren.editor.action.EditorPane;
import com.vallaren.editor.view.TextView;

public class ObservingSessionPanel extends SessionPanel {
    public ObservingSessionPanel(final EditorPane editor, final MainFrame mainFrame) {
        super(editor, mainFrame);
        ((TextView)editor).getDocument().addListener(new DocumentUpdateListener(this));
    }
}
