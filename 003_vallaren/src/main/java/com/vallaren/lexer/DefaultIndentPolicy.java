package com.vallaren.lexer;

/** A simple default indent policy that indents to the caret column and
    copies the leading whitespace of the previous line. */
public class DefaultIndentPolicy implements IndentPolicy {
    public int getIndentWidth(CodeEditor editor, int row) {
        // Indent width is simply the caret column.
        return editor.getCaretCol();
    }

    public void updateIndent(CodeEditor editor, int start, int end) {
    }

    public int computeBreak(CodeEditor editor, char ch, int row, int col) {
        return col;
    }

    /**
     * Copies the previous line's leading spaces and tabs into row and returns how many; row must
     * be at least 1.
     */
    public int countIndentChars(CodeEditor editor, int row) {
        LineDocument doc=editor.getBuffer();
        int i=0;
        while (i<doc.getRowLength(row-1)) {
            switch (doc.charAt(i, row-1)) {
                case ' ': doc.insertChar(i, row, ' ', editor); break;
                case '\t': doc.insertChar(i, row, '\t', editor); break;
                default: return i;
            }
            i++;
        }
        return i;
    }
}
