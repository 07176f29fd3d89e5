/*
 * Implements a modal find-and-replace dialog over the owner's current EditorPane. It scans the
 * editor's document into a cached, sorted Vector of match start positions, which findNext,
 * findPrevious, replaceCurrent and replaceAll all read. The cache is dropped whenever the watched
 * TextModel reports an edit, except during the dialog's own replacements. The replace widgets are
 * added to and removed from the layout as the dialog switches between two modes. Search and
 * replace histories are loaded from the application settings when the dialog is built and written
 * back by saveHistory.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.vallaren.cache.CaseFoldingReader;
import com.vallaren.cache.PositionTrackingReader;
import com.vallaren.cache.StreamUtils;
import com.vallaren.color.TypedProperties;
import com.vallaren.editor.action.EditorPane;
import com.vallaren.editor.view.TextModel;
import com.vallaren.editor.view.TextModelListener;
import com.vallaren.editor.view.TextView;
import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.IntPairComparator;
import com.vallaren.rangemap.PatternMatcher;
import com.vallaren.scroll.HistoryComboModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

public class FindDialog extends JDialog implements TextModelListener, ViewListener, NodeHandler {

    private EditorPane editor;
    private MainFrame	owner;
    private JPanel		buttonPanel;
    private IntPairComparator comparator;
    /**
     * Index into matches of the match last selected by findNext or findPrevious, or -1 when there
     * is none; replaceCurrent needs it to be valid.
     */
    private int			matchIndex;
    /**
     * Document the match cache was built from; the dialog is registered as its listener, so edits
     * to it invalidate the cache.
     */
    private DocumentView document;
    private JCheckBox	caseSensitiveBox;
    /**
     * Start positions of every match found in document, in scan order; null means the cache is
     * stale and updateMatches must rescan.
     */
    private Vector		matches;
    private JCheckBox	wholeWordBox;
    private JButton		findAllButton;
    private JPanel		optionsPanel;
    private JButton		replaceAllButton;
    private JPanel		directionPanel;
    private JButton		findNextButton;
    private JButton		replaceButton;
    private HistoryComboModel replaceHistory;
    private JComboBox	replaceBox;
    private JRadioButton backwardRadio;
    private JRadioButton forwardRadio;
    private JLabel		replaceLabel;
    private boolean		replaceMode;
    /**
     * True only while replaceMatch edits the model, so the model callbacks it triggers do not
     * throw away the matches being updated.
     */
    private boolean		replacing;
    private HistoryComboModel searchHistory;
    private JComboBox	searchBox;
    /**
     * The exact String object the cache was built for; updateMatches compares it by reference to
     * decide whether to rescan.
     */
    private String		searchText;

    // Access points for the dialog's listener classes
    static void triggerOwner(FindDialog dialog) {
        dialog.hideDialog();
    }

    static void refreshMatches(FindDialog dialog) {
        dialog.clearMatches();
    }

    static JRadioButton getForwardButton(FindDialog dialog) {
        return dialog.forwardRadio;
    }

    static void selectForward(FindDialog dialog) {
        dialog.enableButtons();
    }

    static void selectBackward(FindDialog dialog) {
        dialog.disableButtons();
    }

    /**
     * Builds every widget in both modes up front, but lays out only the widgets common to both;
     * setReplaceMode later adds or removes the replace label, replace box, direction panel and the
     * Replace and Find Next buttons.
     */
    public FindDialog(MainFrame owner) {

        // The third argument makes the dialog modal, so show blocks until the dialog is hidden.
        super(owner, unscrambleText(""), true);

        this.setResizable(true);
        this.owner = owner;

        TriggerOwnerAction okAction = new TriggerOwnerAction(this);
        RunOwnerAction findAllAction = new RunOwnerAction(this);
        StopOwnerAction replaceAllAction = new StopOwnerAction(this);
        ResetAndRunAction replaceAction = new ResetAndRunAction(this);
        UpdateAction findNextAction = new UpdateAction(this);

        JLabel findLabel = new JLabel(unscrambleText(""));

        searchHistory = new HistoryComboModel(16);
        searchBox = new JComboBox(searchHistory);
        searchBox.setRenderer(new ListItemRenderer(this));
        searchBox.setMaximumRowCount(4);
        searchBox.setEditable(true);
        // The key listener is attached to the combo's editor component rather than the combo
        // itself, because that component receives the typed keys.
        searchBox.getEditor().getEditorComponent().addKeyListener(new KeyEventInvoker(this));


        replaceLabel = new JLabel(unscrambleText(""));

        replaceHistory = new HistoryComboModel(16);
        replaceBox = new JComboBox(replaceHistory);
        replaceBox.setRenderer(new ListItemRenderer(this));
        replaceBox.setEditable(true);
        replaceBox.setMaximumRowCount(4);

        ((JComponent)getContentPane()).setBorder(
                BorderFactory.createEmptyBorder(10,10,10,10));

        // Starts as an empty string so updateMatches and findPrevious can take its length before
        // any scan.
        searchText = "";
        getContentPane().setLayout(new GridBagLayout());

        comparator = new IntPairComparator();

        replaceButton = new JButton(unscrambleText(""));
        replaceButton.addActionListener(replaceAction);

        findNextButton = new JButton(unscrambleText(""));
        findNextButton.addActionListener(findNextAction);

        replaceAllButton = new JButton(unscrambleText(""));
        replaceAllButton.addActionListener(replaceAllAction);
        replaceAllButton.setHorizontalAlignment(SwingConstants.CENTER);

        findAllButton = new JButton(unscrambleText(""));
        findAllButton.addActionListener(findAllAction);
        findAllButton.setHorizontalAlignment(SwingConstants.CENTER);

        JButton cancelButton = new JButton(unscrambleText(""));
        cancelButton.addActionListener(okAction);
        cancelButton.setHorizontalAlignment(SwingConstants.CENTER);

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        GridBagConstraints 	c = new GridBagConstraints();

        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.insets = new Insets(0,2,2,2);
        buttonPanel.add(findAllButton, c);
        c.insets = new Insets(2,2,2,2);
        buttonPanel.add(replaceAllButton, c);
        // Rows 2 and 3 of the button panel are left free for the Replace and Find Next buttons
        // that setReplaceMode inserts.
        c.gridy = 4;
        buttonPanel.add(cancelButton, c);
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        c.gridy = 5;
        c.insets = new Insets(0,0,0,0);
        // An empty panel with weighty 1 takes the spare height, keeping the buttons packed at the
        // top.
        buttonPanel.add(new JPanel(), c);

        caseSensitiveBox = new JCheckBox(unscrambleText(""));
        caseSensitiveBox.addItemListener(
                new ToggleOwnerListener(this));

        wholeWordBox = new JCheckBox(unscrambleText(""));
        wholeWordBox.addItemListener(
                new ToggleRecalcListener(this));

        JPanel mainOptionsPanel = new JPanel();
        mainOptionsPanel.setLayout(new BoxLayout(mainOptionsPanel, BoxLayout.Y_AXIS));
        mainOptionsPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), unscrambleText("")));
        mainOptionsPanel.add(caseSensitiveBox);

        mainOptionsPanel.add(wholeWordBox);

        RadioSelectListener radioListener = new RadioSelectListener(this);
        forwardRadio = new JRadioButton(unscrambleText(""));
        forwardRadio.addItemListener(radioListener);

        backwardRadio = new JRadioButton(unscrambleText(""));
        backwardRadio.addItemListener(radioListener);

        ButtonGroup bg = new ButtonGroup();
        bg.add(forwardRadio);
        bg.add(backwardRadio);

        directionPanel = new JPanel();
        directionPanel.setLayout(new BoxLayout(directionPanel, BoxLayout.Y_AXIS));
        directionPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), unscrambleText("")));
        directionPanel.add(backwardRadio);
        directionPanel.add(forwardRadio);

        optionsPanel = new JPanel();
        optionsPanel.setLayout(new GridBagLayout());
        c = new GridBagConstraints();


        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        optionsPanel.add(mainOptionsPanel, c);

        c = new GridBagConstraints();
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridy = 0;
        c.gridx = 0;
        c.gridheight = 1;
        c.insets = new Insets(0,0,0,20);
        c.anchor = GridBagConstraints.WEST;
        // Content-pane grid: row 0 holds the search label and box, row 1 is kept for the replace
        // widgets, row 2 holds the options, and column 2 holds the buttons across rows 0 to 2.
        getContentPane().add(findLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridx = 1;
        c.insets = new Insets(0,0,0,0);
        getContentPane().add(searchBox, c);

        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy = 2;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10,0,0,0);
        getContentPane().add(optionsPanel, c);

        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0,10,0,0);
        c.gridwidth = 1;
        c.gridheight = 3;
        c.gridx = 2;
        c.gridy = 0;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        getContentPane().add(buttonPanel, c);

        c.insets = new Insets(0,0,0,0);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 3;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.fill = GridBagConstraints.VERTICAL;
        getContentPane().add(new JPanel(), c);

        // Closing the window runs the same action as the cancel button.
        addWindowListener(new WindowCloseListener(okAction));

        // Must run after both history models exist, since it fills them.
        loadHistory();
    }

    /**
     * The cursor sits at the end of the current selection after selectMatch, so looking up the
     * first match at or after the cursor moves on to the next one and wraps to the first match
     * past the end. A beep and matchIndex -1 mean there are no matches.
     */
    public void findNext()
    {
        if(editor == null)
            return;

        EditorPane editorPane = editor;

        updateMatches();

        TextView view = (TextView)editorPane;

        int newIndex = indexOfMatchAt(view.getCursorPosition());

        if(newIndex != -1)
        {
            selectMatch(editorPane, (IntPair)matches.elementAt(newIndex));
            replaceButton.setEnabled(true);
        }
        else
            getToolkit().beep();

        matchIndex = newIndex;
    }

    public void findPrevious()
    {
        if(editor == null)
            return;

        EditorPane editorPane = editor;

        updateMatches();

        TextView view = (TextView)editorPane;

        // Subtracting the search length turns the cursor column back into the start of the
        // selected match, so the lookup finds that match's own index.
        int newIndex = indexOfMatchAt(new IntPair(
                view.getCursorRow(), view.getCursorColumn() - searchText.length()));

        if(newIndex != -1)
        {
            // Steps back one from the found match and wraps; with 3 matches and the current one at
            // index 0, the result is 2.
            if(--newIndex == -1)
                newIndex = matches.size() - 1;

            selectMatch(editorPane, (IntPair)matches.elementAt(newIndex));
            replaceButton.setEnabled(true);
        }
        else
            getToolkit().beep();

        matchIndex = newIndex;
    }

    /**
     * Any change to the watched model drops the match cache so the next search rescans, unless
     * replaceMatch is doing the edit.
     */
    public void onChanged(TextModel model, int row, int column) {

        if(!replacing)
            clearMatches();
    }

    public void onRemoved(TextModel model, int row, int column) {

        if(!replacing)
            clearMatches();
    }

    public void onInsertedChars(TextModel model, int row, int column, int size, char[] modArray) {

        if(!replacing)
            clearMatches();
    }

    public void onRemovedChars(TextModel model, int row, int column, int size, char[] modArray) {

        if(!replacing)
            clearMatches();
    }

    public void onInserted(TextModel model, int row, int column, int size) {

        if(!replacing)
            clearMatches();
    }

    public void onRefresh(int event) {
    }

    @Override
    public void onItemAdded(int index, DocumentView item) {

        if(item == document)
            detachDocument();

        if(item == editor.getDocument())
            setEditor(null);
    }
    /* Nothing */
    public void onAttributeChanged(TextModel model, int row, int column) { }

    public void onReset(TextModel model) { }

    public void onMoved(TextModel model, int row, int column) { }

    private void hideDialog()
    {
        setVisible(false);
    }

    /**
     * Subtracts the key characters cyclically from the input characters and adds 127 to any result
     * that is zero or below.
     */
    private static String unscrambleText(String string) {

        char[] valueArray = string.toCharArray();
        char[] keyArray = "".toCharArray();
        int valueTextSize = valueArray.length;
        int keyTextSize = keyArray.length;

        for (int valueIndex = 0; valueIndex < valueTextSize; valueIndex++) {

            int keyIndex = valueIndex % keyTextSize;
            int charValue = valueArray[valueIndex] - keyArray[keyIndex];
            if (charValue <= 0) {
                charValue += 127;
            }
            valueArray[valueIndex] = (char) charValue;
        }

        return new String(valueArray);
    }

    private void clearMatches()
    {
        matches = null;
    }

    public void onReset(EditorPane source) { setEditor(source); }

    /**
     * Enables or disables four of the owner's actions according to whether an editor is now set.
     */
    public void setEditor(EditorPane newEditor)
    {
        editor = newEditor;

        boolean enabled = editor == null ? false : true;
        owner.getActions().getAction(unscrambleText("")).setEnabled(enabled);
        owner.getActions().getAction(unscrambleText("")).setEnabled(enabled);
        owner.getActions().getAction(unscrambleText("")).setEnabled(enabled);
        owner.getActions().getAction(unscrambleText("")).setEnabled(enabled);
    }

    /**
     * Returns at once when the cache is present, built for the same document, and the combo still
     * holds the same String object. Otherwise it resets the current match, disables Replace,
     * attaches to the editor's document and rescans.
     */
    private void updateMatches() {

        TextView view = (TextView)editor;

        if(matches != null && view.getDocument() == document &&
                searchText == (String)searchBox.getSelectedItem())
            return;

        matchIndex = -1;
        replaceButton.setEnabled(false);
        setModel((DocumentView)view.getDocument());

        matches = new Vector();
        searchText = (String)searchBox.getSelectedItem();

        // With nothing selected in the combo, the typed text is taken from its editor and made the
        // selection.
        if(searchText == null)
        {
            searchText = (String)searchBox.getEditor().getItem();
            searchBox.setSelectedItem(searchText);
        }
        // An empty search leaves matches as an empty Vector, so later lookups find nothing.
        if(searchText.equals(""))
            return;

        String sequence = searchText;

        Reader reader = document.openReader();

        // When the search ignores case, the pattern is uppercased and the document reader is
        // wrapped in a CaseFoldingReader.
        if(!caseSensitiveBox.isSelected()) {
            sequence = sequence.toUpperCase();
            reader = new CaseFoldingReader(reader, true);
        }

        boolean wholeWord = wholeWordBox.isSelected();

        PositionTrackingReader trackingReader = new PositionTrackingReader(reader);
        PatternMatcher patternMatcher = new PatternMatcher(sequence);

        try {
            while(patternMatcher.contains(trackingReader)) {

                IntPair pos = trackingReader.getPosition();
                // The tracked position is just past the match, so the search length is subtracted
                // from the column; a 3-character match ending at column 7 is stored as starting at
                // 4.
                pos = new IntPair(pos.getRow(), pos.getColumn() - searchText.length());

                if(wholeWord) {

                    int column = pos.getColumn();

                    // Whole-word mode skips a hit that has a letter just before or just after it;
                    // for "cat" inside "concat" at column 3, the 'n' at column 2 rejects it.
                    if(column != 0 && Character.isLetter(document.charAt(column - 1, pos.getRow())))
                        continue;

                    column += searchText.length();

                    if(column != document.getRowLength(pos.getRow()) &&
                            Character.isLetter(document.charAt(column, pos.getRow())))
                        continue;
                }

                matches.addElement(pos);
            }
        }
        catch(IOException e) {
        }
    }

    private void disableButtons()
    {
        findAllButton.setEnabled(false);
        replaceAllButton.setEnabled(false);
        replaceButton.setEnabled(false);
    }

    private void enableButtons()
    {
        findAllButton.setEnabled(true);
        replaceAllButton.setEnabled(true);
        replaceButton.setEnabled(true);
    }

    /**
     * Binary search for the first match that does not sort before pos under the comparator. For
     * three matches where pos sorts between the first and second, the loop narrows to index 1. If
     * pos sorts after every match, first reaches size and wraps to 0. Returns -1 only when the
     * list is empty.
     */
    private int indexOfMatchAt(IntPair pos) {

        int matchCount = matches.size();

        if(matchCount == 0)
            return -1;

        int first = 0;
        int last = matchCount - 1;

        while(first < last) {

            int middle = first + (last - first) / 2;
            Object middlePos = matches.elementAt(middle);

            if(comparator.compare(middlePos, pos) < 0)
                first = middle + 1;
            else
                last = middle;
        }

        if(comparator.compare(matches.elementAt(first), pos) < 0)
            first++;

        if(first == matches.size())
            first = 0;

        return first;
    }

    /**
     * Switches to replace mode before packing, so the packed size includes the replace widgets.
     * The dialog is then placed relative to the editor's grandparent container.
     */
    public void showFindDialog()
    {
        if(editor == null)
            return;

        setReplaceMode(true);
        pack();
        setLocationRelativeTo(editor.getParent().getParent());
        super.show();
    }

    public void showReplaceDialog()
    {
        if(editor == null)
            return;

        pack();
        setLocationRelativeTo(editor.getParent().getParent());

        // A single-row selection is copied into the search box; a selection spanning several rows
        // leaves the search box as it was.
        if(editor.isSelectionActive() && editor.getSelectionStartRow() ==
                editor.getSelectionEndRow())
        {
            Reader reader = editor.getDocument().openReader(editor.getSelection());
            StringWriter writer = new StringWriter();
            try
            {
                StreamUtils.copyChars(reader, writer);
                searchBox.setSelectedItem(writer.toString());
            }
            catch(IOException e) { }
        }

        super.show();
    }

    /**
     * These five components are removed from the dialog outside replace mode, so they are updated
     * one by one to catch look-and-feel changes while detached.
     */
    public void refreshUi()
    {
        SwingUtilities.updateComponentTreeUI(replaceButton);
        SwingUtilities.updateComponentTreeUI(findNextButton);
        SwingUtilities.updateComponentTreeUI(replaceLabel);
        SwingUtilities.updateComponentTreeUI(replaceBox);
        SwingUtilities.updateComponentTreeUI(directionPanel);
    }

    private void loadHistory()
    {
        TypedProperties properties = owner.getApp().getSettings();

        // The stored search and replace histories are copied into String arrays, and the last
        // entry becomes the current item; an empty history selects "".
        Object[] history = (Object[])properties.getValue(unscrambleText(""));
        String[] tempArray = new String[history.length];
        System.arraycopy(history, 0, tempArray, 0, history.length);
        if(tempArray.length != 0)
        {
            searchHistory.setItems(tempArray);
            searchHistory.setSelectedItem(tempArray[tempArray.length - 1]);
        }
        else
            searchHistory.setSelectedItem("");

        history = (Object[])properties.getValue(unscrambleText(""));
        tempArray = new String[history.length];
        System.arraycopy(history, 0, tempArray, 0, history.length);
        if(tempArray.length != 0)
        {
            replaceHistory.setItems(tempArray);
            replaceHistory.setSelectedItem(tempArray[tempArray.length - 1]);
        }
        else
            replaceHistory.setSelectedItem("");
    }

    /**
     * Writes both histories back under the settings keys that loadHistory reads.
     */
    public void saveHistory()
    {
        TypedProperties properties = owner.getApp().getSettings();

        String[] items = searchHistory.getItems();
        properties.setValue(unscrambleText(""), items);

        items = replaceHistory.getItems();
        properties.setValue(unscrambleText(""), items);
    }
    /**
     * Not called by the constructor; callbacks such as onItemAdded and onReset arrive only after
     * this runs.
     */
    public void registerListeners()
    {
        owner.getDocuments().addListener(this);
        owner.getEditor().addListener(this);
    }

    private void detachDocument()
    {
        document.removeListener(this);
        document = null;
    }

    /**
     * The anchor goes at the match start and the cursor at its end, which is where findNext and
     * findPrevious later read the position from.
     */
    private void selectMatch(EditorPane editorPane, IntPair pos)
    {
        editorPane.setAnchor(pos.getColumn(), pos.getRow());
        editorPane.setDragPoint(pos.getColumn() + searchText.length(), pos.getRow());
        editorPane.moveCursor(pos.getColumn() + searchText.length(), pos.getRow());
        editorPane.setSelectionActive(true);
    }

    /**
     * With true, the backward radio is selected and both radios are enabled; replaceAll reads that
     * radio as "limit to the selection". With false, the forward radio is selected and both are
     * disabled.
     */
    private void setDirection(boolean forward)
    {
        if(forward)
        {
            backwardRadio.setSelected(true);
            forwardRadio.setEnabled(true);
            backwardRadio.setEnabled(true);
            forwardRadio.setRequestFocusEnabled(true);
            backwardRadio.setRequestFocusEnabled(true);
        }
        else
        {
            forwardRadio.setSelected(true);
            forwardRadio.setEnabled(false);
            backwardRadio.setEnabled(false);
            forwardRadio.setRequestFocusEnabled(false);
            backwardRadio.setRequestFocusEnabled(false);
        }
    }

    /**
     * Adds or removes the replace widgets at the grid cells the constructor left free and changes
     * the title. When entering replace mode, the direction radios are enabled only if the editor
     * has an active selection.
     */
    private void setReplaceMode(boolean value)
    {
        replaceMode = value;
        if(!replaceMode)
        {
            getContentPane().remove(replaceLabel);
            getContentPane().remove(replaceBox);
            optionsPanel.remove(directionPanel);
            buttonPanel.remove(replaceButton);
            buttonPanel.remove(findNextButton);
            setTitle(unscrambleText(""));
            findAllButton.setEnabled(true);
            replaceAllButton.setEnabled(true);
            replaceButton.setEnabled(true);
            return;
        }

        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 1;
        c.gridheight = 1;
        c.insets = new Insets(5,0,0,20);
        c.anchor = GridBagConstraints.WEST;
        getContentPane().add(replaceLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridx = 1;
        c.insets = new Insets(5,0,0,0);
        getContentPane().add(replaceBox, c);

        c = new GridBagConstraints();
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        optionsPanel.add(directionPanel, c);

        c = new GridBagConstraints();
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 2;
        c.insets = new Insets(2,2,2,2);
        buttonPanel.add(replaceButton, c);
        c.gridy = 3;
        buttonPanel.add(findNextButton, c);

        setTitle(unscrambleText(""));

        setDirection(editor.isSelectionActive());
    }

    /**
     * Deletes the match text and inserts the replace text at its start, then drops the entry and
     * shifts later matches on the same row. Replacing "foo" with "quux" gives diff 1, so a match
     * at column 10 on that row moves to 11. The loop stops at the first match on another row
     * because matches are in row order. Returns the insertion end, or null if the insert threw.
     */
    private IntPair replaceMatch(int offset)
    {
        IntPair pos = (IntPair)matches.elementAt(offset);

        replacing = true;
        editor.getEditorModel().deleteChars(pos.getColumn(), pos.getRow(), searchText.length(), editor);

        String replaceText = (String)replaceBox.getSelectedItem();
        Reader reader = new StringReader(replaceText);
        IntPair endPos = null;
        try { endPos = editor.getEditorModel().insertText(
                pos.getColumn(), pos.getRow(), reader, editor); }
        catch(IOException e) { }
        replacing = false;

        matches.removeElementAt(offset);

        int diffLength = replaceText.length() - searchText.length();

        for(int i = offset; diffLength != 0 && i < matches.size(); i++)
        {
            IntPair match = (IntPair)matches.elementAt(i);
            if(match.getRow() != pos.getRow())
                break;

            match = new IntPair(match.getRow(), match.getColumn() + diffLength);
            matches.setElementAt(match, i);
        }

        return endPos;
    }

    public void replaceAll()
    {
        updateMatches();
        if(matches == null || matches.size() == 0)
            return;

        int startOffset;
        int endOffset;

        if(backwardRadio.isSelected())
        {
            IntPair startSel = new IntPair(editor.getSelectionStartRow(), editor.getSelectionStartColumn());
            // The end bound includes matches that start up to one column after the selection end
            // minus the search length; a selection ending at column 20 with length 3 gives column
            // 18.
            IntPair endSel = new IntPair(editor.getSelectionEndRow(), editor.getSelectionEndColumn() - searchText.length() + 1);
            // A selection lying wholly before the first match or after the last one replaces
            // nothing. This check also keeps the startOffset scan below from running past the
            // list.
            if(comparator.compare(startSel, matches.lastElement()) > 0 ||
                    comparator.compare(endSel, matches.firstElement()) < 0)
                startOffset = endOffset = 0;
            else
            {
                startOffset = 0;
                while(comparator.compare(startSel, matches.elementAt(startOffset)) > 0)
                    startOffset++;

                endOffset = startOffset;
                while(endOffset < matches.size() && comparator.compare(matches.elementAt(endOffset), endSel) <= 0)
                    endOffset++;
            }
        }
        else
        {
            startOffset = 0;
            endOffset = matches.size();
        }

        // Each pass replaces at startOffset, because replaceMatch removes that entry and the next
        // one moves into its place; the loop runs endOffset - startOffset times.
        setDirection(false);
        editor.setSelectionActive(false);
        // The replacements are bracketed by endUndoGroup calls.
        editor.getEditorModel().endUndoGroup();

        for(int i = startOffset; i < endOffset; i++)
            replaceMatch(startOffset);

        editor.getEditorModel().endUndoGroup();
    }

    public void replaceCurrent()
    {
        // Needs an active selection and a match chosen by findNext or findPrevious; afterwards
        // matchIndex is reset and Replace disabled, so the same match cannot be replaced twice.
        if(!editor.isSelectionActive() || matchIndex == -1)
            return;

        setDirection(false);
        IntPair match = (IntPair)matches.elementAt(matchIndex);

        editor.getEditorModel().endUndoGroup();
        replaceMatch(matchIndex);
        editor.getEditorModel().endUndoGroup();
        matchIndex = -1;
        replaceButton.setEnabled(false);
    }

    /**
     * Leaving replace mode on hide removes the replace widgets, and focus goes back to the editor.
     */
    public void hide()
    {
        super.hide();
        if(replaceMode)
            setReplaceMode(false);

        editor.requestFocus();
    }

    /**
     * Stops listening to the previous document before attaching, so edits are reported only for
     * the document the cache describes.
     */
    private void setModel(DocumentView newDocument)
    {
        if(document != null)
            detachDocument();

        document = newDocument;
        document.addListener(this);
    }

}
