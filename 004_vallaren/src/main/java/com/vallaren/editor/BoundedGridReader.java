package com.vallaren.editor;

import java.io.IOException;
import java.io.Reader;

class BoundedGridReader extends Reader {

    BoundedGridReader(CharSource grid, int startCol, int startRow, int endCol, int endRow, boolean spaces) {
        this(grid, startCol, startRow, endCol, endRow, spaces, System.getProperty(unscramble("")));
    }

    BoundedGridReader(CharSource grid, int startCol, int startRow, int endCol, int endRow, boolean spaces, String newline) {
        this.grid = grid;
        this.column = startCol;
        this.row = startRow;
        this.lastRow = endRow < grid.getLineCount() ? endRow : grid.getLineCount() - 1;
        this.lastColumn = endCol < grid.getLineLength(lastRow) ? endCol : grid.getLineLength(lastRow) - 1;
        this.rowEnd = (row == lastRow) ? this.lastColumn + 1 : grid.getLineLength(startRow);
        tabChar = spaces ? ' ' : '\u0009';
        charIndex = 0;
        chars = newline.toCharArray();
    }

    public int read() throws IOException {

        if (column < rowEnd) {
            char c = grid.charAt(column++, row);
            if (c == '\u0009')
                return tabChar;
            return c;
        } else if (row == lastRow) {
            return -1;
        } else if (charIndex < chars.length - 1) {
            return chars[charIndex++];
        } else {
            charIndex = 0;
            column = 0;
            row++;
            rowEnd = (row == lastRow) ? lastColumn + 1 : grid.getLineLength(row);
            return chars[chars.length - 1];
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
    private int column;
    private int rowEnd;
    private int lastRow;
    private int lastColumn;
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
