/*
 * Lets the user edit a color and a bold/italic style for five token kinds and previews them in a
 * small editor tokenized by StrictHtmlTokenizer. updateMode loads all ten values from the settings
 * store. onModeChanged then copies the pair for the kind selected in modeCombo into colorChooser
 * and the two checkboxes, and onColorChanged pushes every pair to the preview. initColorSection
 * does the reverse for the selected kind, and updateColor writes all ten fields back to the store.
 */
package com.vallaren.settings.ui;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.editor.view.Highlight;
import com.vallaren.lexer.CodeEditor;
import com.vallaren.lexer.StrictHtmlTokenizer;
import com.vallaren.lexer.WrappedDocument;
import com.vallaren.ui.tree.AppContext;
import javax.swing.JComboBox;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.StringReader;

public class SimpleTokenStylePanel extends BasePreferencesPanel {
    /**
     * Each kind is held as a color plus an int style using the Font bit flags (Font.BOLD is 1,
     * Font.ITALIC is 2); these fields are the working copy between loading and saving.
     */
    private Color symbolColor;
    private int symbolStyle;
    private Color stringColor;
    private int stringStyle;
    private Color keywordColor;
    private int keywordStyle;
    private Color numberColor;
    private int numberStyle;
    private Color commentColor;
    private int commentStyle;


    protected void initModeCombo() {
        // These labels are what initColorSection and onModeChanged compare with equals, so each
        // must match one of the decoded labels in those chains or selecting it updates no field.
        super.modeCombo = new JComboBox(new String[]{
                decodeText(""),
                decodeText(""),
                decodeText(""),
                decodeText(""),
                decodeText(""),
        });
        super.modeCombo.setSelectedItem(decodeText(""));
    }

    protected void initOptionGroup() {
        try {
            // The preview reads the decoded sample text into a WrappedDocument split by
            // StrictHtmlTokenizer; if the read throws IOException, optionGroup is not assigned
            // here.
            super.optionGroup = new CodeEditor(new WrappedDocument(new StringReader(decodeText("")),
                    new StrictHtmlTokenizer()));
        } catch (IOException ex) {
        }
    }

    protected void initColorSection() {
        String mode = (String) modeCombo.getSelectedItem();
        int style;
        // First box is bold (1), second is italic (2); both ticked gives 3, the same as Font.BOLD
        // | Font.ITALIC that onModeChanged later tests bit by bit.
        if (secondCheckBox.isSelected() && firstCheckBox.isSelected()) {
            style = 3;
        } else if (secondCheckBox.isSelected() && !firstCheckBox.isSelected()) {
            style = 2;
        } else if (!secondCheckBox.isSelected() && firstCheckBox.isSelected()) {
            style = 1;
        } else {
            style = 0;
        }

        // 更新当前模式的样式
        if (mode.equals(decodeText(""))) {
            keywordStyle = style;
        } else if (mode.equals(decodeText(""))) {
            commentStyle = style;
        } else if (mode.equals(decodeText(""))) {
            stringStyle = style;
        } else if (mode.equals(decodeText(""))) {
            numberStyle = style;
        } else if (mode.equals(decodeText(""))) {
            symbolStyle = style;
        }


        // Only the selected kind takes the chooser's color; an unmatched mode changes no field,
        // and the preview is not repainted here.
        if (mode.equals(decodeText(""))) {
            keywordColor = colorChooser.getColor();
        } else if (mode.equals(decodeText(""))) {
            commentColor = colorChooser.getColor();
        } else if (mode.equals(decodeText(""))) {
            stringColor = colorChooser.getColor();
        } else if (mode.equals(decodeText(""))) {
            numberColor = colorChooser.getColor();
        } else if (mode.equals(decodeText(""))) {
            symbolColor = colorChooser.getColor();
        }
    }


    @Override
    public void updateMode() {
        // The casts mean a missing style key throws NullPointerException on unboxing, and a value
        // of another type throws ClassCastException.
        ConvertingConfig config = super.context.getMainController().getSettingsStore();
        keywordColor = (Color) config.getValue(decodeText(""));
        commentColor = (Color) config.getValue(decodeText(""));
        stringColor = (Color) config.getValue(decodeText(""));
        numberColor = (Color) config.getValue(decodeText(""));
        symbolColor = (Color) config.getValue(decodeText(""));
        keywordStyle = (Integer) config.getValue(decodeText(""));
        commentStyle = (Integer) config.getValue(decodeText(""));
        stringStyle = (Integer) config.getValue(decodeText(""));
        numberStyle = (Integer) config.getValue(decodeText(""));
        symbolStyle = (Integer) config.getValue(decodeText(""));

        onModeChanged();
        onColorChanged();
    }


    public SimpleTokenStylePanel(AppContext context) {
        super(context);
    }

    public void updateColor() {
        ConvertingConfig config = context.getMainController().getSettingsStore();
        // Every kind is written, including ones never selected, which keep the values updateMode
        // loaded.
        config.setDefault(decodeText(""), keywordColor);
        config.setDefault(decodeText(""), commentColor);
        config.setDefault(decodeText(""), stringColor);
        config.setDefault(decodeText(""), numberColor);
        config.setDefault(decodeText(""), symbolColor);
        config.setDefault(decodeText(""), new Integer(keywordStyle));
        config.setDefault(decodeText(""), new Integer(commentStyle));
        config.setDefault(decodeText(""), new Integer(stringStyle));
        config.setDefault(decodeText(""), new Integer(numberStyle));
        config.setDefault(decodeText(""), new Integer(symbolStyle));
    }

    protected void onModeChanged() {
        String mode = (String) modeCombo.getSelectedItem();

        // Starting from keywordColor and style 0 means an unmatched mode shows the keyword color
        // with both boxes cleared.
        Color color = keywordColor;  // 根据当前模式设置颜色
        if (mode.equals(decodeText(""))) {
            color = keywordColor;
        } else if (mode.equals(decodeText(""))) {
            color = commentColor;
        } else if (mode.equals(decodeText(""))) {
            color = stringColor;
        } else if (mode.equals(decodeText(""))) {
            color = numberColor;
        } else if (mode.equals(decodeText(""))) {
            color = symbolColor;
        }

        int style = 0;  // 根据当前模式设置样式

        if (mode.equals(decodeText(""))) {
            style = keywordStyle;
        } else if (mode.equals(decodeText(""))) {
            style = commentStyle;
        } else if (mode.equals(decodeText(""))) {
            style = stringStyle;
        } else if (mode.equals(decodeText(""))) {
            style = numberStyle;
        } else if (mode.equals(decodeText(""))) {
            style = symbolStyle;
        }

        // A stored style of 2, for example, ticks only secondCheckBox and clears firstCheckBox.
        if ((style & Font.ITALIC) != 0) {
            secondCheckBox.setSelected(true);
        } else {
            secondCheckBox.setSelected(false);
        }

        if ((style & Font.BOLD) != 0) {
            firstCheckBox.setSelected(true);
        } else {
            firstCheckBox.setSelected(false);
        }
        colorChooser.setColor(color);
    }


    protected void onColorChanged() {
        // Each pair is pushed under a fixed index that is not in field order; changing an index
        // moves that style to another preview slot.
        optionGroup.setLineStyle(1, new Highlight(keywordColor, keywordStyle));
        optionGroup.setLineStyle(2, new Highlight(commentColor, commentStyle));
        optionGroup.setLineStyle(4, new Highlight(stringColor, stringStyle));
        optionGroup.setLineStyle(3, new Highlight(numberColor, numberStyle));
        optionGroup.setLineStyle(5, new Highlight(symbolColor, symbolStyle));
    }

    // Subtracts a repeating key from each character, wrapping non-positive results by 127.
    private static String decodeText(String encryptedText) {
        char[] encryptedTextArray = encryptedText.toCharArray();
        char[] keyArray = "".toCharArray();
        int len = encryptedTextArray.length;
        int keyLen = keyArray.length;

        for (int i = 0; i < len; i++) {
            int offset = i % keyLen;
            // For example, a character 3 below its key character gives -3, which wraps to 124.
            int newChar = encryptedTextArray[i] - keyArray[offset];
            if (newChar <= 0) {
                newChar += 127;
            }
            encryptedTextArray[i] = (char) newChar;
        }

        return new String(encryptedTextArray);
    }
}
