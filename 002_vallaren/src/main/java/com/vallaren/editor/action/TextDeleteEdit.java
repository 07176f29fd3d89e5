/*
 * Entry for removed text: it holds the removed characters and their region, apply deletes that
 * region, and the inverse reinserts the text. tryMerge grows the entry from deletions that share
 * its start or end just before it. It also grows from adjacent line joins, which it records as
 * newlines.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.LineSegment;

class TextDeleteEdit extends TextEdit {
    private EditHistory history;

    public void apply(TextDocument doc) {
        doc.deleteRange(region, history);
    }

    public boolean tryMerge(HistoryEntry entry) {
        if (entry instanceof TextDeleteEdit) {
            TextEdit edit = (TextDeleteEdit) entry;
            int x1 = region.getX1();
            int y1 = region.getY1();
            int x2 = region.getX2();
            int y2 = region.getY2();
            int ox1 = edit.region.getX1();
            int oy1 = edit.region.getY1();
            int ox2 = edit.region.getX2();
            int oy2 = edit.region.getY2();
            // Same start: the new text follows ours. Example: region x 2, y 5..5 plus a one-char
            // delete at x 2, y 5 gives ox1 == ox2, so Y2 becomes 5 + 0 + 1 = 6.
            if (ox1 == x1 && oy1 == y1) {
                text.append(edit.text);
                if (ox1 == ox2) {
                    region.setY2(y2 + (oy2 - oy1) + 1);
                } else {
                    region.setY2(oy2);
                    region.setX2(x2 + (ox2 - ox1));
                }
                return true;
            } else if (ox2 == x1 && oy2 == y1 - 1) {
                text.insert(0, edit.text);
                if (ox1 == ox2) {
                    region.setY1(oy1);
                } else {
                    region.setY1(oy1);
                    region.setX1(ox1);
                }
                return true;
            }
        } else if (entry instanceof LineDeleteEdit) {
            LineEdit edit = (LineDeleteEdit) entry;
            // A join whose end line equals X1 and start line equals Y1 adds a trailing newline; Y2
            // becomes -1 and X2 grows by one.
            if (edit.getEndLine() == region.getX1() && edit.getStartLine() == region.getY1()) {
                text.append('\n');
                region.setY2(-1);
                region.setX2(region.getX2() + 1);
                return true;
            } else if (edit.getEndLine() == region.getX1() - 1 && region.getY1() == 0) {
                text.insert(0, '\n');
                region.setY1(edit.getStartLine());
                region.setX1(region.getX1() - 1);
                return true;
            }
        }
        return false;
    }

    public HistoryEntry inverse() {
        return new TextInsertEdit(history, this);
    }

    public TextDeleteEdit(EditHistory history, IntPair span, LineSegment region, char c) {
        super(history, span, region, c);
        this.history = history;
    }

    public TextDeleteEdit(EditHistory history, TextInsertEdit other) {
        super(history, other);
        this.history = history;
    }

    public TextDeleteEdit(EditHistory history, IntPair span, LineSegment region, String initialText) {
        super(history, span, region, initialText);
        this.history = history;
    }
}
