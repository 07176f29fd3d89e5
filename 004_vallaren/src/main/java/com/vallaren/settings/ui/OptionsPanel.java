/*
 * Abstract base for a settings panel that stacks, in one column, a mode selector, two check boxes
 * side by side, a color chooser and a read-only preview. The constructor calls buildModeSelector
 * and populateModes, and subclasses must use them to create modeCombo and colorPreview before the
 * constructor uses those fields. Because these hooks run inside the base constructor, subclass
 * field initializers have not yet run when they are called. The preview takes its background and
 * selection colors from the settings store. Listeners that receive this panel are attached last.
 */
package com.vallaren.settings.ui;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.lexer.EditorComponent;
import com.vallaren.editor.TextEditor;
import com.vallaren.ui.dialog.AppContext;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JColorChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

public abstract class OptionsPanel extends JPanel {

///////////////////////////////////////////////////////////////////////////////
//  data members
///////////////////////////////////////////////////////////////////////////////

  protected AppContext        host;
  protected JCheckBox         firstCheckBox;
  protected JColorChooser     colorChooser;
  protected JComboBox         modeCombo;
  /**
   * populateModes must set this field; the constructor uses it both as a TextEditor and as a
   * Component.
   */
  protected EditorComponent   colorPreview;
  protected JCheckBox         secondCheckBox;

///////////////////////////////////////////////////////////////////////////////
//  protected methods
///////////////////////////////////////////////////////////////////////////////

protected abstract void buildModeSelector();

protected abstract void populateModes();

protected abstract void updateControls();

///////////////////////////////////////////////////////////////////////////////
//  public abstract methods
///////////////////////////////////////////////////////////////////////////////

public abstract void applySettings();

public abstract void reload();

///////////////////////////////////////////////////////////////////////////////
//  protected abstract methods
///////////////////////////////////////////////////////////////////////////////

protected abstract void onColorChanged();

protected abstract void onModeSelected();

///////////////////////////////////////////////////////////////////////////////
//  constructor
///////////////////////////////////////////////////////////////////////////////

public OptionsPanel (AppContext host) {
  this.host = host;

  setLayout(new GridBagLayout());
  GridBagConstraints bagConstraints = new GridBagConstraints();
  JPanel panel;

  bagConstraints.gridx = 0;
  bagConstraints.gridy = 0;
  bagConstraints.weightx = 1.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  // buildModeSelector must assign modeCombo here, because the very next line adds it to the panel.
  buildModeSelector();
  this.add(modeCombo, bagConstraints);

  panel = new JPanel();
  panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeText("")));
  // GridLayout with one row and two columns gives the two check boxes equal widths side by side.
  panel.setLayout(new GridLayout(1, 2, 0, 0));

  firstCheckBox = new JCheckBox(decodeText(""));
  panel.add(firstCheckBox);

  secondCheckBox = new JCheckBox(decodeText(""));
  panel.add(secondCheckBox);

  // Only gridy changes, so this section reuses column 0, weightx 1 and horizontal fill.
  bagConstraints.gridy = 1;
  this.add(panel, bagConstraints);

  colorChooser = new JColorChooser();
  panel = new JPanel();
  panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeText("")));
  panel.setLayout(new GridBagLayout());

  GridBagConstraints chooserConstraints = new GridBagConstraints();
  chooserConstraints.gridy = 0;
  chooserConstraints.gridx = 0;
  chooserConstraints.fill = GridBagConstraints.BOTH;
  chooserConstraints.weighty = 1.0;
  chooserConstraints.weightx = 1.0;
  panel.add(colorChooser, chooserConstraints);

  bagConstraints.gridy = 2;
  // With weighty 0 the color chooser keeps its preferred height, and the spare height goes to the
  // preview row below.
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.BOTH;
  this.add(panel, bagConstraints);

  panel = new JPanel();
  panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeText("")));
  panel.setLayout(new GridLayout(1, 1, 0, 0));
  // colorPreview must be non-null after this call, since it is dereferenced on the next line.
  populateModes();
  colorPreview.setEditable(false);
  TypedSettings typedSettings = host.getLicenseManager().getSettings();
  // Both stored colors must be Color objects, or the casts throw ClassCastException.
  Color background = (Color) typedSettings.getValue(decodeText(""));
  colorPreview.setBackground(background);
  Color selectionColor = (Color) typedSettings.getValue(decodeText(""));
  TextEditor textEditor = colorPreview;
  textEditor.setSelectionColor(selectionColor);
  panel.add((Component)colorPreview);

  bagConstraints.gridy = 3;
  bagConstraints.weighty = 1.0;
  bagConstraints.fill = GridBagConstraints.BOTH;
  this.add(panel, bagConstraints);

  // The listeners are added only after populateModes has run and the preview colors are set, so
  // none of the setup above triggers them.
  modeCombo.addItemListener(new ToggleUpdateListener(this));
  colorChooser.addPropertyChangeListener(new ColorPropertyListener(host, this));
  secondCheckBox.addChangeListener(new ColorChangeListener(host, this));
  firstCheckBox.addChangeListener(new ThemeChangeListener(host, this));
}

///////////////////////////////////////////////////////////////////////////////
//  decodeText method
///////////////////////////////////////////////////////////////////////////////

private static String decodeText (String text) {
  char[] textChars = text.toCharArray();
  char[] keyChars = "".toCharArray();
  int textLength = textChars.length;
  int keyLength = keyChars.length;

  for (int i = 0; i < textLength; i++) {
    int keyIndex = i % keyLength;
    int keyChar = keyChars[keyIndex];
    int textChar = textChars[i];
    textChar-= keyChar;
    if (textChar <= 0) {
      textChar+= 127;
    }
    textChars[i] = (char) textChar;
  }

  return new String(textChars);
}

}
