package com.vallaren.editor.view;

import static org.junit.Assert.assertEquals;

import java.io.PrintStream;

import org.junit.Test;

/** Text printed to 002's console model shows up in its rows. */
public class Part002ConsoleOutputTest {

    @Test(timeout = 20000)
    public void printedTextIsShownAsWritten() throws Exception {
        ConsoleTextModel model = new ConsoleTextModel();
        PrintStream out = model.openPrintStream();
        out.println("caf\u00e9");
        out.flush();
        while (model.getRowCount() < 2) {
            Thread.sleep(20);
        }
        StringBuffer row = new StringBuffer();
        for (int c = 0; c < model.getRowLength(0); c++) {
            row.append(model.charAt(c, 0));
        }
        // as the platform's encoding, which the print stream writes in, gives it back
        assertEquals(new String("caf\u00e9".getBytes()), row.toString());
    }
}
