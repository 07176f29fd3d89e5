package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;

/**
 * Highlights a line of an opened file and moves the caret there.
 */
final class OpenFromTask implements Runnable {
    private final AbstractResource entry;
    private final int line;
    private final DocumentManager owner;

    OpenFromTask(AbstractResource entry, int line, DocumentManager owner) {
        this.entry = entry;
        this.line = line;
        this.owner = owner;
    }

    public void run() {
        int index = owner.indexOfFile(entry);
        if (index != -1) {
            ItemUtil.getDocument(owner.getItem(index)).setActiveLine(line);
            DocumentManager.accessMoveCaretTo(owner, owner.getView(index).getHost(), line);
        }
    }
}
