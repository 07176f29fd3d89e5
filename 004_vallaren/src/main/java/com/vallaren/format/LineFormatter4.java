/*
 * Watches edits to a CharSource and, for each insert, removal or replacement, computes a flag that
 * stays true only while the edited spot is whitespace, would not fuse its neighbouring characters
 * into one token, and lies outside a string or char literal. For removals and replacements the
 * spot must also not follow a // comment. The lines array, the position and that flag then go to
 * the object SearchService.getListeners returns for the owner. In these callbacks the line
 * argument serves as the character offset and col picks the line passed to getLineLength, so the
 * helper scans run along one line.
 */
package com.vallaren.format;

import com.vallaren.editor.CharSource;
import com.vallaren.editor.CharSourceListener;

class LineFormatter4 implements CharSourceListener {
    /**
     * Holds the reference given to the constructor and is passed unchanged to every listener call.
     */
    private String[] lines;
    private final SearchService owner;
    public void onChanged(CharSource src) {
    }
    public void onAttributeChanged(CharSource src, int line, int col) {
    }
    public void onInsertChar(CharSource src, int line, int col) {
    }
    /**
     * Inserted text counts as a split point only if every character is a space or a tab. The
     * neighbour check needs line > 0 and line below the line's length, so that both charAt calls
     * stay in range.
     */
    public void onInsertText(CharSource src, int line, int col, int insLine, char[] text) {
        boolean bSplit = true;
        int i;
        for (i = 0; i < text.length; i++) {
            if (text[i] != ' ' && text[i] != '\t')
                bSplit = false;
        }
        if (bSplit && line > 0 && line < src.getLineLength(col) && needsSpace(src.charAt(line - 1, col), src.charAt(line, col)))
            bSplit = false;
        if (bSplit && isInString(src, col, line))
            bSplit = false;
        SearchService.getListeners(owner).deleteRange(lines, col, line, insLine, bSplit);
    }
    public void onInsertLine(CharSource src, int line, int col, int insLine) {
        boolean bSplit = true;
        int i;
        for (i = line; i < line + insLine; i++) {
            if (src.charAt(i, col) != ' ' && src.charAt(i, col) != '\t')
                bSplit = false;
        }
        if (bSplit && line > 0 && line + insLine < src.getLineLength(col) && needsSpace(src.charAt(line - 1, col), src.charAt(line + insLine, col)))
            bSplit = false;
        if (bSplit && isInString(src, col, line))
            bSplit = false;
        SearchService.getListeners(owner).replaceRange(lines, col, line, insLine, bSplit);
    }
    /**
     * Tests joining line col to line col + 1. The character before the offset and the first
     * character of the next line must not fuse, and the offset must lie outside a literal. If the
     * next line holds any non-whitespace, the offset must also not follow a // comment. The length
     * guard keeps charAt(0, col + 1) in range when the next line is empty.
     */
    public void onRemoveChar(CharSource src, int line, int col) {
        boolean bMerge = true;
        if (line > 0 && src.getLineLength(col + 1) > 0 && needsSpace(src.charAt(line - 1, col), src.charAt(0, col + 1)))
            bMerge = false;
        if (bMerge && isInString(src, col, line))
            bMerge = false;
        if (bMerge) {
            for (int i = 0; i < src.getLineLength(col + 1); i++) {
                if (src.charAt(i, col + 1) != ' ' && src.charAt(i, col + 1) != '\t') {
                    if (isInLineComment(src, col, line))
                        bMerge = false;
                    break;
                }
            }
        }
        SearchService.getListeners(owner).moveRange(lines, col, line, bMerge);
    }
    // True if a "//" comment starts before the given position.
    private boolean isInLineComment(CharSource src, int col, int line) {
        // State 1 means the previous character was a slash; any other character returns to state
        // 0, so only two adjacent slashes count.
        int state = 0;
        for (int i = 0; i < line; i++) {
            char ch = src.charAt(i, col);
            switch (state) {
                case 0:
                    if (ch == '/')
                        state = 1;
                    break;
                case 1:
                    if (ch == '/')
                        return true;
                    state = 0;
                    break;
                default:
                    break;
            }
        }
        return false;
    }
    // True if the given position lies inside a string or char literal (state 2 / state 1).
    private boolean isInString(CharSource src, int col, int line) {
        // Inside a literal the character after a backslash is skipped, so an escaped quote does
        // not close it.
        int state = 0;
        for (int i = 0; i < line; i++) {
            char ch = src.charAt(i, col);
            if (state == 0) {
                switch (ch) {
                    case '"':
                        state = 2;
                        break;
                    case '\'':
                        state = 1;
                        break;
                }
                continue;
            }
            if (state == 1) {
                switch (ch) {
                    case '\'':
                        state = 0;
                        break;
                    case '\\':
                        i++;
                        break;
                }
                continue;
            }
            switch (ch) {
                case '"':
                    state = 0;
                    break;
                case '\\':
                    i++;
                    break;
            }
        }
        return (state != 0);
    }
    /**
     * Removed text is never treated as a split point: the flag passed is always false.
     */
    public void onRemoveText(CharSource src, int line, int col, int delLines, char[] oldText) {
        SearchService.getListeners(owner).selectRange(lines, col, line, delLines, false);
    }
    /**
     * Runs the same neighbour and literal checks as onInsertText. The // comment check runs only
     * if a non-whitespace character remains between the offset and the end of the line, so a
     * trailing run of whitespace keeps the flag true.
     */
    public void onReplaceChar(CharSource src, int line, int col) {
        boolean bSplit = true;
        if (line > 0 && line < src.getLineLength(col) && needsSpace(src.charAt(line - 1, col), src.charAt(line, col)))
            bSplit = false;
        if (bSplit && isInString(src, col, line))
            bSplit = false;
        if (bSplit) {
            for (int i = line; i < src.getLineLength(col); i++) {
                if (src.charAt(i, col) != ' ' && src.charAt(i, col) != '\t') {
                    if (isInLineComment(src, col, line))
                        bSplit = false;
                    break;
                }
            }
        }
        SearchService.getListeners(owner).copyRange(lines, col, line, bSplit);
    }
    public void onSelectionChanged(CharSource src, int line, int col) {
    }
    public void onLineChanged(CharSource src, int col) {
    }
    // True if the two characters would merge into one token when placed side by side.
    private boolean needsSpace(char cPrev, char cNext) {
        // For example, ('a', '1') and ('x', '_') are both identifier parts and would read as one
        // name.
        if (Character.isJavaIdentifierPart(cPrev) && Character.isJavaIdentifierPart(cNext))
            return true;
        switch (cNext) {
            case '&':
                if (cPrev == '&')
                    return true;
                break;
            case '<':
                if (cPrev == '<')
                    return true;
                break;
            case '>':
                if (cPrev == '>')
                    return true;
                break;
            case '+':
                if (cPrev == '+')
                    return true;
                break;
            case '-':
                if (cPrev == '-')
                    return true;
                break;
            case '*':
                if (cPrev == '/')
                    return true;
                break;
            case '/':
                if (cPrev == '/' || cPrev == '*')
                    return true;
                break;
            case '|':
                if (cPrev == '|')
                    return true;
                break;
            case '=':
                switch (cPrev) {
                    case '!':
                    case '%':
                    case '&':
                    case '*':
                    case '+':
                    case '-':
                    case '/':
                    case '<':
                    case '=':
                    case '>':
                    case '^':
                    case '|':
                        return true;
                }
                break;
        }
        // Number forms: '1' then '.', or '.' then '5' or 'f', could join into one literal, and a
        // sign before a digit could read as a signed number.
        if (cNext == '.' && Character.isDigit(cPrev))
            return true;
        if (cPrev == '.') {
            if (Character.isDigit(cNext))
                return true;
            switch (cNext) {
                case 'D':
                case 'F':
                case 'd':
                case 'f':
                    return true;
            }
        }
        if (cPrev == '+' && Character.isDigit(cNext))
            return true;
        if (cPrev == '-' && Character.isDigit(cNext))
            return true;
        return false;
    }
    public LineFormatter4(SearchService owner, String[] lines) {
        this.owner = owner;
        this.lines = lines;
    }
}
