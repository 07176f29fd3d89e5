/*
 * Edits five stored settings, three whole numbers and two flags, through a form laid out in two
 * rows: a titled row of three labeled number fields and a titled column of two check boxes.
 * loadSettings copies the current values from the main controller's settings store into the
 * fields, and saveSettings writes the field contents back with setDefault. The panel keeps no copy
 * of the values, so the fields show stored data only after loadSettings has run, and nothing is
 * stored until saveSettings is called.
 */
package com.vallaren.settings.ui;

import com.vallaren.ui.tree.AppContext;
import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.ui.DigitsOnlyDocument;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

/**
 * Preferences panel with three number fields and two option check boxes,
 * loaded from and stored to the configuration.
 */
public class PreferencesPanel extends JPanel {

    private AppContext context;
    private JTextField numberField2;
    private JTextField numberField3;
    private JTextField numberField1;
    private JCheckBox firstCheckBox;
    private JCheckBox secondCheckBox;

    public PreferencesPanel(AppContext context) {
        this.context = context;
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Number panel
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        JPanel panelNumberScheme = new JPanel();
        panelNumberScheme.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), decodeText("")));
        // One row of three equal cells with a 3-pixel horizontal gap, one cell per number field.
        panelNumberScheme.setLayout(new GridLayout(1, 3, 3, 0));

        Box box = Box.createHorizontalBox();
        box.add(new JLabel(decodeText("")));
        // Four columns set the field's preferred width; capping its maximum size at that width
        // stops the horizontal box from stretching it, and the trailing glue pushes label and
        // field to the left of their cell.
        numberField1 = new JTextField(new DigitsOnlyDocument(), "", 4);
        numberField1.setMaximumSize(numberField1.getPreferredSize());
        numberField1.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        box.add(numberField1);
        box.add(Box.createHorizontalGlue());
        panelNumberScheme.add(box);

        box = Box.createHorizontalBox();
        box.add(new JLabel(decodeText("")));
        numberField2 = new JTextField(new DigitsOnlyDocument(), "", 4);
        numberField2.setMaximumSize(numberField2.getPreferredSize());
        numberField2.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        box.add(numberField2);
        box.add(Box.createHorizontalGlue());
        panelNumberScheme.add(box);

        box = Box.createHorizontalBox();
        box.add(new JLabel(decodeText("")));
        numberField3 = new JTextField(new DigitsOnlyDocument(), "", 4);
        numberField3.setMaximumSize(numberField3.getPreferredSize());
        numberField3.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        box.add(numberField3);
        box.add(Box.createHorizontalGlue());
        panelNumberScheme.add(box);

        add(panelNumberScheme, gbc);

        // Option panel
        gbc.gridy = 1;
        // The options row takes all extra vertical space, so the number row stays at its preferred
        // height.
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        JPanel panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.Y_AXIS));
        panelOptions.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), decodeText("")));

        // Each check box sits in its own horizontal box with trailing glue so it stays
        // left-aligned inside the vertical BoxLayout.
        firstCheckBox = new JCheckBox(decodeText(""));
        box = Box.createHorizontalBox();
        box.add(firstCheckBox);
        box.add(Box.createHorizontalGlue());

        secondCheckBox = new JCheckBox(decodeText(""));
        Box box2 = Box.createHorizontalBox();
        box2.add(secondCheckBox);
        box2.add(Box.createHorizontalGlue());

        panelOptions.add(box);
        panelOptions.add(box2);

        add(panelOptions, gbc);
    }

    /**
     * Load settings from configuration.
     */
    public void loadSettings() {
        ConvertingConfig config = context.getMainController().getSettingsStore();

        // The stored values under the three number keys must be Integer and those under the two
        // flag keys Boolean, or these casts throw ClassCastException.
        String number = ((Integer) config.getValue(decodeText(""))).toString();
        numberField1.setText(number);

        number = ((Integer) config.getValue(decodeText(""))).toString();
        numberField2.setText(number);

        number = ((Integer) config.getValue(decodeText(""))).toString();
        numberField3.setText(number);

        boolean flag = ((Boolean) config.getValue(decodeText(""))).booleanValue();
        firstCheckBox.setSelected(flag);

        flag = ((Boolean) config.getValue(decodeText(""))).booleanValue();
        secondCheckBox.setSelected(flag);
    }

    /**
     * Save settings to configuration.
     */
    public void saveSettings() {
        ConvertingConfig config = context.getMainController().getSettingsStore();

        // Flags are written first; a check box always yields a valid value, unlike the number
        // fields below.
        boolean flag = firstCheckBox.isSelected();
        config.setDefault(decodeText(""), new Boolean(flag));

        flag = secondCheckBox.isSelected();
        config.setDefault(decodeText(""), new Boolean(flag));

        // Each number is parsed in its own try block, so an empty field or text outside the int
        // range, such as 3000000000, throws NumberFormatException and skips setDefault for that
        // key only, while the other numbers are still saved.
        try {
            int value = Integer.parseInt(numberField1.getText());
            config.setDefault(decodeText(""), new Integer(value));
        } catch (NumberFormatException defaultValue) {}

        try {
            int value = Integer.parseInt(numberField2.getText());
            config.setDefault(decodeText(""), new Integer(value));
        } catch (NumberFormatException defaultValue) {}

        try {
            int value = Integer.parseInt(numberField3.getText());
            config.setDefault(decodeText(""), new Integer(value));
        } catch (NumberFormatException defaultValue) {}
    }

    /**
     * Decodes a string by subtracting the repeating key characters,
     * wrapping non-positive results by 127.
     */
    private static String decodeText(String encodedText) {
        char[] buffer = encodedText.toCharArray();
        String defaultKey = "";
        char[] keyChars = defaultKey.toCharArray();

        int textLength = buffer.length;
        int keyLength = keyChars.length;

        for (int i = 0; i < textLength; i++) {
            // The key index cycles through the key, so with a key of length 3 the positions 0 to 4
            // use key characters 0, 1, 2, 0, 1.
            int keyIndex = i % keyLength;
            int decoded = buffer[i] - keyChars[keyIndex];
            if (decoded <= 0) decoded += 0x7F;
            buffer[i] = (char) decoded;
        }

        return new String(buffer);
    }
}
