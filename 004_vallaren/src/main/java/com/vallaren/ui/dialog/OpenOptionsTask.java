package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;

/**
 * Restores a file of the saved session once it is open: caret, scroll offsets,
 * bookmarks and breakpoints, as {@link DocumentManager#persistLayout} stored them.
 */
class OpenOptionsTask implements Runnable {
    private final Object[] bookmarks;
    private final Object[] breakpoints;
    private final int caretRow;
    private final int offsetX;
    private final AbstractResource entry;
    private final int offsetY;
    private final int caretColumn;
    private final DocumentManager manager;

    OpenOptionsTask(Object[] bookmarks, Object[] breakpoints, int caretRow, int offsetX, AbstractResource entry,
            int offsetY, int caretColumn, DocumentManager manager) {
        this.bookmarks = bookmarks;
        this.breakpoints = breakpoints;
        this.caretRow = caretRow;
        this.offsetX = offsetX;
        this.entry = entry;
        this.offsetY = offsetY;
        this.caretColumn = caretColumn;
        this.manager = manager;
    }

    public void run() {
        int index = manager.indexOfFile(entry);
        if (index == -1) {
            return;
        }
        DetailPanel panel = manager.getView(index);
        panel.getHost().setCaretPosition(caretColumn, caretRow);
        panel.getViewportState().setOffsetX(offsetX);
        panel.getViewportState().setOffsetY(offsetY);
        MarkerList markers = ItemUtil.getMarkers(manager.getItem(index));
        for (int i = 0; i < bookmarks.length; i++) {
            markers.toggleBookmark(((Integer) bookmarks[i]).intValue());
        }
        for (int i = 0; i < breakpoints.length; i++) {
            markers.toggleBreakpoint(((Integer) breakpoints[i]).intValue());
        }
    }
}
