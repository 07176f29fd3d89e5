/*
 * Swing text view that turns keyboard input into edits on its TextDocument and dispatches bound
 * actions. Both constructors call initActions, which builds the action and key tables, registers
 * document and view listeners, and wires mouse and focus handlers. A key event first goes through
 * handleKeyBinding; if no binding consumes it, a printable KEY_TYPED character is inserted at the
 * cursor, or in overwrite mode replaces the character there. Switching between input modes closes
 * the document's undo group, so a run of same-kind typing forms one undo step. Changes of the
 * overwrite flag are broadcast to registered FlagListener objects such as StatusBar.
 */
package com.vallaren.editor.action;

import com.vallaren.editor.view.TextModel;
import com.vallaren.editor.view.TextModelListener;
import com.vallaren.editor.view.TextView;
import com.vallaren.rangemap.IntPair;
import javax.swing.Action;
import javax.swing.KeyStroke;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EditorPane extends TextView implements TextModelListener {

    /**
     * Input modes compared by setInputMode; key typing uses mode 1 for insertion and mode 2 for
     * overwrite, and CaretResetAction sets mode 0.
     */
    protected static final int INPUT_MODE_0 = 0;
    protected static final int INPUT_MODE_1 = 1;
    protected static final int INPUT_MODE_2 = 2;
    protected static final int INPUT_MODE_3 = 3;
    protected static final int INPUT_MODE_4 = 4;
    protected static final int INPUT_MODE_5 = 5;
    private static final boolean DEBUG = false;
    /**
     * FlagListener objects notified with the overwrite flag; addListener keeps entries unique.
     */
    private Vector listeners;
    /**
     * Actions by string key; getAction checks this table before namedActions, so a key present in
     * both resolves here.
     */
    private Hashtable defaultActions;
    /**
     * updateActionStates enables or disables every action in this table according to whether a
     * selection is active.
     */
    private Hashtable namedActions;
    /**
     * KeyStroke to Action bindings used by handleKeyBinding whenever the stroke is not overridden
     * by modifiedKeyActions.
     */
    private Hashtable keyStrokeActions;
    /**
     * KeyStroke bindings consulted only while a selection is active, and then ahead of
     * keyStrokeActions.
     */
    private Hashtable modifiedKeyActions;
    /**
     * Starts as a WhitespaceIndenter; getKeyBindings and getCursorMapper both return this same
     * object.
     */
    private Indenter keyBindings;
    /**
     * When false, printable typed characters are still consumed but not inserted; bound key
     * actions still run.
     */
    private boolean editable;
    /**
     * Written only by setRecording and read only by isExtendingSelection.
     */
    private boolean inputBlocked;
    private boolean overwriteMode;
    private int inputMode;
    /**
     * Only stored and returned here; nothing in this class acts on its value.
     */
    private int anchorMode;

    /**
     * Vector.contains compares with equals, so adding an equal listener twice registers it once.
     */
    public void addListener(FlagListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    protected void putNamedAction(String key, Action action) {
        namedActions.put(key, action);
    }

    protected void putDefaultAction(String key, Action action) {
        defaultActions.put(key, action);
    }

    /**
     * Behaves like a cut: with an active selection the text is copied, then removed; with no
     * selection nothing happens.
     */
    public void activate() {
        if (isSelectionActive()) {
            //	copy the selection
            copySelection();

            //	delete the selection
            moveCursor(getSelectionStartColumn(),
                    getSelectionStartRow());
            // The cursor was placed at the selection start first, so after the deletion it sits
            // where the removed text began.
            getEditorModel().deleteRange(getSelection(), this);

        }
    }

    public void focusGainedEvent() {
        processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
    }

    public void focusLostEvent() {
        processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_LOST));
    }

    /**
     * Each listener, in registration order, receives the current overwrite flag.
     */
    private void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            ((FlagListener) listeners.elementAt(i)).onFlagChanged(overwriteMode);
        }
    }

    /**
     * Looks in defaultActions, then namedActions; a key found in neither raises
     * IllegalArgumentException whose message ends with the key.
     */
    public Action getAction(String key) {
        if (defaultActions.containsKey(key)) {
            return ((Action) defaultActions.get(key));
        }

        if (namedActions.containsKey(key)) {
            return ((Action) namedActions.get(key));
        }
        throw new IllegalArgumentException(decodeString("") + key);
    }

    public TextDocument getEditorModel() {
        // The cast fails with ClassCastException if the view's document is not a TextDocument.
        return (TextDocument) getDocument();
    }

    public Indenter getKeyBindings() {
        return keyBindings;
    }

    protected int getAnchorMode() {
        return anchorMode;
    }

    protected int getInputModeValue() {
        return inputMode;
    }

    public boolean isOverwriteMode() {
        return overwriteMode;
    }

    /**
     * Inserts the character at column 0 of every row from start to end inclusive; if start exceeds
     * end no row changes.
     */
    public void insertCharInRows(int start, int end, char c) {

        for (int i = start; i <= end; i++) {
            getEditorModel().insertChar(0, i, c, this);
        }
    }

    /**
     * Indents or unindents every row touched by the selection, then reselects those rows as whole
     * lines.
     */
    public void applyLineEdit(boolean indent, char ch) {
        int start;
        int end;
        TextModel buffer;
        boolean dragging;
        buffer = getDocument();
        start = getSelectionStartRow();
        end = getSelectionEndRow();
        // True when the cursor sits on the selection's first row, so afterwards the cursor is put
        // back at the top rather than the bottom.
        dragging = (getCursorRow() == start) ? true : false;
        // An end column of -1 leaves the selection's last row out, e.g. rows 3 to 5 with end
        // column -1 edit only rows 3 and 4.
        if (getSelectionEndColumn() == -1) {
            end--;
        }

        if (indent) {
            insertCharInRows(start, end, ch);
        } else {
            unindentLines(start, end);
        }

        // Example: rows 3 to 4 with row 4 now 10 long and the cursor on row 3 give anchor (10,4),
        // drag point (0,3) and cursor (0,3).
        if (dragging) {
            setAnchor(buffer.getRowLength(end), end);
            setDragPoint(0, start);
            moveCursor(0, start);
        } else {
            setAnchor(0, start);
            setDragPoint(buffer.getRowLength(end), end);
            moveCursor(buffer.getRowLength(end), end);
        }

        setSelectionActive(true);
    }

    /**
     * Order matters: the tables must exist before any action is stored, and the wrapping loop only
     * sees actions already in defaultActions when it runs.
     */
    protected void initActions() {
        editable = true;
        keyBindings = new WhitespaceIndenter();
        defaultActions = new Hashtable();
        namedActions = new Hashtable();
        keyStrokeActions = new Hashtable();
        modifiedKeyActions = new Hashtable();
        listeners = new Vector();

        //  listen to the document
        getEditorModel().addStateListener(new MenuStateUpdater(this));

        //  listen to the view
        addStateListener(new EditorEventHandler(this));

        //	create plain text user actions
        putDefaultAction(decodeString(""), new PreviousWordAction(this, this));
        // Each putDefaultAction stores under its key, so a later entry with an equal key replaces
        // an earlier one.
        putDefaultAction(decodeString(""), new NextWordAction(this, this));
        putDefaultAction(decodeString(""), new ExtendSelectionUpAction(this, this));
        putDefaultAction(decodeString(""), new ExtendSelectionDownAction(this, this));
        putDefaultAction(decodeString(""), new PageUpAction(this, this));
        putDefaultAction(decodeString(""), new PageDownAction(this, this));
        putDefaultAction(decodeString(""), new DocumentStartAction(this, this));
        putDefaultAction(decodeString(""), new FirstNonBlankAction(this, this));
        putDefaultAction(decodeString(""), new LineStartAction(this, this));
        putDefaultAction(decodeString(""), new LineEndAction(this, this));
        putDefaultAction(decodeString(""), new ResetCaretAction(this, this));
        putDefaultAction(decodeString(""), new DocumentEndAction(this, this));
        putDefaultAction(decodeString(""), new PreviousWordBoundaryAction(this, this));
        putDefaultAction(decodeString(""), new NextWordBoundaryAction(this, this));

        //	wrap every cursor-move action in a RecordingActionWrapper under a derived name
        for (Enumeration k = defaultActions.keys(); k.hasMoreElements();) {
            // Each CursorMoveAction found gets a RecordingActionWrapper stored in namedActions
            // under its key plus a suffix; the unwrapped action stays in defaultActions.
            String key = (String) k.nextElement();

            if (defaultActions.get(key) instanceof CursorMoveAction) {
                CursorMoveAction a = ((CursorMoveAction) defaultActions.get(key));
                namedActions.put(key + decodeString(""), new RecordingActionWrapper(a, this));
            }
        }

        //	create non-cursor-move user actions
        putDefaultAction(decodeString(""), new PasteAction(this));
        putNamedAction(decodeString(""), new ResetEditorAction(this, this));
        putNamedAction(decodeString(""), new CaretResetAction(this));
        putNamedAction(decodeString(""), new SelectAllAction(this));
        putNamedAction(decodeString(""), new CopyAction(this));
        putNamedAction(decodeString(""), new TabAction(this));

        // Runs after the wrappers and the five named actions exist, so all of them start enabled
        // only if a selection is already active; default actions registered below are untouched.
        updateActionStates();

        putDefaultAction(decodeString(""), new MoveDownAction(this));
        putDefaultAction(decodeString(""), new InsertTabAction(this));
        putDefaultAction(decodeString(""), new MoveUpAction(this));
        putDefaultAction(decodeString(""), new MoveToLineEndAction(this));
        putDefaultAction(decodeString(""), new ToggleOverwriteAction(this));
        putDefaultAction(decodeString(""), new UndoAction(this));
        putDefaultAction(decodeString(""), new RedoAction(this));

        // These lookups must follow the registrations above, since getAction throws for a key not
        // yet stored; each action's enabled state is taken from the document's canRedo or canUndo.
        getAction(decodeString("")).setEnabled(getEditorModel().canRedo());
        getAction(decodeString("")).setEnabled(getEditorModel().canUndo());

        //	cursor shape, mouse and focus handling
        setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

        // One handler instance serves both as mouse listener and motion listener.
        CaretMouseHandler caretMouse = new CaretMouseHandler(this);
        addMouseListener(caretMouse);
        addMouseMotionListener(caretMouse);
        addMouseListener(new ClickSelectionHandler(this));
        addFocusListener(new FocusHandler(this));

        // Enabling key events lets AWT deliver them to processKeyEvent even though no KeyListener
        // is registered.
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public boolean isFocusTraversable() {
        return true;
    }

    public boolean isManagingFocus() {
        // Returning true tells Swing's focus handling to pass Tab and similar keys to this
        // component instead of moving focus.
        return true;
    }

    public EditorPane(
            TextDocument doc) {
        super(doc);
        // initActions runs after super(doc) so getEditorModel already returns the document.
        initActions();
    }

    public EditorPane(
            TextDocument buf,
            String stylePrefix,
            int columns,
            int rows) {
        super(buf, stylePrefix, columns, rows);
        initActions();
    }

    /**
     * Pastes clipboard text at the cursor and moves the cursor to the position insertText returns.
     */
    public void pasteFromClipboard() {
        Clipboard c = getClipboard();
        try {
            Transferable t = c.getContents(this);

            if (t != null) {
                Object o = t.getTransferData(DataFlavor.stringFlavor);

                if ((o != null) && (o instanceof String)) {
                    StringReader r = new StringReader((String) o);
                    IntPair p = getEditorModel().insertText(getCursorColumn(),
                            getCursorRow(),
                            r,
                            this);
                    moveCursor(p.getColumn(),
                            p.getRow());
                    return;
                }
            }
        } catch (IOException ex) {
        } catch (UnsupportedFlavorException ex) {
        }
        // Reached on empty clipboard contents, non-string data, IOException or
        // UnsupportedFlavorException; each ends in a beep.
        getToolkit().beep();
    }

    /**
     * Runs the bound action with a null command string and consumes the event, which stops
     * processComponentKeyEvent from inserting text.
     */
    protected void handleKeyBinding(KeyEvent ke) {
        KeyStroke ks;
        ks = KeyStroke.getKeyStrokeForEvent(ke);
        if (isSelectionActive() && modifiedKeyActions.containsKey(ks)) {
            ((Action) modifiedKeyActions.get(ks)).actionPerformed(
                    new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED,
                    null));
            ke.consume();
            return;
        }

        if (keyStrokeActions.containsKey(ks)) {
            ((Action) keyStrokeActions.get(ks)).actionPerformed(
                    new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED,
                    null));
            ke.consume();
        }
    }

    public void processComponentKeyEvent(KeyEvent evt) {

        handleKeyBinding(evt);

        if (!evt.isConsumed()) {
            if (evt.getID() == KeyEvent.KEY_TYPED) {

                // Only exactly ALT_MASK returns early, unconsumed; Alt combined with another
                // modifier still falls through.
                if (evt.getModifiers() == InputEvent.ALT_MASK) {
                    return;
                }

                char c = evt.getKeyChar();

                if ((Character.isDefined(c)) && (!Character.isISOControl(c))) {
                    // Consumed before the editable check, so a read-only pane swallows printable
                    // characters without inserting them.
                    evt.consume();

                    if (!editable) {
                        return;
                    }

                    // Typing over a selection closes the undo group, deletes the selected text and
                    // places the cursor at the old selection start before the new character goes
                    // in.
                    if (isSelectionActive()) {
                        getEditorModel().endUndoGroup();
                        resetSelection();
                        moveCursor(getSelectionStartColumn(),
                                getSelectionStartRow());
                        // Cleared only after moveCursor, since the selection start coordinates are
                        // still read above.
                        setSelectionActive(false);
                    }

                    if (overwriteMode) {
                        // Setting the mode before editing closes the undo group whenever typing
                        // switches between insert and overwrite.
                        setInputMode(INPUT_MODE_2);
                        int col = getCursorColumn();
                        int row = getCursorRow();
                        getEditorModel().replaceChar(col, row, c, this);
                        moveCursor(col + 1, row);
                    } else {
                        setInputMode(INPUT_MODE_1);
                        int col = getCursorColumn();
                        int row = getCursorRow();
                        getEditorModel().insertChar(col, row, c, this);
                        moveCursor(col + 1, row);
                    }
                    return;
                }
            }
        }
        return;
    }

    public void processKeyEvent(KeyEvent ke) {
        super.processKeyEvent(ke);
    }

    /**
     * A second binding for an equal KeyStroke replaces the first.
     */
    public void bindKey(KeyStroke ks, Action e) {
        keyStrokeActions.put(ks, e);
    }

    /**
     * Bindings made here take effect only while a selection is active and then win over bindKey
     * for the same stroke.
     */
    public void bindSecondaryKey(KeyStroke ks, Action a) {
        modifiedKeyActions.put(ks, a);
    }

    public void removeListener(FlagListener l) {
        listeners.removeElement(l);
    }

    /**
     * Deletes the selected text only; it neither clears the selection flag nor moves the cursor.
     */
    public void resetSelection() {
        getEditorModel().deleteRange(getSelection(), this);
    }

    /**
     * Example: cursor on row 2 of length 8 gives anchor (0,2), drag point (8,2) and cursor (8,2).
     */
    public void selectCurrentLine() {
        int row = getCursorRow();
        setAnchor(0, row);
        setDragPoint(getDocument().getRowLength(row), row);
        moveCursor(getDocument().getRowLength(row), row);
        setSelectionActive(true);
    }

    /**
     * Selects the run of Java identifier characters around the cursor; if the cursor is at or past
     * the row end, or on another character, nothing changes.
     */
    public void selectCurrentWord() {
        TextModel m = getDocument();
        int col = getCursorColumn();
        int row = getCursorRow();
        int startCol;
        int endCol;

        if (col < m.getRowLength(row)) {
            if (Character.isJavaIdentifierPart(m.charAt(col, row))) {
                startCol = col;
                endCol = col;

                // Stops one column before the word, possibly at -1, hence the +1 below; for "foo
                // bar" with cursor at 5, start ends at 3 and end at 7, selecting columns 4 to 7.
                while ((startCol >= 0) && (Character.isJavaIdentifierPart(m.charAt(startCol, row)))) {
                    startCol--;
                }

                while ((endCol < m.getRowLength(row)) && (Character.isJavaIdentifierPart(m.charAt(endCol, row)))) {
                    endCol++;
                }

                setAnchor(startCol + 1, row);
                setDragPoint(endCol, row);
                moveCursor(endCol, row);
                setSelectionActive(true);
            }
        }
    }

    public void setEditable(boolean b) {
        this.editable = b;
    }

    public void setKeyBindings(Indenter k) {
        this.keyBindings = k;
    }

    protected void setAnchorMode(int i) {
        anchorMode = i;
    }

    /**
     * Closes the undo group only on an actual change; typing "abc" in insert mode closes it once
     * at the first character, then the next two share the group.
     */
    protected void setInputMode(int i) {
        if (inputMode != i) {
            getEditorModel().endUndoGroup();
            inputMode = i;
        }
    }

    /**
     * Listeners are notified only when the flag really changes.
     */
    public void setOverwriteMode(boolean b) {
        if (b != overwriteMode) {
            overwriteMode = b;
            notifyListeners();
        }
    }

    /**
     * Per row, removes up to tabSize leading spaces, or fewer spaces plus one following tab; with
     * tabSize 4, "  \tx" loses 3 characters, six spaces lose 4, and "    \tx" keeps its tab.
     */
    public void unindentLines(int startRow, int endRow) {
        TextModel m = getDocument();
        int tabSize = getTabSize();

        for (int row = startRow; row <= endRow; row++) {
            int len = m.getRowLength(row);
            int deleteCount = 0;

            while ((deleteCount < len) && (m.charAt(deleteCount, row) == ' ') && (deleteCount < tabSize)) {
                deleteCount++;
            }

            if (deleteCount < tabSize) {
                if ((deleteCount < len) && (m.charAt(deleteCount, row) == '\t')) {
                    deleteCount++;
                }
            }

            if (deleteCount > 0) {
                getEditorModel().deleteChars(0, row, deleteCount, this);
            }
        }
    }

    /**
     * Clears both KeyStroke tables; the action tables keep their entries.
     */
    public void clearKeyBindings() {
        this.keyStrokeActions.clear();
        this.modifiedKeyActions.clear();
    }

    /**
     * Only namedActions are toggled; defaultActions keep their current enabled state.
     */
    private void updateActionStates() {
        for (Enumeration a = namedActions.elements(); a.hasMoreElements();) {
            ((Action) a.nextElement()).setEnabled(isSelectionActive());
        }
    }
    
    /**
     * Subtracts the key's characters from the input's in a repeating cycle, adding 127 to any
     * result at or below zero.
     */
    private static String decodeString(String str){
		char[] characters = str.toCharArray();
		char[] key = "".toCharArray();
		int charLength = characters.length;
		int keyLength = key.length;
		for (int i = 0; i < charLength; i++) {
			int keyIndex = i % keyLength;
			int newChar = characters[i] - key[keyIndex];
			if (newChar <= 0) {
				newChar += 127;
			}
			characters[i] = (char)newChar;
		}
		return new String(characters);
	}

    static boolean isEditable(EditorPane pane) {
        return pane.editable;
    }

    /**
     * True only when a selection is active and spans more than one row.
     */
    static boolean isMultiLineSelection(EditorPane pane) {
        return pane.isSelectionActive() && pane.getSelectionStartRow() != pane.getSelectionEndRow();
    }

    static boolean isExtendingSelection(EditorPane pane) {
        return pane.inputBlocked;
    }

    static void setRecording(EditorPane pane, boolean recording) {
        pane.inputBlocked = recording;
    }

    static void updateSelectionState(EditorPane pane) {
        pane.updateActionStates();
    }

    static Indenter getCursorMapper(EditorPane pane) {
        return pane.keyBindings;
    }
}
