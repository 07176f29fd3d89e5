/*
 * Indenting rules an editor queries for a row's indent, for reindenting row ranges and for break
 * columns.
 */
package com.vallaren.lexer;

public interface IndentPolicy {
    int getIndentWidth(CodeEditor editor, int row);
    void updateIndent(CodeEditor editor, int start, int end);
    int computeBreak(CodeEditor editor, char ch, int row, int col);
    int countIndentChars(CodeEditor editor, int row);
}
