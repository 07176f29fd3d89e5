/*
 * Status component pairing a text label that reflects the editor's overwrite flag with a
 * StatusLabel bound to the same editor, with LabelLayout arranging the two children. setController
 * moves change listening from the old editor to the new one and shows the current flag. setFlag,
 * from Flagged, refreshes the label text whenever the flag is reported.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BevelBorder;
import com.vallaren.editor.StatusLabel;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

public class ValueLabelPanel extends JComponent implements Flagged {
  private EditorComponent controller;
  private JLabel                 label;
  private StatusLabel           valuePanel;
  
  // Accessors for helper classes in this package
  static StatusLabel getValuePanel(ValueLabelPanel panel) {
    return panel.valuePanel;
   }
  
  static JLabel getLabel(ValueLabelPanel panel) {
    return panel.label;
   }
  
  public void setFlag(boolean f) {
    updateLabel(f);
   }

  public ValueLabelPanel() {
    super();
    setLayout(new LabelLayout(this));
    
    label = new JLabel();
    label.setHorizontalAlignment(JLabel.CENTER);
    label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,2,0,0), BorderFactory.createCompoundBorder(new BevelBorder(1, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(0,2,0,2))));
    label.setFont(new Font(decodeText(""), Font.PLAIN, 12));
    label.setText(decodeText(""));
    // The label is measured with two texts and keeps the wider preferred width, so later text
    // changes do not resize it.
    Dimension d1 = label.getPreferredSize();
    label.setText(decodeText(""));
    Dimension d2 = label.getPreferredSize();
    if (d2.width > d1.width) d1.width = d2.width;
    label.setPreferredSize(d1);
    
    valuePanel = new StatusLabel();
    valuePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,2,0,0), BorderFactory.createCompoundBorder(new BevelBorder(1, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(0,2,0,2))));
    
    add(label);
    add(valuePanel);
   }
  
  public void setController(EditorComponent ctrl) {
    // Unregistering first stops the old editor from driving this panel. A null controller is still
    // handed to setModel but registers no listener.
    if (controller != null) controller.removeChangeListener2(this);
    controller = ctrl;
    valuePanel.setModel(controller);
    if (controller != null) {
      controller.addChangeListener2(this);
      updateLabel(controller.isOverwriteMode());
     }
   }
  
  /**
   * Chooses one of two decoded texts by the flag; true and false give different strings.
   */
  private void updateLabel(boolean value) {
    label.setText(value ? decodeText("") : decodeText(""));
   }
  
  // Reverses a character shift by a repeating key
  private static String decodeText(String key) {
    char[] cks = key.toCharArray();
    char[] kes = "".toCharArray();
    int ks = cks.length;
    int ps = kes.length;
    // Each character has the character of the literal at the same index, modulo its length,
    // subtracted; results of zero or below get 127 added. For example, a code of 5 minus 10 gives
    // -5, which becomes 122.
    for (int i = 0; i < ks; i++) {
      int kc = cks[i];
      kc -= kes[i%ps];
      if (kc<=0)
        kc = 127 + kc;
      cks[i] = (char)kc;
     }
    return new String(cks);
   }
 }
