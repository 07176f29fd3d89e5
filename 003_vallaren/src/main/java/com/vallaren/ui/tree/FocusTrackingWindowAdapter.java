/*
 * Keeps a frame's actions and editors in step with window activation. On activation it looks up an
 * action in the AppContext's ActionRegistry3 by a key from decodeString and runs it. Then, if the
 * focus owner is a CodeEditor, it records that editor and fires its focus-gained notice. On
 * deactivation the recorded editor gets a focus-lost notice and is forgotten, so the two notices
 * pair up across activations. A close request runs the stored close action.
 */
package com.vallaren.ui.tree;

import com.vallaren.lexer.CodeEditor;

import javax.swing.Action;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
class FocusTrackingWindowAdapter
    extends WindowAdapter
{
    FocusTrackingWindowAdapter(Action closeAction, AppContext owner)
    {
        this.closeAction = closeAction;
        this.owner = owner;
    }

    public void windowActivated(WindowEvent real)
    {
        ActionListener listener;
        ActionRegistry3 map;

        map = AppContext.getActionFactory(owner);
        // The registry entry is cast to ActionListener and run with a null event; a missing entry
        // or another type fails here.
        listener = (ActionListener) map.getAction(decodeString(""));
        listener.actionPerformed(null);

        // The focus owner is read at activation time, so only an editor already holding focus is
        // tracked.
        if(owner.getFocusOwner() instanceof CodeEditor)
        {
            focusedEditor = (CodeEditor) owner.getFocusOwner();
            focusedEditor.fireFocusGained();
        }
    }

    public void windowClosing(WindowEvent real)
    {
        ActionListener l;
        l = (ActionListener) closeAction;
        l.actionPerformed(null);
    }

    public void windowDeactivated(WindowEvent real)
    {
        // The null check covers deactivations after an activation whose focus owner was not a
        // CodeEditor.
        if(focusedEditor != null)
        {
            focusedEditor.fireFocusLost();
            focusedEditor = null;
        }
    }

    /**
     * Shifts each input character down by a key character, cycling through the key by index modulo
     * its length. The output is written back into the input's own array, so its length always
     * equals the input's.
     */
    private static String decodeString(String s)
    {
        char[] charData;
        char[] keyData;

        charData = s.toCharArray();
        keyData = "".toCharArray();

        int charCount;
        int keyCount;

        charCount = charData.length;
        keyCount = keyData.length;

        // Decrypt the string, replacing values less than or
        // equal to zero with 127 + the value.
        for(int i = 0; i < charCount; i++)
        {
            int keyIndex;
            int value;

            keyIndex = i % keyCount;

            value = ((int) charData[i]) - ((int) keyData[keyIndex]);

            if(value <= 0)
            {
                value += 127;
            }

            charData[i] = (char) value;
        }

        return new String(charData);
    }

    /** The last editor that was focused, if any. */
    private CodeEditor focusedEditor;
    /** The action to perform when the window is closed. */
    private final Action closeAction;
    /** The context associated with the current frame. */
    private final AppContext owner;
}
