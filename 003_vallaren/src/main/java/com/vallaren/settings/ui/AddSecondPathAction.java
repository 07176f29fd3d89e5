/*
 * Swing action that adds a path picked from the host's tree chooser to the panel's second path
 * field. A null result from the chooser leaves the field as it is. An empty field takes the path
 * alone; otherwise the path is appended after the platform path separator.
 */
package com.vallaren.settings.ui;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;
import java.io.File;

final class AddSecondPathAction extends AbstractAction {
    private final ToolEditorPanel panel;

    AddSecondPathAction(ToolEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        Resource chosen = ToolEditorPanel.getHost(this.panel).createTreeChooser().chooseNode(decryptLiteral(""), 1);
        if (chosen != null) {
            if ("".equals(ToolEditorPanel.getSecondPathField(this.panel).getText())) {
                ToolEditorPanel.getSecondPathField(this.panel).setText(chosen.getPath());
            } else {
                // On a system whose separator is ';', the text "x" plus the chosen "y" gives
                // "x;y", so earlier entries in the field are kept.
                ToolEditorPanel.getSecondPathField(this.panel).setText((new StringBuffer()).append(ToolEditorPanel.getSecondPathField(this.panel).getText()).append(File.pathSeparator).append(chosen.getPath()).toString());
            }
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
            // Differences of zero or below gain 127: 'a' (97) minus 'c' (99) is -2, which becomes
            // 125.
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
