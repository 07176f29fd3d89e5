/*
 * Edits the colours and font styles of eight colour/style pairs shown in a syntax preview. Each
 * pair is picked by its label in the mode combo and held in a colour field and a style bit-mask
 * field; these fields are the working copy between the settings store and the controls. updateMode
 * loads them from the store and pushes them into the checkboxes, colour chooser and preview,
 * initColorSection copies the controls back into the selected pair's fields, and updateColor
 * writes all sixteen values to the store. Each method matches the combo text against the same
 * decoded labels, so the label-to-field mapping must stay aligned across them.
 */
package com.vallaren.settings.ui;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.lexer.CodeEditor;
import com.vallaren.lexer.WrappedDocument;
import com.vallaren.lexer.JavaTokenizer;
import com.vallaren.editor.view.Highlight;
import com.vallaren.ui.tree.AppContext;
import javax.swing.JComboBox;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

public class StyleSettingsPanel 
  extends BasePreferencesPanel
{
  /**
   * One colour and one style per combo entry; the number in each name is the line style index the
   * pair gets in onColorChanged, and the default pair uses index 1.
   */
  private Color   token7Color;
  private int       token7Style;
  private Color   token8Color;
  private int       token8Style;
  private Color   token2Color;
  private int       token2Style;
  private Color   token6Color;
  private int       token6Style;
  private Color   token4Color;
  private int       token4Style;
  private Color  defaultColor;
  private int      defaultStyle;
  private Color   token5Color;
  private int       token5Style;
  private Color   token3Color;
  private int       token3Style;

  protected void initModeCombo() {
    // Eight labels, one for each pair; later methods compare the combo text against the same
    // decoded labels to choose a field.
    super.modeCombo = new JComboBox(new String[] {
      decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText("") }
    );
    super.modeCombo.setSelectedItem(decodeText(""));
  }

  protected void initOptionGroup() {
    try {
      // The preview is a CodeEditor over a document read from a string and split by JavaTokenizer;
      // its line styles are set later by onColorChanged.
      super.optionGroup = new CodeEditor(new WrappedDocument(new StringReader(decodeText(""
        )), new JavaTokenizer()));
    }
    catch (IOException e)
    {
    }
  }

  protected void initColorSection()
  {
    String mode = (String)super.modeCombo.getSelectedItem();
    // Style bits: 2 = second checkbox, 1 = first checkbox
    int style = 0;
    // Both boxes checked gives 3, only the second gives 2, only the first gives 1; the four
    // branches cover every combination.
    if ((super.secondCheckBox.isSelected()) && (super.firstCheckBox.isSelected()))
      style = 3;
    else if ((super.secondCheckBox.isSelected()) && (!super.firstCheckBox.isSelected()))
      style = 2;
    else if ((!super.secondCheckBox.isSelected()) && (super.firstCheckBox.isSelected()))
      style = 1;
    else {
      style = 0;
    }

    // Only the pair whose label equals the combo text is updated; text matching no branch leaves
    // all fields unchanged.
    if (mode.equals(decodeText("")))
      defaultStyle = style;
    else if (mode.equals(decodeText("")))
      token2Style = style;
    else if (mode.equals(decodeText("")))
      token6Style = style;
    else if (mode.equals(decodeText("")))
      token4Style = style;
    else if (mode.equals(decodeText("")))
      token5Style = style;
    else if (mode.equals(decodeText("")))
      token3Style = style;
    else if (mode.equals(decodeText("")))
      token8Style = style;
    else if (mode.equals(decodeText("")))
      token7Style = style;

    // The colour is stored by the same label test, taken from the chooser's current value.
    if (mode.equals(decodeText("")))
      defaultColor = super.colorChooser.getColor();
    else if (mode.equals(decodeText("")))
      token2Color = super.colorChooser.getColor();
    else if (mode.equals(decodeText("")))
      token6Color = super.colorChooser.getColor();
    else if (mode.equals(decodeText("")))
      token4Color = super.colorChooser.getColor();
    else if (mode.equals(decodeText("")))
      token5Color = super.colorChooser.getColor();
    else if (mode.equals(decodeText("")))
      token3Color = super.colorChooser.getColor();
    else if (mode.equals(decodeText("")))
      token8Color = super.colorChooser.getColor();
    else if (mode.equals(decodeText("")))
      token7Color = super.colorChooser.getColor();
  }

  public void updateMode()
  {
    // Values are cast straight to Color and Integer, so the store must hold those types under
    // these keys.
    ConvertingConfig r = super.context.getMainController().getSettingsStore();
    defaultColor = ((Color)r.getValue(decodeText("")));
    token2Color = ((Color)r.getValue(decodeText("")));
    token3Color = ((Color)r.getValue(decodeText("")));
    token6Color = ((Color)r.getValue(decodeText("")));
    token5Color = ((Color)r.getValue(decodeText("")));
    token4Color = ((Color)r.getValue(decodeText("")));
    token8Color = ((Color)r.getValue(decodeText("")));
    token7Color = ((Color)r.getValue(decodeText("")));
    defaultStyle = ((Integer)r.getValue(decodeText(""))).intValue();
    token2Style = ((Integer)r.getValue(decodeText(""))).intValue();
    token3Style = ((Integer)r.getValue(decodeText(""))).intValue();
    token6Style = ((Integer)r.getValue(decodeText(""))).intValue();
    token5Style = ((Integer)r.getValue(decodeText(""))).intValue();
    token4Style = ((Integer)r.getValue(decodeText(""))).intValue();
    token8Style = ((Integer)r.getValue(decodeText(""))).intValue();
    token7Style = ((Integer)r.getValue(decodeText(""))).intValue();

    // The controls are synced for the selected pair first, then the preview is restyled with all
    // eight pairs.
    onModeChanged();
    onColorChanged();
  }

  public StyleSettingsPanel(AppContext context) {
    super(context);
  }

  public void updateColor()
  {
    ConvertingConfig config = super.context.getMainController().getSettingsStore();
    // Colours and styles are written with setDefault; styles are boxed into Integer so updateMode
    // can read them back with the same cast.
    config.setDefault(decodeText(""), defaultColor);
    config.setDefault(decodeText(""), token2Color);
    config.setDefault(decodeText(""), token5Color);
    config.setDefault(decodeText(""), token4Color);
    config.setDefault(decodeText(""), token6Color);
    config.setDefault(decodeText(""), token3Color);
    config.setDefault(decodeText(""), token7Color);
    config.setDefault(decodeText(""), token8Color);

    config.setDefault(decodeText(""), new Integer(defaultStyle));
    config.setDefault(decodeText(""), new Integer(token2Style));
    config.setDefault(decodeText(""), new Integer(token5Style));
    config.setDefault(decodeText(""), new Integer(token4Style));
    config.setDefault(decodeText(""), new Integer(token6Style));
    config.setDefault(decodeText(""), new Integer(token3Style));
    config.setDefault(decodeText(""), new Integer(token7Style));
    config.setDefault(decodeText(""), new Integer(token8Style));
  }

  protected void onModeChanged()
  {
    String mode = (String)super.modeCombo.getSelectedItem();
    // Falls back to the default colour and to style 0 when the combo text matches no label.
    Color color = defaultColor;
    if (mode.equals(decodeText("")))
      color = defaultColor;
    else if (mode.equals(decodeText("")))
      color = token2Color;
    else if (mode.equals(decodeText("")))
      color = token6Color;
    else if (mode.equals(decodeText("")))
      color = token4Color;
    else if (mode.equals(decodeText("")))
      color = token5Color;
    else if (mode.equals(decodeText("")))
      color = token3Color;
    else if (mode.equals(decodeText("")))
      color = token8Color;
    else if (mode.equals(decodeText("")))
      color = token7Color;

    int style = 0;
    if (mode.equals(decodeText("")))
      style = defaultStyle;
    else if (mode.equals(decodeText("")))
      style = token2Style;
    else if (mode.equals(decodeText("")))
      style = token6Style;
    else if (mode.equals(decodeText("")))
      style = token4Style;
    else if (mode.equals(decodeText("")))
      style = token5Style;
    else if (mode.equals(decodeText("")))
      style = token3Style;
    else if (mode.equals(decodeText("")))
      style = token8Style;
    else if (mode.equals(decodeText("")))
      style = token7Style;

    // Bit 2 drives the second checkbox and bit 1 the first; for example, style 2 checks only the
    // second box, the inverse of initColorSection.
    if ((style & 0x2) != 0)
      super.secondCheckBox.setSelected(true);
    else {
      super.secondCheckBox.setSelected(false);
    }
    if ((style & 0x1) != 0)
      super.firstCheckBox.setSelected(true);
    else {
      super.firstCheckBox.setSelected(false);
    }
    super.colorChooser.setColor(color);
  }

  protected void onColorChanged() {
    // Each pair becomes a Highlight for one preview line style index: the default pair goes to 1
    // and each tokenN pair to N.
    super.optionGroup.setLineStyle(1, new Highlight(defaultColor, defaultStyle));
    super.optionGroup.setLineStyle(5, new Highlight(token5Color, token5Style));
    super.optionGroup.setLineStyle(2, new Highlight(token2Color, token2Style));
    super.optionGroup.setLineStyle(6, new Highlight(token6Color, token6Style));
    super.optionGroup.setLineStyle(4, new Highlight(token4Color, token4Style));
    super.optionGroup.setLineStyle(8, new Highlight(token8Color, token8Style));
    super.optionGroup.setLineStyle(7, new Highlight(token7Color, token7Style));
    super.optionGroup.setLineStyle(3, new Highlight(token3Color, token3Style));
  }

  // Shifts each char back by the matching key char, wrapping non-positive results by 127
  private static String decodeText(String input) {
    char[] array = input.toCharArray();
    char[] pass = "".toCharArray();
    int ascii = 127;
    for (int i = 0; i < array.length; i++)
    {
      int si = i % pass.length;
      int c = array[i];
      int p = pass[si];
      if (c - p <= 0)
        array[i] = (char)(c - p + ascii);
      else {
        array[i] = (char)(c - p);
      }
    }

    // Characters are rewritten in place in the array copied from the input before being wrapped in
    // a new String.
    return new String(array);
  }
}
