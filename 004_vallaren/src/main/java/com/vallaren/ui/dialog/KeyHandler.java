/*
 * Turns console key presses into line-buffered input. Printable characters and tabs are added to
 * the row editor's buffer and echoed to the console, and Backspace removes the last buffered and
 * echoed character. Enter writes the buffer, then the characters of a system property, to the
 * console's output sink. Every key is ignored while there is no output sink.
 */
package com.vallaren.ui.dialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.OutputStream;

final class KeyHandler implements KeyListener
{
    private final RowEditor rowEditor;
    private final ConsoleView console;

    public void keyPressed(KeyEvent e)
    {
        OutputStream out;

        out=console.getOutputSink();
        if (out==null)
            return;

        // Any held modifier, even Shift, makes keyPressed return early. keyTyped has no such
        // check, so shifted letters are still buffered.
        if (e.getModifiers()!=0)
            return;

        switch (e.getKeyCode())
        {
            case KeyEvent.VK_BACK_SPACE:
                // An empty buffer skips the removal, so Backspace never removes more echoed
                // characters than were buffered.
                if (RowEditor.getBuffer(rowEditor).length()!=0)
                {
                    console.removeLastChar();
                    RowEditor.getBuffer(rowEditor).
                        setLength(RowEditor.getBuffer(rowEditor).length()-1);
                }

                break;

            case KeyEvent.VK_ENTER:
                try
                {
                    for (int i=0;i<RowEditor.getBuffer(rowEditor).length();i++)
                        out.write((byte)RowEditor.getBuffer(rowEditor).charAt(i));

                    String lineSep;

                    // The property key comes from transform, and the property's characters are
                    // written after the buffer as the line ending.
                    lineSep=System.getProperty(transform(""));

                    for (int i=0;i<lineSep.length();i++)
                        out.write((byte)lineSep.charAt(i));

                    out.flush();
                }
                catch (IOException e2)
                {
                    // Ignored.
                }

                // This also runs after an IOException, so the buffer is cleared and a newline
                // echoed whether or not the write succeeded.
                RowEditor.getBuffer(rowEditor).setLength(0);
                console.appendNewline();

                // The last row is selected only after the buffer is reset and the newline is
                // appended.
                RowEditor.selectLastRowOf(rowEditor);
                break;
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
        char c;

        c=e.getKeyChar();
        if (console.getOutputSink()==null)
            return;

        // Tab is the only control character accepted here; Enter and Backspace are handled in
        // keyPressed instead.
        if (c=='\t' || !Character.isISOControl(c))
        {
            RowEditor.getBuffer(rowEditor).append(c);
            console.appendChar(c);
        }
    }

    KeyHandler(ConsoleView console, RowEditor rowEditor)
    {
        this.console=console;
        this.rowEditor=rowEditor;
    }

    // Shifts each character back by the matching key character.
    private static String transform(String s)
    {
        char[] input;
        char[] key;
        int    inCount, keyCount;
        int    value;

        input=s.toCharArray();
        key="".toCharArray();

        inCount=input.length;
        keyCount=key.length;

        for (int index=0;index<inCount;index++)
        {
            int pos;

            // The key repeats along the input: with a two-character key, input index 3 uses key
            // position 1.
            pos=index%keyCount;

            value=(int)input[index]-(int)key[pos];
            // A difference of zero or less wraps up by 127; for example 'c' minus 'd' gives -1,
            // stored as 126.
            if (value<=0)
                value+=127;

            input[index]=(char)value;
        }

        return new String(input);
    }
}
