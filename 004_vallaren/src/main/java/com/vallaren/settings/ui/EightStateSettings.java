/*
 * Edits eight color-and-flag pairs for a preview highlighted with JavaLexRule, showing one pair at
 * a time. The mode combo picks the pair, and the color chooser and two check boxes display and
 * edit it, with the flag packed into two bits. applySettings loads every pair from the
 * TypedSettings held by the host's license manager, pushes the selected pair into the controls and
 * restyles the preview. updateControls copies the controls back into the selected pair, and reload
 * writes every pair back as overrides. populateModes must build colorPreview before applySettings
 * runs, since applySettings restyles that preview.
 */
package com.vallaren.settings.ui;

import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.JavaLexRule;
import com.vallaren.lexer.StyledTextBuffer;
import com.vallaren.editor.IndexedColor;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.dialog.AppContext;
import javax.swing.JComboBox;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

public class EightStateSettings extends OptionsPanel {
    /**
     * Each stateColor/stateFlags field with the same number forms one editable pair, and the pairs
     * are the working copy between applySettings and reload.
     */
    private Color stateColor1;
    private int stateFlags1;
    private Color stateColor2;
    private int stateFlags2;
    private Color stateColor3;
    private int stateFlags3;
    private Color stateColor4;
    private int stateFlags4;
    private Color stateColor12;
    private int stateFlags12;
    private Color stateColor8;
    private int stateFlags8;
    private Color stateColor5;
    private int stateFlags5;
    private Color stateColor6;
    private int stateFlags6;

    protected void buildModeSelector() {
        // There are eight decoded labels, one per pair, and every branch below compares the
        // selected item against decoded labels, so the list and those comparisons have to stay in
        // step.
        super.modeCombo = new JComboBox(new String[] { decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText("") });
        super.modeCombo.setSelectedItem(decodeText(""));
    }

    protected void populateModes() {
        try {
            // The preview reads decoded sample text into a StyledTextBuffer tokenized by
            // JavaLexRule, and an IOException while reading is swallowed, so this call then leaves
            // colorPreview unassigned.
            super.colorPreview = new EditorComponent(new StyledTextBuffer(new StringReader(decodeText("")), new JavaLexRule()));
        } catch (IOException ioex) { }
    }

    protected void updateControls() {
        String mode = (String) super.modeCombo.getSelectedItem();
        // bit 1: second check box, bit 0: first check box
        int flag = 0;
        // Packs the two boxes into 0 to 3; for example, second checked and first cleared gives 2,
        // and neither checked falls through to the initial 0.
        if(super.secondCheckBox.isSelected() && super.firstCheckBox.isSelected())
            flag = 3;
        else if(super.secondCheckBox.isSelected() && !super.firstCheckBox.isSelected())
            flag = 2;
        else if(!super.secondCheckBox.isSelected() && super.firstCheckBox.isSelected())
            flag = 1;
        // Stores the flag into the first pair whose label equals the selected mode; if no label
        // matches, no field changes.
        if(mode.equals(decodeText("")))
            stateFlags12 = flag;
        else if(mode.equals(decodeText("")))
            stateFlags2 = flag;
        else if(mode.equals(decodeText("")))
            stateFlags3 = flag;
        else if(mode.equals(decodeText("")))
            stateFlags4 = flag;
        else if(mode.equals(decodeText("")))
            stateFlags5 = flag;
        else if(mode.equals(decodeText("")))
            stateFlags6 = flag;
        else if(mode.equals(decodeText("")))
            stateFlags1 = flag;
        else if(mode.equals(decodeText("")))
            stateFlags8 = flag;
        // The same label chain picks which color field receives the chooser's current color.
        if(mode.equals(decodeText("")))
            stateColor12 = super.colorChooser.getColor();
        else if(mode.equals(decodeText("")))
            stateColor2 = super.colorChooser.getColor();
        else if(mode.equals(decodeText("")))
            stateColor3 = super.colorChooser.getColor();
        else if(mode.equals(decodeText("")))
            stateColor4 = super.colorChooser.getColor();
        else if(mode.equals(decodeText("")))
            stateColor5 = super.colorChooser.getColor();
        else if(mode.equals(decodeText("")))
            stateColor6 = super.colorChooser.getColor();
        else if(mode.equals(decodeText("")))
            stateColor1 = super.colorChooser.getColor();
        else if(mode.equals(decodeText("")))
            stateColor8 = super.colorChooser.getColor();
    }

    public void applySettings() {
        // Every color key must map to a Color and every flag key to an Integer, because each value
        // is cast and the flags are unboxed directly.
        TypedSettings ts = super.host.getLicenseManager().getSettings();
        stateColor12 = (Color) ts.getValue(decodeText(""));
        stateColor2 = (Color) ts.getValue(decodeText(""));
        stateColor6 = (Color) ts.getValue(decodeText(""));
        stateColor3 = (Color) ts.getValue(decodeText(""));
        stateColor5 = (Color) ts.getValue(decodeText(""));
        stateColor4 = (Color) ts.getValue(decodeText(""));
        stateColor1 = (Color) ts.getValue(decodeText(""));
        stateColor8 = (Color) ts.getValue(decodeText(""));
        stateFlags12 = ((Integer) ts.getValue(decodeText(""))).intValue();
        stateFlags2 = ((Integer) ts.getValue(decodeText(""))).intValue();
        stateFlags6 = ((Integer) ts.getValue(decodeText(""))).intValue();
        stateFlags3 = ((Integer) ts.getValue(decodeText(""))).intValue();
        stateFlags5 = ((Integer) ts.getValue(decodeText(""))).intValue();
        stateFlags4 = ((Integer) ts.getValue(decodeText(""))).intValue();
        stateFlags1 = ((Integer) ts.getValue(decodeText(""))).intValue();
        stateFlags8 = ((Integer) ts.getValue(decodeText(""))).intValue();
        // Loads the selected pair into the controls first, then restyles all eight preview lines
        // from the new values.
        onColorChanged();
        onModeSelected();
    }

    public EightStateSettings(AppContext ae) {
        super(ae);
    }

    public void reload() {
        // Writes the working values of all eight pairs back as overrides, the colors first and
        // then the flags boxed as Integer.
        TypedSettings ts = super.host.getLicenseManager().getSettings();
        ts.setOverride(decodeText(""), stateColor12);
        ts.setOverride(decodeText(""), stateColor2);
        ts.setOverride(decodeText(""), stateColor5);
        ts.setOverride(decodeText(""), stateColor4);
        ts.setOverride(decodeText(""), stateColor3);
        ts.setOverride(decodeText(""), stateColor6);
        ts.setOverride(decodeText(""), stateColor1);
        ts.setOverride(decodeText(""), stateColor8);
        ts.setOverride(decodeText(""), new Integer(stateFlags12));
        ts.setOverride(decodeText(""), new Integer(stateFlags2));
        ts.setOverride(decodeText(""), new Integer(stateFlags5));
        ts.setOverride(decodeText(""), new Integer(stateFlags4));
        ts.setOverride(decodeText(""), new Integer(stateFlags3));
        ts.setOverride(decodeText(""), new Integer(stateFlags6));
        ts.setOverride(decodeText(""), new Integer(stateFlags1));
        ts.setOverride(decodeText(""), new Integer(stateFlags8));
    }

    protected void onColorChanged() {
        String mode = (String) super.modeCombo.getSelectedItem();
        // Copies the selected pair into the controls; when no label matches, the color stays
        // stateColor12.
        Color col = stateColor12;
        if(mode.equals(decodeText("")))
            col = stateColor12;
        else if(mode.equals(decodeText("")))
            col = stateColor2;
        else if(mode.equals(decodeText("")))
            col = stateColor3;
        else if(mode.equals(decodeText("")))
            col = stateColor4;
        else if(mode.equals(decodeText("")))
            col = stateColor5;
        else if(mode.equals(decodeText("")))
            col = stateColor6;
        else if(mode.equals(decodeText("")))
            col = stateColor1;
        else if(mode.equals(decodeText("")))
            col = stateColor8;
        // Starting at 0 clears both check boxes when no label matches.
        int scolor = 0;
        if(mode.equals(decodeText("")))
            scolor = stateFlags12;
        else if(mode.equals(decodeText("")))
            scolor = stateFlags2;
        else if(mode.equals(decodeText("")))
            scolor = stateFlags3;
        else if(mode.equals(decodeText("")))
            scolor = stateFlags4;
        else if(mode.equals(decodeText("")))
            scolor = stateFlags5;
        else if(mode.equals(decodeText("")))
            scolor = stateFlags6;
        else if(mode.equals(decodeText("")))
            scolor = stateFlags1;
        else if(mode.equals(decodeText("")))
            scolor = stateFlags8;
        // Unpacks bit 1 to the second box and bit 0 to the first; for example, 3 checks both boxes
        // and 1 checks only the first.
        if((scolor & 2) != 0)
            super.secondCheckBox.setSelected(true);
        else
            super.secondCheckBox.setSelected(false);
        if((scolor & 1) != 0)
            super.firstCheckBox.setSelected(true);
        else
            super.firstCheckBox.setSelected(false);
        // Setting the chooser last shows the selected pair's color next to the boxes that were
        // just set.
        super.colorChooser.setColor(col);
    }

    protected void onModeSelected() {
        // Each pair gets its own line style index from 1 to 8, though not in field order; for
        // example, index 7 takes stateColor1 with stateFlags1.
        super.colorPreview.setLineStyle(1, new IndexedColor(stateColor12, stateFlags12));
        super.colorPreview.setLineStyle(5, new IndexedColor(stateColor5, stateFlags5));
        super.colorPreview.setLineStyle(2, new IndexedColor(stateColor2, stateFlags2));
        super.colorPreview.setLineStyle(6, new IndexedColor(stateColor3, stateFlags3));
        super.colorPreview.setLineStyle(4, new IndexedColor(stateColor4, stateFlags4));
        super.colorPreview.setLineStyle(7, new IndexedColor(stateColor1, stateFlags1));
        super.colorPreview.setLineStyle(8, new IndexedColor(stateColor8, stateFlags8));
        super.colorPreview.setLineStyle(3, new IndexedColor(stateColor6, stateFlags6));
    }

    // decodes an encoded string literal
    private static String decodeText(String oin) {
        // Reverses a character shift: from each character it subtracts the key character at the
        // same position modulo the key length, and wraps a result of zero or below by adding 127.
        char source[] = oin.toCharArray();
        char key[] = "".toCharArray();
        int slen = source.length;
        int klen = key.length;
        for(int i = 0; i < slen; i++) {
            int k = i % klen;
            // For example, a character of 99 with a key character of 100 gives -1, which wraps to
            // 126.
            int kc = source[i] - key[k];
            if(kc <= 0)
                kc += 127;
            source[i] = (char) kc;
        }

        return new String(source);
    }
}
