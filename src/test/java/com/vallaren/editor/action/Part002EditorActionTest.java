package com.vallaren.editor.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.StringReader;

import org.junit.Test;

/**
 * Text editing, through 002's own editor: caret moves of the editor
 * pane, and undo/redo of edits in its document model.
 */
public class Part002EditorActionTest {
    private static String row(TextDocument doc, int row) {
        return new String(doc.getLineChars(row));
    }

    @Test(timeout = 20000)
    public void caretMovesByLineStartLineEndAndDocumentEnd() throws Exception {
        EditorPane p = new EditorPane(new TextDocument(new StringReader("abc def\nghij")));
        ActionEvent e = new ActionEvent(p, ActionEvent.ACTION_PERFORMED, null);
        new LineEndAction(p, p).actionPerformed(e);
        assertEquals(7, p.getCursorColumn());
        new LineStartAction(p, p).actionPerformed(e);
        assertEquals(0, p.getCursorColumn());
        new DocumentEndAction(p, p).actionPerformed(e);
        assertEquals(1, p.getCursorRow());
        assertEquals(4, p.getCursorColumn());
        // joining away the caret's last row puts the caret back on a row that exists
        TextDocument doc = p.getEditorModel();
        doc.joinLines(0, doc);
        assertEquals(0, p.getCursorRow());
    }

    @Test
    public void editsAreUndoneAndRedoneInOrder() throws Exception {
        TextDocument doc = new TextDocument(new StringReader("abc\nxyz"));
        Object typist = new Object();
        doc.insertChar(3, 0, 'd', typist);
        doc.endUndoGroup();
        doc.splitLine(1, 1, typist);
        doc.endUndoGroup();
        doc.deleteChar(0, 0, typist);
        assertEquals("bcd", row(doc, 0));
        assertEquals("x", row(doc, 1));
        assertEquals("yz", row(doc, 2));

        // redo(source) takes the last edit back, undo() applies it again
        doc.redo(typist);
        assertEquals("abcd", row(doc, 0));
        doc.redo(typist);
        assertEquals(2, doc.getRowCount());
        assertEquals("xyz", row(doc, 1));
        doc.redo(typist);
        assertEquals("abc", row(doc, 0));
        assertFalse(doc.canRedo());

        doc.undo();
        assertEquals("abcd", row(doc, 0));
        assertTrue(doc.canUndo());
    }

    @Test
    public void numberWithExponentAtTheEndOfTheTextIsTheLastToken() {
        final String text = "x = 1e5";
        final int[] read = {0};
        final StringBuffer marks = new StringBuffer();
        new JavaTokenizer().scan(new TextScanner() {
            public boolean hasNext() { return read[0] < text.length(); }
            public char nextChar() { return text.charAt(read[0]++); }
            public boolean replaceAndAdvance(byte mark) { marks.append(mark); return true; }
        });
        // x, blank, '=', blank, then the literal 1e5, with nothing read after its last digit
        assertEquals("11416", marks.toString());
    }
}
