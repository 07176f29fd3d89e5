/*
 * Turns text-model edit callbacks for one path into calls on the engine's current document. Each
 * call carries a flag that stays true only when the edit touches whitespace that changes nothing.
 * The flag starts true and is cleared if the edit brings together characters that
 * needsSpaceBetween says would fuse into one token. It is also cleared if the position is inside a
 * quoted literal, or, for row-level edits, if later text lies in a line comment. The document is
 * fetched from the owner on every event, so setDocument must come first.
 */
package com.vallaren.format;

import com.vallaren.editor.view.TextModel;
import com.vallaren.editor.view.TextModelListener;

/**
 * Tracks edits to a line and feeds change events to the document.
 * Checks for string context, line comments, and operator spacing
 * to determine if the change should be treated as whitespace-only.
 * Owned by FormatterEngine; delegates document access through FormatterEngine.
 */
class LineFormatter implements TextModelListener {

    public void onChanged(TextModel model, int col, int row) {
        boolean isEmpty = true;
        // Compares the character before col on row with the first character of row + 1, the two
        // characters this change brings together; if row + 1 is empty, only the literal check
        // below applies.
        if (col > 0 && model.getRowLength(row + 1) > 0) {
            if (needsSpaceBetween(
                    model.charAt(col - 1, row),
                    model.charAt(0, row + 1))) {
                isEmpty = false;
            }
        }
        if (isEmpty && isInString(model, row, col)) {
            isEmpty = false;
        }
        // Finds the first non-blank character of row + 1; if one exists and col lies after a
        // line-comment opener on row, the change counts. An all-blank next row skips the comment
        // check.
        for (int i = 0; isEmpty && i < model.getRowLength(row + 1); i++) {
            if (model.charAt(i, row + 1) != ' '
                    && model.charAt(i, row + 1) != '\t') {
                if (isInLineComment(model, row, col)) {
                    isEmpty = false;
                }
                break;
            }
        }
        FormatterEngine.getDocument(owner).insertSpan(lines, row, col, isEmpty);
    }

    public void onInsertedChars(TextModel model, int col, int row,
                                int length, char[] chars) {
        boolean isEmpty = true;
        // Any inserted character other than a space or tab makes the insertion count outright.
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != ' ' && chars[i] != '\t') {
                isEmpty = false;
                break;
            }
        }
        // Tests the pair at col - 1 and col; the bounds check skips row start and row end, where
        // no such pair exists.
        if (isEmpty && col > 0 && col < model.getRowLength(row)) {
            if (needsSpaceBetween(
                    model.charAt(col - 1, row),
                    model.charAt(col, row))) {
                isEmpty = false;
            }
        }
        if (isEmpty && isInString(model, row, col)) {
            isEmpty = false;
        }
        FormatterEngine.getDocument(owner).updateRows(lines, row, col, length, isEmpty);
    }

    public void onInserted(TextModel model, int col, int row, int length) {
        boolean isEmpty = true;
        // Scans the inserted range col to col + length - 1, which the model already holds, for a
        // non-blank character.
        for (int i = col; i < col + length; i++) {
            if (model.charAt(i, row) != ' '
                    && model.charAt(i, row) != '\t') {
                isEmpty = false;
                break;
            }
        }
        // Compares the characters just before and just after the inserted range: inserting one
        // space at col 1 of "ab" gives "a b", and 'a' and 'b' are both identifier parts, so the
        // insertion counts.
        if (isEmpty && col > 0 && col + length < model.getRowLength(row)) {
            if (needsSpaceBetween(
                    model.charAt(col - 1, row),
                    model.charAt(col + length, row))) {
                isEmpty = false;
            }
        }
        if (isEmpty && isInString(model, row, col)) {
            isEmpty = false;
        }
        FormatterEngine.getDocument(owner).insertRows(lines, row, col, length, isEmpty);
    }

    /**
     * Reset, attribute and move events reach no document method.
     */
    public void onReset(TextModel model) {
    }

    public void onRemoved(TextModel model, int col, int row) {
        boolean isEmpty = true;
        // After a removal at col, the characters at col - 1 and col become neighbours, so the same
        // fusion test is applied to them.
        if (col > 0 && col < model.getRowLength(row)) {
            if (needsSpaceBetween(
                    model.charAt(col - 1, row),
                    model.charAt(col, row))) {
                isEmpty = false;
            }
        }
        if (isEmpty && isInString(model, row, col)) {
            isEmpty = false;
        }
        // The first non-blank character at or after col triggers the line-comment check; if the
        // rest of the row is blank, no check is made.
        for (int i = col; isEmpty && i < model.getRowLength(row); i++) {
            if (model.charAt(i, row) != ' '
                    && model.charAt(i, row) != '\t') {
                if (isInLineComment(model, row, col)) {
                    isEmpty = false;
                }
                break;
            }
        }
        FormatterEngine.getDocument(owner).updateSpan(lines, row, col, isEmpty);
    }

    public void onRemovedChars(TextModel model, int col, int row,
                               int length, char[] chars) {
        // Removals of a character run are always passed as counting, with no whitespace analysis.
        FormatterEngine.getDocument(owner).deleteRows(lines, row, col, length, false);
    }

    public void onAttributeChanged(TextModel model, int col, int row) {
    }

    public void onMoved(TextModel model, int col, int row) {
    }

    /**
     * Returns true when c1 directly followed by c2 would read as one token rather than two. That
     * covers identifier characters such as 'a' and '1', compound operators like += or <=, and
     * doubled operators like && or <<. It also covers comment delimiters and number pieces such as
     * 1., .5, .f or -1. For example ')' followed by ';' gives false.
     */
    private boolean needsSpaceBetween(char c1, char c2) {
        if (Character.isJavaIdentifierPart(c1) && Character.isJavaIdentifierPart(c2)) {
            return true;
        }
        switch (c2) {
            case '=':
                switch (c1) {
                    case '!':
                    case '<':
                    case '=':
                    case '>':
                    case '&':
                    case '|':
                    case '+':
                    case '-':
                    case '*':
                    case '/':
                    case '%':
                    case '^':
                        return true;
                }
                break;
            case '&':
                if (c1 == '&') return true;
                break;
            case '|':
                if (c1 == '|') return true;
                break;
            case '+':
                if (c1 == '+') return true;
                break;
            case '-':
                if (c1 == '-') return true;
                break;
            case '*':
                if (c1 == '/') return true;
                break;
            case '/':
                if (c1 == '/' || c1 == '*') return true;
                break;
            case '<':
                if (c1 == '<') return true;
                break;
            case '>':
                if (c1 == '>') return true;
                break;
        }
        if (c2 == '.' && Character.isDigit(c1)) {
            return true;
        }
        if (c1 == '.') {
            if (Character.isDigit(c2)) {
                return true;
            }
            switch (c2) {
                case 'f':
                case 'd':
                case 'F':
                case 'D':
                    return true;
            }
        }
        if (c1 == '+' && Character.isDigit(c2)) {
            return true;
        }
        if (c1 == '-' && Character.isDigit(c2)) {
            return true;
        }
        return false;
    }

    private boolean isInString(TextModel model, int row, int col) {
        // State 0 is outside any literal, 1 inside a character literal and 2 inside a string
        // literal; a backslash inside a literal skips the next character, so \" does not close the
        // string. For the row a="x\"y with col at its end, the state stays 2 and the result is
        // true.
        int state = 0;
        for (int i = 0; i < col; i++) {
            char ch = model.charAt(i, row);
            if (state == 0) {
                switch (ch) {
                    case '\'':
                        state = 1;
                        break;
                    case '"':
                        state = 2;
                        break;
                }
            } else if (state == 1) {
                switch (ch) {
                    case '\\':
                        ++i;
                        break;
                    case '\'':
                        state = 0;
                        break;
                }
            } else {
                switch (ch) {
                    case '\\':
                        ++i;
                        break;
                    case '"':
                        state = 0;
                        break;
                }
            }
        }
        return state != 0;
    }

    /**
     * Returns true when two adjacent slashes occur before col; any other character resets the
     * search, so "a / / b" gives false while "x // y" with col 4 gives true.
     */
    private boolean isInLineComment(TextModel model, int row, int col) {
        int state = 0;
        for (int i = 0; i < col; i++) {
            char ch = model.charAt(i, row);
            if (state == 0) {
                if (ch == '/') {
                    state = 1;
                }
            } else {
                if (ch == '/') {
                    return true;
                }
                state = 0;
            }
        }
        return false;
    }

    /**
     * Path segments of the file this formatter reports on, passed with every document call.
     */
    private String[] lines;

    public LineFormatter(FormatterEngine owner, String[] row) {
        this.owner = owner;
        this.owner = owner;
        lines = row;
    }

    private FormatterEngine owner;
}
