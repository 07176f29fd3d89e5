/*
 * Builds a settings panel whose concrete subclasses supply the mode selector and the read-only
 * preview, then stacks four rows in one column: the mode selector, a pair of check boxes, a color
 * chooser and the preview. The constructor calls the subclass hooks initModeCombo and
 * initOptionGroup before it adds their components, so each hook must assign its field by then.
 * Once every component exists, listeners that receive this panel are attached, routing selection,
 * color and check-box changes back to it.
 */
package com.vallaren.settings.ui;

import com.vallaren.ui.tree.AppContext;
import com.vallaren.lexer.CodeEditor;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JColorChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

/**
 * Preferences panel with a mode selector, two option check boxes,
 * a color chooser and a read-only preview component.
 */
public abstract class BasePreferencesPanel extends JPanel {

    protected AppContext context;
    protected JColorChooser colorChooser;
    protected CodeEditor optionGroup;
    protected JCheckBox secondCheckBox;
    protected JComboBox modeCombo;
    protected JCheckBox firstCheckBox;

    /**
     * The subclass hooks run here, before the subclass constructor body, so subclass fields with
     * initializers still hold their defaults inside initModeCombo and initOptionGroup.
     */
    public BasePreferencesPanel(AppContext context) {
        this.context = context;
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Mode section
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The same constraints object is reused for every row, so gridx 0 and weightx 1 carry over
        // and each later row only changes gridy, weighty and fill.
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        initModeCombo();
        add(modeCombo, gbc);

        JPanel panelOptions = new JPanel();
        panelOptions.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), decodeText("")));
        panelOptions.setLayout(new GridLayout(1, 2, 0, 0));

        firstCheckBox = new JCheckBox(decodeText(""));
        panelOptions.add(firstCheckBox);

        secondCheckBox = new JCheckBox(decodeText(""));
        panelOptions.add(secondCheckBox);

        // Both check boxes start disabled when the main controller reports a font mismatch;
        // nothing in this constructor enables them again.
        if (context.getMainController().isFontMismatch()) {
            firstCheckBox.setEnabled(false);
            secondCheckBox.setEnabled(false);
        }

        gbc.gridy = 1;
        add(panelOptions, gbc);

        // Color section
        colorChooser = new JColorChooser();

        JPanel panelColor = new JPanel();
        panelColor.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), decodeText("")));
        panelColor.setLayout(new GridBagLayout());

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridy = 0;
        gbc2.gridx = 0;
        gbc2.fill = GridBagConstraints.BOTH;
        gbc2.weighty = 1.0;
        gbc2.weightx = 1.0;

        panelColor.add(colorChooser, gbc2);
        gbc.gridy = 2;
        // Weight 0 keeps the color row at its preferred height, leaving the extra vertical space
        // to the preview row below, which takes weight 1.
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.BOTH;
        add(panelColor, gbc);

        // Option section
        JPanel panelOptionGroup = new JPanel();
        panelOptionGroup.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), decodeText("")));
        panelOptionGroup.setLayout(new GridLayout(1, 1, 0, 0));

        initOptionGroup();
        // Set after the hook returns, so the preview is read-only whatever the subclass
        // configured.
        optionGroup.setEditable(false);
        panelOptionGroup.add(optionGroup);

        gbc.gridy = 3;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        add(panelOptionGroup, gbc);

        // Listeners
        modeCombo.addItemListener(new OptionsItemListener(this));
        // Listeners go on last, after all four components are built and added.
        colorChooser.addPropertyChangeListener(new ColorChooserListener(this));
        secondCheckBox.addChangeListener(new StateRefreshListener(this));
        firstCheckBox.addChangeListener(new CheckBoxRefreshListener(this));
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
            int keyIndex = i % keyLength;
            // Each character is reduced by the key character at the same position modulo the key
            // length; for example a code of 40 with a key code of 50 gives -10, which wraps to
            // 117.
            int decoded = buffer[i] - keyChars[keyIndex];
            if (decoded <= 0) decoded += 0x7F;
            buffer[i] = (char) decoded;
        }

        return new String(buffer);
    }

    protected abstract void initModeCombo();
    protected abstract void initOptionGroup();
    protected abstract void initColorSection();

    public abstract void updateMode();
    public abstract void updateColor();

    protected abstract void onModeChanged();
    protected abstract void onColorChanged();
}
