/*
 * Swing action that replaces the panel's second file field with the path of a node picked from the
 * host's tree chooser. Unlike the path actions, it overwrites the text instead of appending to it.
 * A null result leaves the field unchanged.
 */
package com.vallaren.settings.ui;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SetSecondTextAction extends AbstractAction {
    private final ToolEditorPanel panel;

    SetSecondTextAction(ToolEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        // The chooser gets the value 3 here, where the path-appending actions pass 1.
        Resource chosen = ToolEditorPanel.getHost(this.panel).createTreeChooser().chooseNode(decryptLiteral(""), 3);
        if (chosen != null) {
            ToolEditorPanel.getSecondFileField(this.panel).setText(chosen.getPath());
        }

    }

    // Shifts each character down by the matching key character, wrapping into 1..127
    private static String decryptLiteral(String s) {
        char[] chars = s.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int value = chars[i] - key[keyIndex];
            // Differences of zero or below gain 127: 'b' (98) minus 'c' (99) is -1, which becomes
            // 126.
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
