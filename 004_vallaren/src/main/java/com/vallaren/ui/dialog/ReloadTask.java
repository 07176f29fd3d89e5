/*
 * Clears the document at the given index, reads the resource into it through a reader and ends the
 * compound edit. It then updates the frame's dual view and resets the default cursor whether or
 * not reading failed. An IOException goes to the manager's reportLoadError.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.text.NodeInfo;

import java.awt.Frame;
import java.io.IOException;
import java.io.Reader;

/**
 * Replaces the text of an open document with its file's current content.
 */
final class ReloadTask implements Runnable {
    private final AbstractResource entry;
    private final int index;
    private final DocumentManager owner;

    ReloadTask(AbstractResource entry, int index, DocumentManager owner) {
        this.entry = entry;
        this.index = index;
        this.owner = owner;
    }

    public void run() {
        BaseConsoleView document = owner.getEntryAt(index);
        int lastLine = document.getLineCount() - 1;
        int lastLength = document.getLineLength(lastLine);
        // A single empty line (lastLine 0, length 0) is already empty, so no delete edit is
        // applied.
        if (lastLine != 0 || lastLength != 0) {
            document.applyEdit(new NodeInfo(0, 0, lastLine, lastLength - 1), this);
        }
        Reader in = null;
        try {
            // The accessor is set to the document only after openReader succeeds; if opening
            // fails, it stays null.
            entry.setContentAccessor(null);
            in = entry.openReader();
            entry.setContentAccessor(document);
            document.insertText(0, 0, in, this);
            document.endCompound();
        } catch (IOException e) {
            owner.reportLoadError(entry, e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        DocumentManager.accessFrame(owner).getDualView().setAllPaneValues(index);
        DocumentManager.accessFrame(owner).setCursor(Frame.DEFAULT_CURSOR);
    }
}
