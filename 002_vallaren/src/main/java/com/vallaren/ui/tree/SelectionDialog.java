/*
 * Modal dialog that offers a checkbox for each editor tab whose item is modified and whose node is
 * not null. Each OptionCheckBox is built with the tab index it stands for. The checkboxes are
 * collected in items, which static accessors expose to the package along with selectedIndex and
 * the tab list. selectedIndex starts at -1, and getChosenIndex returns it once the modal show has
 * returned. show caps the window height so that a long list scrolls.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

class SelectionDialog extends JDialog {

    /**
     * Holds only the checkboxes that were created, in tab order, so a position here is not a tab
     * index: with tabs 0 to 3 and only 1 and 3 modified, items holds two boxes, for tabs 1 and 3.
     */
    private Vector items;
    /**
     * Stays -1 unless something in the package changes it through setSelectedIndex.
     */
    private int selectedIndex;
    private EditorTabs itemList;

    /**
     * Static accessors let other classes in the package reach this dialog's private state.
     */
    static Vector getItems(SelectionDialog toEscape) {
        return toEscape.items;
    }

    static int getSelectedIndex(SelectionDialog toUnescape) {
        return toUnescape.selectedIndex;
    }

    static void setSelectedIndex(SelectionDialog toUnescape, int unwrapDataHandler) {
        toUnescape.selectedIndex = unwrapDataHandler;
    }

    static EditorTabs getItemList(SelectionDialog tryFinallyTailReturnTest) {
        return tryFinallyTailReturnTest.itemList;
    }

    public int getChosenIndex() {
        return selectedIndex;
    }

    public SelectionDialog(EditorTabs itemList, MainFrame owner, String selectionText) {
        super(owner, selectionText, true);
        this.itemList = itemList;
        this.itemList = itemList;
        // Off the matching platform the dialog keeps a fixed size.
        if (!owner.getApp().isPlatformMatch()) {
            setResizable(false);
        }
        selectedIndex = -1;
        items = new Vector();
        final JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel
                , BoxLayout.Y_AXIS));
        for (int i = 0; i < itemList.getCount(); i++) {
            // Both conditions must hold, so a modified tab with a null node gets no checkbox.
            if (ViewState.getItem(itemList.stateAt(i)).isModified() && ViewState.getNode(itemList.stateAt(i)) != null) {
                // The box receives its tab index i, not its position in items.
                OptionCheckBox check = new OptionCheckBox(this, i);
                items.addElement(check);
                listPanel.add(check);
            }
        }
        final SelectAllListener selectAllButtonListener = new SelectAllListener(this);
        final DeselectAllListener deselectAllButtonListener = new DeselectAllListener(this);
        final CancelDialogListener cancelButtonListener = new CancelDialogListener(this);
        final ConfirmDialogListener okayButtonListener = new ConfirmDialogListener(this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        JButton selectAllButton = new JButton(unscramble(""));
        selectAllButton.addActionListener(selectAllButtonListener);
        buttonPanel.add(selectAllButton);
        JButton deselectAllButton = new JButton(unscramble(""));
        deselectAllButton.addActionListener(deselectAllButtonListener);
        buttonPanel.add(deselectAllButton);
        JButton okayButton = new JButton("");
        buttonPanel.add(okayButton);
        okayButton.addActionListener(okayButtonListener);
        JButton cancelButton = new JButton(unscramble(""));
        cancelButton.addActionListener(cancelButtonListener);
        buttonPanel.add(cancelButton);
        // Window events go to a DefaultButtonFocusAdapter built from the cancel listener and the
        // okay button.
        addWindowListener(new DefaultButtonFocusAdapter(cancelButtonListener, okayButton));
        getContentPane().setLayout(new BorderLayout());
        JLabel label = new JLabel(unscramble(""));
        label.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        getContentPane().add(label, unscramble(""));
        // The checkbox column sits in a scroll pane so that every box stays reachable when show
        // limits the height.
        JScrollPane listScroller = new JScrollPane(listPanel);
        getContentPane().add(listScroller, unscramble(""));
        getContentPane().add(buttonPanel, unscramble(""));
    }

    public void show() {
        pack();
        // Starts from the packed size and trims only the height: a packed height of 400 becomes
        // 250 while the width stays the same, and the rest of the list scrolls.
        Dimension preferredSize = getSize();
        if (preferredSize.height > 250) {
            preferredSize.height = 250;
        }
        setSize(preferredSize);
        setLocationRelativeTo(getParent());
        super.show();
    }

    /**
     * Keyed subtraction on each character, with 127 added to any result of zero or less.
     */
    private static String unscramble(String ciphertext) {
        char[] ciphertextChars = ciphertext.toCharArray();
        char[] cipherKey = "".toCharArray();
        int messageLength = ciphertextChars.length;
        int keyLength = cipherKey.length;
        for (int i = 0; i < messageLength; i++) {
            int keyIndex = i % keyLength;
            int plainChar = ciphertextChars[i] - cipherKey[keyIndex];
            if (plainChar <= 0) {
                plainChar += 127;
            }
            ciphertextChars[i] = (char) plainChar;
        }
        return new String(ciphertextChars);
    }
}
