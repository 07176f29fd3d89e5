/*
 * Swing status bar with a mode label and a PageLabel, laid out left to right. It listens to one
 * EditorPane as a FlagListener, so each overwrite-flag change rewrites the mode label text.
 * setEditorPane unregisters from the previous pane before registering with the new one, hands the
 * pane to the PageLabel, and syncs the label right away.
 */
package com.vallaren.editor.action;

import com.vallaren.scroll.EtchedBorder;
import com.vallaren.editor.view.PageLabel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

public class StatusBar extends JComponent implements FlagListener {

    private EditorPane editorPane;
    private JLabel modeLabel;
    private PageLabel bufferInfoPanel;

    public void onFlagChanged(boolean isSet) {
        updateModeLabel(isSet);
    }

    public StatusBar() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        modeLabel = new JLabel();
        modeLabel.setHorizontalAlignment(JLabel.CENTER);
        modeLabel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 2, 0, 0),
                BorderFactory.createCompoundBorder(
                new EtchedBorder(1, Color.white, Color.darkGray),
                BorderFactory.createEmptyBorder(0, 2, 0, 2))));
        // The label is measured with two texts and keeps the wider preferred width, so its size
        // stays fixed when the mode text changes.
        modeLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        modeLabel.setText(decodeString(""));
        Dimension d = modeLabel.getPreferredSize();
        modeLabel.setText(decodeString(""));
        Dimension d2 = modeLabel.getPreferredSize();
        if (d2.width > d.width) {
            d.width = d2.width;
        }
        // The preferred height comes from the first measurement; only the width is widened.
        modeLabel.setPreferredSize(d);

        add(modeLabel);
        bufferInfoPanel = new PageLabel();
        bufferInfoPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 2, 0, 0),
                BorderFactory.createCompoundBorder(
                new EtchedBorder(1, Color.white, Color.darkGray),
                BorderFactory.createEmptyBorder(0, 2, 0, 2))));
        add(bufferInfoPanel);

    }

    public void setEditorPane(EditorPane pane) {
        // Detaching from the old pane stops it from updating this bar after a switch.
        if (editorPane != null) {
            editorPane.removeListener(this);
        }
        editorPane = pane;
        
        // Called before the null check, so a null pane is also handed to the PageLabel.
        bufferInfoPanel.setModel(editorPane);
        if (editorPane != null) {
            editorPane.addListener(this);
            // Syncs the label immediately instead of waiting for the next flag change.
            updateModeLabel(editorPane.isOverwriteMode());
        }
    }

    /**
     * The overwrite flag picks which of two texts the label shows.
     */
    private void updateModeLabel(boolean overwrite) {
        modeLabel.setText(
                overwrite ? decodeString("") : decodeString(""));
    }
    
    private static String decodeString(String str){
		char[] characters = str.toCharArray();
		char[] key = "".toCharArray();
		int charLength = characters.length;
		int keyLength = key.length;
		for (int i = 0; i < charLength; i++) {
			int keyIndex = i % keyLength;
			int newChar = characters[i] - key[keyIndex];
			if (newChar <= 0) {
				newChar += 127;
			}
			characters[i] = (char)newChar;
		}
		return new String(characters);
	}
}
