/*
 * Shows a read-only code view that keeps its caret on the last row as text arrives. Each buffer
 * change callback first lets CodeEditor update, then calls scheduleRepaint, which queues one
 * SelectLastTask on the event thread. That task can reach selectLast through triggerSelectLast.
 * Mouse and key handling come from this package's adapters, which share the controller and the
 * typed-text buffer through the static accessors.
 */
package com.vallaren.ui.tree;

import com.vallaren.lexer.CodeEditor;
import com.vallaren.editor.view.TextBuffer;
import javax.swing.SwingUtilities;

public class ListPanel extends CodeEditor {
    private StringBuffer typedText;
    private AppContext controller;
    private SelectLastTask repaintTask;

    // Moves the caret to the end of the last row.
    private void selectLast() {
        int lastLine = getBuffer().getRowCount() - 1;
        setCaret(getBuffer().getRowLength(lastLine), lastLine);
    }

    public void onTextChanged(TextBuffer textBuffer, int i, int j, int k) {
        super.onTextChanged(textBuffer, i, j, k);
        scheduleRepaint();
    }

    public void onTextInserted(TextBuffer textBuffer, int i, int j, int k, char ac[]) {
        super.onTextInserted(textBuffer, i, j, k, ac);
        scheduleRepaint();
    }

    public void onLineInserted(TextBuffer textBuffer, int i, int j) {
        super.onLineInserted(textBuffer, i, j);
        scheduleRepaint();
    }

    public ListPanel(AppContext controller, HighlightingEditor detailsView) {
        super(detailsView);
        this.controller = controller;
        typedText = new StringBuffer();
        repaintTask = new SelectLastTask(this);
        setMouseListenerEnabled(false);
        setEditable(false);
        setUnderlineStyle(0);
        addMouseListener(new TableDoubleClickAdapter(controller, this));
        addMouseMotionListener(new TableCursorMotionAdapter(this));
        addKeyListener(new TypedTextKeyListener(detailsView, this));
    }

    // Queues the repaint task once until it has run.
    private void scheduleRepaint() {
        // While the flag is true, further change events queue nothing, so a burst of changes leads
        // to one caret move; clearing the flag is left to the task.
        if(!repaintTask.flag) {
            repaintTask.flag = true;
            SwingUtilities.invokeLater(repaintTask);
        }
    }

    /* Accessors its helper classes use. */
    static AppContext getController(ListPanel owner) { return owner.controller; }
    static StringBuffer getTypedText(ListPanel owner) { return owner.typedText; }
    static void triggerSelectLast(ListPanel panel) { panel.selectLast(); }
}
