/*
 * Keeps a working copy of five editor styles, each a color plus a two-bit flag value, and moves it
 * between the shared settings, the inherited combo, check boxes, color chooser and preview.
 * applySettings loads all ten values and then pushes them into the controls and the preview.
 * updateControls copies the controls back into the pair whose combo entry is selected, and reload
 * writes all five pairs back as overrides.
 */
package com.vallaren.settings.ui;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.MarkupLexer;
import com.vallaren.lexer.StyledTextBuffer;
import com.vallaren.editor.IndexedColor;
import com.vallaren.ui.dialog.AppContext;
import javax.swing.JComboBox;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

public class EditorStylePanelCompact extends OptionsPanel {

  /**
   * Each color field pairs with the flags field of the same number, and that number is also the
   * line index the pair is drawn on in onModeSelected.
   */
  private Color style5Color;
  private int style5Flags;
  private Color style4Color;
  private int style4Flags;
  private Color style1Color;
  private int style1Flags;
  private Color style3Color;
  private int style3Flags;
  private Color style2Color;
  private int style2Flags;


  protected void buildModeSelector() {
    // A combo built from a non-empty array starts with a selection, so the later equals calls on
    // getSelectedItem have a non-null receiver.
    super.modeCombo = new JComboBox(new String[] {
        decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText("")});
    super.modeCombo.setSelectedItem(decodeText(""));
  }


  protected void populateModes() {
    try {
      // If reading the sample text throws IOException, the empty catch leaves colorPreview with
      // whatever value it had before.
      super.colorPreview = new EditorComponent(new StyledTextBuffer(new StringReader(decodeText("")), new MarkupLexer()));
    } catch (IOException e) { }

  }


  /**
   * Reads the two check boxes and the color chooser into the selected pair; if no entry matches,
   * no field changes.
   */
  protected void updateControls() {
    String selectedItem = (String)super.modeCombo.getSelectedItem();
    int flags;
    
    // Bit 2 mirrors the second check box, bit 1 the first.
    if(super.secondCheckBox.isSelected() && super.firstCheckBox.isSelected()) {
      // Example: second box checked and first unchecked gives 2, and onColorChanged turns 2 back
      // into the same box states, so a round trip keeps the flags.
      flags = 3;
    }
    else if(super.secondCheckBox.isSelected() && !super.firstCheckBox.isSelected()) {
      flags = 2;
    }
    else if(!super.secondCheckBox.isSelected() && super.firstCheckBox.isSelected()) {
      flags = 1;
    }
    else
      flags = 0;
    
    // Only the first matching branch runs, so at most one flags field is written.
    if(selectedItem.equals(decodeText(""))) {
      style1Flags = flags;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      style2Flags = flags;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      style4Flags = flags;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      style3Flags = flags;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      style5Flags = flags;
    }

    // The match order here is the same as in the flags chain, so the color and the flags written
    // belong to the same pair.
    if(selectedItem.equals(decodeText(""))) {
      style1Color = super.colorChooser.getColor();
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      style2Color = super.colorChooser.getColor();
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      style4Color = super.colorChooser.getColor();
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      style3Color = super.colorChooser.getColor();
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      style5Color = super.colorChooser.getColor();
    }
  
  }


  /**
   * Both refresh calls at the end read these fields, so they must come after all ten loads; each
   * value must be a Color or an Integer or its cast throws ClassCastException.
   */
  public void applySettings() {
    TypedSettings settings = super.host.getLicenseManager().getSettings();
    style1Color = (Color)settings.getValue(decodeText(""));
    style2Color = (Color)settings.getValue(decodeText(""));
    style4Color = (Color)settings.getValue(decodeText(""));
    style3Color = (Color)settings.getValue(decodeText(""));
    style5Color = (Color)settings.getValue(decodeText(""));
    style1Flags = ((Integer)settings.getValue(decodeText(""))).intValue();
    style2Flags = ((Integer)settings.getValue(decodeText(""))).intValue();
    style4Flags = ((Integer)settings.getValue(decodeText(""))).intValue();
    style3Flags = ((Integer)settings.getValue(decodeText(""))).intValue();
    style5Flags = ((Integer)settings.getValue(decodeText(""))).intValue();
    onColorChanged();
    onModeSelected();
  }


  public EditorStylePanelCompact(AppContext context) {
    super(context);
  }


  /**
   * Writes all five pairs, not only the selected one, boxing each flags int.
   */
  public void reload() {
    TypedSettings settings = super.host.getLicenseManager().getSettings();
    settings.setOverride(decodeText(""), style1Color);
    settings.setOverride(decodeText(""), style2Color);
    settings.setOverride(decodeText(""), style4Color);
    settings.setOverride(decodeText(""), style3Color);
    settings.setOverride(decodeText(""), style5Color);
    settings.setOverride(decodeText(""), new Integer(style1Flags));
    settings.setOverride(decodeText(""), new Integer(style2Flags));
    settings.setOverride(decodeText(""), new Integer(style4Flags));
    settings.setOverride(decodeText(""), new Integer(style3Flags));
    settings.setOverride(decodeText(""), new Integer(style5Flags));
  }


  /**
   * Shows the selected pair in the controls; when no entry matches, it shows style1Color with
   * flags 0, which clears both boxes.
   */
  protected void onColorChanged() {
    String selectedItem = (String)super.modeCombo.getSelectedItem();
    Color value = style1Color;
    
    if(selectedItem.equals(decodeText(""))) {
      value = style1Color;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      value = style2Color;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      value = style4Color;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      value = style3Color;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      value = style5Color;
    }
  
    int flags = 0;
    if(selectedItem.equals(decodeText(""))) {
      flags = style1Flags;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      flags = style2Flags;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      flags = style4Flags;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      flags = style3Flags;
    }
    else
    if(selectedItem.equals(decodeText(""))) {
      flags = style5Flags;
    }

    // Bit value 2 drives the second box and bit value 1 the first, the inverse of the mapping in
    // updateControls.
    if((flags & 2) != 0)
      super.secondCheckBox.setSelected(true);
    else
      super.secondCheckBox.setSelected(false);

    if((flags & 1) != 0)
      super.firstCheckBox.setSelected(true);
    else
      super.firstCheckBox.setSelected(false);

    super.colorChooser.setColor(value);
  }


  protected void onModeSelected() {
    // Every pair is passed here, each under the index equal to its field number.
    super.colorPreview.setLineStyle(1, new IndexedColor(style1Color, style1Flags));
    super.colorPreview.setLineStyle(2, new IndexedColor(style2Color, style2Flags));
    super.colorPreview.setLineStyle(4, new IndexedColor(style4Color, style4Flags));
    super.colorPreview.setLineStyle(3, new IndexedColor(style3Color, style3Flags));
    super.colorPreview.setLineStyle(5, new IndexedColor(style5Color, style5Flags));
  }

  // Undoes the per-character key shift applied to string literals.
  private static String decodeText(String strEnc) {
    // Each output char is the input char minus the key char at index i modulo the key length, and
    // a result of zero or less has 127 added; for example 40 minus 50 gives -10, which becomes
    // 117.
    char[] cBase64Text = strEnc.toCharArray();
    char[] cOut, cKey = "".toCharArray();
    int j = 0, nInputSize = cBase64Text.length, nKeySize = cKey.length;
    cOut = new char[nInputSize];

      for(int i = 0; i < nInputSize; i++) {
      j = i % nKeySize;
      int k = cBase64Text[i] - cKey[j];
      if(k <= 0)
        k += 127;

      cOut[i] = (char)(k);
    }

    return new String(cOut);
  }


}
