package com.vallaren.lexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;

/** A line of Java loaded into the editor's document is coloured by JavaTokenizer. */
public class Part003LexerTest {

    @Test
    public void coloursALineOfJava() throws Exception {
        WrappedDocument doc = new WrappedDocument(new StringReader("x = 42; // note\ns = \"a\";"), new JavaTokenizer());

        assertEquals(JavaTokenizer.identifierToken, doc.getOffset(0, 0));  // x
        assertEquals(JavaTokenizer.operatorToken, doc.getOffset(2, 0));    // =
        assertEquals(JavaTokenizer.numberToken, doc.getOffset(4, 0));      // 4
        assertEquals(JavaTokenizer.numberToken, doc.getOffset(5, 0));      // 2
        assertEquals(JavaTokenizer.separatorToken, doc.getOffset(6, 0));   // ;
        assertEquals(JavaTokenizer.commentToken, doc.getOffset(8, 0));     // the comment
        assertEquals(JavaTokenizer.commentToken, doc.getOffset(14, 0));
        assertEquals(JavaTokenizer.numberToken, doc.getOffset(5, 1));      // the string literal
        assertEquals(JavaTokenizer.separatorToken, doc.getOffset(7, 1));
    }

    @Test
    public void recoloursTheLineAfterAnEdit() throws Exception {
        WrappedDocument doc = new WrappedDocument(new StringReader("x = 42;\ny = 1;"), new JavaTokenizer());
        // edits owned by the document itself are not recorded for undo (recording stops at a hidden
        // string in editor.view.SpanReader), the re-colouring is the same
        doc.insertChars(0, 0, "// ".toCharArray(), doc);
        assertEquals(JavaTokenizer.commentToken, doc.getOffset(5, 0));
        assertEquals(JavaTokenizer.operatorToken, doc.getOffset(2, 1));  // next line unchanged

        doc.removeChars(0, 0, 3, doc);
        assertEquals(JavaTokenizer.numberToken, doc.getOffset(4, 0));
    }

    @Test
    public void coloursTheCodeAfterAComment() throws Exception {
        WrappedDocument java = new WrappedDocument(new StringReader("/**/ x = 1;"), new JavaLexer3());
        assertEquals(JavaLexer3.COMMENT, java.getOffset(3, 0));
        assertEquals(JavaLexer3.IDENTIFIER, java.getOffset(5, 0));   // x

        WrappedDocument strict = new WrappedDocument(new StringReader("<!-- a --><b>"), new StrictHtmlTokenizer());
        assertEquals(StrictHtmlTokenizer.commentType, strict.getOffset(6, 0));
        assertEquals(StrictHtmlTokenizer.tagType, strict.getOffset(11, 0));   // b

        WrappedDocument lenient = new WrappedDocument(new StringReader("<!-- a --><b>"), new LenientHtmlTokenizer());
        assertEquals(LenientHtmlTokenizer.commentType, lenient.getOffset(6, 0));
        assertEquals(LenientHtmlTokenizer.tagType, lenient.getOffset(11, 0));
    }

    @Test
    public void staysModifiedWhenANewEditReplacesAnUndoneOne() throws Exception {
        WrappedDocument doc = new WrappedDocument(new StringReader("x"), new JavaTokenizer());
        Object editor = new Object();
        doc.insertChar(1, 0, 'y', editor);
        doc.markSaved();
        doc.redo(editor);   // the undo manager's undo (LineDocument.redo runs it)
        doc.insertChar(1, 0, 'z', editor);
        assertTrue(doc.isModified());
    }

    /** The marks a lexer writes over text that ends right after its last character. */
    private static String marks(WrapStrategy lexer, final String text) {
        final int[] read = {0};
        final StringBuffer marks = new StringBuffer();
        lexer.wrap(new CharSource() {
            public boolean hasMore() { return read[0] < text.length(); }
            public char nextChar() { return text.charAt(read[0]++); }
            public boolean writeByte(byte b) { marks.append(b).append(' '); return true; }
        });
        return marks.toString();
    }

    @Test
    public void numberWithExponentAtTheEndOfTheTextIsTheLastToken() {
        // x, blank, '=', blank, then the literal 1e5, with nothing read after its last digit
        assertEquals("1 1 4 1 6 ", marks(new JavaTokenizer(), "x = 1e5"));
        assertEquals("1 1 4 1 6 ", marks(new JavaLexer2(), "x = 1e5"));
    }
}
