/*
 * Base for per-row image models that listen to a TextBuffer and pass changes on to RangeListeners.
 * The constructor registers the model with the buffer. Line insertions and removals become range
 * notifications through fireChanged, and the other buffer events are ignored here. Subclasses
 * supply getImage and hasImage.
 */
package com.vallaren.lexer;

import com.vallaren.editor.view.TextBuffer;
import com.vallaren.editor.view.TextBufferListener;

import java.awt.Image;
import java.util.Vector;

public abstract class AbstractImageModel implements ImageSource,
  TextBufferListener {
    // fields
    protected TextBuffer document;
    /**
     * Registered RangeListeners; addListener skips a listener already present, so each one hears a
     * change once.
     */
    private Vector listeners;

    // public methods
    public void addListener(RangeListener l) {
        if (!listeners.contains(l))
            listeners.addElement(l);
    }

    public void onTextChanged(TextBuffer buffer, int col, int row, int len) { }

    public void onTextInserted(TextBuffer buffer, int col, int row, int len, char[] chars) { }

    public void onTextRemoved(TextBuffer buffer, int col, int row, int len, char[] chars) { }

    public abstract Image getImage(int row);

    public abstract boolean hasImage(int row);

    public void onLineInserted(TextBuffer buffer, int col, int row) {
        // Reports everything from the new row to the last row, since rows below an inserted line
        // move down.
        fireChanged(row, buffer.getRowCount()-1);
    }

    public void onLineRemoved(TextBuffer buffer, int col, int row) {
        // Passes the row count itself as the bound, one more than onLineInserted passes for the
        // same count.
        fireChanged(row, buffer.getRowCount());
    }

    /** Constructor binds this model to the specified TextBuffer */
    public AbstractImageModel(TextBuffer document) {
        this.document=document;
        document.addListener(this);
        listeners=new Vector();
    }

    public void removeListener(RangeListener l) {
        listeners.removeElement(l);
    }

    public void onBufferReset(TextBuffer buffer) {
    }

    public void onRangeChanged(TextBuffer buffer, int col, int row) {
    }

    public void onBufferChanged(TextBuffer buffer) {
    }

    public void onSelectionChanged(TextBuffer buffer, int col, int row) {
    }

    // protected methods
    protected void fireChanged(int row, int len) {
        // Forwards both values unchanged to each listener, in registration order.
        for (int i=0; i<listeners.size(); i++)
            ((RangeListener)listeners.elementAt(i)).onRangeChanged(row, len);
    }
}
