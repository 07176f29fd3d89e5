package com.vallaren.settings.ui;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

import com.vallaren.format.DisplaySettings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Modal dialog that edits the further settings of the entry selected in an
 * EntryEditorPanel. It works on a copy of the entry; ConfirmSelectionAction puts
 * the copy back into the panel's list, CancelDialogAction drops it.
 */
class EntryEditDialog extends JDialog {
  private EntryEditorPanel owner;
  private DisplaySettings entry;
  private JTextField[] fields = new JTextField[6];
  private JCheckBox[] boxes = new JCheckBox[7];

  static EntryEditorPanel ownerOf(EntryEditDialog dialog) {
    return dialog.owner;
  }

  static DisplaySettings entryOf(EntryEditDialog dialog) {
    return dialog.entry;
  }

  static void commitEdits(EntryEditDialog dialog) {
    dialog.saveFields();
  }

  public EntryEditDialog(EntryEditorPanel owner) {
    super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, owner), true);
    this.owner = owner;
    int selected = EntryEditorPanel.getEntryList(owner).getSelectedIndex();
    entry = (DisplaySettings) EntryEditorPanel.getEntries(owner).getItem(selected).clone();
    setTitle(entry.pattern);
    getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints ct = new GridBagConstraints();
    ct.insets = new Insets(2, 2, 2, 2);
    ct.anchor = GridBagConstraints.WEST;
    for (int i = 0; i < fields.length; i++) {
      fields[i] = new JTextField();
      fields[i].setColumns(20);
      ct.gridx = 0;
      ct.gridy = i;
      ct.weightx = 0;
      ct.fill = GridBagConstraints.VERTICAL;
      getContentPane().add(new JLabel(""), ct);
      ct.gridx = 1;
      ct.weightx = 1;
      ct.fill = GridBagConstraints.BOTH;
      getContentPane().add(fields[i], ct);
    }
    for (int i = 0; i < boxes.length; i++) {
      boxes[i] = new JCheckBox("");
      ct.gridx = 0;
      ct.gridy = fields.length + i;
      ct.gridwidth = 2;
      ct.fill = GridBagConstraints.VERTICAL;
      getContentPane().add(boxes[i], ct);
      ct.gridwidth = 1;
    }

    JPanel actionPanel = new JPanel();
    actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.X_AXIS));
    actionPanel.add(Box.createHorizontalGlue());
    JButton okButton = new JButton("");
    actionPanel.add(okButton);
    actionPanel.add(Box.createHorizontalStrut(5));
    JButton cancelButton = new JButton("");
    actionPanel.add(cancelButton);
    actionPanel.add(Box.createHorizontalGlue());
    actionPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    ct.gridx = 0;
    ct.gridy = fields.length + boxes.length;
    ct.gridwidth = 2;
    ct.anchor = GridBagConstraints.CENTER;
    ct.fill = GridBagConstraints.NONE;
    getContentPane().add(actionPanel, ct);

    okButton.addActionListener(new ConfirmSelectionAction(this));
    cancelButton.addActionListener(new CancelDialogAction(this));
    loadFields();
    DocumentListener docListener = new FieldDocumentListener(this);
    for (int i = 0; i < fields.length; i++) {
      fields[i].getDocument().addDocumentListener(docListener);
    }
    boxes[0].addItemListener(new ChoiceToggleListener(this));
    boxes[1].addItemListener(new FlagToggleListener(this));
    boxes[2].addItemListener(new ModeToggleListener(this));
    boxes[3].addItemListener(new OptionToggleListener(this));
    boxes[4].addItemListener(new SettingToggleListener(this));
    boxes[5].addItemListener(new SwitchToggleListener(this));
    boxes[6].addItemListener(new ToggleStateListener(this));
  }

  public void show() {
    pack();
    Dimension screen = getToolkit().getScreenSize();
    Dimension size = getPreferredSize();
    setBounds((screen.width - size.width) / 2, (screen.height - size.height) / 2, size.width, size.height);
    super.show();
  }

  private void loadFields() {
    fields[0].setText(entry.timeFormat);
    fields[1].setText(entry.dateFormat);
    fields[2].setText(entry.encoding);
    fields[3].setText(entry.suffixText);
    fields[4].setText(entry.prefixText);
    fields[5].setText(entry.caption);
    boxes[0].setSelected(entry.wrap);
    boxes[1].setSelected(entry.showHeader);
    boxes[2].setSelected(entry.showFooter);
    boxes[3].setSelected(entry.compact);
    boxes[4].setSelected(entry.numbered);
    boxes[5].setSelected(entry.sorted);
    boxes[6].setSelected(entry.highlight);
  }

  private void saveFields() {
    entry.timeFormat = fields[0].getText();
    entry.dateFormat = fields[1].getText();
    entry.encoding = fields[2].getText();
    entry.suffixText = fields[3].getText();
    entry.prefixText = fields[4].getText();
    entry.caption = fields[5].getText();
    entry.wrap = boxes[0].isSelected();
    entry.showHeader = boxes[1].isSelected();
    entry.showFooter = boxes[2].isSelected();
    entry.compact = boxes[3].isSelected();
    entry.numbered = boxes[4].isSelected();
    entry.sorted = boxes[5].isSelected();
    entry.highlight = boxes[6].isSelected();
  }
}
