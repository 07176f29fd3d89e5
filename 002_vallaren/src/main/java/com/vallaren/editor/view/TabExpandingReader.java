/*
 * Reader that streams a region of a TextModel from a start position up to an inclusive end
 * position, one character per read call. The end is clamped to the last existing row and that
 * row's length. Tab characters come out as spaces or as tabs depending on insertSpaces. Every row
 * end before the last row is replaced by the characters of a system property read at construction.
 * Each read locks the model so that it sees consistent row data against other code synchronizing
 * on the same object.
 */
package com.vallaren.editor.view;

import java.io.IOException;
import java.io.Reader;

class TabExpandingReader extends Reader {

    private int column;
    private int line;
    private TextModel buffer;
    private int lastColumn;
    private int lastLine;
    private char tabChar;
    private char[] tabSpaces;
    private int tabSpaceIndex;

    TabExpandingReader(TextModel buffer, int column, int line, int lastColumn, int lastLine, boolean insertSpaces) {
        this.buffer = buffer;
        this.column = column;
        this.line = line;
        // Clamps the end row to the last row, e.g. a model of 3 rows with lastLine 7 ends at row
        // 2.
        this.lastLine = lastLine < buffer.getRowCount() ? lastLine : buffer.getRowCount() - 1;
        // A column at or past the row's length is clamped to length minus one, keeping lastColumn
        // as an inclusive index.
        this.lastColumn = lastColumn < buffer.getRowLength(this.lastLine) ? lastColumn : buffer.getRowLength(this.lastLine) - 1;

        tabChar = insertSpaces ? ' ' : '\t';
        tabSpaceIndex = 0;
        tabSpaces = System.getProperty(decodeString("")).toCharArray();
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public int read() throws IOException {
        // Locks the model so row counts and lengths cannot change mid-read through code that also
        // synchronizes on it.
        synchronized (buffer) {
            int rowCount = buffer.getRowCount();

            if ((line < lastLine) && (line < rowCount)) {
                //	at the end of the row: hand out the tabSpaces characters one per call
                if (column >= buffer.getRowLength(line)) {
                    // For a two-character sequence, the first call returns its character 0 and the
                    // second returns character 1 and moves to column 0 of the next row.
                    if (tabSpaceIndex < tabSpaces.length - 1) {
                        return tabSpaces[tabSpaceIndex++];
                    } else {
                        //	return the last one and advance to the next line
                        tabSpaceIndex = 0;
                        column = 0;
                        line++;

                        return tabSpaces[tabSpaces.length - 1];
                    }

                }

                char c = buffer.charAt(column++, line);

                if (c == '\t') {
                    return tabChar;
                }

                return c;

            }

            // Anything past the last row, or past the end of the model, is end of stream.
            if (line != lastLine || line >= rowCount) {
                return -1;
            }

            //	allow multi-line reads to end mid-line
            if ((column > lastColumn) || (column >= buffer.getRowLength(line))) {
                return -1;
            }

            char c = buffer.charAt(column++, line);

            if (c != '\t') {
                return c;
            }

            return tabChar;

        }
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        if (cbuf == null) {
            throw new NullPointerException();
        }

        if (len < 0) {
            throw new IndexOutOfBoundsException();
        }

        if (off < 0) {
            throw new IndexOutOfBoundsException();
        }

        if ((len + off) > cbuf.length) {
            throw new IndexOutOfBoundsException();
        }

        if (len == 0) {
            return 0;
        }

        int i = read();

        if (i == -1) {
            return -1;
        }

        int startOff = off;
        cbuf[off++] = (char) i;

        while (((off - startOff) < len) && ((i = read()) != -1)) {
            cbuf[off++] = (char) i;
        }

        return off - startOff;
    }
    
    private static String decodeString(String str) {
        char[] characters = str.toCharArray();
        char[] key = "".toCharArray();
        int charLength = characters.length;
        int keyLength = key.length;
        for (int i = 0; i < charLength; i++) {
            int keyIndex = i % keyLength;
            int newChar = characters[i] - key[keyIndex];
            if (newChar <= 0) {
                newChar += 127;
            }
            characters[i] = (char) newChar;
        }
        return new String(characters);
    }
}
