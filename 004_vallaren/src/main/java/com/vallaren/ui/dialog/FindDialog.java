/*
 * Runs a modal find dialog. It has an editable combo box of recent search strings, four option
 * check boxes, and Search and Close buttons. showResults stores the items to search, fills the box
 * from the shared find/replace history or from a one-line editor selection, then blocks in show.
 * The Search button calls performFind, which passes the text and options to the owner's search
 * service. The dialog closes only when that search succeeds. Closing hides the dialog, records the
 * text in the shared history and drops the stored items, so each opening must go through
 * showResults again.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.StreamUtils;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.ui.RecentItemsModel;
import com.vallaren.editor.TextEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

public class FindDialog extends JDialog
{
  private AppContext owner;
  private JPanel buttonPanel;
  private static final boolean debug = false;
  /**
   * Items handed to the search service. showResults sets this and closeDialog resets it to null,
   * so it is only non-null while the dialog is open.
   */
  private AbstractDirectory[] selectedItems;
  private JCheckBox matchCaseBox, wrapBox, wholeWordBox;
  private JPanel optionsPanel;
  private JPanel spacerPanel;
  /**
   * Starting model of the combo box, holding up to 16 entries. refreshHistory replaces it with the
   * owner's shared history model.
   */
  private RecentItemsModel historyModel;
  private JComboBox searchBox;
  private String lastText;
  private JCheckBox wrapAroundBox;

  /**
   * Package-level static accessors let the separate listener classes, each built with this dialog,
   * reach its private members and actions.
   */
  static void close(FindDialog a)
  {
    a.closeDialog();
  }

  static void find(FindDialog a)
  {
    a.performFind();
  }

  static JComboBox getSearchBox(FindDialog a)
  {
    return a.searchBox;
  }

  static JCheckBox getWholeWordBox(FindDialog a)
  {
    return a.wholeWordBox;
  }

  static JCheckBox getMatchCaseBox(FindDialog a)
  {
    return a.matchCaseBox;
  }

  /**
   * Shows the owner's current search text in the combo box. A null text leaves the box as it was.
   */
  private void restoreLastSearch()
  {
    String query = owner.getFindReplaceDialog().getSearchText();
    if (query != null)
    {
      searchBox.setSelectedItem(query);
    }
  }

  /**
   * Hides the dialog before saving, so the modal show call in showResults returns. The text is
   * then stored and the item array released.
   */
  private void closeDialog()
  {
    setVisible(false);
    saveLastSearch();
    selectedItems = null;
  }

  public void refreshHistory()
  {
    searchBox.setModel(owner.getFindReplaceDialog().getSearchHistory());
  }

  public FindDialog(AppContext owner)
  {
    super(owner, decodeString(""), true);

    setResizable(true);

    this.owner = owner;

    FirstActionListener closeAction = new FirstActionListener(this);
    SecondActionListener findAction = new SecondActionListener(this);

    JLabel label1 = new JLabel(decodeString(""));
    historyModel = new RecentItemsModel(16);
    searchBox = new JComboBox(historyModel);
    searchBox.setRenderer(new SearchBoxRenderer(this));

    searchBox.setMaximumRowCount(4);
    searchBox.setEditable(true);
    // Keys typed in the combo's editor go to a listener that also holds the close action.
    searchBox.getEditor().getEditorComponent().addKeyListener(new DeferredKeyListener(closeAction, this));

    ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    lastText = "";
    getContentPane().setLayout(new GridBagLayout());

    JButton b1 = new JButton(decodeString(""));
    b1.setMnemonic('S');

    b1.addActionListener(findAction);

    b1.setHorizontalAlignment(JButton.CENTER);

    JButton b2 = new JButton(decodeString(""));
    b2.setMnemonic('C');

    b2.addActionListener(closeAction);
    b2.setHorizontalAlignment(JButton.CENTER);

    buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.insets = new Insets(0, 2, 2, 2);

    buttonPanel.add(b1, c);
    c.insets = new Insets(2, 2, 2, 2);
    buttonPanel.add(b2, c);

    c.fill = GridBagConstraints.BOTH;
    c.weighty = 1;
    c.insets = new Insets(0, 0, 0, 0);

    JPanel spacerPanel1 = new JPanel();
    buttonPanel.add(spacerPanel1, c);

    matchCaseBox = new JCheckBox(decodeString(""));
    wrapBox = new JCheckBox(decodeString(""));
    wholeWordBox = new JCheckBox(decodeString(""));
    wrapAroundBox = new JCheckBox(decodeString(""));

    // Starts ticked, so performFind passes startFromSelection as false until the user clears this
    // box.
    wrapAroundBox.setSelected(true);

    JPanel p2 = new JPanel();
    p2.setLayout(new BoxLayout(p2, BoxLayout.Y_AXIS));
    p2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        decodeString("")));

    p2.add(matchCaseBox);
    p2.add(wrapBox);
    p2.add(wholeWordBox);
    p2.add(wrapAroundBox);
    optionsPanel = new JPanel();

    optionsPanel.setLayout(new GridBagLayout());

    c = new GridBagConstraints();

    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTH;

    optionsPanel.add(p2, c);

    c = new GridBagConstraints();

    c.weightx = 0;
    c.weighty = 0;
    c.gridy = 0;
    c.gridx = 0;
    c.gridheight = 1;

    c.insets = new Insets(0, 0, 0, 20);
    c.anchor = GridBagConstraints.WEST;

    getContentPane().add(label1, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    c.gridx = 1;
    c.insets = new Insets(0, 0, 0, 0);

    getContentPane().add(searchBox, c);

    c.weightx = 0;
    c.gridx = 0;
    c.gridy = 2;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(10, 0, 0, 0);

    getContentPane().add(optionsPanel, c);

    c.anchor = GridBagConstraints.CENTER;
    c.insets = new Insets(0, 10, 0, 0);
    c.gridwidth = 1;
    c.gridheight = 3;
    c.gridx = 2;
    c.gridy = 0;
    c.weightx = 0;
    c.anchor = GridBagConstraints.NORTH;

    getContentPane().add(buttonPanel, c);

    c.insets = new Insets(0, 0, 0, 0);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 3;
    c.weighty = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.VERTICAL;

    JPanel verticalSpacer = new JPanel();
    getContentPane().add(verticalSpacer, c);

    addWindowListener(new EditorFocusListener(closeAction, this));

    JRootPane rootPane = this.getRootPane();
    // Escape runs the same close action as the Close button while any component in the dialog has
    // focus.
    rootPane.registerKeyboardAction(closeAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // Tab order moves from the Close button straight to the wrapBox check box.
    b2.setNextFocusableComponent(wrapBox);
    matchCaseBox.addItemListener(new PairedCheckBoxListener(this));
  }

  private void saveLastSearch()
  {
    // On an editable combo box, the selected item is the typed or chosen string, or null when
    // there is nothing.
    String searchQuery = (String) searchBox.getSelectedItem();
    if (searchQuery != null)
    {
      owner.getFindReplaceDialog().addItem(searchQuery);
    }
  }

  public void showResults(AbstractDirectory[] selectionList)
  {
    // History text is restored first, so a selected single-line editor text found below overrides
    // it.
    restoreLastSearch();
    selectedItems = selectionList;
    pack();
    setLocationRelativeTo(owner);

    TextEditor activeEditor = owner.getDocumentManager().getActiveEditor();
    if (activeEditor != null)
    {
      if (activeEditor.isSelectionActive())
      {
        // Prefills only when selection start and end are on the same row. A multi-row selection
        // leaves the restored history text.
        if (activeEditor.getSelectionStartRow() == activeEditor.getSelectionEndRow())
        {
          // Prefill the search box with a single-line selection
          Reader inputReader = activeEditor.getDocument().readSelection(activeEditor.getSelection());
          StringWriter outputWriter = new StringWriter();
          // If the copy throws, the failure is swallowed and the box keeps the restored text.
          try
          {
            StreamUtils.copy(inputReader, outputWriter);
            searchBox.setSelectedItem(outputWriter.toString());
          }
          catch (IOException exception)
          {
          }
        }
      }
    }

    // The dialog is modal, so this call blocks until closeDialog or another close hides it.
    super.show();
  }

  public void showForSelection()
  {
    // Uses the event log's children as the items to search. An empty array makes the document
    // manager save the current document, and the dialog is not shown.
    AbstractDirectory[] selection = owner.getLicenseManager().getEventLog().getChildren();
    if (selection.length == 0)
    {
      owner.getDocumentManager().saveCurrent();
    }
    else
    {
      showResults(selection);
    }
  }

  private void performFind()
  {
    lastText = (String) searchBox.getSelectedItem();

    boolean matchCase = matchCaseBox.isSelected();
    boolean wholeWord = wholeWordBox.isSelected();
    // An unticked wrapBox is passed as reverse = true, and a ticked one as false.
    boolean reverse = !wrapBox.isSelected();
    // An unticked wrapAroundBox is passed as startFromSelection = true.
    boolean startFromSelection = !wrapAroundBox.isSelected();

    // When the search returns false the dialog stays open, and lastText still holds the string
    // that was tried.
    if (owner.getSearchService().search(selectedItems, lastText, matchCase, reverse, wholeWord, startFromSelection))
    {
      closeDialog();
    }
  }

  // Decodes an obfuscated string literal
  private static String decodeString(String message)
  {
    char[] crypt = message.toCharArray();
    char[] key = "".toCharArray();

    int n = crypt.length;
    int m = key.length;

    // Subtracts the key character at position i modulo the key length from each character. Any
    // result of zero or below is raised by 127.
    for (int i = 0; i < n; i++)
    {
      int m2 = i % m;
      int value = crypt[i] - key[m2];
      if (value <= 0)
      {
        value += 127;
      }
      crypt[i] = (char) value;
    }
    return new String(crypt);
  }
}
