/*
 * Restores a saved view onto the open tab that shows a given resource: vertical scroll, horizontal
 * scroll and caret position, then breakpoints from values. Each position is applied only when it
 * fits the current document, so one stale value is skipped on its own and the task does not fail.
 * If the resource is not open in any tab, run does nothing.
 */
package com.vallaren.ui.tree;

import com.vallaren.lexer.LineDocument;
import com.vallaren.io.fs.AbstractResource;

final class ApplyChangesTask
    implements Runnable
{
    private final Object values[];
    private final int rowIndex;
    private final int columnIndex;
    private final AbstractResource node;
    private final int selectedRow;
    private final int selectedColumn;
    private final DocumentTabs owner;

    @Override
    public void run()
    {
        // indexOfDocument returns -1 when no tab holds node, and then no view state is touched.
        int idx = owner.indexOfDocument(node);
        if (idx == -1)
            return;
        LineDocument document = SessionState.getSheet(owner.getTab(idx));
        // selectedColumn is the vertical scroll target and must be below the row count: with 10
        // rows, 9 is applied and 10 is skipped.
        if (selectedColumn < document.getRowCount())
            SessionState.getPanel(owner.getTab(idx)).getScrollModel().setScrollY(selectedColumn);
        if (selectedRow < (SessionState.getPanel(owner.getTab(idx)).getEditor()).getLongestLineWidth())
            SessionState.getPanel(owner.getTab(idx)).getScrollModel().setScrollX(selectedRow);
        // Here columnIndex is the row and rowIndex the offset within that row, and the offset is
        // checked against that row's length before setCaret.
        if (columnIndex < document.getRowCount() && rowIndex < document.getRowLength(columnIndex))
            (SessionState.getPanel(owner.getTab(idx)).getEditor()).setCaret(rowIndex, columnIndex);
        BreakpointSet listModel = SessionState.getListModel(owner.getTab(idx));
        // Each element must be an Integer; any other type throws ClassCastException partway
        // through, and the breakpoints already added stay added.
        for (int ii = 0; ii < values.length; ii++)
            listModel.addBreakpoint((Integer)values[ii]);

    }

    ApplyChangesTask(Object values[], int rowIndex, int columnIndex, AbstractResource node, int selectedRow, int selectedColumn, DocumentTabs documentTabs)
    {
        this.values = values;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.node = node;
        this.selectedRow = selectedRow;
        this.selectedColumn = selectedColumn;
        owner = documentTabs;
    }
}
