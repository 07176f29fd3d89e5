package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;

/**
 * Moves the caret of an opened file to a line.
 */
class GotoLineTask implements Runnable {
    private final AbstractResource entry;
    private final int line;
    private final DocumentManager manager;

    GotoLineTask(AbstractResource entry, int line, DocumentManager manager) {
        this.entry = entry;
        this.line = line;
        this.manager = manager;
    }

    public void run() {
        int index = manager.indexOfFile(entry);
        if (index != -1) {
            DocumentManager.accessMoveCaretTo(manager, manager.getView(index).getHost(), line);
        }
    }
}
