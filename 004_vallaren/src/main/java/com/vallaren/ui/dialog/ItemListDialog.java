/*
 * Shows a modal dialog with a list of items and a column of buttons beside it; each button, the
 * Enter key and a double-click on the list hand their event to a separate action object that is
 * built with this dialog. Those action classes reach the dialog's private fields through the
 * static accessors. Each call to show() refreshes the dialog controller, clones the current rule
 * set into a fresh working copy, selects the stored index, enables delete only when the copy holds
 * more than one rule, and sizes the window from the screen.
 */
package com.vallaren.ui.dialog;

import com.vallaren.format.RuleSet;
import com.vallaren.ui.LayeredRootPane;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

/**
 * Dialog to manage a list of items.
 */
public class ItemListDialog extends JDialog {
    /**
     * The list's model and its cell renderer are both constructed with this dialog rather than
     * with a fixed data set.
     */
    private JList itemList; //* the list of items

    private JButton okButton; //* the OK button

    private JButton cancelButton; //* the Cancel button

    private JButton editButton; //* the edit button

    private JButton addButton; //* the add button

    private JButton deleteButton; //* the delete button

    private JButton duplicateButton; //* the duplicate button

    private AppContext mainWindow; //* a reference to the main window.

    /**
     * Replaced on every show() by the result of clone() on the settings' rule set, so any earlier
     * working copy is discarded on reopening.
     */
    private RuleSet workingCopy; //* a working copy of the document's rule set

    /**
     * Static accessors that take the dialog as an argument let other classes in this package read
     * these private fields.
     */
    static JList getItemList(ItemListDialog obj) {
        return obj.itemList;
    }

    static AppContext getMainWindow(ItemListDialog obj) {
        return obj.mainWindow;
    }

    static RuleSet getWorkingCopy(ItemListDialog obj) {
        return obj.workingCopy;
    }

    static JButton getDeleteButton(ItemListDialog obj) {
        return obj.deleteButton;
    }

    /**
     * Construct the item list dialog.
     *
     * @param parent the parent window
     */
    public ItemListDialog(AppContext parent) {
        // The third argument makes the dialog modal, so super.show() in show() blocks the caller
        // until the dialog is hidden.
        super(parent, decodeString(""), true);

        mainWindow = parent;

        setRootPane(new LayeredRootPane());

        itemList = new JList(new PageListModel(this));
        itemList.setCellRenderer(new IconListRenderer(this));

        // create the window's components
        okButton = new JButton(decodeString(""));
        editButton = new JButton(decodeString(""));
        addButton = new JButton(decodeString(""));
        deleteButton = new JButton(decodeString(""));
        duplicateButton = new JButton(decodeString(""));
        cancelButton = new JButton(decodeString(""));

        // populate the window with components
        JPanel buttonPanel = new JPanel(); //* the button panel
        GridBagConstraints buttonLayout; //* the constraints that lay out the window

        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // One constraints object is reused for every add, and GridBagLayout copies the constraints
        // when a component is added; each block below therefore resets every field it relies on.
        // The top inset of 10 on the edit and cancel buttons sets them apart from the rows above
        // them.
        buttonLayout = new GridBagConstraints();
        buttonLayout.anchor = GridBagConstraints.CENTER;
        buttonLayout.insets = new Insets(0, 4, 2, 2);
        buttonLayout.gridx = 0;
        buttonLayout.gridy = 0;
        buttonLayout.weightx = 1.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(okButton, buttonLayout);

        buttonLayout.anchor = GridBagConstraints.CENTER;
        buttonLayout.insets = new Insets(10, 4, 2, 2);
        buttonLayout.gridx = 0;
        buttonLayout.gridy = 1;
        buttonLayout.weightx = 1.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(editButton, buttonLayout);

        buttonLayout.anchor = GridBagConstraints.CENTER;
        buttonLayout.insets = new Insets(2, 4, 2, 2);
        buttonLayout.gridx = 0;
        buttonLayout.gridy = 2;
        buttonLayout.weightx = 1.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(addButton, buttonLayout);

        buttonLayout.anchor = GridBagConstraints.CENTER;
        buttonLayout.insets = new Insets(2, 4, 2, 2);
        buttonLayout.gridx = 0;
        buttonLayout.gridy = 3;
        buttonLayout.weightx = 1.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(deleteButton, buttonLayout);

        buttonLayout.anchor = GridBagConstraints.CENTER;
        buttonLayout.insets = new Insets(2, 4, 2, 2);
        buttonLayout.gridx = 0;
        buttonLayout.gridy = 4;
        buttonLayout.weightx = 1.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(duplicateButton, buttonLayout);

        buttonLayout.anchor = GridBagConstraints.CENTER;
        buttonLayout.insets = new Insets(10, 4, 2, 2);
        buttonLayout.gridx = 0;
        buttonLayout.gridy = 5;
        buttonLayout.weightx = 1.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(cancelButton, buttonLayout);

        // The list's scroll pane sits in column 0 with both weights at 1, so it takes all extra
        // space on resize. The button panel in column 1 has zero weight, NONE fill and a NORTH
        // anchor, so the buttons stay at their preferred size at the top.
        getContentPane().setLayout(new GridBagLayout());

        JScrollPane itemListScroller;

        itemListScroller = new JScrollPane(itemList);

        buttonLayout.anchor = GridBagConstraints.CENTER;
        buttonLayout.insets = new Insets(3, 3, 3, 3);
        buttonLayout.gridx = 0;
        buttonLayout.gridy = 0;
        buttonLayout.weightx = 1.0;
        buttonLayout.weighty = 1.0;
        buttonLayout.fill = GridBagConstraints.BOTH;
        getContentPane().add(itemListScroller, buttonLayout);

        buttonLayout.anchor = GridBagConstraints.NORTH;
        buttonLayout.insets = new Insets(0, 0, 0, 0);
        buttonLayout.gridx = 1;
        buttonLayout.gridy = 0;
        buttonLayout.weightx = 0.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.fill = GridBagConstraints.NONE;
        getContentPane().add(buttonPanel, buttonLayout);

        // Hiding instead of disposing keeps this instance so show() can open it again.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // add the event listeners that handle actions

        // first create them
        ItemListOkAction okAction = new ItemListOkAction(this);

        // map them onto their components
        itemList.addMouseListener(new DoubleClickActionAdapter(okAction));
        ((JComponent) getContentPane()).registerKeyboardAction(okAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                                                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // The same OK action also runs on a double-click in the list and on Enter while any
        // component in the content pane has focus.
        okButton.addActionListener(okAction);
        cancelButton.addActionListener(new ItemListCancelAction(this));
        addButton.addActionListener(new AddAction(this));
        editButton.addActionListener(new InsertEntryAction(this));
        duplicateButton.addActionListener(new EditEntryAction(this));
        deleteButton.addActionListener(new RemoveEntryAction(this));
    }

    /**
     * Show the dialog.
     */
    public void show() {
        // refresh the tree, then work on a copy of the rule set
        mainWindow.getDialogController().refresh();
        // A new clone is taken on each opening, so changes made through the dialog go to this copy
        // until an action uses it.
        workingCopy = (RuleSet) mainWindow.getLicenseManager().getSettings().getSettings().clone();
        itemList.setSelectedIndex(mainWindow.getLicenseManager().getSettings().getSelectedIndex());
        // With exactly one rule the delete button starts disabled; with two or more it starts
        // enabled.
        deleteButton.setEnabled(workingCopy.ruleCount() > 1);
        pack();

        Dimension screenSize = getToolkit().getScreenSize();

        // pack() runs first, then this fixed size overrides the packed size: a 1920x1080 screen
        // gives a 576x432 dialog.
        screenSize.width = (int) (screenSize.width * 0.30);
        screenSize.height = (int) (screenSize.height * 0.40);
        setSize(screenSize);
        setLocationRelativeTo(mainWindow);
        // Calls the superclass method because calling show() here would re-enter this override.
        super.show();
    }

    /**
     * Subtracts from each character the key character at its index modulo the key length; a result
     * of zero or less has 127 added. For example, 'b' (98) minus key 'a' (97) gives 1, while 'a'
     * (97) minus key 'b' (98) gives -1, which wraps to 126.
     */
    private static String decodeString(String str) {
        char[] keyChars = "".toCharArray();
        char[] chars = str.toCharArray();
        int keyLen = keyChars.length;
        int strLen = chars.length;

        for (int i = 0; i < strLen; i++) {
            int keyIdx = i % keyLen;
            int c = chars[i] - keyChars[keyIdx];

            if (c <= 0) {
                c += 127;
            }

            chars[i] = (char) c;
        }

        return new String(chars);
    }
}
