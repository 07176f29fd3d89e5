/*
 * Builds a modal dialog, owned by the application window, that stacks a system-info panel, a
 * memory-monitor panel and one button in a single column. Closing the window only hides it, so one
 * instance can be shown again and again. Each show refreshes the monitor panel before the dialog
 * is sized and centered.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.LayeredRootPane;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class EditorDialog extends JDialog {

    private MemoryMonitorPanel editPanel;
    private AppContext owner;

    public EditorDialog(AppContext owner) {
        super(owner, unscramble(""), true);
        this.owner = owner;

        setRootPane(new LayeredRootPane());

        GridBagConstraints gridcons2 = new GridBagConstraints();
        getContentPane().setLayout(new GridBagLayout());

        // Column 0 with a relative row puts each added component one row below the last. The two
        // panels split extra height equally through weighty 1 and fill both ways.
        gridcons2.gridx = 0;
        gridcons2.gridy = GridBagConstraints.RELATIVE;
        gridcons2.weighty = 1;
        gridcons2.weightx = 1;
        gridcons2.fill = GridBagConstraints.BOTH;

        AbstractButton returnButton;

        getContentPane().add(new SystemInfoPanel(this), gridcons2);

        editPanel = new MemoryMonitorPanel(this);
        getContentPane().add(editPanel, gridcons2);

        returnButton = new JButton("");
        gridcons2.anchor = GridBagConstraints.CENTER;
        gridcons2.fill = GridBagConstraints.NONE;

        returnButton.addActionListener(new HideDialogListener3(this));
        // Zero vertical weight keeps the button at its natural height and leaves all spare space
        // to the panels above.
        gridcons2.weighty = 0;
        getContentPane().add(returnButton, gridcons2);

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }


    // ************************************************
    // Subcomponent Initialization Methods
    // ************************************************
    private void loadEditor() {
        editPanel.refresh();
    }

    // ************************************************
    // Overridden Methods
    // ************************************************
    public void show() {
        // Refreshing before pack lets the dialog size itself to the panel's current contents.
        // Because the dialog is modal, super.show blocks until it is hidden.
        loadEditor();

        pack();
        setLocationRelativeTo(owner);
        super.show();
    }

    // *****************************************
    // String Unscrambling
    // *****************************************
    private static String unscramble(String enciphered) {
        char[] encipheredArray = enciphered.toCharArray();
        char[] keyArray = "".toCharArray();

        int eLeng = encipheredArray.length;
        int kLeng = keyArray.length;

        // Each character has the key character at the same position, modulo the key length,
        // subtracted from it. A result of zero or less is raised by 127, so 50 minus 60 gives -10
        // and then 117.
        for (int i = 0; i < eLeng; i++) {
            int k = i % kLeng;
            int dec = encipheredArray[i] - keyArray[k];
            if (dec <= 0) {
                dec += 127;
            }
            encipheredArray[i] = (char) dec;
        }

        return new String(encipheredArray);
    }
}
