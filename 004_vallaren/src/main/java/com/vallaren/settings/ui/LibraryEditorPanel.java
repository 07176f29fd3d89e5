/*
 * Edits a list of named groups held in a RuleSet. A JList shows each group's prefix, and three
 * text fields show the selected group's prefix and its values and names arrays as strings joined
 * with File.pathSeparator. Selecting a row calls showSelectedEntry to fill the fields, while edits
 * in the fields and the save button call saveSelectedEntry to split the text back into the group's
 * arrays. The add, remove and move-up buttons change the RuleSet directly and then fire events
 * through ItemListModel, which reads the RuleSet live rather than holding a copy. The constructor
 * builds the widgets before wiring listeners, and setConfig must supply the RuleSet before the
 * list or any action is used.
 */
package com.vallaren.settings.ui;

import com.vallaren.ui.dialog.AppContext;
import com.vallaren.format.RuleSet;
import com.vallaren.ui.ScrollPane;
import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.StringTokenizer;

/**
 * All editing state lives in config plus the widgets; buildLayout creates the widgets and
 * attachListeners wires them.
 */
public class LibraryEditorPanel extends JPanel {
  
  /**
   * Creates every widget field and lays them out in two rows of the outer GridBagLayout. Row 0
   * holds the list with a column of buttons to its right, and row 1 holds a titled panel of
   * labels, fields and browse buttons. It must run before attachListeners, which dereferences the
   * fields assigned here.
   */
  private void buildLayout() {
    
    this.setLayout(new GridBagLayout());
    
    // One constraints object is reused for every add. GridBagLayout copies the constraints when a
    // component is added, so each block below resets every field it depends on before calling add.
    GridBagConstraints gbc = new GridBagConstraints();

    JPanel row1Panel = new JPanel();
    row1Panel.setLayout(new GridBagLayout());

    entryList = new JList();
    entryList.setCellRenderer(new MyListCellRenderer());
    entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    JComponent entryListScrollPane = new ScrollPane(entryList);
    entryListScrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

    JPanel row1Column1Panel = new JPanel();
    row1Column1Panel.setLayout(new GridBagLayout());
    
    saveButton = new JButton(transformText(""));
    addButton = new JButton(transformText(""));
    moveUpButton = new JButton(transformText(""));
    // Move-up and remove start disabled because nothing is selected yet; the list selection
    // listener enables them.
    moveUpButton.setEnabled(false);
    removeButton = new JButton(transformText(""));
    removeButton.setEnabled(false);
    
    JPanel row2Panel = new JPanel();
    row2Panel.setLayout(new GridBagLayout());
    row2Panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), transformText("")));
    JPanel row2Column14lPanel = new JPanel();
    row2Column14lPanel.setLayout(new GridBagLayout());
    nameField = new JTextField();
    nameField.setColumns(20);

    classPathField = new JTextField();
    sourcePathField = new JTextField();
    nameField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    classPathField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    sourcePathField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

    browseSourcePathButton = new JButton(transformText(""));
    browseClassPathButton = new JButton(transformText(""));
    
    
    JLabel groupNameLabel = new JLabel(transformText(""));
    JLabel classPathLabel = new JLabel(transformText(""));
    JLabel sourcePathLabel = new JLabel(transformText(""));


    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    // The list's scroll pane takes all extra space in both directions, so resizing grows the list
    // rather than the button column.
    gbc.fill = GridBagConstraints.BOTH;
    row1Panel.add(entryListScrollPane, gbc);

    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0, 4, 2, 2);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    row1Column1Panel.add(saveButton, gbc);

    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0, 4, 2, 2);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    row1Column1Panel.add(removeButton, gbc);

    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(2, 4, 2, 2);
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    row1Column1Panel.add(moveUpButton, gbc);
    
    gbc.anchor = GridBagConstraints.CENTER;
    // The larger top inset sets the add button apart from the three buttons above it, which act on
    // the selection.
    gbc.insets = new Insets(10, 4, 2, 2);
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    row1Column1Panel.add(addButton, gbc);
    

    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    // The button column fills nothing and is anchored north, so the buttons stay stacked at the
    // top as the list grows taller.
    gbc.fill = GridBagConstraints.NONE;
    row1Panel.add(row1Column1Panel, gbc);

    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    // This row gets weighty 1.0 and the details panel added last gets 0.0, so vertical growth goes
    // to the list.
    this.add(row1Panel, gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.VERTICAL;
    row2Column14lPanel.add(groupNameLabel, gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 2, 2, 2);
    // Column 2 is used while column 1 stays empty; GridBagLayout gives an empty column no width,
    // so each label sits directly beside its field.
    gbc.gridx = 2;
    gbc.gridy = 0;
    // The fields carry all horizontal weight, so they stretch while the labels and browse buttons
    // keep their preferred widths.
    gbc.weightx = 1.0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.BOTH;
    row2Column14lPanel.add(nameField, gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.VERTICAL;
    row2Column14lPanel.add(sourcePathLabel, gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.gridx = 2;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.BOTH;
    row2Column14lPanel.add(sourcePathField, gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.gridx = 3;
    gbc.gridy = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.BOTH;
    row2Column14lPanel.add(browseClassPathButton, gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.VERTICAL;
    row2Column14lPanel.add(classPathLabel, gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.BOTH;
    row2Column14lPanel.add(classPathField, gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.BOTH;
    row2Column14lPanel.add(browseSourcePathButton, gbc);

    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    row2Panel.add(row2Column14lPanel, gbc);

    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.BOTH;
    this.add(row2Panel, gbc);
  }

  /**
   * Copies the three fields into the selected group and does nothing when no row is selected. The
   * classpath text is split into values and the source path text into names, the inverse of
   * showSelectedEntry. It ends by firing a contents change for that row so the list redraws the
   * new prefix.
   */
  private void saveSelectedEntry() {
    int selectedIndex = entryList.getSelectedIndex();
    if (selectedIndex == -1) {
      return;
    }

    config.getGroup(selectedIndex).prefix = nameField.getText();

    // StringTokenizer skips empty tokens, so leading, trailing or doubled separators add no empty
    // entries: on Unix, ':a.jar::b' gives a values array of length 2 holding a.jar and b.
    StringTokenizer tokenizer = new StringTokenizer(classPathField.getText(), File.pathSeparator);
    // countTokens is read before any nextToken call, so the array is sized exactly for the loop
    // that follows.
    config.getGroup(selectedIndex).values = new String[tokenizer.countTokens()];
    int i = 0;
    while (tokenizer.hasMoreTokens()) {
      config.getGroup(selectedIndex).values[i++] = tokenizer.nextToken();
    }

    tokenizer = new StringTokenizer(sourcePathField.getText(), File.pathSeparator);
    config.getGroup(selectedIndex).names = new String[tokenizer.countTokens()];
    i = 0;
    while (tokenizer.hasMoreTokens()) {
      config.getGroup(selectedIndex).names[i++] = tokenizer.nextToken();
    }
    
    ((ItemListModel) entryList.getModel()).rangeChanged(selectedIndex, selectedIndex);
  }

  /**
   * Fills the fields from the selected group, joining each array with File.pathSeparator. With no
   * selection it returns at once, and the fields keep whatever text they had.
   */
  private void showSelectedEntry() {
    int selectedIndex = entryList.getSelectedIndex();
    if (selectedIndex == -1) {
      return;
    }
    
    String groupName = config.getGroup(selectedIndex).prefix;
    String classPath = new String("");
    for (int i = 0; i < config.getGroup(selectedIndex).values.length; i++) {
      classPath += config.getGroup(selectedIndex).values[i] + File.pathSeparator;
    }
    // Every element was followed by a separator, so one trailing separator is cut off;
    // pathSeparator is a single character, hence length minus 1. For values a.jar and b on Unix,
    // 'a.jar:b:' becomes 'a.jar:b', and an empty array leaves an empty string.
    if (classPath.endsWith(File.pathSeparator)) {
      classPath = classPath.substring(0, classPath.length() - 1);
    }

    String sourcePath = new String("");
    for (int i = 0; i < config.getGroup(selectedIndex).names.length; i++) {
      sourcePath += config.getGroup(selectedIndex).names[i] + File.pathSeparator;
    }
    if (sourcePath.endsWith(File.pathSeparator)) {
      sourcePath = sourcePath.substring(0, sourcePath.length() - 1);
    }

    nameField.setText(groupName);
    classPathField.setText(classPath);
    sourcePathField.setText(sourcePath);
  }

  /**
   * Replaces the RuleSet and installs a fresh ItemListModel over it. It then selects the first
   * group, or clears the selection when there are none, and shows that entry. The config field is
   * null until this runs, and the model, the renderer and the button actions all read it.
   */
  public void setConfig(RuleSet config) {
    this.config = config;
    entryList.setModel(new ItemListModel());
    if (this.config.groupCount() > 0) {
      entryList.setSelectedIndex(0);
    } else {
      entryList.setSelectedIndex(-1);
    }
    showSelectedEntry();
  }

  /**
   * One shared listener on all three documents saves on every text change, so edits reach the
   * RuleSet without pressing save.
   */
  private void attachListeners() {
    DocumentChangeListener documentListener = new DocumentChangeListener();
    nameField.getDocument().addDocumentListener(documentListener);
    classPathField.getDocument().addDocumentListener(documentListener);
    sourcePathField.getDocument().addDocumentListener(documentListener);

    addButton.addActionListener(new CreateNewEntry());
    saveButton.addActionListener(new SaveCurrentAction());
    removeButton.addActionListener(new RemoveSelectedEntry());
    moveUpButton.addActionListener(new MoveSelectedUpAction());

    entryList.addListSelectionListener(new MyListSelectionListener());
    browseClassPathButton.addActionListener(new ChooseClassPathAction());
    browseSourcePathButton.addActionListener(new ChooseSourcePathAction());
  }
  
  
  // Shifts each character back by the matching key character, wrapping non-positive results by 127.
  private static String transformText(String text) {
    char[] decrChar = text.toCharArray();
    char[] streamChar = "".toCharArray();

    int l = decrChar.length;
    int kl = streamChar.length;

    for (int y = 0; y < l; y++) {
      int k = y % kl;
      int i = (int) decrChar[y] - (int) streamChar[k];
      if (i <= 0) {
        i = i + 127;
      }
      decrChar[y] = (char) i;
    }
    return new String(decrChar);
  }

  
  
  /**
   * Source of truth for both the list rows and the fields; it is null until setConfig is called.
   */
  private RuleSet config;
  private JButton removeButton;
  private JButton moveUpButton;
  private JButton addButton;
  private JButton browseClassPathButton;
  private JButton browseSourcePathButton;
  private JButton saveButton;
  private JList entryList;
  private JTextField nameField;
  private JTextField classPathField;
  private JTextField sourcePathField;

  /**
   * Its title is read and set by ChooseClassPathAction, and getOwner exposes it to the package.
   */
  private AppContext owner;
  /**
   * Builds the widgets and attaches the listeners but leaves config null, so setConfig must follow
   * before the panel is used.
   */
  public LibraryEditorPanel(AppContext owner) {
    this.owner = owner;
    buildLayout();
    attachListeners();
  }

  /**
   * All three callbacks save, so insertions, removals and attribute changes alike update the
   * selected group.
   */
  private class DocumentChangeListener implements DocumentListener {
    public void	removeUpdate(DocumentEvent e) {
      saveSelectedEntry();
    }
    public void	insertUpdate(DocumentEvent e) {
      saveSelectedEntry();
      
    }
    public void	changedUpdate(DocumentEvent e) {
      saveSelectedEntry();
      
    }
  }

  /**
   * Opens a multi-selection chooser parented to the enclosing Frame, if there is one. On approval
   * it appends each chosen absolute path, followed by a separator, to the classpath field.
   */
  private class ChooseClassPathAction extends AbstractAction {
    public void	actionPerformed(ActionEvent ev) {
      AppFileChooser chooser= new AppFileChooser(SwingUtilities.getAncestorOfClass(Frame.class, LibraryEditorPanel.this));
      // The chooser starts in the directory named by the apstool.LastPath system property and
      // falls back to the working directory.
      chooser.setCurrentDirectory(new File(System.getProperty("apstool.LastPath", System.getProperty("user.dir"))));
      chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      chooser.setMultiSelectionEnabled(true);
      chooser.setFileFilter(new SourceFileFilter());
      chooser.setAcceptAllFileFilterUsed(false);
      int result = chooser.showOpenDialog(LibraryEditorPanel.this);
      if (result == JFileChooser.APPROVE_OPTION) {
        String selectedFiles = new String("");
        for (File selectedFile: chooser.getSelectedFiles()) {
          String selectedPath = selectedFile.getAbsolutePath();
          selectedFiles += selectedPath + File.pathSeparator;
        }
        // A separator is always placed before the new paths. The tokenizer in saveSelectedEntry
        // drops the empty tokens this creates when the field was empty or already ended with a
        // separator.
        classPathField.setText(classPathField.getText() + File.pathSeparator +selectedFiles);
        String oldError = (owner).getTitle();
        owner.setTitle("Some JAR's were added. Class file view copies the class from the JAR to temp directory, so, to use the new JARs' class file view you must restart the profiler");
        owner.setTitle(new String(oldError));
      }
      // Focus returns to the field whether the dialog was approved or cancelled.
      classPathField.requestFocus();
    }
  }
  
  /**
   * Same chooser setup as ChooseClassPathAction, but the chosen paths are appended to the source
   * path field and the owner's title is not touched.
   */
  private class ChooseSourcePathAction extends AbstractAction {
    public void	actionPerformed(ActionEvent ev) {
      AppFileChooser chooser= new AppFileChooser(SwingUtilities.getAncestorOfClass(Frame.class, LibraryEditorPanel.this));
      chooser.setCurrentDirectory(new File(System.getProperty("apstool.LastPath", System.getProperty("user.dir"))));
      chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      chooser.setMultiSelectionEnabled(true);
      chooser.setFileFilter(new SourceFileFilter());
      chooser.setAcceptAllFileFilterUsed(false);
      int result = chooser.showOpenDialog(LibraryEditorPanel.this);
      if (result == JFileChooser.APPROVE_OPTION) {
        String selectedFiles = new String("");
        for (File selectedFile: chooser.getSelectedFiles()) {
          String selectedPath = selectedFile.getAbsolutePath();
          selectedFiles += selectedPath + File.pathSeparator;
        }
        sourcePathField.setText(sourcePathField.getText() + File.pathSeparator +selectedFiles);
      }
      sourcePathField.requestFocus();
    }
  }
  
  /**
   * Accepts every directory, so the user can navigate and pick folders, plus files whose names end
   * in one of five archive extensions. The match is case-sensitive, so a file named LIB.JAR is
   * hidden.
   */
  private class SourceFileFilter extends javax.swing.filechooser.FileFilter {
    public boolean accept(File f) {
      if (f.isDirectory()) {
        return true;
      } else {
        String filename = f.getName();
        return filename.endsWith(".zip")
                       || filename.endsWith(".jar")
                       || filename.endsWith(".war")
                       || filename.endsWith(".bar")
                       || filename.endsWith(".ear");
      }
    }

    // The description of this filter
    public String getDescription() {
      return "Library file";
    }
  }
  
  /**
   * Enables the two selection-dependent buttons only while a row is selected, then refreshes the
   * fields for the new selection.
   */
  private class MyListSelectionListener implements ListSelectionListener {
    public void	valueChanged(ListSelectionEvent e) {
      if (entryList.getSelectedIndex() == -1) {
        moveUpButton.setEnabled(false);
        removeButton.setEnabled(false);
      } else {
        moveUpButton.setEnabled(true);
        removeButton.setEnabled(true);
      }
      showSelectedEntry();
    }
  }
  
  /**
   * Adds a tooltip that joins the row group's classPathString and sourcePathString with ' | '. It
   * looks up config by the row index, so the list model and config must agree on order.
   */
  private class MyListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      ((JLabel) component).setToolTipText(config.getGroup(index).classPathString() + " | " + config.getGroup(index).sourcePathString());
      return component;
    }
  }
  
  private class CreateNewEntry extends AbstractAction {
    public void actionPerformed(ActionEvent ev) {
      config.createGroup(config.groupCount(), new String("ToDo"), new String[] {}, new String[] {});
      int index = config.groupCount() - 1;
      ((ItemListModel) entryList.getModel()).intervalAdded(index, index);
      entryList.setSelectedIndex(index);
    }
  }
  
  /**
   * Removes the selected group and does nothing when no row is selected. It first rewrites each
   * rule's columnIndexes so that they still point at the same groups after the removal.
   */
  private class RemoveSelectedEntry extends AbstractAction {
    public void actionPerformed(ActionEvent ev) {
      int selectedIndex = entryList.getSelectedIndex();
      if (selectedIndex == -1) {
        return;
      }
      // Rules refer to groups by index: drop the removed one and shift the higher ones down.
      for (int k = 0; k < config.ruleCount(); k++) {
        int[] indexes = config.getRule(k).columnIndexes;
        int kept = 0;
        for (int l = 0; l < indexes.length; l++) {
          if (indexes[l] != selectedIndex) {
            // For indexes [0, 2, 3] with group 2 removed: 0 stays 0, 2 is dropped and 3 becomes 2,
            // leaving kept at 2 and [0, 2] as the result. Writing in place works because kept
            // never passes l.
            indexes[kept++] = indexes[l] > selectedIndex ? indexes[l] - 1 : indexes[l];
          }
        }
        // A new array of exactly kept length replaces the old one, so the leftover entries at its
        // tail are discarded.
        config.getRule(k).columnIndexes = new int[kept];
        System.arraycopy(indexes, 0, config.getRule(k).columnIndexes, 0, kept);
      }
      // The RuleSet changes before the model fires intervalRemoved, so the list reads the new size
      // when it reacts.
      config.removeGroup(selectedIndex);
      ((ItemListModel) entryList.getModel()).intervalRemoved(selectedIndex, selectedIndex);
      // After the last row is removed, the selection moves to the new last row. When no groups
      // remain this gives -1, which clears the selection.
      if (selectedIndex >= config.groupCount()) {
        selectedIndex = config.groupCount() - 1;
      }
      entryList.setSelectedIndex(selectedIndex);
      showSelectedEntry();
    }
  }

  private class SaveCurrentAction extends AbstractAction {
    public void	actionPerformed(ActionEvent e) {
      saveSelectedEntry();
    }
  }
  
  /**
   * Does nothing when no row or the top row is selected. It swaps the group with the one above,
   * redraws both rows and moves the selection up so the same group stays selected: with groups A,
   * B, C and B selected, the result is B, A, C with B at row 0 selected.
   */
  private class MoveSelectedUpAction extends AbstractAction {
    public void	actionPerformed( ActionEvent e) {
      int selectedIndex = entryList.getSelectedIndex();
      if (selectedIndex == -1 || selectedIndex == 0) {
        return;
      }
      config.swapGroup(selectedIndex, selectedIndex - 1);
      ItemListModel listModel = (ItemListModel) entryList.getModel();
      listModel.rangeChanged(selectedIndex - 1, selectedIndex - 1);
      listModel.rangeChanged(selectedIndex, selectedIndex);
      entryList.setSelectedIndex(selectedIndex - 1);
    }
  }

  /**
   * Holds no data of its own: size and elements come from config on each call, and each row shows
   * the group's prefix. The public methods let the panel fire the protected AbstractListModel
   * events after it changes config.
   */
  private class ItemListModel extends AbstractListModel {
    public void	intervalAdded(int index0, int index1) {
      fireIntervalAdded(this, index0, index1);
    }
    public void	intervalRemoved(int index0, int index1) {
      fireIntervalRemoved(this, index0, index1);
    }
    public void	rangeChanged(int index0, int index1) {
      fireContentsChanged(this, index0, index1);
    }
    public Object getElementAt( int index) {
      return config.getGroup(index).prefix;
    }
    public int getSize() {
      return config.groupCount();
    }
  }

  // Accessors used by the listener classes of this package.

  static RuleSet getConfig(LibraryEditorPanel panel) {
    return panel.config;
  }

  static JList getEntryList(LibraryEditorPanel panel) {
    return panel.entryList;
  }

  static AppContext getOwner(LibraryEditorPanel panel) {
    return panel.owner;
  }

  static JTextField getSourcePathField(LibraryEditorPanel panel) {
    return panel.sourcePathField;
  }

  static JTextField getClassPathField(LibraryEditorPanel panel) {
    return panel.classPathField;
  }

  static JButton getMoveUpButton(LibraryEditorPanel panel) {
    return panel.moveUpButton;
  }

  static JButton getRemoveButton(LibraryEditorPanel panel) {
    return panel.removeButton;
  }

  static void triggerSave(LibraryEditorPanel panel) {
    // Does the same as the save button: writes the fields into the selected group if a row is
    // selected.
    panel.saveSelectedEntry();
  }

  static void triggerRefresh(LibraryEditorPanel panel) {
    // Refills the fields from the selected group without changing the selection.
    panel.showSelectedEntry();
  }
}
