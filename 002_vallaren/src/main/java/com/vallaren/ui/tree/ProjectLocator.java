/*
 * Modal settings dialog with three tabs, each a panel that loads and saves its own group of
 * values. Each show reloads the tab values, packs the dialog and centres it on the main frame.
 * saveSettings writes all three tabs back, then has the main frame's documents reload their
 * settings and its page list refresh its columns. Package-level static methods expose
 * saveSettings, the owner and a fixed verbose flag to other classes.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.CustomRootPane;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import java.awt.BorderLayout;

public class ProjectLocator extends JDialog {

    private MainFrame owner;
    /**
     * Fixed at false; other classes read it through isVerbose.
     */
    private static final boolean VERBOSE = false;
    private GeneralSettingsPanel generalTab;
    private EntryListPanel toolsTab;
    private ColorSettingsPanel viewTab;

    /**
     * Static entry point for other classes in the package into the private saveSettings.
     */
    static void persistSettings(ProjectLocator settings) {
        settings.saveSettings();
    }


    static boolean isVerbose() {
        return VERBOSE;
    }

    /**
     * Fills the tabs with current values, in the same order in which saveSettings writes them.
     */
    private void loadSettings() {
        GeneralSettingsPanel.loadValuesFrom(generalTab);
        ColorSettingsPanel.loadSettingsFrom(viewTab);
        EntryListPanel.reloadItems(toolsTab);
    }

    public ProjectLocator(MainFrame parent) {
        super(parent, unscramble(""), true);
        this.owner = parent;
        setRootPane(new CustomRootPane());
        getContentPane().setLayout(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);
        generalTab = new GeneralSettingsPanel(this);
        tabs.add(unscramble(""),
                generalTab);
        viewTab = new ColorSettingsPanel(this);
        tabs.add(unscramble(""), viewTab);
        toolsTab = new EntryListPanel(this);
        tabs.add(unscramble(""), toolsTab);
        getContentPane().add(tabs, unscramble(""));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel
                , BoxLayout.X_AXIS));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton cancelButton = new JButton("");
        // Each button gets its own listener object, and each listener is given this dialog.
        cancelButton.addActionListener(new
                HideWindowListener(this));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        JButton
                okayButton = new JButton(unscramble(""));
        okayButton.addActionListener(new ConfirmListener(this));
        buttonPanel.add(okayButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        JButton resetButton = new JButton(unscramble(""));
        resetButton.addActionListener(new HideComponentListener(this));
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(buttonPanel, unscramble(""));
        // Closing only hides the dialog, so the same instance and its tabs are reused, and show
        // reloads their values each time.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * The tabs are written before the documents reload and the columns refresh; in the other order
     * those steps would read the old values.
     */
    private void saveSettings() {
        GeneralSettingsPanel.saveValuesTo(generalTab);
        ColorSettingsPanel.saveSettingsTo(viewTab);
        EntryListPanel.saveItems(toolsTab);
        owner.getDocuments().loadSettings();
        owner.getPageList().refreshColumns();
    }

    /**
     * Loading first lets pack size the dialog around the filled-in values; because the dialog is
     * modal, super.show blocks until it is hidden.
     */
    public void show() {
        loadSettings();
        pack();
        setLocationRelativeTo(owner);
        super.show();
    }

    /**
     * Each character minus the key character at i modulo the key length, plus 127 when the result
     * is not positive.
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
    static MainFrame locateProject(ProjectLocator settings) { return settings.owner; }
}
