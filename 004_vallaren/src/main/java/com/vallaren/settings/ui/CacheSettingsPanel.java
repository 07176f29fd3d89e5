/*
 * Swing panel that shows five numeric settings and three on/off settings taken from the
 * TypedSettings reached through the owner's license manager, and writes edits back as overrides.
 * The constructor must run first: it builds every control that loadFromSettings and saveToSettings
 * use. It lays out two titled sections: a GridBag grid of labeled digit fields, then a vertical
 * stack of check boxes. loadFromSettings copies each stored value into its control and
 * saveToSettings reads the controls back. Every setting key, label and title is produced by the
 * private decode routine.
 */
package com.vallaren.settings.ui;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.DigitsDocument;
import com.vallaren.ui.dialog.AppContext;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class CacheSettingsPanel extends JPanel {
  /**
   * Source of the settings for both loadFromSettings and saveToSettings; it is kept from the
   * constructor so both calls reach the same store.
   */
  private AppContext owner;
  private JTextField ttlField;
  private JTextField sizeField;
  private JTextField countField;
  private JCheckBox enabledBox;
  private JCheckBox persistBox;
  private JCheckBox compressBox;
  private JTextField timeoutField;
  private JTextField limitField;

  /**
   * Each value is cast to Integer or Boolean and unboxed. If a key returns null or a value of
   * another type, the cast or unboxing throws and the controls after it keep their old contents.
   * The reads go in this order: one integer, three booleans, then four integers. saveToSettings
   * writes the booleans first.
   */
  public void loadFromSettings() {
    TypedSettings settings = owner.getLicenseManager().getSettings();
    int capacityValue = ((Integer)settings.getValue(CacheSettingsPanel.decode(""))).intValue();
    // The stored int becomes plain decimal text, so 250 is shown as "250" and -5 as "-5".
    String capacityText = new Integer(capacityValue).toString();
    sizeField.setText(capacityText);
    boolean enabledValue = ((Boolean)settings.getValue(CacheSettingsPanel.decode(""))).booleanValue();
    enabledBox.setSelected(enabledValue);
    boolean persistValue = ((Boolean)settings.getValue(CacheSettingsPanel.decode(""))).booleanValue();
    persistBox.setSelected(persistValue);
    boolean compressValue = ((Boolean) settings.getValue(decode(""))).booleanValue();
    compressBox.setSelected(compressValue);
    int minFreeValue = ((Integer) settings.getValue(decode(""))).intValue();
    String minFreeText = new Integer(minFreeValue).toString();
    countField.setText(minFreeText);
    int minAccessValue = ((Integer) settings.getValue(decode(""))).intValue();
    String minAccessText = new Integer(minAccessValue).toString();
    timeoutField.setText(minAccessText);
    int provisionValue = ((Integer)settings.getValue(decode(""))).intValue();
    String provisionText = new Integer(provisionValue).toString();
    limitField.setText(provisionText);
    int discardCount = ((Integer)settings.getValue(decode(""))).intValue();
    String discardText = new Integer(discardCount).toString();
    ttlField.setText(discardText);
  }

  /**
   * Builds the whole panel; the text fields start empty until loadFromSettings fills them.
   */
  public CacheSettingsPanel(AppContext owner) {
    this.owner = owner;
    this.setLayout(new GridBagLayout());
    GridBagConstraints outerLayout = new GridBagConstraints();
    JPanel infoPanel = new JPanel();
    Border borderOne = BorderFactory.createEtchedBorder();
    TitledBorder titledBorderOne = BorderFactory.createTitledBorder(borderOne, CacheSettingsPanel.decode(""));
    infoPanel.setBorder(titledBorderOne);
    infoPanel.setLayout(new GridBagLayout());
    GridBagConstraints innerLayout = new GridBagConstraints();
    // A 3-pixel bottom inset separates the rows. The last field row resets it to zero so no gap is
    // left under the grid.
    innerLayout.insets = new Insets(0, 0, 3, 0);
    innerLayout.gridx = 0;
    innerLayout.gridy = 0;
    innerLayout.weightx = 0;
    innerLayout.weighty = 0;
    // WEST with NONE keeps every label and field at its natural size, pinned to the left of its
    // cell.
    innerLayout.anchor = GridBagConstraints.WEST;
    innerLayout.fill = GridBagConstraints.NONE;

    JLabel sizeLabel = new JLabel(CacheSettingsPanel.decode(""));
    infoPanel.add(sizeLabel, innerLayout);
    // Each field is four columns wide and holds a DigitsDocument. Capping the maximum size at the
    // preferred size stops the field from being stretched.
    sizeField = new JTextField(new DigitsDocument(), "", 4);
    sizeField.setMaximumSize(sizeField.getPreferredSize());
    sizeField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    // Labels sit in column 0 and fields in column 1 of the same row; this pattern repeats for rows
    // 0 to 4.
    innerLayout.gridx = 1;
    innerLayout.gridy = 0;
    infoPanel.add(sizeField, innerLayout);

    innerLayout.gridx = 0;
    innerLayout.gridy = 1;
    JLabel countLabel = new JLabel(CacheSettingsPanel.decode(""));
    infoPanel.add(countLabel, innerLayout);
    countField = new JTextField(new DigitsDocument(), "", 4);
    countField.setMaximumSize(countField.getPreferredSize());
    countField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    innerLayout.gridx = 1;
    innerLayout.gridy = 1;
    infoPanel.add(countField, innerLayout);

    innerLayout.gridx = 0;
    innerLayout.gridy = 2;
    JLabel timeoutLabel = new JLabel(CacheSettingsPanel.decode(""));
    infoPanel.add(timeoutLabel, innerLayout);
    timeoutField = new JTextField(new DigitsDocument(), "", 4);
    timeoutField.setMaximumSize(timeoutField.getPreferredSize());
    timeoutField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    innerLayout.gridx = 1;
    innerLayout.gridy = 2;
    infoPanel.add(timeoutField, innerLayout);

    innerLayout.gridx = 0;
    innerLayout.gridy = 3;
    JLabel leftLabel = new JLabel(CacheSettingsPanel.decode(""));
    infoPanel.add(leftLabel, innerLayout);
    limitField = new JTextField(new DigitsDocument(), "", 4);
    limitField.setMaximumSize(limitField.getPreferredSize());
    limitField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    innerLayout.gridx = 1;
    innerLayout.gridy = 3;
    infoPanel.add(limitField, innerLayout);

    innerLayout.gridx = 0;
    innerLayout.gridy = 4;
    innerLayout.insets = new Insets(0, 0, 0, 0);
    JLabel capacityLabel = new JLabel(CacheSettingsPanel.decode(""));
    infoPanel.add(capacityLabel, innerLayout);
    ttlField = new JTextField(new DigitsDocument(), "", 4);
    ttlField.setMaximumSize(ttlField.getPreferredSize());
    ttlField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    innerLayout.gridx = 1;
    innerLayout.gridy = 4;
    infoPanel.add(ttlField, innerLayout);

    // A row-5 filler with weighty 1 takes up all extra height so the field rows stay packed at the
    // top.
    innerLayout.gridx = 0;
    innerLayout.gridy = 5;
    innerLayout.gridwidth = 3;
    innerLayout.weightx = 0;
    innerLayout.weighty = 1;
    JPanel spacerPanel = new JPanel();
    infoPanel.add(spacerPanel, innerLayout);

    // gridwidth is still 3 from the row above. This filler in column 2 spans rows 0 to 3, and its
    // weightx 1 takes up extra width so the label and field columns stay on the left.
    innerLayout.gridx = 2;
    innerLayout.gridy = 0;
    innerLayout.gridheight = 4;
    innerLayout.weightx = 1;
    innerLayout.weighty = 0;
    JPanel horizontalSpacer = new JPanel();
    infoPanel.add(horizontalSpacer, innerLayout);

    // The field section is row 0 of the outer grid. It fills horizontally, but weighty 0 leaves it
    // only its preferred height.
    outerLayout.gridx = 0;
    outerLayout.gridy = 0;
    outerLayout.weightx = 1;
    outerLayout.weighty = 0;
    outerLayout.fill = GridBagConstraints.HORIZONTAL;
    this.add(infoPanel, outerLayout);

    JPanel optionsPanel = new JPanel();
    // Y_AXIS stacks the check-box rows from top to bottom in the order they are added below.
    optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
    Border borderTwo = BorderFactory.createEtchedBorder();
    TitledBorder titledBorderTwo = BorderFactory.createTitledBorder(borderTwo, CacheSettingsPanel.decode(""));
    optionsPanel.setBorder(titledBorderTwo);
    enabledBox = new JCheckBox(CacheSettingsPanel.decode(""));
    // Horizontal glue after the box in each row pushes the box to the left edge instead of
    // centering it.
    Box enabledBoxRow = new Box(BoxLayout.X_AXIS);
    enabledBoxRow.add(enabledBox);
    enabledBoxRow.add(Box.createHorizontalGlue());
    persistBox = new JCheckBox(CacheSettingsPanel.decode(""));
    Box durableBoxRow = new Box(BoxLayout.X_AXIS);
    durableBoxRow.add(persistBox);
    durableBoxRow.add(Box.createHorizontalGlue());
    compressBox = new JCheckBox(CacheSettingsPanel.decode(""));
    Box compressedBoxRow = new Box(BoxLayout.X_AXIS);
    compressedBoxRow.add(compressBox);
    compressedBoxRow.add(Box.createHorizontalGlue());
    optionsPanel.add(enabledBoxRow);
    optionsPanel.add(durableBoxRow);
    optionsPanel.add(compressedBoxRow);
    // The options section takes row 1 with weighty 1 and BOTH fill, so it absorbs all the height
    // left over by the field section.
    outerLayout.gridy = 1;
    outerLayout.gridx = 0;
    outerLayout.weightx = 1;
    outerLayout.weighty = 1;
    outerLayout.fill = GridBagConstraints.BOTH;
    this.add(optionsPanel, outerLayout);
  }

  /**
   * Shifts each character down by the key character at the same position modulo the key length,
   * wrapping into the 1..127 range. For example, input 100 with key 30 gives 70, and input 20 with
   * key 30 gives -10 + 127 = 117. The output is as long as the input.
   */
  private static String decode(String ss) {
    char[] c = ss.toCharArray();
    char[] k = decodeCipherKey.toCharArray();
    int x = c.length;
    for (int i = 0; i < x; i++) {
      int d = c[i] - k[i % k.length];
      if (d <= 0)
        d += 127;
      c[i] = (char)d;
    }
    String outs = new String(c);
    return outs;
  }

  /**
   * Writes the three check-box states first. Each integer field is then handled on its own, so a
   * failure in one does not stop the rest.
   */
  public void saveToSettings() {
    TypedSettings settings = owner.getLicenseManager().getSettings();
    settings.setOverride(decode(""), new Boolean(enabledBox.isSelected()));
    settings.setOverride(decode(""), new Boolean(persistBox.isSelected()));
    settings.setOverride(decode(""), new Boolean(compressBox.isSelected()));
    // Text that is not a valid int, such as an empty field or "99999999999" (above
    // Integer.MAX_VALUE), throws here. The empty catch then skips only this setting, and no
    // override is written for it.
    try {
      int capacityControlValue = Integer.parseInt(sizeField.getText());
      settings.setOverride(decode(""), new Integer(capacityControlValue));
    }
    catch(NumberFormatException nfe) {
    }
    try {
      int freeDiskSpaceValue = Integer.parseInt(countField.getText());
      settings.setOverride(decode(""), new Integer(freeDiskSpaceValue));
    }
    catch(NumberFormatException nfe) {
    }
    try {
      int capacityValue = Integer.parseInt(timeoutField.getText());
      settings.setOverride(decode(""), new Integer(capacityValue));
    }
    catch(NumberFormatException nfe) {
    }
    try {        
      int writeLimitValue = Integer.parseInt(limitField.getText());
      settings.setOverride(decode(""), new Integer(writeLimitValue));
    }
    catch(NumberFormatException nfe) {
    }
    try {
      int readLimitValue = Integer.parseInt(ttlField.getText());
      settings.setOverride(decode(""), new Integer(readLimitValue));
    }
    catch(NumberFormatException nfe) {
    }
  }
  /**
   * Key used by decode: input position i is paired with the key character at i mod its length.
   */
  private static final String decodeCipherKey = "";
}
