package com.vallaren.editor.view;

import static org.junit.Assert.assertEquals;

import java.io.PrintStream;

import org.junit.Test;

/** Text printed to 003's output buffer shows up in its rows. */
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
}
