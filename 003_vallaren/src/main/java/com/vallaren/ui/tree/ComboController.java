/*
 * Implements a modal find-and-replace dialog for a character-grid code editor, searching one row
 * at a time with either Perl5 regular expressions or a KMP plain-text matcher. Every find or
 * replace first calls compileSearch, which rebuilds the pattern or matcher when the mode or text
 * changed, then collectMatches fills the shared matches list for one row. findNext and
 * findPrevious walk rows outward from the caret and wrap around, while replace walks a whole-text
 * or selection area and shifts pending match positions after each edit. The match a find selects
 * is kept in currentMatch for replaceCurrent, and the search and replace histories are read from
 * the settings store at construction and written back by saveHistory.
 */
package com.vallaren.ui.tree;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.vallaren.ui.HistoryComboModel;
import com.vallaren.lexer.CodeEditor;
import com.vallaren.lexer.EditorBase;
import com.vallaren.lexer.LineDocument;
import com.vallaren.editor.view.CharGridView;
import com.vallaren.io.IoUtils;
import com.vallaren.util.KmpMatcher;
import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;
import com.vallaren.cache.convert.ConvertingConfig;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

public class ComboController extends JDialog implements SelectionListener, EventHandler {
  private static final boolean DEBUG = false;

  /**
   * The editor being searched, or null when none is attached; findNext, findPrevious, replace,
   * showSearch and showReplace do nothing while it is null.
   */
  private CodeEditor editor;

  private AppContext app;
  private JComboBox searchCombo;
  private HistoryComboModel searchHistory;

  /**
   * Plain-text matcher built by compileSearch from the search text, over the uppercased text when
   * case is ignored.
   */
  private KmpMatcher kmp;
  private PatternCompiler compiler;
  private PatternMatcher matcher;
  /**
   * Pattern compiled by compileSearch in regex mode and reused by collectMatches for every row it
   * scans.
   */
  private Pattern pattern;

  private JComboBox replaceCombo;
  private HistoryComboModel replaceHistory;

  /**
   * Matches of the row last scanned by collectMatches, which empties it on each call; callers read
   * it right after scanning, and replace shifts the positions stored in it.
   */
  private Vector matches;
  /**
   * Match last selected by a find; replaceCurrent replaces it and then clears it.
   */
  private GridSpec currentMatch;

  /**
   * Mode last prepared by compileSearch; any value other than the requested mode, including
   * STATE_ERROR after an empty text or a bad pattern, makes the next compileSearch rebuild.
   */
  private int state;
  private static final int STATE_NONE = 0;
  private static final int STATE_PLAIN = 2;
  private static final int STATE_ERROR = 1;
  private static final int STATE_REGEX = 3;

  /**
   * Direction of the last find, 0 for findNext and 1 for findPrevious, read through getMode.
   */
  private int direction;

  private JCheckBox regexBox;
  private JCheckBox matchCaseBox;
  private JCheckBox wholeWordBox;

  private JButton nextButton;
  private JButton prevButton;
  private JButton replaceButton;
  private JButton replaceAllButton;

  private JPanel scopePanel;
  private JPanel buttonPanel;
  private JPanel optionsPanel;
  private JRadioButton allRadio;
  private JRadioButton selectionRadio;

  /**
   * True while setReplaceVisible has the replace controls in the layout; hide uses it to remove
   * them.
   */
  private boolean replaceVisible;
  private JLabel replaceLabel;

  /**
   * Last template with no $N reference and its expanded text, kept by buildReplacement so later
   * replacements skip the expansion.
   */
  private String lastTemplate;
  private String cachedReplacement;

  private static final int DEFAULT_MODE = 1;

  /**
   * Scratch copy of one row used for matching; ensureBufferSize grows it and it is never shrunk.
   */
  private char[] buffer;
  private static final int BUFFER_SIZE = 500;
  /**
   * Text the current matcher was built from; it is also put into the error and not-found messages.
   */
  private String searchText;

  /**
   * Reads both histories from the settings store as object arrays and copies them into string
   * arrays for the history models. The last stored entry becomes each combo's selection; an empty
   * history selects the empty string instead.
   */
  private void loadHistory() {
    ConvertingConfig settings = app.getMainController().getSettingsStore();
    Object[] items = (Object[])settings.getValue(decode(""));
    String[] searches = new String[items.length];
    System.arraycopy(items, 0, searches, 0, items.length);
    if (searches.length != 0) {
      searchHistory.setItems(searches);
      searchHistory.setSelectedItem(searches[searches.length - 1]);
    } else {
      searchHistory.setSelectedItem("");
    }

    items = (Object[])settings.getValue(decode(""));
    searches = new String[items.length];
    System.arraycopy(items, 0, searches, 0, items.length);
    if (searches.length != 0) {
      replaceHistory.setItems(searches);
      replaceHistory.setSelectedItem(searches[searches.length - 1]);
    } else {
      replaceHistory.setSelectedItem("");
    }
  }

  /**
   * Attaches the editor to search, or detaches with null, and enables the four registered actions
   * only while an editor is attached.
   */
  public void handle(CodeEditor editor) {
    this.editor = editor;

    boolean enabled = this.editor != null;
    app.getActionRegistry().getAction(decode("")).setEnabled(enabled);
    app.getActionRegistry().getAction(decode("")).setEnabled(enabled);
    app.getActionRegistry().getAction(decode("")).setEnabled(enabled);
    app.getActionRegistry().getAction(decode("")).setEnabled(enabled);
  }

  /**
   * A new array replaces a too-small one without copying, which is enough because collectMatches
   * refills the buffer right after each call.
   */
  private void ensureBufferSize(int targetSize) {
    if (buffer.length < targetSize)
      buffer = new char[targetSize];
  }

  // Prepares the regex pattern or plain matcher; recompiles only when the mode or search text changed.
  private boolean compileSearch() {
    CodeEditor editor = this.editor;

    if (regexBox.isSelected()) {
      // The text is compared by reference with the combo's current item, so a rebuild happens when
      // the mode changed or the combo holds a different String object; toggling match case alone
      // rebuilds only if state was moved away from the current mode.
      if (state != STATE_REGEX || searchText != (String)searchCombo.getSelectedItem()) {
        searchText = (String)searchCombo.getSelectedItem();
        // Empty text is refused before anything is compiled; STATE_ERROR makes the next call try
        // again, and the caller shows the error.
        if ("".equals(searchText)) {
          state = STATE_ERROR;
          return false;
        }

        try {
          // Case-insensitive regex search uses the compiler's mask, while the plain branch below
          // uppercases the key and collectMatches uppercases each row to match.
          if (matchCaseBox.isSelected()) {
            pattern = compiler.compile(searchText);
          } else {
            pattern = compiler.compile(searchText, Perl5Compiler.CASE_INSENSITIVE_MASK);
          }
        } catch (MalformedPatternException ex) {
          state = STATE_ERROR;
          return false;
        }
      }
      state = STATE_REGEX;
      return true;
    }

    if (state != STATE_PLAIN || searchText != (String)searchCombo.getSelectedItem()) {
      searchText = (String)searchCombo.getSelectedItem();
      if ("".equals(searchText)) {
        state = STATE_ERROR;
        return false;
      }

      if (!matchCaseBox.isSelected()) {
        kmp = new KmpMatcher(searchText.toUpperCase());
      } else {
        kmp = new KmpMatcher(searchText);
      }
    }
    state = STATE_PLAIN;
    return true;
  }

  /**
   * Searches forward from the caret: later matches in the caret row, then the following rows,
   * then, after a warning, rows from the top down to the caret row and finally the caret row's
   * first match. The second warning appears only when no row holds a match.
   */
  public void findNext() {
    if (editor == null)
      return;

    if (!compileSearch()) {
      JOptionPane.showMessageDialog(this,
                                    "" + searchText + decode(""),
                                    decode(""),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // forward
    direction = 0;

    int col = ((CharGridView)editor).getCaretCol();
    int row = ((CharGridView)editor).getCaretRow();

    LineDocument doc = editor.getBuffer();

    collectMatches(row);

    if (matches.size() > 0) {
      for (int i = 0; i < matches.size(); i++) {
        GridSpec gs = (GridSpec)matches.elementAt(i);
        // Takes a match starting at or after the caret column, except a zero-length match right at
        // the caret, so an empty regex match is not found again and again. Example: caret at
        // column 5 and matches of length 3 at 2, 5 and 9 selects the one at 5; selectMatch puts
        // the caret at 8, so the next call selects the one at 9.
        if (gs.kind >= col && !(gs.kind == col && gs.columns == 0)) {
          selectMatch(gs);
          return;
        }
      }
    }

    for (int i = row + 1; i < doc.getRowCount(); i++) {
      collectMatches(i);
      if (matches.size() > 0) {
        GridSpec gs = (GridSpec)matches.firstElement();
        selectMatch(gs);
        return;
      }
    }

    // Reached when nothing lies between the caret and the end of the text; the search then wraps
    // to the top.
    JOptionPane.showMessageDialog(this,
                                  decode(""),
                                  decode(""),
                                  JOptionPane.WARNING_MESSAGE);

    for (int i = 0; i < row; i++) {
      collectMatches(i);
      if (matches.size() > 0) {
        GridSpec gs = (GridSpec)matches.firstElement();
        selectMatch(gs);
        return;
      }
    }

    // After wrapping, the caret row is rescanned and its first match taken, even one that lies
    // before the caret.
    collectMatches(row);
    if (matches.size() > 0) {
      GridSpec gs = (GridSpec)matches.firstElement();
      selectMatch(gs);
      return;
    }

    JOptionPane.showMessageDialog(this,
                                  "" + searchText + decode(""),
                                  decode(""),
                                  JOptionPane.WARNING_MESSAGE);

  }

  /**
   * Mirrors findNext backward, starting from the selection start when there is a selection, so a
   * match selected by a previous find is passed over.
   */
  public void findPrevious() {
    if (editor == null)
      return;

    if (!compileSearch()) {
      JOptionPane.showMessageDialog(this,
                                    "" + searchText + decode(""),
                                    decode(""),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // backward
    direction = 1;

    int col, row;

    if (((CharGridView)editor).isSelecting()) {
      col = ((CharGridView)editor).getSelStartCol();
      row = ((CharGridView)editor).getSelStartRow();
    } else {
      col = ((CharGridView)editor).getCaretCol();
      row = ((CharGridView)editor).getCaretRow();
    }

    LineDocument doc = editor.getBuffer();

    collectMatches(row);

    if (matches.size() > 0) {
      for (int i = matches.size() - 1; i >= 0; i--) {
        GridSpec gs = (GridSpec)matches.elementAt(i);
        // Skips every match starting at or past the start column. Example: a match selected at
        // columns 4 to 7 starts the scan at column 4, so with matches at 0 and 4 the one at 0 is
        // chosen.
        if (gs.kind >= col)
          continue;
        selectMatch(gs);
        return;
      }
    }

    for (int i = row - 1; i >= 0; i--) {
      collectMatches(i);
      if (matches.size() > 0) {
        GridSpec gs = (GridSpec)matches.lastElement();
        selectMatch(gs);
        return;
      }
    }

    JOptionPane.showMessageDialog(this,
                                  decode(""),
                                  decode(""),
                                  JOptionPane.WARNING_MESSAGE);

    // After the wrap warning, rows are scanned from the bottom up to just below the start row,
    // taking the last match of each.
    for (int i = doc.getRowCount() - 1; i > row; i--) {
      collectMatches(i);
      if (matches.size() > 0) {
        GridSpec gs = (GridSpec)matches.lastElement();
        selectMatch(gs);
        return;
      }
    }

    collectMatches(row);
    if (matches.size() > 0) {
      GridSpec gs = (GridSpec)matches.lastElement();
      selectMatch(gs);
      return;
    }

    JOptionPane.showMessageDialog(this,
                                  "" + searchText + decode(""),
                                  decode(""),
                                  JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Besides hiding, removes the replace controls if shown, so the next showSearch opens the
   * find-only layout, and gives focus back to the editor with its caret restored.
   */
  public void hide() {
    super.hide();

    if (replaceVisible)
      setReplaceVisible(false);

    ((CharGridView)editor).setCaretEnabled(false);
    ((CharGridView)editor).setCaretVisible(true);
    ((JComponent)editor).requestFocus();
  }

  private void hideDialog() {
    setVisible(false);
  }

  /**
   * Subscribes this dialog as a listener of the app's document tabs and pane view.
   */
  public void registerListeners() {
    app.getDocumentTabs().addListener(this);
    app.getPaneView().addListener(this);
  }

  public void removeAt(int index) {
  }

  /**
   * When the replaced tab holds the document being searched, detaches through handle(null), which
   * also disables the dialog's actions.
   */
  public void onTabReplaced(int index, EditorTextArea document) {
    if (document == ((CharGridView)editor).getDocument())
      handle((CodeEditor)null);
  }

  /**
   * Creates a modal dialog owned by the app, builds the controls and their listeners, lays them
   * out, then allocates the buffer, match list and regex engine before loadHistory fills the
   * history models.
   */
  public ComboController(AppContext app) {
    super(app,
          decode(""),
          true);
    setResizable(true);
    this.app = app;
    final OwnerActionListener closeListener = new OwnerActionListener(this);
    final SubmitListener nextListener = new SubmitListener(this);
    final FindPreviousListener prevListener = new FindPreviousListener(this);
    final ToggleCommitListener replaceListener = new ToggleCommitListener(this);
    final RefreshListener replaceAllListener = new RefreshListener(this);

    JLabel label = new JLabel(decode(""));
    searchHistory = new HistoryComboModel(16);
    // The combos share the history models, so setItems and setSelectedItem in loadHistory change
    // what they display.
    searchCombo = new JComboBox(searchHistory);
    searchCombo.setRenderer(new ListEntryRenderer(this));
    searchCombo.setMaximumRowCount(4);
    searchCombo.setEditable(true);

    Component search = searchCombo.getEditor().getEditorComponent();
    search.addKeyListener(new DeferredKeyActionListener(closeListener, this));

    replaceLabel = new JLabel(decode(""));
    replaceHistory = new HistoryComboModel(16);
    replaceCombo = new JComboBox(replaceHistory);
    replaceCombo.setRenderer(new ListEntryRenderer(this));
    replaceCombo.setEditable(true);
    replaceCombo.setMaximumRowCount(4);
    search.addKeyListener(new DeferredKeyPressListener(closeListener, this));
    ((JComponent)getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    searchText = "";
    getContentPane().setLayout(new GridBagLayout());

    replaceButton = new JButton(decode(""));
    replaceButton.setMnemonic('R');
    replaceButton.addActionListener(replaceListener);

    replaceAllButton = new JButton(decode(""));
    replaceAllButton.setMnemonic('a');
    replaceAllButton.addActionListener(replaceAllListener);

    prevButton = new JButton(decode(""));
    prevButton.setMnemonic('p');
    prevButton.addActionListener(prevListener);
    prevButton.setHorizontalAlignment(SwingConstants.CENTER);

    nextButton = new JButton(decode(""));
    nextButton.setMnemonic('n');
    nextButton.addActionListener(nextListener);
    nextButton.setHorizontalAlignment(SwingConstants.CENTER);

    JButton cancelButton = new JButton(decode(""));
    cancelButton.setMnemonic('C');
    cancelButton.addActionListener(closeListener);
    cancelButton.setHorizontalAlignment(SwingConstants.CENTER);

    // Next and previous take rows 0 and 1 by RELATIVE, cancel sits at row 4 and a stretching
    // filler at row 5, leaving rows 2 and 3 free for the replace buttons that setReplaceVisible
    // adds.
    buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());

    GridBagConstraints buttonConstraints = new GridBagConstraints();
    buttonConstraints.weightx = 1.0D;
    buttonConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonConstraints.gridx = 0;
    buttonConstraints.gridy = GridBagConstraints.RELATIVE;
    buttonConstraints.insets = new Insets(0, 2, 2, 2);
    buttonPanel.add(nextButton, buttonConstraints);
    buttonConstraints.insets = new Insets(2, 2, 2, 2);
    buttonPanel.add(prevButton, buttonConstraints);
    buttonConstraints.gridy = 4;
    buttonPanel.add(cancelButton, buttonConstraints);
    buttonConstraints.fill = GridBagConstraints.BOTH;
    buttonConstraints.weighty = 1.0D;
    buttonConstraints.gridy = 5;
    buttonConstraints.insets = new Insets(0, 0, 0, 0);
    buttonPanel.add(new JPanel(), buttonConstraints);

    regexBox = new JCheckBox(decode(""));
    matchCaseBox = new JCheckBox(decode(""));
    wholeWordBox = new JCheckBox(decode(""));

    JPanel optionsBox = new JPanel();
    optionsBox.setLayout(new BoxLayout(optionsBox, BoxLayout.Y_AXIS));
    optionsBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
    optionsBox.add(regexBox);
    optionsBox.add(matchCaseBox);
    optionsBox.add(wholeWordBox);

    regexBox.addItemListener(new MutexItemListener(this));
    matchCaseBox.addItemListener(new ItemSelectionListener(this));

    RadioSelectionListener radioListener = new RadioSelectionListener(this);
    allRadio = new JRadioButton(decode(""));
    allRadio.addItemListener(radioListener);
    selectionRadio = new JRadioButton(decode(""));
    selectionRadio.addItemListener(radioListener);

    ButtonGroup group = new ButtonGroup();
    group.add(allRadio);
    group.add(selectionRadio);

    scopePanel = new JPanel();
    scopePanel.setLayout(new BoxLayout(scopePanel, BoxLayout.Y_AXIS));
    scopePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
    scopePanel.add(selectionRadio);
    scopePanel.add(allRadio);

    optionsPanel = new JPanel();
    optionsPanel.setLayout(new GridBagLayout());

    // The options box takes the first column; setReplaceVisible puts the scope panel in column 1
    // beside it.
    GridBagConstraints c = new GridBagConstraints();
    c.weightx = 1.0D;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTH;
    optionsPanel.add(optionsBox, c);

    c = new GridBagConstraints();
    c.weightx = 0.0D;
    c.weighty = 0.0D;
    c.gridy = 0;
    c.gridx = 0;
    c.gridheight = 1;
    c.insets = new Insets(0, 0, 0, 20);
    c.anchor = GridBagConstraints.WEST;
    // Label and search combo share row 0, the options panel is in row 2, and the button panel
    // spans rows 0 to 2 in column 2; row 1 stays free for the replace label and combo.
    getContentPane().add(label, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0D;
    c.gridx = 1;
    c.insets = new Insets(0, 0, 0, 0);
    getContentPane().add(searchCombo, c);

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
    c.weightx = 0.0D;
    c.anchor = GridBagConstraints.NORTH;
    getContentPane().add(buttonPanel, c);

    c.insets = new Insets(0, 0, 0, 0);
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 3;
    c.weighty = 1.0D;
    c.gridheight = 1;
    c.fill = GridBagConstraints.VERTICAL;
    getContentPane().add(new JPanel(), c);

    addWindowListener(new EditorFocusWindowAdapter(closeListener, this));

    // Escape anywhere in the dialog fires the same listener as the cancel button.
    getRootPane().registerKeyboardAction(closeListener,
                                         KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                         JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    replaceCombo.setNextFocusableComponent(nextButton);

    cancelButton.setNextFocusableComponent(matchCaseBox);

    // compileSearch and collectMatches need these objects before any search can run.
    buffer = new char[BUFFER_SIZE];
    matches = new Vector();
    compiler = new Perl5Compiler();
    matcher = new Perl5Matcher();
    loadHistory();
  }

  // Expands \n, \r, \t escapes and $N group references of the replacement text for a regex match.
  private String buildReplacement(GridSpec mr) {
    String template = (String)replaceCombo.getSelectedItem();
    // Plain-text searches insert the template as typed, without escape or group expansion.
    if (state == STATE_PLAIN)
      return template;

    // A cached result is reused only for templates without a $N reference, since those expand the
    // same way for every match.
    if (template.equals(lastTemplate))
      return cachedReplacement;

    boolean plain = true;
    StringBuffer out = new StringBuffer();
    // Example: a\tb$1 with group 1 equal to x gives a, a tab, b, x. A lone trailing backslash is
    // kept, and any other escaped character, such as \$, stands for itself.
    for (int i = 0; i < template.length(); i++) {
      char c = template.charAt(i);
      switch (c) {
        case '\\':
          if (++i < template.length()) {
            char next = template.charAt(i);
            switch (next) {
              case 'n':
                out.append('\n');
                break;
              case 'r':
                out.append('\r');
                break;
              case 't':
                out.append('\t');
                break;
              default:
                out.append(next);
                break;
            }
          } else {
            out.append('\\');
          }
          break;
        case '$':
          if (i + 1 < template.length()) {
            char next = template.charAt(i + 1);
            if (Character.isDigit(next)) {
              plain = false;
              i++;
              // All following digits form one group number, so $12 means group 12; the i-- leaves
              // i on the last digit for the loop's own increment.
              int num = 0;
              for (; i < template.length(); i++) {
                char digit = template.charAt(i);
                if (!Character.isDigit(digit))
                  break;
                num = num * 10 + (digit - '0');
              }

              i--;
              // A group number beyond the match's groups, or a group that took no part in the
              // match, inserts nothing.
              if (num < mr.labels.length && mr.labels[num] != null)
                out.append(mr.labels[num]);
              break;
            }
          }
        // A $ without a digit after it falls through to here and is copied as is.
        default:
          out.append(c);
      }
    }

    if (plain) {
      lastTemplate = template;
      cachedReplacement = out.toString();
      return cachedReplacement;
    } else {
      return out.toString();
    }
  }

  /**
   * Deletes columns kind through kind+columns-1 of the match's row, inserts the expanded
   * replacement there and puts the caret at the point readFrom returns; callers read that caret to
   * measure the shift. Rectangle2 and Point2 carry the row first and the column second here, and a
   * zero-length match only inserts.
   */
  private void replaceMatch(GridSpec match) {
    LineDocument doc = editor.getBuffer();
    if (match.columns != 0)
      doc.replaceRange(new Rectangle2(match.rows, match.kind, match.rows, match.kind + match.columns - 1), editor);
    try {
      Point2 pos = doc.readFrom(match.kind,
                                match.rows,
                                new StringReader(buildReplacement(match)),
                                editor);
      ((CharGridView)editor).setCaret(pos.getY(), pos.getX());
    } catch (IOException ex) {}
  }

  /**
   * Replaces all matches in the whole text or in the editor's selection, as the scope radios
   * choose; with selection scope but no selection it only beeps. A replaced selection is selected
   * again around the changed text.
   */
  public void replace() {
    if (editor == null)
      return;

    if (!compileSearch()) {
      JOptionPane.showMessageDialog(this,
                                    "" + searchText + decode(""),
                                    decode(""),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    LineDocument doc = editor.getBuffer();
    boolean selection = false;

    Rectangle2 area;
    // Whole-text area: from row 0, column 0 to the last row at its length.
    if (allRadio.isSelected()) {
      area = new Rectangle2(0, 0,
                            doc.getRowCount() - 1,
                            doc.getRowLength(doc.getRowCount() - 1));
    } else if (((CharGridView)editor).isSelecting()) {
      area = ((CharGridView)editor).getSelectionRect();
      ((CharGridView)editor).setSelecting(false);
      selection = true;
    } else {
      getToolkit().beep();
      return;
    }

    // Each replacement shifts the remaining matches and the end of the area by the change in caret position.
    int startRow = area.getMinX();
    int endRow = area.getMaxX();
    int endCol = area.getMaxY();
    // On a one-row area a match must lie fully between the area's start and end columns.
    if (startRow == endRow) {
      collectMatches(area.getMinX());
      for (int i = 0; i < matches.size(); i++) {
        GridSpec match = (GridSpec)matches.elementAt(i);
        if (match.kind >= area.getMinY() &&
            match.kind + match.columns - 1 <= endCol) {
          replaceMatch(match);
          // Example: replacing foo at column 4 with x leaves the caret at column 5, so dc is 5 - 7
          // = -2; a later match at column 10 moves to 8 and the end column moves left by 2.
          int dc = ((CharGridView)editor).getCaretCol() - (match.kind + match.columns);
          int dr = ((CharGridView)editor).getCaretRow() - match.rows;
          endCol += dc;
          endRow += dr;
          for (int j = i + 1; j < matches.size(); j++) {
            GridSpec fw = (GridSpec)matches.elementAt(j);
            fw.kind += dc;
            fw.rows += dr;
          }
        }
      }
    } else {
      // First row of a multi-row area: every match from the start column onward.
      collectMatches(area.getMinX());
      for (int i = 0; i < matches.size(); i++) {
        GridSpec match = (GridSpec)matches.elementAt(i);
        if (match.kind >= area.getMinY()) {
          replaceMatch(match);
          int dc = ((CharGridView)editor).getCaretCol() - (match.kind + match.columns);
          int dr = ((CharGridView)editor).getCaretRow() - match.rows;
          endRow += dr;
          startRow += dr;
          for (int j = i + 1; j < matches.size(); j++) {
            GridSpec fw = (GridSpec)matches.elementAt(j);
            fw.kind += dc;
            fw.rows += dr;
          }
        }
      }

      // Middle rows take every match; row and the bounds move by dr when a replacement adds or
      // removes lines, so the loop goes on with the row that followed.
      for (int row = startRow + 1; row < endRow; row++) {
        collectMatches(row);
        for (int i = 0; i < matches.size(); i++) {
          GridSpec match = (GridSpec)matches.elementAt(i);
          replaceMatch(match);
          int dc = ((CharGridView)editor).getCaretCol() - (match.kind + match.columns);
          int dr = ((CharGridView)editor).getCaretRow() - match.rows;
          endRow += dr;
          startRow += dr;
          row += dr;
          for (int j = i + 1; j < matches.size(); j++) {
            GridSpec fw = (GridSpec)matches.elementAt(j);
            fw.kind += dc;
            fw.rows += dr;
          }
        }
      }

      // Last row: only matches ending at or before the end column.
      collectMatches(endRow);
      for (int i = 0; i < matches.size(); i++) {
        GridSpec match = (GridSpec)matches.elementAt(i);
        if (match.kind + match.columns - 1 <= endCol) {
          replaceMatch(match);
          int dc = ((CharGridView)editor).getCaretCol() - (match.kind + match.columns);
          int dr = ((CharGridView)editor).getCaretRow() - match.rows;
          endCol += dc;
          endRow += dr;
          for (int j = i + 1; j < matches.size(); j++) {
            GridSpec fw = (GridSpec)matches.elementAt(j);
            fw.kind += dc;
            fw.rows += dr;
          }
        }
      }
    }

    // One flushUndo after all replacements, not one per match.
    doc.flushUndo();

    // Selects from the area's original start to just past the adjusted end column, so the
    // selection covers the replaced text.
    if (selection) {
      ((CharGridView)editor).setAnchor(area.getMinY(), area.getMinX());
      ((CharGridView)editor).setPointer(endCol + 1, endRow);
      ((CharGridView)editor).setCaret(endCol + 1, endRow);
      ((CharGridView)editor).setSelecting(true);
    }
  }

  /**
   * Replaces the match last selected by a find, after forcing whole-text scope, which also
   * disables the scope radios. flushUndo runs before and after the replacement, and Replace stays
   * disabled until a find selects another match.
   */
  public void replaceCurrent() {
    setScope(false);

    editor.getBuffer().flushUndo();
    replaceMatch(currentMatch);
    editor.getBuffer().flushUndo();

    currentMatch = null;
    replaceButton.setEnabled(false);
  }

  /**
   * Writes the current items of both history models into the settings store, the counterpart of
   * loadHistory.
   */
  public void saveHistory() {
    ConvertingConfig settings = app.getMainController().getSettingsStore();

    String[] searches = searchHistory.getItems();
    settings.setDefault(decode(""), searches);

    searches = replaceHistory.getItems();
    settings.setDefault(decode(""), searches);
  }

  // Fills the match list with all matches found in the given row.
  private void collectMatches(int row) {
    LineDocument doc = editor.getBuffer();
    matches.removeAllElements();

    int length = doc.getRowLength(row);

    if (regexBox.isSelected()) {
      // buffer may be longer than the row, so the input is bounded to length and characters left
      // from a longer earlier row are ignored.
      ensureBufferSize(length);
      doc.setLine(row, buffer);
      PatternMatcherInput input = new PatternMatcherInput(buffer, 0, length);
      // contains moves the input's offset past each hit, so repeated calls return matches left to
      // right. The whole-word box is not consulted in regex mode, and the group array is indexed
      // so $N in buildReplacement reads group N.
      while (matcher.contains(input, pattern)) {
        MatchResult result = matcher.getMatch();
        int bo = result.beginOffset(0);
        int eo = result.endOffset(0);
        String[] groups = new String[result.groups()];
        for (int i = 0; i < groups.length; i++)
          groups[i] = result.group(i);
        matches.addElement(new GridSpec(bo, row, eo - bo, groups));
      }
    } else {
      int offset = 0;
      int keyLength = searchText.length();
      boolean strict = wholeWordBox.isSelected();

      // A row shorter than the key cannot contain it, so matches stays empty.
      if (length < keyLength)
        return;

      ensureBufferSize(length);
      doc.setLine(row, buffer);
      // The row is uppercased in place to match the uppercased key from compileSearch.
      if (!matchCaseBox.isSelected()) {
        for (int i = 0; i < doc.getRowLength(row); i++)
          buffer[i] = Character.toUpperCase(buffer[i]);
      }

      int index;
      while ((index = kmp.indexOf(buffer, offset, length - offset)) >= 0) {
        // Scanning resumes after the whole key, so matches never overlap: key aa in aaaa gives
        // matches at 0 and 2 only.
        offset = index + keyLength;
        if (strict) {
          // The whole-word test reads the document characters beside the hit and refuses it if
          // either is a letter; digits and punctuation count as boundaries. Example: cat inside
          // concat at index 3 is refused because of the n.
          boolean start = (index > 0 && Character.isLetter(doc.charAt(index - 1, row)));
          boolean end = (offset < length && Character.isLetter(doc.charAt(offset, row)));
          if (start || end)
            continue;
        }
        matches.addElement(new GridSpec(index, row, keyLength));
      }
    }
  }

  /**
   * Scrolls the editor's grandparent view to the match row and puts the caret after the match. A
   * non-empty match is shown as a selection from its start to its end; an empty one clears the
   * selection instead. The caret flags change only while the dialog is showing.
   */
  private void selectMatch(GridSpec gs) {
    currentMatch = gs;
    replaceButton.setEnabled(true);

    ((EditorBase)((Component)editor).getParent().getParent()).setScrollY(gs.rows);
    ((CharGridView)editor).setCaret(gs.kind + gs.columns, gs.rows);

    if (gs.columns != 0) {
      ((CharGridView)editor).setAnchor(gs.kind, gs.rows);
      ((CharGridView)editor).setPointer(gs.kind + gs.columns, gs.rows);
      ((CharGridView)editor).setSelecting(true);
      if (isShowing())
        ((CharGridView)editor).setCaretEnabled(false);
    } else {
      ((CharGridView)editor).setSelecting(false);
      ((CharGridView)editor).setCaretEnabled(true);
      if (isShowing())
        ((CharGridView)editor).setCaretVisible(false);
    }
  }

  /**
   * Run when selection scope is chosen, since stepping through matches applies only to whole-text
   * scope.
   */
  private void disableNavButtons() {
    nextButton.setEnabled(false);
    prevButton.setEnabled(false);
    replaceButton.setEnabled(false);
  }

  /**
   * True selects the selection radio and lets the user switch scope; false forces whole-text scope
   * and makes both radios disabled and unfocusable.
   */
  private void setScope(boolean selection) {
    if (selection) {
      selectionRadio.setSelected(true);
      allRadio.setEnabled(true);
      selectionRadio.setEnabled(true);
      allRadio.setRequestFocusEnabled(true);
      selectionRadio.setRequestFocusEnabled(true);
    } else {
      allRadio.setSelected(true);
      allRadio.setEnabled(false);
      selectionRadio.setEnabled(false);
      allRadio.setRequestFocusEnabled(false);
      selectionRadio.setRequestFocusEnabled(false);
    }
  }

  /**
   * Replace is enabled again only if a find has already selected a match.
   */
  private void enableNavButtons() {
    nextButton.setEnabled(true);
    prevButton.setEnabled(true);
    replaceButton.setEnabled(currentMatch != null);
  }

  /**
   * Adds or removes the replace label and combo in row 1, the scope panel and the two replace
   * buttons, and switches the title and focus order to match. Showing sets the scope from whether
   * the editor has a selection; hiding re-enables next and previous and disables Replace.
   */
  private void setReplaceVisible(boolean visible) {
    replaceVisible = visible;

    if (replaceVisible) {
      GridBagConstraints c = new GridBagConstraints();
      c.weightx = 0.0D;
      c.weighty = 0.0D;
      c.gridx = 0;
      c.gridy = 1;
      c.gridheight = 1;
      c.insets = new Insets(5, 0, 0, 20);
      c.anchor = GridBagConstraints.WEST;
      getContentPane().add(replaceLabel, c);

      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0D;
      c.gridx = 1;
      c.insets = new Insets(5, 0, 0, 0);
      getContentPane().add(replaceCombo, c);

      c = new GridBagConstraints();
      c.gridx = 1;
      c.weightx = 1.0D;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.NORTH;
      optionsPanel.add(scopePanel, c);

      c = new GridBagConstraints();
      c.weightx = 1.0D;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridx = 0;
      c.gridy = 2;
      c.insets = new Insets(2, 2, 2, 2);
      buttonPanel.add(replaceButton, c);
      c.gridy = 3;
      buttonPanel.add(replaceAllButton, c);
      setTitle(decode(""));
      setScope(((CharGridView)editor).isSelecting());
      searchCombo.setNextFocusableComponent(replaceCombo);

    } else {

      getContentPane().remove(replaceLabel);
      getContentPane().remove(replaceCombo);

      optionsPanel.remove(scopePanel);
      buttonPanel.remove(replaceButton);
      buttonPanel.remove(replaceAllButton);
      setTitle(decode(""));

      nextButton.setEnabled(true);
      prevButton.setEnabled(true);
      replaceButton.setEnabled(false);

      searchCombo.setNextFocusableComponent(nextButton);
    }
  }

  /**
   * The replace controls are added before pack so the dialog is sized for them; being modal, show
   * returns only once the dialog is closed.
   */
  public void showReplace() {
    if (editor != null) {
      setReplaceVisible(true);
      pack();
      setLocationRelativeTo(((Component)editor).getParent().getParent());
      super.show();
    }
  }

  /**
   * Forgets the previous match, and pre-fills the search text from the selection only when it lies
   * within one row, as matches never span rows.
   */
  public void showSearch() {
    if (editor != null) {
      currentMatch = null;
      pack();
      setLocationRelativeTo(((Component)editor).getParent().getParent());

      if (((CharGridView)editor).isSelecting()
          && ((CharGridView)editor).getSelStartRow() == ((CharGridView)editor).getSelEndRow()) {
        Reader reader = ((CharGridView)editor).getDocument().openRangeReader(((CharGridView)editor).getSelectionRect());
        StringWriter writer = new StringWriter();
        try {
          IoUtils.copy(reader, writer);
          searchCombo.setSelectedItem(writer.toString());
        } catch (IOException ex) {}
      }

      super.show();
    }
  }

  /**
   * These are the components setReplaceVisible(false) removes, so an update of the dialog's own
   * tree would miss them while hidden.
   */
  public void refreshLookAndFeel() {
    SwingUtilities.updateComponentTreeUI(replaceButton);
    SwingUtilities.updateComponentTreeUI(replaceAllButton);
    SwingUtilities.updateComponentTreeUI(replaceLabel);
    SwingUtilities.updateComponentTreeUI(replaceCombo);
    SwingUtilities.updateComponentTreeUI(scopePanel);
  }

  // Reverses the character shift applied to the stored strings.
  private static String decode(String src) {
    // Each character has the key character at the same position modulo the key length subtracted;
    // results of zero or below get 127 added. Example: character 98 with key character 99 gives
    // -1, which becomes 126.
    char[] crypto = src.toCharArray();
    char[] key = "".toCharArray();
    int len = crypto.length, keyLen = key.length;
    for (int i = 0; i < len; i++) {
      int j = i % keyLen;
      int k = crypto[i] - key[j];
      if (k <= 0)
        k += 127;
      crypto[i] = (char)k;
    }
    return new String(crypto);
  }

  /* Accessors its listeners use: the regex box turns the whole-word box off (MutexItemListener). */
  static JCheckBox getToggleBox(ComboController dialog) { return dialog.regexBox; }
  static JCheckBox getTargetBox(ComboController dialog) { return dialog.wholeWordBox; }
  /**
   * Returns the whole-text scope radio.
   */
  static JRadioButton getFirstRadio(ComboController dialog) { return dialog.allRadio; }
  /* The names its button listeners and the main window call. */
  static int getMode(ComboController dialog) { return dialog.direction; }
  /**
   * Moving state away from the current mode makes the next compileSearch rebuild its pattern or
   * matcher.
   */
  static void setMode(ComboController dialog, int state) { dialog.state = state; }
  /* Scope radios (RadioSelectionListener): the whole text lets the dialog step through matches, a selection only replaces in it. */
  static void onFirstSelected(ComboController dialog) { dialog.enableNavButtons(); }
  static void onSecondSelected(ComboController dialog) { dialog.disableNavButtons(); }
  /**
   * Hides the dialog through setVisible(false).
   */
  static void applyChanges(ComboController dialog) { dialog.hideDialog(); }
  /**
   * Returns the search combo, whose current item compileSearch reads as the search text.
   */
  static JComboBox getEditorHolder(ComboController dialog) { return dialog.searchCombo; }
}
