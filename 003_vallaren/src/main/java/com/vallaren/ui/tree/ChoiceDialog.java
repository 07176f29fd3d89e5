/*
 * Presents a modal list with one check box for each tab whose sheet is modified and has a selected
 * node, plus buttons to select all, deselect all, confirm or cancel. The constructor builds the
 * boxes and attaches a separate listener object to each button. Those listeners reach back into
 * the dialog through the static accessors at the bottom to read the boxes and the host tabs and to
 * set selectedIndex. Callers read getSelectedIndex after the modal show returns; it stays -1
 * unless a listener sets it.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

class ChoiceDialog extends JDialog {
    /**
     * Holds the check boxes in ascending tab order, but only for tabs that passed the filter, so a
     * position here is not a tab index; each box is given its own tab index instead.
     */
    private Vector entries;
    private final DocumentTabs host;
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ChoiceDialog(DocumentTabs source, AppContext controller, String msg) {
        super(controller, msg, true);
        host = source;
        // -1 marks that no choice was recorded, which is what a caller sees if the dialog closes
        // without any listener setting it.
        selectedIndex = -1;
        entries = new Vector();
        JPanel optionBox = new JPanel();
        optionBox.setLayout(new BoxLayout(optionBox, BoxLayout.Y_AXIS));
        // A tab is listed only when both conditions hold; with no matching tab the scroll pane is
        // empty and only the buttons are usable.
        for(int i = 0; i < source.getTabCount(); i++)
            if(SessionState.getSheet(source.getTab(i)).isModified() && SessionState.getSelectedNode(source.getTab(i)) != null) {
		OptionCheckBox3 box = (new OptionCheckBox3(this, i));
                entries.addElement(box);
                optionBox.add(box);
            }

        SelectAllListener3 selectAllListener = new SelectAllListener3(this);
        DeselectAllListener3 deselectAllListener = new DeselectAllListener3(this);
        CancelListener cancelListener = new CancelListener(this);
        ConfirmListener3 confirmListener = new ConfirmListener3(this);
        JPanel buttonSheet = new JPanel();
        buttonSheet.setLayout(new FlowLayout());
        JButton selectAllButton = new JButton(unscramble(""));
        selectAllButton.addActionListener(selectAllListener);
        buttonSheet.add(selectAllButton);
        JButton deselectAllButton = new JButton(unscramble(""));
        deselectAllButton.addActionListener(deselectAllListener);
        buttonSheet.add(deselectAllButton);
        JButton confirmButton = new JButton("");
        buttonSheet.add(confirmButton);
        confirmButton.addActionListener(confirmListener);
        JButton cancelButton = new JButton(unscramble(""));
        cancelButton.addActionListener(cancelListener);
        buttonSheet.add(cancelButton);
        // The window adapter is handed the cancel listener and the confirm button, so window
        // events are tied to those two controls.
        addWindowListener(new RequestFocusOnActivateAdapter(cancelListener, confirmButton));
        getContentPane().setLayout(new BorderLayout());
        JComponent messagePanel = new JLabel(unscramble(""));
        messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        getContentPane().add(messagePanel, unscramble(""));
        JScrollPane choiceScroll = new JScrollPane(optionBox);
        getContentPane().add(choiceScroll, unscramble(""));
        getContentPane().add(buttonSheet, unscramble(""));
    }

    public void show() {
        pack();
        Dimension shape = getSize();
        // Caps the packed height at 250 pixels so a long list scrolls inside the scroll pane
        // instead of growing the dialog; a packed height of 400 becomes 250 while the width is
        // kept.
        if(shape.height > 250) shape.height = 250;
        setSize(shape);
        setLocationRelativeTo(getParent());
        super.show();
    }

    // Decodes a string by subtracting a repeating key from each character.
    private static String unscramble(String text) {
	char[] letters = text.toCharArray();
	char[] shift = "".toCharArray();
	int len = letters.length;
	int shiftLen = shift.length;
	for(int i = 0; i < len; i++) {
	    int s = i % shiftLen;
	    int l = letters[i] - shift[s];
	    if(l <= 0) l += 127;
	    letters[i] = (char) l;
	}
	return new String(letters);
    }

    /* Accessors its helper classes use. */
    static Vector getEntries(ChoiceDialog owner) { return owner.entries; }
    static DocumentTabs getHost(ChoiceDialog owner) { return owner.host; }
    static void setSelectedIndex(ChoiceDialog owner, int value) { owner.selectedIndex = value; }
}
