/*
 * Lets the user view and edit five values in the license manager's TypedSettings store: two
 * four-level choices, one whole number and two on/off flags. The constructor builds four titled
 * sections holding these controls and keeps them in fields. loadSettings copies stored values into
 * the controls, and saveSettings writes the controls' current states back as overrides, so both
 * need a constructed panel. Each four-level choice maps its radio buttons to the integers 4 (High)
 * down to 1 (Low) in both directions. Setting keys and visible labels are all produced by
 * decodeText.
 */
package com.vallaren.settings.ui;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.dialog.AppContext;
import com.vallaren.ui.DigitsDocument;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DisplayOptionsPanel extends JPanel {

///////////////////////////////////////////////////////////////////////////////
//  data members
///////////////////////////////////////////////////////////////////////////////

  private AppContext    host;

  /**
   * Each set of four first* or second* radio buttons shares one ButtonGroup, so at most one per
   * set is selected; that selection stands for a level from 4 (High) to 1 (Low).
   */
  private JRadioButton  firstHighRadio;
  private JRadioButton  secondHighRadio;
  /**
   * Shows the numeric setting as decimal text; loadSettings fills it and saveSettings parses it
   * back.
   */
  private JTextField    valueField;
  private JRadioButton  firstLowRadio;
  private JRadioButton  secondLowRadio;
  private JRadioButton  firstMidLowRadio;
  private JRadioButton  secondMidLowRadio;
  private JRadioButton  firstMidHighRadio;
  private JRadioButton  secondMidHighRadio;
  /**
   * The two flags are separate and not grouped, so any combination of checked states is possible.
   */
  private JCheckBox     firstFlagCheckBox;
  private JCheckBox     secondFlagCheckBox;

///////////////////////////////////////////////////////////////////////////////
//  loadSettings method
///////////////////////////////////////////////////////////////////////////////

public void loadSettings () {
  // The store is looked up through host on every call rather than held in a field.
  TypedSettings typedSettings = host.getLicenseManager().getSettings();
  int value;
  boolean flag;

  // The stored value must be an Integer or the cast throws ClassCastException; values 4 to 1
  // select one button, and any other value, such as 0, leaves the group's current selection as it
  // was.
  value = ((Integer) typedSettings.getValue(decodeText(""))).intValue();
  if (value == 4) {
    firstHighRadio.setSelected(true);
  }
  else if (value == 3) {
    firstMidHighRadio.setSelected(true);
  }
  else if (value == 2) {
    firstMidLowRadio.setSelected(true);
  }
  else if (value == 1) {
    firstLowRadio.setSelected(true);
  }

  // Same 4-to-1 mapping as above, applied to the second radio group.
  value = ((Integer) typedSettings.getValue(decodeText(""))).intValue();
  if (value == 4) {
    secondHighRadio.setSelected(true);
  }
  else if (value == 3) {
    secondMidHighRadio.setSelected(true);
  }
  else if (value == 2) {
    secondMidLowRadio.setSelected(true);
  }
  else if (value == 1) {
    secondLowRadio.setSelected(true);
  }

  value = ((Integer) typedSettings.getValue(decodeText(""))).intValue();
  // String.valueOf gives plain decimal text, e.g. 12 becomes "12", which saveSettings can parse
  // back to the same number.
  valueField.setText(String.valueOf(value));

  // Each flag must be stored as a Boolean, or the cast throws ClassCastException.
  flag = ((Boolean) typedSettings.getValue(decodeText(""))).booleanValue();
  firstFlagCheckBox.setSelected(flag);
  flag = ((Boolean) typedSettings.getValue(decodeText(""))).booleanValue();
  secondFlagCheckBox.setSelected(flag);
}

///////////////////////////////////////////////////////////////////////////////
//  saveSettings method
///////////////////////////////////////////////////////////////////////////////

public void saveSettings () {
  TypedSettings typedSettings = host.getLicenseManager().getSettings();
  int value;
  boolean flag;

  // Starts at 0, so if no button in the group is selected, 0 is stored, a value loadSettings maps
  // to no button.
  value = 0;
  if (firstHighRadio.isSelected()) {
    value = 4;
  }
  else if (firstMidHighRadio.isSelected()) {
    value = 3;
  }
  else if (firstMidLowRadio.isSelected()) {
    value = 2;
  }
  else if (firstLowRadio.isSelected()) {
    value = 1;
  }
  // The chosen level is written as an override on the store fetched at the top of this method.
  typedSettings.setOverride(decodeText(""),
                            new Integer(value));

  // Same reverse mapping for the second group, again with 0 when nothing is selected.
  value = 0;
  if (secondHighRadio.isSelected()) {
    value = 4;
  }
  else if (secondMidHighRadio.isSelected()) {
    value = 3;
  }
  else if (secondMidLowRadio.isSelected()) {
    value = 2;
  }
  else if (secondLowRadio.isSelected()) {
    value = 1;
  }
  typedSettings.setOverride(decodeText(""),
                            new Integer(value));

  try {
    // If the text is not a valid int, for example empty or above 2147483647, parseInt throws, and
    // no override is written for this setting.
    value = Integer.parseInt(valueField.getText());
    typedSettings.setOverride(decodeText(""),
                              new Integer(value));
  }
  catch (NumberFormatException e) {
  }

  // The flags are written second then first, the reverse of the order loadSettings reads them.
  flag = secondFlagCheckBox.isSelected();
  typedSettings.setOverride(decodeText(""),
                            flag ? Boolean.TRUE : Boolean.FALSE);


  flag = firstFlagCheckBox.isSelected();
  typedSettings.setOverride(decodeText(""),
                            flag ? Boolean.TRUE : Boolean.FALSE);
}

///////////////////////////////////////////////////////////////////////////////
//  constructor
///////////////////////////////////////////////////////////////////////////////

public DisplayOptionsPanel (AppContext host) {
  // Kept so that loadSettings and saveSettings can reach the settings store later.
  this.host = host;

  // The four titled sections are stacked in column 0 of this panel, in rows 0 to 3.
  setLayout(new GridBagLayout());
  GridBagConstraints bagConstraints = new GridBagConstraints();
  JPanel panel;
  ButtonGroup group;

  panel = new JPanel();
  panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeText("")));
  panel.setLayout(new GridBagLayout());
  group = new ButtonGroup();
  firstHighRadio = new JRadioButton(decodeText(""));
  firstMidHighRadio = new JRadioButton(decodeText(""));
  firstMidLowRadio = new JRadioButton(decodeText(""));
  firstLowRadio = new JRadioButton(decodeText(""));

  // The ButtonGroup makes the four buttons mutually exclusive; no button is selected until
  // loadSettings or the user picks one.
  group.add(firstHighRadio);
  group.add(firstMidHighRadio);
  group.add(firstMidLowRadio);
  group.add(firstLowRadio);

  // Each button goes in its own row, 0 to 3, left-aligned, with 2-pixel insets on every side.
  GridBagConstraints radioConstraints = new GridBagConstraints();
  radioConstraints.anchor = GridBagConstraints.WEST;
  radioConstraints.insets = new Insets(2, 2, 2, 2);
  radioConstraints.gridx = 0;
  radioConstraints.gridy = 0;
  radioConstraints.weightx = 1.0;
  radioConstraints.weighty = 0.0;
  radioConstraints.fill = GridBagConstraints.BOTH;
  panel.add(firstHighRadio, radioConstraints);
  // GridBagLayout copies the constraints when a component is added, so later changes to this same
  // object do not move buttons already placed; the code depends on this from here on.
  radioConstraints = new GridBagConstraints();
  radioConstraints.anchor = GridBagConstraints.WEST;
  radioConstraints.insets = new Insets(2, 2, 2, 2);
  radioConstraints.gridx = 0;
  radioConstraints.gridy = 1;
  radioConstraints.weightx = 1.0;
  radioConstraints.weighty = 0.0;
  radioConstraints.fill = GridBagConstraints.BOTH;
  panel.add(firstMidHighRadio, radioConstraints);
  radioConstraints.anchor = GridBagConstraints.WEST;
  radioConstraints.insets = new Insets(2, 2, 2, 2);
  radioConstraints.gridx = 0;
  radioConstraints.gridy = 2;
  radioConstraints.weightx = 1.0;
  radioConstraints.weighty = 0.0;
  radioConstraints.fill = GridBagConstraints.HORIZONTAL;
  panel.add(firstMidLowRadio, radioConstraints);
  radioConstraints.insets = new Insets(2, 2, 2, 2);
  radioConstraints.anchor = GridBagConstraints.WEST;
  radioConstraints.gridx = 0;
  radioConstraints.gridy = 3;
  radioConstraints.weightx = 1.0;
  radioConstraints.weighty = 0.0;
  radioConstraints.fill = GridBagConstraints.HORIZONTAL;
  panel.add(firstLowRadio, radioConstraints);
  // the radio constraints (anchor still WEST) are reused for the rest of the layout
  bagConstraints = radioConstraints;
  // The constraints object is reset to zero insets to place the first section in row 0 of the
  // outer panel.
  bagConstraints.insets = new Insets(0, 0, 0, 0);
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 0;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  this.add(panel, bagConstraints);
  panel = new JPanel();
  panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeText("")));
  panel.setLayout(new GridBagLayout());
  group = new ButtonGroup();
  secondHighRadio = new JRadioButton(decodeText(""));
  secondMidHighRadio = new JRadioButton(decodeText(""));
  secondMidLowRadio = new JRadioButton(decodeText(""));
  secondLowRadio = new JRadioButton(decodeText(""));
  group.add(secondHighRadio);
  group.add(secondMidHighRadio);
  group.add(secondMidLowRadio);
  group.add(secondLowRadio);
  bagConstraints.insets = new Insets(2, 2, 2, 2);
  bagConstraints.anchor = GridBagConstraints.WEST;
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 0;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  panel.add(secondHighRadio, bagConstraints);
  bagConstraints.insets = new Insets(2, 2, 2, 2);
  bagConstraints.anchor = GridBagConstraints.WEST;
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 1;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  panel.add(secondMidHighRadio, bagConstraints);
  bagConstraints.insets = new Insets(2, 2, 2, 2);
  bagConstraints.anchor = GridBagConstraints.WEST;
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 2;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  panel.add(secondMidLowRadio, bagConstraints);
  bagConstraints.insets = new Insets(2, 2, 2, 2);
  bagConstraints.anchor = GridBagConstraints.WEST;
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 3;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  panel.add(secondLowRadio, bagConstraints);
  // A blank filler in row 4 with weighty 1 takes any spare height inside the section, so the
  // buttons stay at the top.
  bagConstraints.insets = new Insets(0, 0, 0, 0);
  bagConstraints.anchor = GridBagConstraints.CENTER;
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 4;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 1.0;
  bagConstraints.fill = GridBagConstraints.BOTH;
  panel.add(new JPanel(), bagConstraints);
  // The anchor stays CENTER from the filler, but the section fills the full row width anyway.
  bagConstraints.insets = new Insets(0, 0, 0, 0);
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 1;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  this.add(panel, bagConstraints);
  panel = new JPanel();
  panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeText("")));
  panel.setLayout(new GridBagLayout());

  // Fresh constraints, so the anchor is back to the default CENTER for the number row.
  bagConstraints = new GridBagConstraints();
  bagConstraints.insets = new Insets(2, 2, 2, 2);
  bagConstraints.gridy = 0;
  bagConstraints.gridx = 0;
  bagConstraints.weighty = 0.0;
  bagConstraints.weightx = 0.0;
  bagConstraints.fill = GridBagConstraints.NONE;
  // The label sits in column 0 and the field in column 1; neither stretches, because fill is NONE
  // and weightx is 0.
  panel.add(new JLabel(decodeText("")), bagConstraints);

  // DigitsDocument is the field's text model; 4 columns sets the preferred width, which is then
  // also used as the maximum size.
  valueField = new JTextField(new DigitsDocument(), "", 4);
  Dimension preferredSize = valueField.getPreferredSize();
  valueField.setMaximumSize(preferredSize);
  valueField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
  bagConstraints.gridx = 1;
  bagConstraints.gridy = 0;
  bagConstraints.weighty = 0.0;
  bagConstraints.weightx = 0.0;
  bagConstraints.fill = GridBagConstraints.NONE;
  panel.add(valueField, bagConstraints);
  bagConstraints.gridx = 2;
  bagConstraints.gridy = 0;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  // A horizontal filler in column 2 with weightx 1 takes the spare width, so the label and field
  // stay at the left.
  panel.add(new JPanel(), bagConstraints);
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 1;
  bagConstraints.weightx = 0.0;
  bagConstraints.weighty = 1.0;
  bagConstraints.fill = GridBagConstraints.VERTICAL;
  // A vertical filler in row 1 takes any spare height below the number row.
  panel.add(new JPanel(), bagConstraints);

  bagConstraints.insets = new Insets(0, 0, 0, 0);
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 2;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  this.add(panel, bagConstraints);
  panel = new JPanel();
  panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeText("")));
  panel.setLayout(new GridBagLayout());
  // The second flag is placed above the first: it goes in row 0 and the first flag in row 1.
  secondFlagCheckBox = new JCheckBox(decodeText(""));
  firstFlagCheckBox = new JCheckBox(decodeText(""));
  bagConstraints.insets = new Insets(2, 2, 2, 2);
  bagConstraints.anchor = GridBagConstraints.WEST;
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 0;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  panel.add(secondFlagCheckBox, bagConstraints);
  bagConstraints.insets = new Insets(2, 2, 2, 2);
  bagConstraints.anchor = GridBagConstraints.WEST;
  bagConstraints.gridx = 0;
  bagConstraints.gridy = 1;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 0.0;
  bagConstraints.fill = GridBagConstraints.HORIZONTAL;
  panel.add(firstFlagCheckBox, bagConstraints);
  bagConstraints.insets = new Insets(0, 0, 0, 0);
  bagConstraints.anchor = GridBagConstraints.CENTER;
  bagConstraints.gridx = 0;
  // The filler goes in row 4; rows 2 and 3 are empty, and GridBagLayout gives empty rows no
  // height.
  bagConstraints.gridy = 4;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 1.0;
  bagConstraints.fill = GridBagConstraints.BOTH;
  panel.add(new JPanel(), bagConstraints);
  bagConstraints.insets = new Insets(0, 0, 0, 0);
  bagConstraints.gridx = 0;
  // Only this last section has weighty 1 in the outer panel, so it absorbs all extra vertical
  // space.
  bagConstraints.gridy = 3;
  bagConstraints.weightx = 1.0;
  bagConstraints.weighty = 1.0;
  bagConstraints.fill = GridBagConstraints.BOTH;
  this.add(panel, bagConstraints);
}

///////////////////////////////////////////////////////////////////////////////
//  decodeText method
///////////////////////////////////////////////////////////////////////////////

private static String decodeText (String text) {
  // Reverses a cyclic character shift: each char has the key char at i % keyLength subtracted, and
  // results of zero or below are raised by 127; e.g. a text char of 40 with a key char of 50 gives
  // -10, then 117.
  char[] textChars = text.toCharArray();
  char[] keyChars = "".toCharArray();
  int textLength = textChars.length;
  int keyLength = keyChars.length;

  for (int i = 0; i < textLength; i++) {
    int keyIndex = i % keyLength;
    int keyChar = keyChars[keyIndex];
    int textChar = textChars[i];
    textChar-= keyChar;
    // Zero also wraps, so no result char is NUL: 50 - 50 = 0 becomes 127.
    if (textChar <= 0) {
      textChar+= 127;
    }
    textChars[i] = (char) textChar;
  }

  return new String(textChars);
}

}
