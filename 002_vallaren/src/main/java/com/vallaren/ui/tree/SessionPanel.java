/*
 * Scrolling editor panel whose viewport is a GridViewport in mode 0 when the application was
 * launched from alt, and in mode 2 otherwise.
 */
package com.vallaren.ui.tree;

import com.vallaren.editor.action.EditorPane;
import com.vallaren.editor.action.EditorPanel;
import com.vallaren.editor.view.GridViewport;

public class SessionPanel extends EditorPanel {
    private static final boolean debugMode = false;
    private static int instanceCount;
    private int mode;

    @SuppressWarnings("deprecation")
    protected void finalize() {
    }

    public SessionPanel(final EditorPane editor, final MainFrame mainFrame) {
        if (mainFrame.getApp().isLaunchedFromAlt()) {
            this.mode = 0;
        }
        else {
            this.mode = 2;
        }
        // The custom viewport is installed before the view, so the editor is placed inside the
        // GridViewport.
        this.setViewport(new GridViewport(this.mode));
        this.setViewportView(editor);
    }
}
