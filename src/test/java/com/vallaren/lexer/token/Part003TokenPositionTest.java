package com.vallaren.lexer.token;

import static org.junit.Assert.assertEquals;

import com.vallaren.lexer2.SourcePosition;

import org.junit.Test;

/**
 * A token's positions in a text parsed from a start row and column of its document, as 002's
 * parser gives them (parser2.NodeBuilder.position): X is the row, Y the column (0-based); the row
 * moves by the start row, the column by the start column on the text's first line only.
 */
public class Part003TokenPositionTest {

    private static Token token(int line) {
        Token t = new Token();
        t.beginLine = t.endLine = line;
        t.beginColumn = 3;
        t.endColumn = 4;
        return t;
    }

    private static String at(Layout from, Token t) {
        SourcePosition[] p = {new BeginPosition(from, t), new EndPosition(from, t),
            new BeginMarker(from, t), new EndMarker(from, t)};
        String s = "";
        for (int i = 0; i < p.length; i++) {
            s += p[i].getX() + "," + p[i].getY() + " ";
        }
        return s;
    }

    @Test
    public void rowsMoveByTheStartRowColumnsByTheStartColumnOnTheFirstLine() {
        Layout from = new Layout();
        from.lineOffset = 10;
        from.columnOffset = 4;
        // begin, end, the column before the begin, the column after the end
        assertEquals("10,6 10,7 10,5 10,8 ", at(from, token(1)));
        assertEquals("11,2 11,3 11,1 11,4 ", at(from, token(2)));
    }
}
