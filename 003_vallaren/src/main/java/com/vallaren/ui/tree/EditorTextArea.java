package com.vallaren.ui.tree;

import com.vallaren.document.DocumentModel;
import com.vallaren.io.fs.ContentAccessor;
import com.vallaren.lexer.WrappedDocument;
import com.vallaren.editor.view.TextBufferListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

public class EditorTextArea extends WrappedDocument implements ContentAccessor {
    private static final boolean DEBUG = false;
    private SelectionHandler listener = new SelectionHandler(this);
    private DocumentModel highlighter;
    private static int instanceCount = 0;
    
    static Vector entriesOf(final EditorTextArea editorTextArea) {
        return editorTextArea.getEntries();
    }
    
    public boolean isHighlighting() {
        if (this.highlighter == null) {
            return false;
        }
        return this.highlighter.isDirty();
    }
    
    protected void finalize() {
    }
    
    protected void resetState() {
        super.resetState();
    }
    
    protected void adjustRange(final int n, final int n2) {
        super.adjustRange(n, n2);
    }
    
    public InputStream openStream() {
        return super.openStream();
    }
    
    public Reader openReader() {
        return super.openReader();
    }
    
    private Vector getEntries() {
        return this.listeners;
    }
    
    public boolean hasPageAt(final int n) {
        if (this.highlighter == null) {
            return false;
        }
        return this.highlighter.hasPageAt(n);
    }
    
    public boolean hasSpanAt(final int n, final int n2) {
        if (this.highlighter == null) {
            return false;
        }
        return this.highlighter.hasSpanAt(n2, n);
    }
    
    public boolean hasCell(final int n) {
        if (this.highlighter == null) {
            return false;
        }
        return this.highlighter.hasCell(n);
    }
    
    public EditorTextArea(final Reader reader) throws IOException {
        super(reader, null);
        ++EditorTextArea.instanceCount;
    }
    
    public EditorTextArea() {
        super(null);
        ++EditorTextArea.instanceCount;
    }
    
    public void setHighlighter(final DocumentModel documentModel) {
        if (this.highlighter != null) {
            this.highlighter.removeListener(this.listener);
        }
        this.highlighter = documentModel;
        if (this.highlighter != null) {
            this.highlighter.addListener(this.listener);
        }
        adjustRange(0, this.getRowCount());
    }

    /* Accessors its helper classes use. */
    static SelectionHandler getListener(EditorTextArea owner) { return owner.listener; }
    /* The names the document tabs call. */
    public void refresh() { adjustRange(0, getRowCount()); }
    /* Modified since the last save (the tab list marks it, the save dialog offers it). */
    /* reset: the tab's text no longer matches its file (kept after "don't reload", or moved to a new file);
       prepareSave: trims trailing blanks before saving when that option is on. */
    /* The analysis changed these rows: repaint them. */
    public void selectRange(final int start, final int count) { adjustRange(start, start + count - 1); }
}
