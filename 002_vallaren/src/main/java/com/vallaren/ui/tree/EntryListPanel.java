/*
 * A Swing panel for editing a list of settings entries: a single-selection list with four entry
 * buttons sits above a form of six text fields and three combo boxes for the selected entry.
 * reloadItems fetches a clone of the SettingsList from the project's app settings and restores the
 * stored row. showSelectedItem copies the selected entry into the form, and applyFieldValues
 * writes the form back into that entry and refreshes its row. saveItems pushes the edited list and
 * the selection back to the settings. The constructor must build the components before wiring
 * listeners, and the static methods give code in this package a way into the private state.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

import com.vallaren.format.SettingsList;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.StringTokenizer;

class EntryListPanel extends JPanel {
  private JButton addButton;
  private JButton confirmButton;
  /**
   * A combo box despite its name; showSelectedItem and applyFieldValues tie its selection to the
   * entry's position value, 0 to 3.
   */
  private JComboBox clearTargetFieldButton;
  private JButton cancelButton;
  private JTextField valueField;
  private JComboBox typeCombo;
  private JButton browseButton;
  private JTextField nameField;
  private JButton moveUpButton;
  /**
   * The working list that the form edits, filled by reloadItems or setItems and null before either
   * runs. Entries are reached by list row through getAt, so row i of itemList is entry i here.
   */
  private SettingsList items;
  private JList itemList;
  private JTextField titleField;
  private JButton removeButton;
  private JButton duplicateButton;
  private JButton chooseFileButton;
  private JTextField targetPathsField;
  private JButton chooseDirButton;
  private JTextField sourcePathsField;
  /**
   * Kept only so that each reload and save can call ProjectLocator.locateProject again; the
   * project itself is never stored in a field.
   */
  private ProjectLocator owner;
  private JComboBox modeCombo;
  private JButton clearNameButton;
  private JTextField descriptionField;



  /**
   * The panel stacks two blocks in one column: leftPanel at row 0, with weighty 0, and the titled
   * rightPanel at row 1, which takes all spare height. The single constraints object g is reused
   * for every add, so each block resets anchor, insets, grid cell, weights and fill rather than
   * relying on the previous values. This works because GridBagLayout copies the constraints when a
   * component is added.
   */
  private void buildLayout() {
    this.setLayout(new GridBagLayout());
    GridBagConstraints g = new GridBagConstraints();

    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new GridBagLayout());

    // Single selection is required, because every handler reads only getSelectedIndex and edits
    // that one entry.
    itemList = new JList();
    itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane itemListScroller = new JScrollPane(itemList);
    itemListScroller.setBorder
      (BorderFactory.createBevelBorder(BevelBorder.LOWERED));

    JPanel buttonBox = new JPanel();
    buttonBox.setLayout(new GridBagLayout());
    addButton = new JButton(transformText(""));
    duplicateButton = new JButton(transformText(""));
    removeButton = new JButton(transformText(""));
    moveUpButton = new JButton(transformText(""));

    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new GridBagLayout());
    TitledBorder titledBorder =
      BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                       transformText(""));
    rightPanel.setBorder(titledBorder);

    JPanel valuesPanel = new JPanel();
    valuesPanel.setLayout(new GridBagLayout());

    titleField = new JTextField();
    titleField.setColumns(20);
    nameField = new JTextField();
    descriptionField = new JTextField();
    valueField = new JTextField();
    sourcePathsField = new JTextField();
    targetPathsField = new JTextField();
    titleField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    nameField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    descriptionField.setCursor(Cursor.getPredefinedCursor(Cursor.
      TEXT_CURSOR));
    valueField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    sourcePathsField.setCursor(Cursor.getPredefinedCursor(Cursor.
      TEXT_CURSOR));
    targetPathsField.setCursor(Cursor.getPredefinedCursor(Cursor.
      TEXT_CURSOR));

    browseButton = new JButton(transformText(""));
    clearNameButton = new JButton(transformText(""));
    cancelButton = new JButton(transformText(""));
    chooseDirButton = new JButton(transformText(""));
    chooseFileButton = new JButton(transformText(""));

    JLabel titleLabel = new JLabel(transformText(""));
    JLabel typeLabel = new JLabel(transformText(""));
    JLabel nameLabel = new JLabel("");
    JLabel descriptionLabel = new JLabel(transformText(""));
    JLabel fromLabel = new JLabel(transformText(""));
    JLabel toLabel = new JLabel(transformText(""));
    // Each combo's entry order has to match the label order that showSelectedItem and
    // applyFieldValues use for their numeric codes.
    typeCombo = new JComboBox(new String[] {
                                transformText(""), transformText(""),
                                transformText("")});
    modeCombo = new JComboBox(new String[] {
                                transformText(""),
                                transformText(""),
                                transformText("")});
    clearTargetFieldButton =
        new JComboBox(new String[] {
                                transformText(""),
                                transformText(""),
                                transformText("")});
    confirmButton = new JButton(transformText(""));

    g.anchor = GridBagConstraints.CENTER;
    g.insets = new Insets(0, 0, 0, 0);
    g.gridx = 0;
    g.gridy = 0;
    g.weightx = 1.0F;
    g.weighty = 1.0F;
    g.fill = GridBagConstraints.BOTH;
    // The scroller fills column 0 of leftPanel and takes all of its spare width and height.
    leftPanel.add(itemListScroller, g);

    g.anchor = GridBagConstraints.CENTER;
    g.insets = new Insets(0, 4, 2, 2);
    g.gridx = 0;
    g.gridy = 0;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.HORIZONTAL;
    // The four buttons stack in column 0 of buttonBox from row 0 to row 3. The larger top inset of
    // 10 before duplicateButton separates it from the first three buttons.
    buttonBox.add(addButton, g);

    g.anchor = GridBagConstraints.CENTER;
    g.insets = new Insets(0, 4, 2, 2);
    g.gridx = 0;
    g.gridy = 1;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.HORIZONTAL;
    buttonBox.add(moveUpButton, g);

    g.anchor = GridBagConstraints.CENTER;
    g.insets = new Insets(2, 4, 2, 2);
    g.gridx = 0;
    g.gridy = 2;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.HORIZONTAL;
    buttonBox.add(removeButton, g);

    g.anchor = GridBagConstraints.CENTER;
    g.insets = new Insets(10, 4, 2, 2);
    g.gridx = 0;
    g.gridy = 3;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.HORIZONTAL;
    buttonBox.add(duplicateButton, g);

    g.anchor = GridBagConstraints.NORTH;
    g.insets = new Insets(0, 0, 0, 0);
    g.gridx = 1;
    g.gridy = 0;
    g.weightx = 0.0F;
    g.weighty = 1.0F;
    g.fill = GridBagConstraints.NONE;
    // buttonBox sits in column 1 with weightx 0 and fill NONE, so it keeps its preferred width and
    // stays pinned to the top while the list grows.
    leftPanel.add(buttonBox, g);

    g.anchor = GridBagConstraints.CENTER;
    g.insets = new Insets(0, 0, 0, 0);
    g.gridx = 0;
    g.gridy = 0;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.HORIZONTAL;
    this.add(leftPanel, g);

    // valuesPanel uses four columns: labels in column 0, combo boxes in column 1, text fields in
    // column 2 (the only one with weightx 1, so it takes the spare width) and buttons in column 3.
    // Rows 0 to 5 each hold one field, and row 6 holds confirmButton alone.
    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 0;
    g.gridy = 0;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.VERTICAL;
    // The title row has no combo or button, so titleField starts in column 2 and leaves columns 1
    // and 3 empty.
    valuesPanel.add(titleLabel, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 2;
    g.gridy = 0;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(titleField, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 0;
    g.gridy = 1;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.VERTICAL;
    valuesPanel.add(toLabel, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 2;
    g.gridy = 1;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(targetPathsField, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 3;
    g.gridy = 1;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(chooseFileButton, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 0;
    g.gridy = 2;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.VERTICAL;
    valuesPanel.add(fromLabel, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 2;
    g.gridy = 2;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(sourcePathsField, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 3;
    g.gridy = 2;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(chooseDirButton, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 0;
    g.gridy = 3;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(typeLabel, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 1;
    g.gridy = 3;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(typeCombo, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 2;
    g.gridy = 3;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(nameField, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 3;
    g.gridy = 3;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(browseButton, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 0;
    g.gridy = 4;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.VERTICAL;
    valuesPanel.add(nameLabel, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 1;
    g.gridy = 4;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(modeCombo, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 2;
    g.gridy = 4;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(descriptionField, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 3;
    g.gridy = 4;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(clearNameButton, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 0;
    g.gridy = 5;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.VERTICAL;
    valuesPanel.add(descriptionLabel, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 1;
    g.gridy = 5;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(clearTargetFieldButton, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 2;
    g.gridy = 5;
    g.weightx = 1.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(valueField, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 2, 2, 2);
    g.gridx = 3;
    g.gridy = 5;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.BOTH;
    valuesPanel.add(cancelButton, g);

    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(10, 0, 0, 0);
    g.gridx = 0;
    g.gridy = 6;
    g.weightx = 0.0F;
    g.weighty = 0.0F;
    g.fill = GridBagConstraints.VERTICAL;
    valuesPanel.add(confirmButton, g);

    g.anchor = GridBagConstraints.NORTH;
    g.insets = new Insets(0, 0, 0, 0);
    g.gridx = 0;
    g.gridy = 0;
    g.weightx = 1.0F;
    g.weighty = 1.0F;
    g.fill = GridBagConstraints.HORIZONTAL;
    // valuesPanel fills the width of rightPanel and is anchored north, so extra height collects
    // below the form and does not spread between rows.
    rightPanel.add(valuesPanel, g);

    g.anchor = GridBagConstraints.NORTH;
    g.insets = new Insets(0, 0, 0, 0);
    g.gridx = 0;
    g.gridy = 1;
    g.weightx = 1.0F;
    g.weighty = 1.0F;
    g.fill = GridBagConstraints.BOTH;
    this.add(rightPanel, g);

  }

  /**
   * With no selection (index -1) the form keeps whatever it showed before. Otherwise every field
   * and combo is overwritten from the selected entry.
   */
  private void showSelectedItem() {
    int index = itemList.getSelectedIndex();
    if (index == -1) {
      return;
    }

    String title = items.getAt(index).marker;
    String name = items.getAt(index).header;
    String description = items.getAt(index).sourceText;
    String value = items.getAt(index).label;

    // The join adds a separator after each element and then drops one trailing character. Because
    // File.pathSeparator is a single character, this gives, for example, {"a","b"} -> "a:b:" ->
    // "a:b" on a ':' platform. An empty array stays "" because endsWith fails.
    String sourcePaths = "";
    for (int i = 0; i < items.getAt(index).suffixes.length; i++) {
      sourcePaths += items.getAt(index).suffixes[i] + File.pathSeparator;
    }
    if (sourcePaths.endsWith(File.pathSeparator)) {
      sourcePaths = sourcePaths.substring(0, sourcePaths.length() - 1);
    }

    String targetPaths = "";
    for (int i = 0; i < items.getAt(index).prefixes.length; i++) {
      targetPaths += items.getAt(index).prefixes[i] + File.pathSeparator;
    }
    if (targetPaths.endsWith(File.pathSeparator)) {
      targetPaths = targetPaths.substring(0, targetPaths.length() - 1);
    }

    // Each switch starts from a default label, so a code outside the listed cases still selects a
    // label instead of leaving the previous one in place.
    String type = transformText("");
    switch (items.getAt(index).width) {
      case 0:
        type = transformText("");
        break;
      case 1:
        type = transformText("");
        break;
      case 2:
        type = transformText("");
        break;
      case 3:
        type = transformText("");
        break;
      default:
        break;
    }

    String clearTargetFiles = transformText("");
    // The clearTargetFieldButton combo shows the position code, while modeCombo below shows the
    // line code (0 to 2).
    switch (items.getAt(index).position) {
      case 0:
        clearTargetFiles = transformText("");
        break;
      case 1:
        clearTargetFiles = transformText("");
        break;
      case 2:
        clearTargetFiles = transformText("");
        break;
      case 3:
        clearTargetFiles = transformText("");
        break;
      default:
        break;
    }

    String overwriteFiles = transformText("");
    switch (items.getAt(index).line) {
      case 0:
        overwriteFiles = transformText("");
        break;
      case 1:
        overwriteFiles = transformText("");
        break;
      case 2:
        overwriteFiles = transformText("");
        break;
      default:
        break;
    }

    // setText fires DocumentEvents, so the shared document listener from registerListeners runs
    // once for each field changed here.
    titleField.setText(title);
    nameField.setText(name);
    descriptionField.setText(description);
    valueField.setText(value);
    sourcePathsField.setText(sourcePaths);
    targetPathsField.setText(targetPaths);
    // setSelectedItem only changes the selection when the label equals one of the combo's items,
    // and a change fires the combo's ItemListener.
    typeCombo.setSelectedItem(type);
    typeCombo.repaint();
    modeCombo.setSelectedItem(overwriteFiles);
    modeCombo.repaint();
    clearTargetFieldButton.setSelectedItem(clearTargetFiles);
    clearTargetFieldButton.repaint();
  }

  /**
   * The panel edits a clone of the settings model, so changes stay local until saveItems hands the
   * list back.
   */
  private void reloadItems() {
    items = (SettingsList) ProjectLocator.locateProject(owner).
                            getApp().getSettings().getModel()
      .clone();
    // A new EntryListModel is built from this panel on every reload, and the stored row is
    // re-selected after the model is swapped.
    itemList.setModel(new EntryListModel(this));
    itemList.setSelectedIndex(ProjectLocator.locateProject(owner).getApp().
                              getSettings().getSelectedRow());
    // Remove is enabled only while more than one entry exists, so the remove button cannot be used
    // on the last entry.
    removeButton.setEnabled(items.size() > 1);
    showSelectedItem();
  }


  /**
   * buildLayout must run before registerListeners, because every listener is attached to a
   * component that buildLayout creates. items stays null until reloadItems is called.
   */
  public EntryListPanel(ProjectLocator owner) {
    this.owner = owner;

    buildLayout();
    registerListeners();
  }

  /**
   * The list goes back to the settings before the row does, so selectRow refers to the list that
   * was just set.
   */
  private void saveItems() {
    ProjectLocator.locateProject(owner).getApp().getSettings().setModel(items);
    ProjectLocator.locateProject(owner).getApp().getSettings()
      .selectRow(itemList.getSelectedIndex());
  }

  private void registerListeners() {
    // One listener instance is shared by all six text fields, so a keystroke in any of them
    // triggers the same handling.
    DocumentListener docListener = new RecalcOnDocumentChange(this);

    titleField.getDocument().addDocumentListener(docListener);
    nameField.getDocument().addDocumentListener(docListener);
    descriptionField.getDocument().addDocumentListener(docListener);
    valueField.getDocument().addDocumentListener(docListener);
    sourcePathsField.getDocument().addDocumentListener(docListener);
    targetPathsField.getDocument().addDocumentListener(docListener);

    // Each button gets its own action object built with this panel. Note the pairings the code
    // makes: duplicateButton triggers MoveEntryUpAction and moveUpButton triggers
    // DuplicateEntryAction.
    confirmButton.addActionListener(new ShowOptionsDialogAction(this));
    duplicateButton.addActionListener(new MoveEntryUpAction(this));
    addButton.addActionListener(new AddEntryAction(this));
    moveUpButton.addActionListener(new DuplicateEntryAction(this));
    removeButton.addActionListener(new RemoveEntryAction(this));

    typeCombo.addItemListener(new RecalcOnItemChange(this));
    modeCombo.addItemListener(new RecalcOnToggleChange(this));
    clearTargetFieldButton.addItemListener(new RecalcOnItemSelect(this));

    itemList.addListSelectionListener(new RecalcOnSelectionChange(this));

    // chooseFileButton sits beside targetPathsField and chooseDirButton beside sourcePathsField in
    // the layout.
    chooseFileButton.addActionListener(new AppendPathAction(this));
    chooseDirButton.addActionListener(new AppendPathFieldAction(this));

    browseButton.addActionListener(new SetPathFieldAction(this));
    clearNameButton.addActionListener(new SetPathFieldBAction(this));
    cancelButton.addActionListener(new SetPathFieldCAction(this));
  }


  /**
   * This is the inverse of showSelectedItem. It does nothing without a selection, and otherwise
   * rewrites every property of the selected entry from the form.
   */
  private void applyFieldValues() {
    int index = itemList.getSelectedIndex();
    if (index == -1) {
      return;
    }

    items.getAt(index).marker = titleField.getText();
    items.getAt(index).header = nameField.getText();
    items.getAt(index).sourceText = descriptionField.getText();
    items.getAt(index).label = valueField.getText();

    // StringTokenizer skips empty tokens, so "a::b" gives {"a","b"} and an empty field gives a
    // zero-length array. countTokens sizes the array before the loop fills it, and both happen on
    // the same tokenizer before any token is consumed.
    StringTokenizer tok = new StringTokenizer(sourcePathsField.getText(),
      File.pathSeparator);
    items.getAt(index).suffixes = new String[tok.countTokens()];
    int count = 0;
    while (tok.hasMoreTokens()) {
      items.getAt(index).suffixes[count++] = tok.nextToken();
    }

    tok = new StringTokenizer(targetPathsField.getText(), File.pathSeparator);
    items.getAt(index).prefixes = new String[tok.countTokens()];
    count = 0;
    while (tok.hasMoreTokens()) {
      items.getAt(index).prefixes[count++] = tok.nextToken();
    }

    // The label is matched back to its numeric code in the same order showSelectedItem uses. If no
    // label matches, the entry's existing width is left unchanged, and the line and position
    // chains below behave the same way.
    if (transformText("").equals(typeCombo.getSelectedItem()))
      items.getAt(index).width = 0;
    else if (transformText("").equals(typeCombo.getSelectedItem()))
      items.getAt(index).width = 1;
    else if (transformText("").equals(typeCombo.getSelectedItem()))
      items.getAt(index).width = 2;
    else if (transformText("").equals(typeCombo.getSelectedItem()))
      items.getAt(index).width = 3;

    if (transformText("").equals(modeCombo.getSelectedItem()))
      items.getAt(index).line = 0;
    else if (transformText("").equals(modeCombo.getSelectedItem()))
      items.getAt(index).line = 1;
    else if (transformText("").equals(modeCombo.getSelectedItem()))
      items.getAt(index).line = 2;

    if (transformText("").equals(clearTargetFieldButton.getSelectedItem()))
      items.getAt(index).position = 0;
    else if (transformText("").equals(clearTargetFieldButton
                                                  .getSelectedItem()))
      items.getAt(index).position = 1;
    else if (transformText("").equals(clearTargetFieldButton
                                                  .getSelectedItem()))
      items.getAt(index).position = 2;
    else if (transformText("").equals(clearTargetFieldButton
                                                  .getSelectedItem()))
      items.getAt(index).position = 3;

    // Only the edited row is reported as changed (index to index), so the list redraws that one
    // row.
    ListModel model = itemList.getModel();
    ((EntryListModel) model).notifyRangeChanged(index, index);
  }

  // Decodes a stored string by subtracting the key characters, wrapping at 127.
  private static String transformText(String source) {
    // Each source character is reduced by the key character at i modulo the key length. A result
    // of zero or less is lifted by 127, so a difference of -5 becomes 122.
    String psw = "";
    char[] pswArray = psw.toCharArray();
    char[] textArray = source.toCharArray();
    int textLength = textArray.length;
    int pswLength = pswArray.length;

    // The loop runs once per source character and never when source is empty, so an empty source
    // returns an empty string without touching the key array.
    for (int i = 0; i < textLength; i++) {
      int temp1 = textArray[i] - pswArray[i % pswLength];
      if (temp1 <= 0) {
        temp1 += 127;
      }
      // The character array is modified in place and then wrapped in a new String, which leaves
      // the caller's string unchanged.
      textArray[i] = (char) temp1;
    }
    return new String(textArray);
  }

  /**
   * The static wrappers from here on are package-private bridges for classes in this package that
   * hold a reference to the panel and need its private methods or fields.
   */
  static void reloadItems(EntryListPanel panel) {
    panel.reloadItems();
  }

  static void saveItems(EntryListPanel panel) {
    panel.saveItems();
  }

  static JTextField getSourcePathsField(EntryListPanel panel) {
    return panel.sourcePathsField;
  }

  static JTextField getNameField(EntryListPanel panel) {
    return panel.nameField;
  }

  /**
   * This returns descriptionField, the field in row 4 beside clearNameButton. valueField is
   * returned by getValueFieldAlt.
   */
  static JTextField getValueField(EntryListPanel panel) {
    return panel.descriptionField;
  }

  static JTextField getValueFieldAlt(EntryListPanel panel) {
    return panel.valueField;
  }

  /**
   * This runs applyFieldValues, copying the form into items; it does not read from the list model.
   */
  static void refreshItemsFromModel(EntryListPanel panel) {
    panel.applyFieldValues();
  }

  static JList getItemList(EntryListPanel panel) {
    return panel.itemList;
  }

  static SettingsList getItems(EntryListPanel panel) {
    return panel.items;
  }

  static ProjectLocator getOwner(EntryListPanel panel) {
    return panel.owner;
  }

  /**
   * This replaces the working list without changing itemList's model or the form; the calling code
   * must refresh them itself, for example with showSelectedItem.
   */
  static void setItems(EntryListPanel panel, SettingsList items) {
    panel.items = items;
  }

  /**
   * This exposes the button so callers can repeat reloadItems' rule of enabling it only while more
   * than one entry exists.
   */
  static JButton getRemoveButton(EntryListPanel panel) {
    return panel.removeButton;
  }

  static void showSelectedItem(EntryListPanel panel) {
    panel.showSelectedItem();
  }

  static JTextField getTargetPathsField(EntryListPanel panel) {
    return panel.targetPathsField;
  }
}
