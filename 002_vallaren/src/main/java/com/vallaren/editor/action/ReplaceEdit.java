/*
 * Entry for overwriting characters in place at one line and column. apply deletes as many
 * characters as replacedText holds, then inserts insertedText at the same spot. The inverse swaps
 * the two arrays. A following replacement that continues on the same line is folded in by
 * concatenation.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;

class ReplaceEdit extends HistoryEntry {
    int column;
    int line;
    char[] insertedText;
    char[] replacedText;
    private EditHistory history2;

    public void apply(TextDocument doc) {
        doc.deleteChars(column, line, replacedText.length, history2);
        doc.insertChars(column, line, insertedText, history2);
    }

    /**
     * Always returns a new array holding both inputs; the length checks skip copying empty ones.
     */
    private char[] concat(char[] chars, char[] chars1) {
        char[] concat = new char[chars.length + chars1.length];
        if (chars.length != 0) {
            System.arraycopy(chars, 0, concat, 0, chars.length);
        }
        if (chars1.length != 0) {
            System.arraycopy(chars1, 0, concat, chars.length, chars1.length);
        }
        return concat;
    }

    public boolean tryMerge(HistoryEntry entry) {
        boolean tryMerge;
        if (entry instanceof ReplaceEdit) {
            ReplaceEdit edit = (ReplaceEdit) entry;
            // Merges only when the new replacement starts on the same line, right after this one's
            // inserted text. Example: column 4 with 3 inserted chars accepts an edit at column 7.
            if (edit.line == line && edit.column == column + insertedText.length) {
                insertedText = concat(insertedText, edit.insertedText);
                replacedText = concat(replacedText, edit.replacedText);
                tryMerge = true;
            } else {
                tryMerge = false;
            }
        } else {
            tryMerge = false;
        }
        return tryMerge;
    }

    public HistoryEntry inverse() {
        return new ReplaceEdit(history2, this);
    }

    /**
     * Takes the other's arrays by reference; a later merge on either entry builds new arrays
     * through concat, so the other is left as it was.
     */
    public ReplaceEdit(EditHistory history, ReplaceEdit other) {
        super(history, null);
        this.history2 = history;
        this.replacedText = other.insertedText;
        this.insertedText = other.replacedText;
        column = other.column;
        line = other.line;
    }

    public ReplaceEdit(EditHistory history, IntPair span, int line, int column, char[] replacedText, char[] text) {
        super(history, span);
        this.history2 = history;
        this.column = column;
        this.line = line;
        insertedText = text;
        this.replacedText = replacedText;
    }

}
