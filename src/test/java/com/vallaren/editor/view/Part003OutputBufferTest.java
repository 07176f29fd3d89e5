package com.vallaren.editor.view;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;

import com.vallaren.lexer.JavaTokenizer;
import com.vallaren.lexer.WrappedDocument;

/** Text printed to 003's output buffer shows up in its rows, and a view paints them. */
public class Part003OutputBufferTest {

    @Test(timeout = 20000)
    public void printedTextIsShownAsWritten() throws Exception {
        OutputTextBuffer buffer = new OutputTextBuffer();
        PrintStream out = buffer.openPrintStream();
        out.println("caf\u00e9");
        out.flush();
        while (buffer.getRowCount() < 2) {
            Thread.sleep(20);
        }
        StringBuffer row = new StringBuffer();
        for (int c = 0; c < buffer.getRowLength(0); c++) {
            row.append(buffer.charAt(c, 0));
        }
        // as the platform's encoding, which the print stream writes in, gives it back
        assertEquals(new String("caf\u00e9".getBytes()), row.toString());
    }

    @Test(timeout = 20000)
    public void viewPaintsMoreColumnsThanItFirstPainted() throws Exception {
        // a Java document has 9 token styles, more than the columns painted here
        CharGridView view = new CharGridView(new WrappedDocument(new StringReader("int x = 1;"), new JavaTokenizer()));
        int w = view.getCharWidth(), h = view.getLineHeight();
        Graphics g = new BufferedImage(4 * w, h, BufferedImage.TYPE_INT_RGB).getGraphics();
        g.setClip(0, 0, w, h);      // one cell, as when the caret is repainted
        view.paintComponent(g);
        g.setClip(0, 0, 4 * w, h);  // then four columns
        view.paintComponent(g);
    }
}
