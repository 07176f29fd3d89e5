package com.vallaren.lexer;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import org.junit.Test;

/** Syntax colouring of Java and markup text, as a document does it (StyledTextBuffer + lexer). */
public class Part004EditorLexerTest {

    private static String styles(StyledTextBuffer doc, int line) {
        StringBuffer sb = new StringBuffer();
        for (int c = 0; c < doc.getLineLength(line); c++)
            sb.append(doc.getIndexAt(c, line));
        return sb.toString();
    }

    @Test
    public void coloursJavaAndRecoloursAfterAnEdit() throws Exception {
        StyledTextBuffer doc = new StyledTextBuffer(
            new StringReader("x = 1; // c\n/** d */ \"s\" ( y )\n"), new JavaLexer());
        // x, blanks: plain; '=' operator; '1' literal; ';' separator; the line comment
        assertEquals("11416517777", styles(doc, 0));
        // doc comment, string literal, separators
        assertEquals("888888881666151115", styles(doc, 1));

        // opening a block comment in line 0 recolours through the end of the comment in line 1
        doc.insertChars(0, 0, "/*".toCharArray(), null);
        assertEquals("7777777777777", styles(doc, 0));
        assertEquals("777777771666151115", styles(doc, 1));
    }

    @Test
    public void coloursMarkup() throws Exception {
        StyledTextBuffer doc = new StyledTextBuffer(
            new StringReader("<a href=\"x\">hi <!-- c --></a>\n"), new MarkupLexer());
        // tag, attribute name, '=', value, tag end, text, comment, closing tag
        assertEquals("22144441333211155555555552222", styles(doc, 0));
    }

    /** The marks a lexer writes over text that ends right after its last character. */
    private static String marks(ByteSink lexer, final String text) {
        final int[] read = {0};
        final StringBuffer marks = new StringBuffer();
        lexer.write(new ByteSource() {
            public boolean atEnd() { return read[0] < text.length(); }   // true while text is left
            public char nextChar() { return text.charAt(read[0]++); }
            public boolean nextByte(byte b) { marks.append(b).append(' '); return true; }
        });
        return marks.toString();
    }

    @Test
    public void numberWithExponentAtTheEndOfTheTextIsTheLastToken() {
        // x, blank, '=', blank, then the literal 1e5, with nothing read after its last digit
        assertEquals("1 1 4 1 6 ", marks(new JavaTokenRule(), "x = 1e5"));
        assertEquals("1 1 4 1 6 ", marks(new JavaLexer(), "x = 1e5"));
        assertEquals("1 1 4 1 6 ", marks(new JavaLexRule(), "x = 1e5"));
    }
}
