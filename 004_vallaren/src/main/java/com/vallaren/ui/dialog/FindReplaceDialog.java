/*
 * Runs a non-modal find and replace dialog over one editor component, searching a line at a time
 * with either a plain string searcher or a Perl5 regular expression from the ORO library.
 * findNext, findPrevious and replaceAll first call compilePattern, which caches the compiled
 * search according to searchState; collectMatchesOnLine then refills the shared matches vector for
 * a single row, and selectMatch or replaceMatch acts on one of its entries. The current match, the
 * match list, the line buffer and the cached replacement expansion are fields kept across calls,
 * so replaceCurrent acts on whatever the last find selected. The editor arrives through handle,
 * and helper listener classes reach private state through the static accessors. Search and
 * replacement histories are read from settings when the dialog is constructed and written back by
 * saveHistory.
 */
package com.vallaren.ui.dialog;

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
import javax.swing.SwingUtilities;

import com.vallaren.ui.RecentItemsModel;
import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.GridPanel;
import com.vallaren.lexer.TextBuffer;
import com.vallaren.io.StreamUtils;
import com.vallaren.text.NodeInfo;
import com.vallaren.text.Position;
import com.vallaren.text.StringSearcher;
import com.vallaren.convert.color.TypedSettings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;
import java.awt.event.KeyEvent;
import javax.swing.SwingConstants;

/**
 * Find/Replace dialog.
 *
 * The dialog can be configured to either find or replace modes. In find mode,
 * the user may perform find-next/find-previous operations. In the case of
 * replace mode, the replace-current or replace-all operations may also be
 * performed. The dialog itself does not have a buffer to operate on, but rather
 * it expects that its findNext/findPrevious/replaceCurrent/replaceAll methods
 * will be called by interested parties.
 */
public class FindReplaceDialog extends JDialog
		implements EditorListener, MessageHandler {

	// search combo box model
	private RecentItemsModel searchHistory;

	// last compiled search string
	private String searchText;

	// replace combo box label
	private JLabel replaceLabel;

	// replace combo box model
	private RecentItemsModel replaceHistory;

	// search text combo box
	private JComboBox searchComboBox;

	// replacement text combo box
	private JComboBox replaceComboBox;

	// checkbox for case sensitive search
	private JCheckBox caseSensitiveCheckBox;

	// whole words checkbox
	private JCheckBox wholeWordCheckBox;

	// regular expressions checkbox
	private JCheckBox regexCheckBox;

	// option sub-panel
	private JPanel optionsPanel;

	// scope buttons
	private JRadioButton wholeDocumentRadio;
	private JRadioButton selectionRadio;

	// scope buttons-panel
	private JPanel directionPanel;

	// navigation and replacement buttons
	private JButton nextButton;
	private JButton previousButton;
	private JButton replaceButton;
	private JButton replaceAllButton;
	private JPanel buttonPanel;

	// currently selected match
	private OptionSpec currentMatch;

	// dialog appears in replace mode
	private boolean replaceMode;

	// application
	private AppContext mainWindow;

	// editor the dialog operates on
	private EditorComponent editor;

	// debug switch
	private static final boolean DEBUG = false;

	// search state values
	private static final int STATE_NONE = 0;
	/**
	 * Values of searchState: NONE until the first compile, INVALID after an empty or malformed
	 * search, PLAIN when textSearcher holds the search, REGEX when pattern holds it;
	 * compilePattern and expandReplacement test the literals 1, 2 and 3 rather than these names.
	 */
	private static final int STATE_INVALID = 1;
	private static final int STATE_PLAIN = 2;
	private static final int STATE_REGEX = 3;

	// backward search direction
	private static final int DIRECTION_BACKWARD = 1;

	/////////////////////////////////////////////////////////////////////////
	// Last replacement input and its expansion: these are remembered between
	// replacements to avoid expanding the same text again.
	private String lastReplacement;

	// search objects
	private int searchState;
	/**
	 * Replacement text whose expansion is cached in lastReplacement; expandReplacement fills this
	 * pair only when the text had no $n group reference, because group values change from match to
	 * match.
	 */
	private String lastReplaceInput;
	// 0 for forward search, 1 for backward search
	private int direction;
	/**
	 * Plain-text searcher, rebuilt by compilePattern when the previous state was not PLAIN or the
	 * search text changed; it takes its case flag from the case-sensitive checkbox at the moment
	 * it is built.
	 */
	private StringSearcher textSearcher;

	// perl' regex engine objects
	private PatternMatcher patternMatcher;
	/**
	 * Compiled regex used by collectMatchesOnLine while the regex checkbox is selected; a failed
	 * compile leaves the previous pattern here.
	 */
	private Pattern pattern;
	private PatternCompiler patternCompiler;

	/**
	 * Matches from the row scanned most recently, in increasing column order; every
	 * collectMatchesOnLine call clears and refills it, so callers must finish with its entries
	 * before scanning another row.
	 */
	private Vector matches;
	/**
	 * Reusable copy of one line's characters, grown by ensureBufferSize and never shrunk; it can
	 * be longer than the line, so every scan passes the line length explicitly.
	 */
	private char[] buffer;

	// buffer size start
	private static final int INITIAL_BUFFER_SIZE = 500;

	// Accessors for the dialog's helper listener classes.
	static void requestHide(FindReplaceDialog dialog) {
		// Each static method here forwards to the given instance with no other logic, letting code
		// outside the class read or drive private state such as searchState, the combo boxes and
		// the navigation buttons.
		dialog.hideDialog();
	}

	static int getDirection(FindReplaceDialog dialog) {
		return dialog.direction;
	}

	static void requestDisableNavigation(FindReplaceDialog dialog) {
		dialog.disableNavigation();
	}

	static JComboBox getSearchComboBox(FindReplaceDialog dialog) {
		return dialog.searchComboBox;
	}

	static JComboBox getReplaceComboBox(FindReplaceDialog dialog) {
		return dialog.replaceComboBox;
	}

	static JCheckBox getWholeWordCheckBox(FindReplaceDialog dialog) {
		return dialog.wholeWordCheckBox;
	}

	static JCheckBox getRegexCheckBox(FindReplaceDialog dialog) {
		return dialog.regexCheckBox;
	}

	static int getSearchState(FindReplaceDialog dialog) {
		return dialog.searchState;
	}

	/**
	 * Changing the state lets a caller force a recompile, because compilePattern reuses a compiled
	 * search only while the state matches the current mode and the text is unchanged.
	 */
	static void setSearchState(FindReplaceDialog dialog, int state) {
		dialog.searchState = state;
	}

	static JRadioButton getWholeDocumentRadio(FindReplaceDialog dialog) {
		return dialog.wholeDocumentRadio;
	}

	static void requestEnableNavigation(FindReplaceDialog dialog) {
		dialog.enableNavigation();
	}

	/**
	 * Load search and replace history from settings.
	 */
	private void loadHistory() {
		// Two arrays are read from the application settings, first the search strings and then the
		// replacement strings; each is copied into a String array, and its last entry becomes the
		// selected item.
		TypedSettings ps = mainWindow.getLicenseManager().getSettings();
		Object[] values = (Object[]) ps.getValue(decodeLiteral(""));
		String strings[] = new String[values.length];
		System.arraycopy(values, 0, strings, 0, values.length);
		if (strings.length != 0) {
			// The search history is dropped if any entry holds a control character
			boolean hasControlChars = false;
			outer:
			for (int i = 0; i < strings.length; i++) {
				for (int j = 0; j < strings[i].length(); j++) {
					if (Character.isISOControl(strings[i].charAt(j))) {
						hasControlChars = true;
						break outer;
					}
				}
			}
			// When dropped, setItems is skipped, so none of the saved search strings reach the
			// model and only the selection is set to an empty string.
			if (hasControlChars) {
				searchHistory.setSelectedItem("");
			} else {
				searchHistory.setItems(strings);
				searchHistory.setSelectedItem(strings[strings.length - 1]);
			}
		} else {
			searchHistory.setSelectedItem("");
		}
		// Replacement strings are loaded without the control-character check applied to the search
		// strings above.
		Object[] replaceValues = (Object[]) ps.getValue(decodeLiteral(""));
		String replaceStrings[] = new String[replaceValues.length];
		System.arraycopy(replaceValues, 0, replaceStrings, 0, replaceValues.length);
		if (replaceStrings.length != 0) {
			replaceHistory.setItems(replaceStrings);
			replaceHistory.setSelectedItem(replaceStrings[replaceStrings.length - 1]);
		} else {
			replaceHistory.setSelectedItem("");
		}
	}

	/**
	 * Set the editor to operate on; a null editor disables the related actions
	 * and hides the dialog.
	 */
	public void handle(EditorComponent editor) {
		// The same flag enables or disables four registered actions together; when an editor is
		// present the dialog's visibility is left as it is.
		this.editor = editor;
		boolean enabled = this.editor != null;
		mainWindow.getActionRegistry().getAction(decodeLiteral("")).setEnabled(enabled);
		mainWindow.getActionRegistry().getAction(decodeLiteral("")).setEnabled(enabled);
		mainWindow.getActionRegistry().getAction(decodeLiteral("")).setEnabled(enabled);
		mainWindow.getActionRegistry().getAction(decodeLiteral("")).setEnabled(enabled);
		if (!enabled) {
			setVisible(false);
		}
	}

	/** Make sure buffer has enough room. */
	private void ensureBufferSize(int i) {
		// Reallocates only when the buffer is too small and drops the old contents, which need not
		// survive because every caller copies the line in right afterwards; a 600-character line
		// replaces the 500-character buffer with a 600-character one.
		if (buffer.length < i) {
			buffer = new char[i];
		}
	}

	/** Compile search pattern. */
	private boolean compilePattern() {
		// Returns true once a usable search is ready. In regex mode it recompiles only if the last
		// state was not REGEX or the selected item is not the same String object as searchText,
		// and plain mode applies the same test to the string searcher; an empty search text sets
		// INVALID and returns false.
		EditorComponent editorcomponent = editor;
		if (regexCheckBox.isSelected()) {
			if (searchState != 3 || searchText != (String) searchComboBox.getSelectedItem()) {
				searchText = (String) searchComboBox.getSelectedItem();
				if ("".equals(searchText)) {
					searchState = 1;
					return false;
				}
				try {
					// Without case sensitivity the pattern is compiled with option 1, which is the
					// case-insensitive mask of ORO's Perl5Compiler.
					if (caseSensitiveCheckBox.isSelected())
						pattern = patternCompiler.compile(searchText);
					else
						pattern = patternCompiler.compile(searchText, 1);
				} catch (MalformedPatternException ex) {
					// INVALID differs from REGEX, so the next call compiles again even if the text
					// is unchanged.
					searchState = 1;
					return false;
				}
			}
			searchState = 3;
			return true;
		}
		if (searchState != 2 || searchText != (String) searchComboBox.getSelectedItem()) {
			searchText = (String) searchComboBox.getSelectedItem();
			if ("".equals(searchText)) {
				searchState = 1;
				return false;
			}
			// The second argument is true when case is to be ignored.
			textSearcher = new StringSearcher(searchText, !caseSensitiveCheckBox.isSelected());
		}
		searchState = 2;
		return true;
	}

	/** Find next instance of search pattern. */
	public void findNext() {
		if (editor == null) {
			return;
		}
		// An empty or malformed search shows an error that names the text, and returns before the
		// direction, caret or selection change.
		if (compilePattern() == false) {
			JOptionPane.showMessageDialog(this, "" + searchText + decodeLiteral(""), decodeLiteral(""), JOptionPane.ERROR_MESSAGE);
			// After the message box, toFront raises the dialog above the editor again, but only
			// while it is on screen.
			if (isShowing()) {
				toFront();
			}
			return;
		}
		// Direction 0 records a forward search for listeners that read it through the accessors.
		direction = 0;
		int originCol = editor.getCaretColumn();
		int originRow = editor.getCaretRow();
		TextBuffer doc = editor.getDocument2();

		// Check for a match after the caret on the origin row
		collectMatchesOnLine(originRow);
		// Picks the first match on the caret row that starts after the caret, or starts exactly at
		// it and is non-empty. selectMatch leaves the caret at the end of a match, so the next
		// search starts past it, and an empty match at the caret is not found again in place. With
		// the caret at column 5, a match at 5 of length 3 is chosen, but a match at 4 is not.
		if (matches.size() > 0)
			for (int i = 0; i < matches.size(); i++) {
				OptionSpec match = (OptionSpec) matches.elementAt(i);
				if (match.code >= originCol && (match.code != originCol || match.flags != 0)) {
					selectMatch(match);
					return;
				}
			}

		// Check the lines below origin row. If a matching line is found, select its first match.
		for (int row = originRow + 1; row < doc.getLineCount(); row++) {
			// Scans down row by row and selects the first match on the first row that has one.
			collectMatchesOnLine(row);
			if (matches.size() > 0) {
				selectMatch((OptionSpec) matches.firstElement());
				return;
			}
		}
		// Reaching the end of the document shows a notice, then the search wraps to the top.
		JOptionPane.showMessageDialog(this, decodeLiteral(""), decodeLiteral(""), JOptionPane.WARNING_MESSAGE);
		if (isShowing()) {
			toFront();
		}

		// Check the lines above origin row.
		for (int row = 0; row < originRow; row++) {
			// The wrapped scan covers the rows from the top down to just above the origin.
			collectMatchesOnLine(row);
			if (matches.size() > 0) {
				selectMatch((OptionSpec) matches.firstElement());
				return;
			}
		}

		// Finally, check origin row
		collectMatchesOnLine(originRow);
		// The origin row is scanned again last, so a match before the caret is still found after a
		// full wrap; if this row is empty too, the text occurs nowhere.
		if (matches.size() > 0) {
			selectMatch((OptionSpec) matches.firstElement());
			return;
		} else {
			JOptionPane.showMessageDialog(this, "" + searchText + decodeLiteral(""), decodeLiteral(""), JOptionPane.WARNING_MESSAGE);
			if (isShowing()) {
				toFront();
			}
			return;
		}
	}

	/** Find previous instance of search pattern. */
	public void findPrevious() {
		if (editor == null) {
			return;
		}
		if (compilePattern() == false) {
			JOptionPane.showMessageDialog(this, "" + searchText + decodeLiteral(""), decodeLiteral(""), JOptionPane.ERROR_MESSAGE);
			if (isShowing()) {
				toFront();
			}
			return;
		}
		// Direction 1 marks a backward search.
		direction = 1;
		int originCol;
		int originRow;

		// Start from the selection start if a selection is active
		if (editor.isSelectionActive()) {
			// Starting from the selection start means the match just selected, whose start is that
			// column, is excluded by the strict test below and is not found again.
			originCol = editor.getSelectionStartColumn();
			originRow = editor.getSelectionStartRow();
		} else {
			originCol = editor.getCaretColumn();
			originRow = editor.getCaretRow();
		}
		TextBuffer doc = editor.getDocument2();

		// Check for a match before the caret on the origin row
		collectMatchesOnLine(originRow);
		// Walks the origin row's matches from the right and takes the last one starting strictly
		// before the origin column; with origin column 10 and matches at 2, 7 and 10, the match at
		// 7 is selected.
		if (matches.size() > 0)
			for (int i = matches.size() - 1; i >= 0; i--) {
				OptionSpec match = (OptionSpec) matches.elementAt(i);
				if (match.code < originCol) {
					selectMatch(match);
					return;
				}
			}

		// Check the lines above origin row.
		for (int row = originRow - 1; row >= 0; row--) {
			// Rows above take their last match, the one nearest the origin.
			collectMatchesOnLine(row);
			if (matches.size() > 0) {
				selectMatch((OptionSpec) matches.lastElement());
				return;
			}
		}
		// The top of the document has been reached; the notice is shown, then the search wraps to
		// the bottom.
		JOptionPane.showMessageDialog(this, decodeLiteral(""), decodeLiteral(""), JOptionPane.WARNING_MESSAGE);
		if (isShowing()) {
			toFront();
		}

		// Check the lines below origin row.
		for (int row = doc.getLineCount() - 1; row > originRow; row--) {
			// The wrapped scan runs upward from the last line to just below the origin row.
			collectMatchesOnLine(row);
			if (matches.size() > 0) {
				selectMatch((OptionSpec) matches.lastElement());
				return;
			}
		}

		// Finally, check origin row
		collectMatchesOnLine(originRow);
		// The origin row is checked last, taking its rightmost match, which may lie at or after
		// the origin column.
		if (matches.size() > 0) {
			selectMatch((OptionSpec) matches.lastElement());
			return;
		} else {
			JOptionPane.showMessageDialog(this, "" + searchText + decodeLiteral(""), decodeLiteral(""), JOptionPane.WARNING_MESSAGE);
			if (isShowing()) {
				toFront();
			}
			return;
		}
	}

	/**
	 * Get search history
	 *
	 * @return
	 *         The combo box model for the search text.
	 */
	public RecentItemsModel getSearchHistory() {
		return searchHistory;
	}

	/**
	 * Get search text.
	 *
	 * @return
	 *         Latest search string in the search combo box.
	 */
	public String getSearchText() {
		// Reads the combo box directly, so the result can differ from searchText, which holds the
		// last compiled text.
		return (String) searchComboBox.getSelectedItem();
	}

	/**
	 * Hide dialog.
	 */
	@Override // Window
	public void hide() {
		// Swing's setVisible(false) reaches this Window.hide override, so every way of closing
		// returns focus state to the editor and makes its caret visible again after selectMatch
		// may have hidden it.
		super.hide();
		if (editor != null) {
			editor.setFocused(false);
			editor.setCaretVisible(true);
		}
	}

	/**
	 * Hide dialog.
	 */
	private void hideDialog() {
		setVisible(false);
	}

	/**
	 * Initialize event listeners.
	 */
	public void registerListeners() {
		// The constructor does not call this, so until it runs the dialog receives no document or
		// view events such as onRemoved.
		mainWindow.getDocumentManager().addListener(this);
		mainWindow.getDualView().addListener(this);
	}

	/**
	 * Not used by this dialog.
	 */
	public void onAdded(int i) {
	}

	/**
	 * Deactivate if window being closed is the editor's document.
	 */
	public void onRemoved(int index, BaseConsoleView cv) {
		// The removed view is compared by identity with the current editor's document, and a match
		// detaches the dialog through handle(null).
		if (cv == editor.getDocument())
			handle((EditorComponent) null);
	}

	/**
	 * Construct dialog.
	 */
	public FindReplaceDialog(AppContext app) {
		// The third argument false makes the dialog non-modal, so the editor stays usable while it
		// is open. The listeners are created first so that one close action can serve the close
		// button, the Escape key, both combo box key adapters and the window listener.
		super(app, decodeLiteral(""), false);
		setResizable(true);
		mainWindow = app;
		OpenListener closeAction = new OpenListener(this);
		ConfirmListener findAction = new ConfirmListener(this);
		CancelListener cancelAction = new CancelListener(this);
		ToggleListener replaceAction = new ToggleListener(this);
		RefreshListener replaceAllAction = new RefreshListener(this);
		JLabel searchLabel = new JLabel(decodeLiteral(""));
		searchHistory = new RecentItemsModel(16);
		searchComboBox = new JComboBox(searchHistory);
		searchComboBox.setRenderer(new StringListRenderer(this));
		searchComboBox.setMaximumRowCount(4);
		searchComboBox.setEditable(true);
		searchComboBox.getEditor().getEditorComponent().addKeyListener(new DeferredKeyAdapter(closeAction, this));
		replaceLabel = new JLabel(decodeLiteral(""));
		replaceHistory = new RecentItemsModel(16);
		replaceComboBox = new JComboBox(replaceHistory);
		replaceComboBox.setRenderer(new StringListRenderer(this));
		replaceComboBox.setEditable(true);
		replaceComboBox.setMaximumRowCount(4);
		replaceComboBox.getEditor().getEditorComponent().addKeyListener(new DeferredKeyAdapterB(closeAction, this));
		( (JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Starts as an empty string rather than null because error messages concatenate searchText
		// before any compile has happened.
		searchText = "";
		getContentPane().setLayout(new GridBagLayout());
		replaceButton = new JButton(decodeLiteral(""));
		replaceButton.setMnemonic('R');
		replaceButton.addActionListener(replaceAction);
		replaceAllButton = new JButton(decodeLiteral(""));
		replaceAllButton.setMnemonic('a');
		replaceAllButton.addActionListener(replaceAllAction);
		previousButton = new JButton(decodeLiteral(""));
		previousButton.setMnemonic('p');
		previousButton.addActionListener(cancelAction);
		previousButton.setHorizontalAlignment(SwingConstants.CENTER);
		nextButton = new JButton(decodeLiteral(""));
		nextButton.setMnemonic('n');
		nextButton.addActionListener(findAction);
		nextButton.setHorizontalAlignment(SwingConstants.CENTER);
		JButton closeButton = new JButton(decodeLiteral(""));
		closeButton.setMnemonic('C');
		closeButton.addActionListener(closeAction);
		closeButton.setHorizontalAlignment(SwingConstants.CENTER);
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints buttonPanelGC = new GridBagConstraints();
		buttonPanelGC.weightx = 1.0;
		buttonPanelGC.fill = GridBagConstraints.HORIZONTAL;
		buttonPanelGC.gridx = 0;
		// gridy -1 is GridBagConstraints.RELATIVE, so Next and Previous stack in rows 0 and 1 and
		// leave rows 2 and 3 for the replace buttons that setReplaceMode adds.
		buttonPanelGC.gridy = -1;
		buttonPanelGC.insets = new Insets(0, 2, 2, 2);
		buttonPanel.add(nextButton, buttonPanelGC);
		buttonPanelGC.insets = new Insets(2, 2, 2, 2);
		buttonPanel.add(previousButton, buttonPanelGC);
		// Close sits in row 4, and an empty panel in row 5 with vertical weight takes spare height
		// so the buttons stay at the top.
		buttonPanelGC.gridy = 4;
		buttonPanel.add(closeButton, buttonPanelGC);
		buttonPanelGC.fill = GridBagConstraints.BOTH;
		buttonPanelGC.weighty = 1.0;
		buttonPanelGC.gridy = 5;
		buttonPanelGC.insets = new Insets(0, 0, 0, 0);
		buttonPanel.add(new JPanel(), buttonPanelGC);
		regexCheckBox = new JCheckBox(decodeLiteral(""));
		caseSensitiveCheckBox = new JCheckBox(decodeLiteral(""));
		wholeWordCheckBox = new JCheckBox(decodeLiteral(""));
		// This local panel holds the checkboxes and hides the field of the same name; the field is
		// a GridBag wrapper created below that also receives directionPanel in replace mode.
		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
		optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeLiteral("")));
		optionsPanel.add(regexCheckBox);
		optionsPanel.add(caseSensitiveCheckBox);
		optionsPanel.add(wholeWordCheckBox);
		regexCheckBox.addItemListener(new ExclusiveCheckBoxListener(this));
		caseSensitiveCheckBox.addItemListener(new SetModeItemListener(this));
		ScopeRadioListener scopeListener = new ScopeRadioListener(this);
		wholeDocumentRadio = new JRadioButton(decodeLiteral(""));
		wholeDocumentRadio.addItemListener(scopeListener);
		selectionRadio = new JRadioButton(decodeLiteral(""));
		selectionRadio.addItemListener(scopeListener);
		// The group keeps at most one scope button selected; setScopeEnabled decides which.
		ButtonGroup scopeRadioGroup = new ButtonGroup();
		scopeRadioGroup.add(wholeDocumentRadio);
		scopeRadioGroup.add(selectionRadio);
		directionPanel = new JPanel();
		directionPanel.setLayout(new BoxLayout(directionPanel, BoxLayout.Y_AXIS));
		directionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeLiteral("")));
		directionPanel.add(selectionRadio);
		directionPanel.add(wholeDocumentRadio);
		this.optionsPanel = new JPanel();
		this.optionsPanel.setLayout(new GridBagLayout());
		GridBagConstraints optionsPanelGC = new GridBagConstraints();
		optionsPanelGC.weightx = 1.0;
		optionsPanelGC.fill = GridBagConstraints.HORIZONTAL;
		optionsPanelGC.anchor = GridBagConstraints.NORTH;
		this.optionsPanel.add(optionsPanel, optionsPanelGC);
		// Content grid: row 0 holds the search label and box, row 1 is left for the replace row
		// that setReplaceMode adds, row 2 holds the options wrapper across two columns, and column
		// 2 holds the button panel spanning three rows.
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.weightx = 0.0;
		gridbagconstraints.weighty = 0.0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridheight = 1;
		gridbagconstraints.insets = new Insets(0, 0, 0, 20);
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		getContentPane().add(searchLabel, gridbagconstraints);
		gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints.weightx = 1.0;
		gridbagconstraints.gridx = 1;
		gridbagconstraints.insets = new Insets(0, 0, 0, 0);
		getContentPane().add(searchComboBox, gridbagconstraints);
		gridbagconstraints.weightx = 0.0;
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 2;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.gridwidth = 2;
		gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints.insets = new Insets(10, 0, 0, 0);
		getContentPane().add(this.optionsPanel, gridbagconstraints);
		gridbagconstraints.anchor = GridBagConstraints.CENTER;
		gridbagconstraints.insets = new Insets(0, 10, 0, 0);
		gridbagconstraints.gridwidth = 1;
		gridbagconstraints.gridheight = 3;
		gridbagconstraints.gridx = 2;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.weightx = 0.0;
		gridbagconstraints.anchor = GridBagConstraints.NORTH;
		getContentPane().add(buttonPanel, gridbagconstraints);
		gridbagconstraints.insets = new Insets(0, 0, 0, 0);
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 2;
		gridbagconstraints.gridwidth = 3;
		gridbagconstraints.weighty = 1.0;
		gridbagconstraints.gridheight = 1;
		gridbagconstraints.fill = GridBagConstraints.VERTICAL;
		// A filler panel with vertical weight 1, spanning all three columns in row 2, absorbs
		// extra height when the dialog is resized.
		getContentPane().add(new JPanel(), gridbagconstraints);
		addWindowListener(new ComboBoxFocusListener(closeAction, this));
		// Escape runs the close action; condition 1 is
		// JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the key works wherever focus is inside
		// the dialog.
		getRootPane().registerKeyboardAction(closeAction,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				1);
		replaceComboBox.setNextFocusableComponent(nextButton);
		closeButton.setNextFocusableComponent(caseSensitiveCheckBox);
		// The buffer, match list and regex objects must exist before any search runs; loadHistory
		// comes last because it fills both history models.
		buffer = new char[500];
		matches = new Vector();
		patternCompiler = new Perl5Compiler();
		patternMatcher = new Perl5Matcher();
		loadHistory();
	}

	/**
	 * Expand replacement. Handles variable references ($nn) and escaped
	 * characters in search replacement.
	 */
	private String expandReplacement(OptionSpec match) {
		// In plain mode the text is returned as typed. In regex mode \t, \r and \n become tab,
		// carriage return and line feed, any other escaped character stands for itself, and a lone
		// trailing backslash is kept. $ followed by digits is replaced by that group of the match.
		// With groups {"ab","a","b"}, the input "$2-\t$1" yields "b-", a tab, then "a".
		String replaceText = (String) replaceComboBox.getSelectedItem();
		if (searchState == 2)
			return replaceText;
		// Returns the cached expansion when the text equals the last one expanded without group
		// references.
		if (replaceText.equals(lastReplaceInput))
			return lastReplacement;
		boolean variables = true;
		StringBuffer newReplace = new StringBuffer();
		for (int i = 0; i < replaceText.length(); i++) {
			char c = replaceText.charAt(i);
			switch (c) {
				case '\\':
					if (++i < replaceText.length()) {
						switch (replaceText.charAt(i)) {
							// Case labels 116, 114 and 110 are the character codes of t, r and n.
							case 116:
								newReplace.append('\t');
								break;

							case 114:
								newReplace.append('\r');
								break;

							case 110:
								newReplace.append('\n');
								break;

							default:
								newReplace.append(replaceText.charAt(i));
								break;
						}
					} else {
						newReplace.append('\\');
					}
					break;

				case '$':
					if (i + 1 < replaceText.length() && Character.isDigit(replaceText.charAt(i + 1))) {
						// Any group reference turns off caching, since the result depends on this
						// match's groups.
						variables = false;
						int refno = 0;
						for (i++; i < replaceText.length(); i++) {
							c = replaceText.charAt(i);
							if (!Character.isDigit(c))
								break;
							// 48 is the code of '0', so digits build a decimal number: "$12" gives
							// refno 12.
							refno = refno * 10 + (c - 48);
						}
						// Steps back one so that the outer loop's increment lands on the first
						// non-digit character.
						i--;
						// A reference past the group count, or to a group that took no part in the
						// match, appends nothing; $5 with groups 0 to 2 disappears from the
						// output.
						if (refno < match.labels.length && match.labels[refno] != null)
							newReplace.append(match.labels[refno]);
						break;
					}
					// fall through

				default:
					newReplace.append(c);
					break;
			}
		}

		if (variables) {
			lastReplaceInput = replaceText;
			lastReplacement = newReplace.toString();
			return lastReplacement;
		} else {
			return newReplace.toString();
		}
	}

	/**
	 * Replace matched chunk.
	 */
	private void replaceMatch(OptionSpec match) {
		// Deletes the match span, then inserts the expanded replacement at the match start and
		// moves the caret to where the insertion ended; replaceAll reads that caret position to
		// work out how far later matches moved.
		TextBuffer doc = editor.getDocument2();
		// The deleted range runs from the start column to the match's last character inclusive,
		// hence the minus one; an empty match deletes nothing.
		if (match.flags != 0)
			doc.applyEdit(
					new NodeInfo(match.count,
							match.code,
							match.count,
							(match.code + match.flags) - 1),
					editor);
		try {
			Position pos = doc.insertText(match.code,
					match.count,
					new StringReader(expandReplacement(match)),
					editor);
			editor.setCaretPosition(pos.getLine(), pos.getColumn());
		} catch (IOException ex) {
		}
	}

	/**
	 * Replace all occurances of search pattern.
	 */
	public void replaceAll() {
		int endCol;
		int endRow;
		// Without an editor nothing happens, and an invalid search shows the same error as
		// findNext.
		if (editor == null) {
			return;
		}
		if (compilePattern() == false) {
			JOptionPane.showMessageDialog(this, "" + searchText + decodeLiteral(""), decodeLiteral(""), JOptionPane.ERROR_MESSAGE);
			if (isShowing()) {
				toFront();
			}
			return;
		}
		TextBuffer doc = editor.getDocument2();
		NodeInfo range;
		boolean selectRange = false;
		// Scope is the whole document, from (0,0) to the end of the last line, or else the active
		// selection, which is deselected during the edits and restored afterwards; with neither,
		// the call only beeps.
		if (wholeDocumentRadio.isSelected()) {
			range = new NodeInfo(0, 0,
					doc.getLineCount() - 1,
					doc.getLineLength(doc.getLineCount() - 1));
		} else if (editor.isSelectionActive()) {
			range = editor.getSelection();
			editor.setSelectionActive(false);
			selectRange = true;
		} else {
			getToolkit().beep();
			return;
		}
		int startRow = range.getLine();
		endRow = range.getEndLine();
		endCol = range.getEndColumn();

		// Substitute on same line?
		if (startRow == endRow) {
			// Only matches lying fully inside the column range are replaced. After each one, ins
			// is how far the caret ended past the old match end and del is how many rows the
			// insertion added, and both shift the remaining matches and the range end. Replacing a
			// 3-character match at column 4 with 5 characters leaves the caret at 9, so ins = 9 -
			// 7 = 2 and later matches move right by 2.
			collectMatchesOnLine(range.getLine());
			int i = 0;
			while (i < matches.size()) {
				OptionSpec match = (OptionSpec) matches.elementAt(i);
				if (match.code >= range.getStartColumn() && (match.code + match.flags) - 1 <= endCol) {
					replaceMatch(match);
					int ins = editor.getCaretColumn() - (match.code + match.flags),
							del = editor.getCaretRow() - match.count;
					endCol += ins;
					endRow += del;
					for (int j = i + 1; j < matches.size(); j++) {
						OptionSpec ma = (OptionSpec) matches.elementAt(j);
						ma.code += ins;
						ma.count += del;
					}
				}
				i++;
			}
		} else {
			// Replace starting on the first row.
			collectMatchesOnLine(range.getLine());
			// On the first row every match from the start column onward is replaced; rows added by
			// an insertion push startRow and endRow down.
			int i = 0;
			while (i < matches.size()) {
				OptionSpec match = (OptionSpec) matches.elementAt(i);
				if (match.code >= range.getStartColumn()) {
					replaceMatch(match);
					int ins = editor.getCaretColumn() - (match.code + match.flags),
							del = editor.getCaretRow() - match.count;
					endRow += del;
					startRow += del;
					for (int j = i + 1; j < matches.size(); j++) {
						OptionSpec ma = (OptionSpec) matches.elementAt(j);
						ma.code += ins;
						ma.count += del;
					}
				}
				i++;
			}

			// Fill the lines between starting and ending row.
			for (int row = startRow + 1; row < endRow; row++) {
				// Middle rows are replaced in full, and row advances by del so that lines created
				// by an insertion are not scanned again.
				collectMatchesOnLine(row);
				int k = 0;
				while (k < matches.size()) {
					OptionSpec match = (OptionSpec) matches.elementAt(k);
					replaceMatch(match);
					int ins = editor.getCaretColumn() - (match.code + match.flags),
							del = editor.getCaretRow() - match.count;
					endRow += del;
					startRow += del;
					row += del;
					for (int j = k + 1; j < matches.size(); j++) {
						OptionSpec ma = (OptionSpec) matches.elementAt(j);
						ma.code += ins;
						ma.count += del;
					}
					k++;
				}
			}

			// Fill the tail.
			collectMatchesOnLine(endRow);
			// On the last row only matches ending at or before endCol are replaced, and endCol
			// follows each shift so the restored selection still covers the edited text.
			for (int k = 0; k < matches.size(); k++) {
				OptionSpec match = (OptionSpec) matches.elementAt(k);
				if (match.code + match.flags - 1 <= endCol) {
					replaceMatch(match);
					int ins = editor.getCaretColumn() - (match.code + match.flags),
							del = editor.getCaretRow() - match.count;
					endCol += ins;
					endRow += del;
					for (int j = k + 1; j < matches.size(); j++) {
						OptionSpec ma = (OptionSpec) matches.elementAt(j);
						ma.code += ins;
						ma.count += del;
					}
				}
			}

		}
		// commitUndo is called once after all replacements rather than once per match.
		doc.commitUndo();
		// The selection is rebuilt from the original start to one past the adjusted endCol,
		// because the range's end column is inclusive.
		if (selectRange) {
			editor.setAnchor(range.getStartColumn(), range.getLine());
			editor.setCursor2(endCol + 1, endRow);
			editor.setCaretPosition(endCol + 1, endRow);
			editor.setSelectionActive(true);
		}
	}

	/**
	 * Replace current match.
	 */
	public void replaceCurrent() {
		// Acts on the match last chosen by selectMatch and brackets the replacement with
		// commitUndo calls; scope is forced to whole document, and clearing currentMatch disables
		// Replace until another find.
		setScopeEnabled(false);
		editor.getDocument2().commitUndo();
		replaceMatch(currentMatch);
		editor.getDocument2().commitUndo();
		currentMatch = null;
		replaceButton.setEnabled(false);
	}

	/**
	 * Save history to settings.
	 */
	public void saveHistory() {
		// Writes the search history and then the replacement history to the settings as String
		// arrays; loadHistory later selects the last entry of each.
		TypedSettings ps = mainWindow.getLicenseManager().getSettings();
		String strings[] = searchHistory.toArray();
		ps.setOverride(decodeLiteral(""), strings);
		strings = replaceHistory.toArray();
		ps.setOverride(decodeLiteral(""), strings);
	}

	/**
	 * Find all matches in given line.
	 */
	private void collectMatchesOnLine(int index) {
		TextBuffer doc = editor.getDocument2();
		// Clear match options
		matches.removeAllElements();

		// Find all matches in the line
		int len = doc.getLineLength(index);
		// In both modes the line is copied into buffer and only its first len characters are
		// scanned.
		if (regexCheckBox.isSelected()) {
			ensureBufferSize(len);
			doc.setLine(index, buffer);
			PatternMatcherInput input = new PatternMatcherInput(buffer, 0, len);
			do {
				// PatternMatcherInput remembers where the last match ended, so repeated contains
				// calls walk the line from left to right until none is found; each match stores
				// every group, group 0 being the whole match.
				if (!patternMatcher.contains(input, pattern))
					break;
				MatchResult result = patternMatcher.getMatch();
				int startOffset = result.beginOffset(0);
				int endOffset = result.endOffset(0);
				String vars2[] = new String[result.groups()];
				for (int i = 0; i < vars2.length; i++)
					vars2[i] = result.group(i);

				matches.addElement(new OptionSpec(
						startOffset, index, endOffset - startOffset, vars2));
			} while (true);
		} else {
			// A line shorter than the search text cannot match and leaves matches empty. Each hit
			// resumes the search after its end, so hits never overlap: "aa" in "aaaa" yields
			// columns 0 and 2 only.
			int offset = 0;
			int searchLen = searchText.length();
			boolean wholeWord = wholeWordCheckBox.isSelected();
			if (len < searchLen)
				return;
			ensureBufferSize(len);
			doc.setLine(index, buffer);
			for (int match; (match = textSearcher.search(buffer, offset, len - offset)) >= 0; offset = match + searchLen) {
				// Whole-word mode drops a hit that has a letter directly before or after it, so
				// digits and underscores do not count as word characters; continue still advances
				// offset through the loop update.
				if (wholeWord)
					if (match > 0 && Character.isLetter(doc.charAt(match - 1, index))
							|| match + searchLen < len && Character.isLetter(doc.charAt(match + searchLen, index)))
						continue;
				// Plain matches use the three-argument constructor and carry no group values.
				matches.addElement(new OptionSpec(match, index, searchLen));
			}
		}
	}

	/**
	 * Select matched area.
	 */
	private void selectMatch(OptionSpec match) {
		// As used throughout, code is the match's start column, count its row and flags its
		// length. The caret goes to the match end; a non-empty match becomes the selection, while
		// an empty one clears the selection, focuses the editor and hides its caret while the
		// dialog is on screen.
		currentMatch = match;
		replaceButton.setEnabled(true);
		// The cast requires the editor to sit two container levels inside a GridPanel.
		GridPanel scroller = (GridPanel) editor.getParent().getParent();
		scroller.scrollToLine(match.count);
		editor.setCaretPosition(match.code + match.flags, match.count);
		if (match.flags != 0) {
			editor.setAnchor(match.code, match.count);
			editor.setCursor2(match.code + match.flags, match.count);
			editor.setSelectionActive(true);
			if (isShowing())
				editor.setFocused(false);
		} else {
			editor.setSelectionActive(false);
			editor.setFocused(true);
			if (isShowing())
				editor.setCaretVisible(false);
		}
	}

	/**
	 * Disable navigation buttons until current query completes.
	 */
	private void disableNavigation() {
		nextButton.setEnabled(false);
		previousButton.setEnabled(false);
		replaceButton.setEnabled(false);
	}

	/**
	 * Enable or disable the scope radio buttons.
	 */
	private void setScopeEnabled(boolean flag) {
		// Turning scope on selects Selection and turning it off selects Whole document, so a
		// disabled Selection button is never left chosen.
		if (flag) {
			selectionRadio.setSelected(true);
			wholeDocumentRadio.setEnabled(true);
			selectionRadio.setEnabled(true);
			wholeDocumentRadio.setRequestFocusEnabled(true);
			selectionRadio.setRequestFocusEnabled(true);
		} else {
			wholeDocumentRadio.setSelected(true);
			wholeDocumentRadio.setEnabled(false);
			selectionRadio.setEnabled(false);
			wholeDocumentRadio.setRequestFocusEnabled(false);
			selectionRadio.setRequestFocusEnabled(false);
		}
	}

	/**
	 * Enable navigation buttons when current query completes.
	 */
	private void enableNavigation() {
		nextButton.setEnabled(true);
		previousButton.setEnabled(true);
		// Replace comes back only while a match is still selected.
		replaceButton.setEnabled(currentMatch != null);
	}

	/**
	 * Add or remove the replace mode components.
	 */
	private void setReplaceMode(boolean replaceMode) {
		// Adds or removes the replace row in row 1, the scope panel beside the options and the
		// Replace and Replace All buttons in rows 2 and 3, then retitles the dialog and sets focus
		// order. Replace mode reads editor.isSelectionActive, so an editor must be set first.
		// Container.add detaches a component from its old parent, so adding again does not
		// duplicate it.
		this.replaceMode = replaceMode;
		if (this.replaceMode) {
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			gridbagconstraints.weightx = 0.0;
			gridbagconstraints.weighty = 0.0;
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 1;
			gridbagconstraints.gridheight = 1;
			gridbagconstraints.insets = new Insets(5, 0, 0, 20);
			gridbagconstraints.anchor = GridBagConstraints.WEST;
			getContentPane().add(replaceLabel, gridbagconstraints);
			gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
			gridbagconstraints.weightx = 1.0;
			gridbagconstraints.gridx = 1;
			gridbagconstraints.insets = new Insets(5, 0, 0, 0);
			getContentPane().add(replaceComboBox, gridbagconstraints);
			GridBagConstraints optionsPanelGC = new GridBagConstraints();
			optionsPanelGC.gridx = 1;
			optionsPanelGC.weightx = 1.0;
			optionsPanelGC.fill = GridBagConstraints.HORIZONTAL;
			optionsPanelGC.anchor = GridBagConstraints.NORTH;
			// This optionsPanel is the field, the GridBag wrapper, so the scope panel lands in
			// column 1 to the right of the checkboxes.
			optionsPanel.add(directionPanel, optionsPanelGC);
			GridBagConstraints buttonPanelGC = new GridBagConstraints();
			buttonPanelGC.weightx = 1.0;
			buttonPanelGC.fill = GridBagConstraints.HORIZONTAL;
			buttonPanelGC.gridx = 0;
			buttonPanelGC.gridy = 2;
			buttonPanelGC.insets = new Insets(2, 2, 2, 2);
			buttonPanel.add(replaceButton, buttonPanelGC);
			buttonPanelGC.gridy = 3;
			buttonPanel.add(replaceAllButton, buttonPanelGC);
			setTitle(decodeLiteral(""));
			setScopeEnabled(editor.isSelectionActive());
			searchComboBox.setNextFocusableComponent(replaceComboBox);
		} else {
			getContentPane().remove(replaceLabel);
			getContentPane().remove(replaceComboBox);
			optionsPanel.remove(directionPanel);
			buttonPanel.remove(replaceButton);
			buttonPanel.remove(replaceAllButton);
			setTitle(decodeLiteral(""));
			nextButton.setEnabled(true);
			previousButton.setEnabled(true);
			replaceButton.setEnabled(false);
			searchComboBox.setNextFocusableComponent(nextButton);
		}
	}

	/**
	 * Set search text.
	 */
	public void setSearchText(String s) {
		// A null argument leaves the current search text unchanged.
		if (s != null)
			searchComboBox.setSelectedItem(s);
	}

	/**
	 * Show dialog with the replace mode components.
	 */
	public void showFindDialog() {
		// Turns replace mode on, then packs, centers over the editor's scroll container and shows
		// the dialog each time; without an editor nothing happens.
		if (editor != null) {
			setReplaceMode(true);
			pack();
			setLocationRelativeTo( editor.getParent().getParent());
			super.show();
		}
	}

	/**
	 * Show dialog without the replace mode components. A single-line selection
	 * becomes the search text.
	 */
	public void showReplaceDialog() {
		// Turns replace mode off and drops any current match. Size and position are recomputed
		// only when the dialog is not on screen, so an open dialog stays put. A selection within
		// one row is copied through a StringWriter into the search box; selections over several
		// rows are ignored, and a read failure leaves the search text unchanged.
		if (editor != null) {
			setReplaceMode(false);
			currentMatch = null;
			if (!isShowing()) {
				pack();
				setLocationRelativeTo( editor.getParent().getParent());
			}
			if ( editor.isSelectionActive() && editor.getSelectionStartRow() == editor.getSelectionEndRow()) {
				Reader rd = editor.getDocument().readSelection(editor.getSelection());
				StringWriter wr = new StringWriter();
				try {
					StreamUtils.copy(rd, wr);
					searchComboBox.setSelectedItem(wr.toString());
				} catch (IOException ex) {
				}
			}
			super.show();
		}
	}

	/**
	 * Refresh UI delegates.
	 */
	public void refreshLookAndFeel() {
		// These are the components setReplaceMode can remove from the dialog; an update started
		// from the window's tree would miss them while they are detached.
		SwingUtilities.updateComponentTreeUI(replaceButton);
		SwingUtilities.updateComponentTreeUI(replaceAllButton);
		SwingUtilities.updateComponentTreeUI(replaceLabel);
		SwingUtilities.updateComponentTreeUI(replaceComboBox);
		SwingUtilities.updateComponentTreeUI(directionPanel);
	}

	/** Decode an encoded string literal. */
	private static String decodeLiteral(String s) {
		// Subtracts the key's characters from the input's in turn, cycling through the key, and
		// adds 127 to any result at or below zero so that each output character is positive.
		char ac0[] = s.toCharArray();
		char key[] = "".toCharArray();
		int len = ac0.length;
		int keyLen = key.length;
		for (int i1 = 0; i1 < len; ++i1) {
			int k = i1 % keyLen;
			int newVal = ac0[i1] - key[k];
			if (newVal <= 0)
				newVal += 127;
			ac0[i1] = (char) newVal;
		}

		return new String(ac0);
	}

	/**
	 * Instance forwarders: addItem adds a string to the search history, and the package-private
	 * getters return the same fields as the static accessors above.
	 */
	public void addItem(String s) { getSearchHistory().addItem(s); }
	JComboBox getSearchComboBox() { return searchComboBox; }
	JComboBox getReplaceComboBox() { return replaceComboBox; }
	int getDirection() { return direction; }
}
