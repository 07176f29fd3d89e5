/*
 * Highlighted document that also acts as a content accessor and can be bound to a Grid model. The
 * model answers whether it has changed and which cells and rows are marked. setModel moves a
 * PageLoadListener from the old model to the new one, then fires an attribute change over every
 * row so highlighting is redrawn.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Grid;
import com.vallaren.io.fs.ContentAccessor;
import com.vallaren.editor.action.HighlightedDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class DocumentView extends HighlightedDocument implements ContentAccessor {
    public boolean isReady() {
        // With no model bound, the ready, marked and row-marked queries all return false.
        if (model == null) {
            return false;
        }
        return model.isChanged();
    }

    protected void finalize() {
    }

    public void fireAttributeChanged(int off, int length) {
        super.fireAttributeChanged(off, length);
    }

    public InputStream openStream() {
        return super.openInputStream();
    }

    public Reader openReader() {
        return super.openReader();
    }

    public boolean isMarked(int x, int y) {
        if (model == null) {
            return false;
        }
        // The model takes row first and column second, the reverse of this method's parameter
        // order.
        return model.hasContent(y, x);
    }

    public boolean isRowMarked(int y) {
        if (model == null) {
            return false;
        }
        return model.hasRow(y);
    }

    public DocumentView(Reader reader)
            throws IOException {
        super(reader, null);
        objectCount++;
    }

    public DocumentView() {
        super(null);
        objectCount++;
    }

    public void setModel(Grid model) {
        // Detaching from the old model first keeps it from notifying this document after the swap.
        if (this.model != null) {
            this.model.removeListener(listener);
        }
        this.model = model;
        if (this.model != null) {
            this.model.addListener(listener);
        }
        // Fires even when the new model is null, so highlighting drawn from the old model is
        // refreshed.
        fireAttributeChanged(0, getRowCount());
    }

    private static final boolean debugEnabled = false;
    private Grid model;
    private PageLoadListener listener;
    private static int objectCount = 0;

    {
        // The instance initializer runs before either constructor body, so the listener exists
        // before any model can be set.
        listener = new PageLoadListener(this);
    }
}
