package com.vallaren.lexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import org.junit.Test;

/** Undo and redo of edits in a document (TextBuffer), one step per commit. */
public class Part004EditorUndoTest {

    private static String text(TextBuffer doc) {
        StringBuffer sb = new StringBuffer();
        for (int l = 0; l < doc.getLineCount(); l++) {
            if (l > 0)
                sb.append('|');
            sb.append(new String(doc.getLine(l)));
        }
        return sb.toString();
    }

    @Test
    public void undoesAndRedoesCommittedSteps() throws Exception {
        TextBuffer doc = new TextBuffer(new StringReader("int a;\nint b;\n"));
        Object editor = new Object();
        doc.insertChars(4, 0, "xy".toCharArray(), editor);
        doc.insertChar(6, 0, 'z', editor);
        doc.commitUndo();
        doc.splitLine(3, 1, editor);
        doc.deleteChars(0, 0, 3, editor);
        doc.commitUndo();
        assertEquals(" xyza;|int| b;", text(doc));

        doc.findNext(editor);                      // undo the second step
        assertEquals("int xyza;|int b;", text(doc));
        doc.findNext(editor);                      // undo the first step
        assertEquals("int a;|int b;", text(doc));
        assertFalse(doc.hasPendingUndo());
        assertTrue(doc.hasPendingRedo());

        doc.findPrevious();                        // redo both
        doc.findPrevious();
        assertEquals(" xyza;|int| b;", text(doc));
    }

    @Test
    public void deletesASelectionAsTheEditorGivesIt() throws Exception {
        TextBuffer doc = new TextBuffer(new StringReader("int a;\nint b;\n"));
        // TextEditor.getSelection: new NodeInfo(startRow, startColumn, endRow, endColumn)
        doc.applyEdit(new com.vallaren.text.NodeInfo(0, 4, 1, 3), new Object());
        assertEquals("int b;", text(doc).substring(0, 6));
        doc.commitUndo();
        doc.findNext(new Object());
        assertEquals("int a;|int b;", text(doc).substring(0, 13));
    }

    @Test
    public void readsTheDocumentThroughItsLastLine() throws Exception {
        TextBuffer doc = new TextBuffer(new StringReader("int a;\nint b;"));
        java.io.Reader in = doc.readLabeled("\n");
        StringBuffer sb = new StringBuffer();
        for (int c = in.read(); c != -1; c = in.read())
            sb.append((char) c);
        assertEquals("int a;\nint b;\n", sb.toString());
    }
}
