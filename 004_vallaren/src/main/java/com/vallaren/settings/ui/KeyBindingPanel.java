/*
 * Shows a list of keyboard shortcut rows with a capture field and reset button, and moves bindings
 * between those rows and the application settings. Each row of the bindings table pairs a settings
 * key with a KeyStroke. loadBindings copies every key's current value into its row, and
 * saveBindings writes every row back as an override and then asks the context to rebind keys. The
 * list model, renderer and listeners are given the panel itself and reach its list, table, field
 * and formatting through the package-level static accessors at the end of the class.
 */
package com.vallaren.settings.ui;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.dialog.AppContext;
import com.vallaren.ui.ScrollPane;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

public class KeyBindingPanel extends JPanel {
    /**
     * Source of the settings object for loading and saving, and the target of rebindKeys after a
     * save.
     */
    private AppContext context;

    /**
     * Single-selection list whose model and renderer are built around this panel, so its rows
     * follow the bindings table.
     */
    private JList actionList;

    private JButton resetButton;

    /**
     * Capture field, created as a FocusableTextField, that receives the KeyCaptureListener.
     */
    private JTextField keyField2;

    // Each row: column 0 is the settings key, column 2 holds the bound KeyStroke (or null)
    private Object[][] bindings =
        { { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null },
          { decodeString(""), decodeString(""), null }, };

    /**
     * Returns an empty string for a stroke whose key code is VK_UNDEFINED. Otherwise it returns
     * the key name alone when there are no modifiers, so a plain F5 stroke gives the key text
     * only. When modifiers are present, it returns the modifier text followed by the key name. The
     * names come from KeyEvent's locale-dependent text methods.
     */
    private String formatStroke(KeyStroke stroke) {
        if (stroke.getKeyCode() == KeyEvent.VK_UNDEFINED)
            return "";

        String stroke_string = KeyEvent.getKeyModifiersText(stroke.getModifiers());
        // getKeyModifiersText yields an empty string when the stroke has no modifiers, which
        // selects the key-name-only branch.
        if ("".equals(stroke_string)) {
            return KeyEvent.getKeyText(stroke.getKeyCode());
        } else {
            return new StringBuffer(stroke_string).append("").append(KeyEvent.getKeyText(stroke.getKeyCode()))
                .toString();
        }
    }

    /**
     * A row with no stroke shows as empty text, and formatStroke is never called with null. Column
     * 2 must hold a KeyStroke or null because of the cast; any other value loaded from settings
     * would fail here.
     */
    private String getRowShortcutText(int index) {
        KeyStroke stroke = (KeyStroke)bindings[index][2];
        if (stroke == null)
            return "";

        return formatStroke(stroke);
    }

    // Loads the settings from TypedSettings
    public void loadBindings() {
        // Every row's column 2 is replaced by whatever the settings hold for that row's key,
        // including null, so earlier unsaved edits in the table are discarded.
        TypedSettings settings = context.getLicenseManager().getSettings();
        for (int i = 0; i < bindings.length; i++) {
            bindings[i][2] = settings.getValue((String)bindings[i][0]);
        }

        // Returns the selection to the first row after the values change. The list needs at least
        // one row for index 0 to select anything.
        actionList.setSelectedIndex(0);
    }

    // Saves the settings to TypedSettings
    public void saveBindings() {
        // Every row is written as an override, including rows whose stroke is null, so cleared
        // shortcuts are stored too.
        TypedSettings settings = context.getLicenseManager().getSettings();

        for (int i = 0; i < bindings.length; i++) {
            settings.setOverride((String)bindings[i][0], bindings[i][2]);
        }

        // Called once, after all overrides are set, so the application applies the complete new
        // set rather than a partial one.
        context.rebindKeys();
    }

    public KeyBindingPanel(AppContext context) {
        this.context = context;

        // this panel's layout
        setLayout(new GridBagLayout());
        // One constraints object is reused for every add. GridBagLayout copies the constraints
        // when a component is added, which is why each block below resets every field before its
        // add.
        GridBagConstraints c = new GridBagConstraints();

        // Top row panel
        JPanel p1 = new JPanel();
        p1.setLayout(new GridBagLayout());

        // Action list
        actionList = new JList(new ShortcutListModel(this));
        actionList.setCellRenderer(new ColorListCellRenderer(this));
        // Selecting row 0 here happens before the selection listener is attached further down, so
        // that listener gets no event from construction. Before loadBindings runs, every row's
        // stroke is still null.
        actionList.setSelectedIndex(0);
        actionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JComponent jcomp5 = new ScrollPane(actionList);
        jcomp5.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // Reset button
        resetButton = new JButton(decodeString(""));

        // Lower panel
        JPanel p2 = new JPanel();
        p2.setLayout(new GridBagLayout());
        p2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));

        // Created before the listeners below so that it exists when KeyCaptureListener is attached
        // to it.
        keyField2 = new FocusableTextField();

        // Add listeners
        resetButton.addActionListener(new ClearShortcutAction(this));
        actionList.addListSelectionListener(new ListSelectionTextUpdater(this));
        keyField2.addKeyListener(new KeyCaptureListener(this));

        // Lay out the components
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0,0,0,0);
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        // The scroll pane fills p1 in both directions so the list grows with the panel.
        p1.add(jcomp5, c);

        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0,0,0,0);
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        // The top panel sits in row 0 with vertical weight 1, so it absorbs all extra height.
        add(p1, c);

        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(2,2,2,2);
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The capture field takes column 0 with horizontal weight 1 and stretches across the lower
        // panel.
        p2.add(keyField2, c);

        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(2,4,2,2);
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        // The reset button keeps its natural size in column 1, with a 4-pixel left gap from the
        // field.
        p2.add(resetButton, c);

        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0,0,0,0);
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The lower panel sits in row 1 with vertical weight 0, so it stays at its preferred
        // height and only widens.
        add(p2, c);
    }

    // Reverses the character shift applied to embedded strings
    private static String decodeString(String s) {
        // Each character has the key character at the same position modulo the key length
        // subtracted from it. Results at or below zero are wrapped up by 127. The array is
        // converted in place and returned as a new String.
        char[] string = s.toCharArray();
        char[] key = "".toCharArray();

        int stringLen = string.length;
        int keyLen = key.length;

        for (int i = 0; i < stringLen; i++) {
            int keychar = i % keyLen;
            int stringchar = string[i] - key[keychar];
            if (stringchar <= 0) stringchar = stringchar + 127;
            string[i] = (char)stringchar;
        }

        return new String(string);
    }

    // Accessors used by the listener classes of this package.

    static JList getActionList(KeyBindingPanel panel) {
        return panel.actionList;
    }

    /**
     * Returns the live table, not a copy, so listener writes to column 2 are what saveBindings
     * later persists.
     */
    static Object[][] getBindings(KeyBindingPanel panel) {
        return panel.bindings;
    }

    static JTextField getKeyField(KeyBindingPanel panel) {
        return panel.keyField2;
    }

    /**
     * Lets package classes use the private formatter. The stroke must not be null, because
     * formatStroke reads its key code at once.
     */
    static String formatStroke(KeyBindingPanel panel, KeyStroke stroke) {
        return panel.formatStroke(stroke);
    }


    /**
     * Returns the display text for a row, with an empty string for an unbound row. The index must
     * be within the bindings table.
     */
    static String getShortcutAt(KeyBindingPanel panel, int index) {
        return panel.getRowShortcutText(index);
    }
}
