/*
 * Links text and caret events to the popup. A caret move triggers resyncCaret. Line or text
 * insertions, text removals, and single-character removals or replacements all trigger
 * flushUpdate. General change notices, line changes, single-character inserts, attribute changes
 * and selection changes have empty handlers and do nothing.
 */
package com.vallaren.ui.dialog;

import com.vallaren.editor.CaretListener;
import com.vallaren.editor.CharSource;
import com.vallaren.editor.CharSourceListener;
import com.vallaren.editor.TextEditor;

class DocumentHandler implements CharSourceListener, CaretListener
{
    private final CompletionPopup popup;

    /**
     * A general change notice does nothing here; only the specific edit callbacks below react.
     */
    public void onChanged(CharSource source)
    {
    }

    public void onLineChanged(CharSource source, int row)
    {
    }

    /**
     * The column and row arguments are not passed on; resyncCaret receives only the popup.
     */
    public void onCaretMoved(TextEditor source, int column, int row)
    {
        CompletionPopup.resyncCaret(popup);
    }

    /**
     * Unlike removing or replacing one character, inserting one character does not flush the
     * popup.
     */
    public void onInsertChar(CharSource source, int character,
                             int commandId)
    {
    }

    public void onInsertLine(CharSource source, int row, int column,
                             int commandId)
    {
        CompletionPopup.flushUpdate(popup);
    }

    public void onInsertText(CharSource source, int row, int column, int length,
                             char[] text)
    {
        CompletionPopup.flushUpdate(popup);
    }

    public void onRemoveText(CharSource source, int row, int column, int length,
                             char[] text)
    {
        CompletionPopup.flushUpdate(popup);
    }

    public void onRemoveChar(CharSource source, int row, int column)
    {
        CompletionPopup.flushUpdate(popup);
    }

    public void onReplaceChar(CharSource source, int row, int column)
    {
        CompletionPopup.flushUpdate(popup);
    }

    public void onAttributeChanged(CharSource source, int id, int row)
    {
    }

    public void onSelectionChanged(CharSource source, int row1, int row2)
    {
    }

    DocumentHandler(CompletionPopup popup)
    {
        this.popup=popup;
    }
}
