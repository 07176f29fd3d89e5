/*
 * Replaces a tab's text with a fresh read of its resource: the existing content is removed, the
 * resource is read in from the start, and the document is marked saved. A read failure goes to
 * DocumentTabs.onLoadFailed. Either way, the reader is closed, the undo history is flushed again,
 * and the window's about panel and cursor are restored.
 */
package com.vallaren.ui.tree;

import com.vallaren.util.Rectangle2;
import com.vallaren.io.fs.AbstractResource;

import java.awt.Frame;
import java.io.IOException;
import java.io.Reader;

final class LoadDocumentTask
    implements Runnable
{
    private final AbstractResource node;
    private final int index;
    private final DocumentTabs owner;

    @Override
    public void run()
    {
        EditorTextArea lineDoc = SessionState.getSheet(owner.getTab(index));
        int endRow = lineDoc.getRowCount() - 1;
        // For 3 rows whose last row has 5 characters, the range to remove runs from row 0 to row
        // 2, ending at column 4.
        int endCol = lineDoc.getRowLength(endRow) - 1;
        lineDoc.flushUndo();
        if(endCol != 0 || endRow != 0)
            lineDoc.replaceRange(new Rectangle2(0, 0, endRow, endCol), this);
        Reader in = null;
        try
        {
            node.setContentAccessor(null);
            in = node.openReader();
            // The accessor stays cleared while the reader opens and is set to the document only
            // after openReader succeeds.
            node.setContentAccessor(lineDoc);
            lineDoc.readFrom(0, 0, in, this);
            // Reached only when reading finished without an IOException.
            lineDoc.markSaved();
        }
        catch(IOException e)
        {
            owner.onLoadFailed(node, e);
        }
        finally
        {
            try
            {
                if(in != null)
                    in.close();
            }
            catch(IOException e) { }
        }

        lineDoc.flushUndo();
        DocumentTabs.ownerOf(owner).getAboutPanel().updateContent();
        DocumentTabs.ownerOf(owner).setCursor(Frame.DEFAULT_CURSOR);
    }

    LoadDocumentTask(AbstractResource entryNode, int idx, DocumentTabs documentTabs)
    {
        node = entryNode;
        index = idx;
        owner = documentTabs;
    }
}
