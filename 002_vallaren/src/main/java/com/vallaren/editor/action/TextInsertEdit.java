/*
 * Entry for inserted text. apply feeds the stored characters to the document at the region's start
 * and passes the history as source, so the insert is not recorded again. The inverse deletes the
 * same region. tryMerge extends it with adjacent inserts and line splits.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.LineSegment;

import java.io.IOException;
import java.io.StringReader;

class TextInsertEdit extends TextEdit {
    private EditHistory history;

    public void apply(TextDocument doc) {
        try {
            // Y1 is passed before X1.
            doc.insertText(region.getY1(), region.getX1(), new StringReader(text.toString()), history);
        } catch (IOException e) {
        }
    }

    /**
     * Another insert merges when it starts at our X2 and one past our Y2. Example: region x 3, y
     * 5..5 followed by an insert at x 3, y 6 appends its text and sets Y2 to 6.
     */
    public boolean tryMerge(HistoryEntry entry) {
        if (entry instanceof TextInsertEdit) {
            TextEdit edit = (TextInsertEdit) entry;
            if (edit.region.getX1() == region.getX2() && edit.region.getY1() == region.getY2() + 1) {
                text.append(edit.text);
                region.setY2(edit.region.getY2());
                region.setX2(edit.region.getX2());
                return true;
            }
        } else if (entry instanceof LineInsertEdit) {
            LineEdit edit = (LineInsertEdit) entry;
            // A split whose end line equals X2 and whose start line is one past Y2 becomes a
            // newline in the text; Y2 is set to -1 and X2 grows by one.
            if (edit.getEndLine() == region.getX2() && edit.getStartLine() == region.getY2() + 1) {
                text.append('\n');
                region.setY2(-1);
                region.setX2(region.getX2() + 1);
                return true;
            }
        }
        return false;
    }

    public HistoryEntry inverse() {
        return new TextDeleteEdit(history, this);
    }

    public TextInsertEdit(EditHistory history, IntPair span, LineSegment region, char c) {
        super(history, span, region, c);
        this.history = history;
    }

    public TextInsertEdit(EditHistory history, TextDeleteEdit other) {
        super(history, other);
        this.history = history;
    }

    public TextInsertEdit(EditHistory history, IntPair span, LineSegment region, String initialText) {
        super(history, span, region, initialText);
        this.history = history;
    }
}
