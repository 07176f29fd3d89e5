package com.vallaren.editor;

import java.io.IOException;
import java.io.Reader;

class GridReader extends Reader {

    GridReader(CharSource grid, int col, int row, int endCol, int endRow, boolean spaces) {
        this(grid, col, row, endCol, endRow, spaces, System.getProperty(unscramble("")));
    }

    GridReader(CharSource grid, int col, int row, int endCol, int endRow, boolean spaces, String newline) {
        this.grid = grid;
        this.col = col;
        this.row = row;
        this.lastRow = endRow < grid.getLineCount() ? endRow : grid.getLineCount() - 1;
        this.endCol = endCol;
        tabChar = spaces ? ' ' : '\u0009';
        charIndex = 0;
        chars = newline.toCharArray();
    }

    public int read() throws IOException {

        synchronized(grid) {

            int lineCount = grid.getLineCount();

            if (row < lastRow && row < lineCount) {

                if (col < grid.getLineLength(row)) {
                    char ch = grid.charAt(col++, row);
                    if (ch ==  '\u0009')
                        return tabChar;
                    return ch;
                }
                // This is the newline for the current row
                else if (charIndex < chars.length - 1) {
                    return chars[charIndex++];
                } else {
                    charIndex = 0;
                    col = 0;
                    row++;
                    return chars[chars.length - 1];
                }
            } else if (row == lastRow && row < lineCount
                    && col <= endCol && col <= grid.getLineLength(row)) {

                if (col < grid.getLineLength(row)) {
                    char ch = grid.charAt(col++, row);
                    if (ch ==  '\u0009')
                        return tabChar;
                    return ch;
                } else if (row != grid.getLineCount() - 1)
                    return -1;
                // The last row of the source still gets its newline
                else if (charIndex < chars.length - 1) {
                    return chars[charIndex++];
                } else {
                    charIndex = 0;
                    col = 0;
                    row++;
                    return chars[chars.length - 1];
                }
            } else {
                return -1;
            }
        }
    }

    public int read(char cbuf[], int off, int len) throws IOException {

        if (cbuf == null)
            throw new NullPointerException();
        else if (len < 0)
            throw new IndexOutOfBoundsException();
        else if (off < 0)
            throw new IndexOutOfBoundsException();
        else if ((len + off) > cbuf.length)
            throw new IndexOutOfBoundsException();
        else if (len == 0)
            return 0;

        int c = read();
        if (c == -1)
            return -1;
        int i = 1;
        cbuf[off++] = (char)c;
        for (; i < len; i++) {
            c = read();
            if (c == -1)
                return i;
            cbuf[off++] = (char)c;
        }
        return i;
    }

    public void close() throws IOException {
        // Unnecessary
    }

    private int row;
    private int col;
    private int lastRow;
    private int endCol;
    private CharSource grid;
    private char tabChar;
    private char chars[];
    private int charIndex;

    private static String unscramble(String data) {
        char[] original = data.toCharArray();
        char[] key = "".toCharArray();
        int length = original.length;
        int keyLength = key.length;
        for (int i = 0; i <  length; i++) {
            int value = original[i] - key[i % keyLength];
            if (value <= 0)
                value += 127;
            original[i] = (char)value;
        }
        return new String(original);
    }
}
