/*
 * Buffer listener that reacts only to inserted lines. It scrolls the given pane so the last rows
 * of the output buffer stay in view, and every other buffer event is ignored.
 */
package com.vallaren.ui;

import com.vallaren.editor.view.EditorScrollPane;
import com.vallaren.editor.view.OutputTextBuffer;
import com.vallaren.editor.view.TextBuffer;
import com.vallaren.editor.view.TextBufferListener;

final class ScrollSyncListener
implements TextBufferListener
{
    private final OutputTextBuffer outputBuffer;
    private final EditorScrollPane scrollPane;

    public void onTextChanged(TextBuffer buffer, int type, int startLine, int endLine)
    {}

    public void onTextInserted(TextBuffer buffer, int startIndex, int endIndex, int node, char[] text)
    {}

    public void onTextRemoved(TextBuffer buffer, int startIndex, int endIndex, int node, char[] text)
    {}


    public void onLineInserted(TextBuffer buffer, int line, int node)
    {
        // The scroll position is the row count minus the visible rows, clamped at zero. Example:
        // 50 rows with 20 visible gives 30. With 10 rows and 20 visible the result is -10, which
        // is raised to 0 so a short buffer stays at the top.
        int y = outputBuffer.getRowCount() - scrollPane.getScrollModel().getVisibleRows();
        if(y < 0)
            y = 0;

        scrollPane.getScrollModel().setScrollY(y);
    }

    public void onLineRemoved(TextBuffer buffer, int line, int node)
    {}

    ScrollSyncListener(OutputTextBuffer outputBuffer, EditorScrollPane scrollPane) {
        this.outputBuffer = outputBuffer;
        this.scrollPane = scrollPane;
    }

    public void onBufferChanged(TextBuffer buffer)
    {}

    public void onRangeChanged(TextBuffer buffer, int startIndex, int endIndex)
    {}

    public void onSelectionChanged(TextBuffer buffer, int firstIndex, int lastIndex)
    {}

    public void onBufferReset(TextBuffer buffer)
    {}

}
