/*
 * Keeps a color and an integer style for each of eight syntax elements in fields, and moves them
 * between the host's typed settings, the panel's mode combo box, its two check boxes and color
 * chooser, and a preview editor. applySettings fills all sixteen fields from the settings, then
 * shows the selected mode in the controls and pushes every pair into the preview; reload writes
 * the fields back. updateControls copies the controls into the selected mode's fields, and
 * onColorChanged does the reverse. Every settings key, mode name and the preview text come from
 * decodeText.
 */
package com.vallaren.settings.ui;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.editor.IndexedColor;
import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.JavaLexer;
import com.vallaren.lexer.StyledTextBuffer;
import com.vallaren.ui.dialog.AppContext;
import javax.swing.JComboBox;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

/**
 * The settings pane used for coloring/styling syntax elements.
 */
public class StylePanel extends OptionsPanel
{
    // Color and style attributes for each element type.
    private Color keywordColor;
    private Color stringColor;
    private Color commentColor;
    private Color identifierColor;
    private Color numberColor;
    private Color operatorColor;
    private Color textColor;
    private Color errorColor;
    /**
     * Style fields hold bit flags: 1 is shown and set by the first check box, 2 by the second, so
     * updateControls only ever stores values from 0 to 3.
     */
    private int keywordStyle;
    private int stringStyle;
    private int commentStyle;
    private int identifierStyle;
    private int numberStyle;
    private int textStyle;
    private int errorStyle;
    private int operatorStyle;

    /**
     * Constructs the style panel.
     *
     * @param host application handle
     */
    public StylePanel(AppContext host)
    {
        super(host);
    }

    /**
     * Applies the element colors and styles to the preview editor.
     */
    protected void onModeSelected()
    {
        // Each element's color and style are wrapped in a new IndexedColor and handed to the
        // preview under a fixed index: keyword 1, string 2, text 3, identifier 4, comment 5,
        // number 6, error 7, operator 8. Fields not yet filled by applySettings are passed as they
        // are.
        this.colorPreview.setLineStyle(1,
                                       new IndexedColor(this.keywordColor,
                                                        this.keywordStyle));
        this.colorPreview.setLineStyle(5,
                                       new IndexedColor(this.commentColor,
                                                        this.commentStyle));
        this.colorPreview.setLineStyle(2,
                                       new IndexedColor(this.stringColor,
                                                        this.stringStyle));
        this.colorPreview.setLineStyle(6,
                                       new IndexedColor(this.numberColor,
                                                        this.numberStyle));
        this.colorPreview.setLineStyle(4,
                                       new IndexedColor(this.identifierColor,
                                                        this.identifierStyle));
        this.colorPreview.setLineStyle(8,
                                       new IndexedColor(this.operatorColor,
                                                        this.operatorStyle));
        this.colorPreview.setLineStyle(7,
                                       new IndexedColor(this.errorColor,
                                                        this.errorStyle));
        this.colorPreview.setLineStyle(3,
                                       new IndexedColor(this.textColor,
                                                        this.textStyle));
    }

    /**
     * Stores the current style settings.
     */
    public void reload()
    {
        // applySettings reads from settings obtained the same way, so what is written here is what
        // it reads back.
        TypedSettings docNode = this.host.getLicenseManager().getSettings();

        // Store line segment styles.
        docNode.setValue(decodeText(""), this.keywordColor);
        docNode.setValue(decodeText(""), this.stringColor);
        docNode.setValue(decodeText(""), this.commentColor);
        docNode.setValue(decodeText(""), this.identifierColor);
        docNode.setValue(decodeText(""), this.numberColor);
        docNode.setValue(decodeText(""), this.textColor);
        docNode.setValue(decodeText(""), this.errorColor);
        docNode.setValue(decodeText(""), this.operatorColor);

        // Store element styles.
        docNode.setValue(decodeText(""), new Integer(this.keywordStyle));
        // Styles are boxed as Integer because applySettings casts each stored value back to
        // Integer before calling intValue.
        docNode.setValue(decodeText(""), new Integer(this.stringStyle));
        docNode.setValue(decodeText(""), new Integer(this.commentStyle));
        docNode.setValue(decodeText(""), new Integer(this.identifierStyle));
        docNode.setValue(decodeText(""), new Integer(this.numberStyle));
        docNode.setValue(decodeText(""), new Integer(this.textStyle));
        docNode.setValue(decodeText(""), new Integer(this.errorStyle));
        docNode.setValue(decodeText(""), new Integer(this.operatorStyle));
    }

    /**
     * Restores saved document style settings from storage.
     */
    public void applySettings()
    {
        TypedSettings docNode = this.host.getLicenseManager().getSettings();

        // Read line segment styles from storage.
        this.keywordColor = (Color)docNode.getValue(decodeText(""));
        // Each cast expects a Color; a stored value of another type raises ClassCastException
        // here.
        this.stringColor = (Color)docNode.getValue(decodeText(""));
        this.textColor = (Color)docNode.getValue(decodeText(""));
        this.numberColor = (Color)docNode.getValue(decodeText(""));
        this.commentColor = (Color)docNode.getValue(decodeText(""));
        this.identifierColor = (Color)docNode.getValue(decodeText(""));
        this.operatorColor = (Color)docNode.getValue(decodeText(""));
        this.errorColor = (Color)docNode.getValue(decodeText(""));

        // Read element styles from storage.
        this.keywordStyle = ((Integer)docNode.getValue(decodeText(""))).intValue();
        // A null style value makes intValue throw NullPointerException, and a non-Integer value
        // raises ClassCastException.
        this.stringStyle = ((Integer)docNode.getValue(decodeText(""))).intValue();
        this.textStyle = ((Integer)docNode.getValue(decodeText(""))).intValue();
        this.numberStyle = ((Integer)docNode.getValue(decodeText(""))).intValue();
        this.commentStyle = ((Integer)docNode.getValue(decodeText(""))).intValue();
        this.identifierStyle = ((Integer)docNode.getValue(decodeText(""))).intValue();
        this.operatorStyle = ((Integer)docNode.getValue(decodeText(""))).intValue();
        this.errorStyle = ((Integer)docNode.getValue(decodeText(""))).intValue();

        // Order matters: the fields must be filled first, then onColorChanged shows the selected
        // mode's values in the check boxes and chooser, and onModeSelected pushes all eight pairs
        // into the preview.
        this.onColorChanged();
        this.onModeSelected();
    }

    /**
     * Shows the color and style of the selected element in the controls.
     */
    protected void onColorChanged()
    {
        // Retrieve the currently selected mode.
        String mode = (String)this.modeCombo.getSelectedItem();

        // Retrieve the corresponding color.
        Color fg = this.keywordColor;

        // Tests the mode names in a fixed order and takes the first match; with no match fg stays
        // keywordColor. A selection must exist, since equals is called on mode.
        if (mode.equals(decodeText("")))
            fg = this.keywordColor;
        else if (mode.equals(decodeText("")))
            fg = this.stringColor;
        else if (mode.equals(decodeText("")))
            fg = this.numberColor;
        else if (mode.equals(decodeText("")))
            fg = this.identifierColor;
        else if (mode.equals(decodeText("")))
            fg = this.commentColor;
        else if (mode.equals(decodeText("")))
            fg = this.textColor;
        else if (mode.equals(decodeText("")))
            fg = this.operatorColor;
        else if (mode.equals(decodeText("")))
            fg = this.errorColor;

        // Retrieve then update style of selected element.
        int style = 0;

        // Same order of tests as the color chain; with no match style stays 0, which clears both
        // check boxes below.
        if (mode.equals(decodeText("")))
            style = this.keywordStyle;
        else if (mode.equals(decodeText("")))
            style = this.stringStyle;
        else if (mode.equals(decodeText("")))
            style = this.numberStyle;
        else if (mode.equals(decodeText("")))
            style = this.identifierStyle;
        else if (mode.equals(decodeText("")))
            style = this.commentStyle;
        else if (mode.equals(decodeText("")))
            style = this.textStyle;
        else if (mode.equals(decodeText("")))
            style = this.operatorStyle;
        else if (mode.equals(decodeText("")))
            style = this.errorStyle;

        // Reflect style of element in the style check boxes.
        if ((style & 2) != 0)
            this.secondCheckBox.setSelected(true);
        else
            this.secondCheckBox.setSelected(false);

        // Example: style 3 checks both boxes, style 2 only the second, style 1 only the first, 0
        // neither.
        if ((style & 1) != 0)
            this.firstCheckBox.setSelected(true);
        else
            this.firstCheckBox.setSelected(false);

        // The chooser is set last, after both check boxes reflect the same mode.
        this.colorChooser.setColor(fg);
    }

    /**
     * Updates style of the currently selected element.
     */
    protected void updateControls()
    {
        int style;

        // The mode is read once and used by both chains below, so the style and color go to the
        // same element.
        String mode = (String)this.modeCombo.getSelectedItem();

        // Bit 2 comes from the second check box, bit 1 from the first.
        if (this.secondCheckBox.isSelected()
                && this.firstCheckBox.isSelected())
            style = 3;
        else if (this.secondCheckBox.isSelected()
                 && !this.firstCheckBox.isSelected())
            style = 2;
        else if (!this.secondCheckBox.isSelected()
                 && this.firstCheckBox.isSelected())
            style = 1;
        else
            style = 0;

        // Stores the combined value in the field of the first matching mode; with no match nothing
        // is stored. Example: second box checked and first unchecked gives 2, which onColorChanged
        // later turns back into the same boxes through style & 2.
        if (mode.equals(decodeText("")))
            this.keywordStyle = style;
        else if (mode.equals(decodeText("")))
            this.stringStyle = style;
        else if (mode.equals(decodeText("")))
            this.numberStyle = style;
        else if (mode.equals(decodeText("")))
            this.identifierStyle = style;
        else if (mode.equals(decodeText("")))
            this.commentStyle = style;
        else if (mode.equals(decodeText("")))
            this.textStyle = style;
        else if (mode.equals(decodeText("")))
            this.operatorStyle = style;
        else if (mode.equals(decodeText("")))
            this.errorStyle = style;

        // The chooser's color is copied with the same order of tests, so the color and style
        // written belong to one element.
        if (mode.equals(decodeText("")))
            this.keywordColor = this.colorChooser.getColor();
        else if (mode.equals(decodeText("")))
            this.stringColor = this.colorChooser.getColor();
        else if (mode.equals(decodeText("")))
            this.numberColor = this.colorChooser.getColor();
        else if (mode.equals(decodeText("")))
            this.identifierColor = this.colorChooser.getColor();
        else if (mode.equals(decodeText("")))
            this.commentColor = this.colorChooser.getColor();
        else if (mode.equals(decodeText("")))
            this.textColor = this.colorChooser.getColor();
        else if (mode.equals(decodeText("")))
            this.operatorColor = this.colorChooser.getColor();
        else if (mode.equals(decodeText("")))
            this.errorColor = this.colorChooser.getColor();
    }

    /**
     * Populates the editing combo box with element modes.
     */
    protected void buildModeSelector()
    {
        // Replaces the inherited combo with eight decoded entries, one per element; onColorChanged
        // and updateControls compare its selected item against decoded names in the same way.
        super.modeCombo = new JComboBox(new String[] {
                                            decodeText(""),
                                            decodeText(""),
                                            decodeText(""),
                                            decodeText(""),
                                            decodeText(""),
                                            decodeText(""),
                                            decodeText(""),
                                            decodeText("")
                                        });

        // Sets the mode shown when the panel opens, before any call to onColorChanged reads the
        // selection.
        super.modeCombo.setSelectedItem(decodeText(""));
    }

    /**
     * Creates the preview editor.
     */
    protected void populateModes()
    {
        try
        {
            // The preview gets decoded sample text through a StringReader, tokenized by JavaLexer.
            // If an IOException is thrown it is dropped and colorPreview is not assigned here, so
            // onModeSelected works on whatever value the field already held.
            super.colorPreview
            = new EditorComponent(new StyledTextBuffer(
                                      new StringReader(decodeText("")),
                                      new JavaLexer()));
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Decodes a masked string.
     */
    private static String decodeText(String text)
    {
        // toCharArray returns a new array, so the argument string is left unchanged while
        // characters are rewritten in place.
        char[] chars = text.toCharArray();
        char[] key = "".toCharArray();
        int pos;
        int length = chars.length;
        int keyLength = key.length;

        for (pos = 0; pos < length; pos++)
        {
            // The key repeats: position pos uses key character pos % keyLength, so text longer
            // than the key wraps back to its start.
            int keyPos = pos % keyLength;
            int value = (int)chars[pos] - (int)key[keyPos];

            // Differences of zero or below wrap by adding 127. Example: code 40 minus key code 90
            // gives -50, stored as 77; code 50 minus 30 gives 20, kept as is.
            if (value <= 0)
                value = 127 + value;

            chars[pos] = (char)value;
        }

        // A new String is built from the rewritten array, one output character per input
        // character.
        return new String(chars);
    }
}
