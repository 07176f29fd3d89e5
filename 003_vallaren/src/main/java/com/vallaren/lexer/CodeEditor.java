package com.vallaren.lexer;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.vallaren.editor.view.CharGridView;
import com.vallaren.editor.view.TextBuffer;
import com.vallaren.editor.view.TextBufferListener;
import com.vallaren.util.OpenAddressMap;
import com.vallaren.util.Point2;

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
import java.util.Vector;

/**
 * Main text editor component that extends {@link CharGridView} with
 * editing capabilities including key bindings, clipboard operations, selection,
 * auto-indentation, line comment/uncomment, and an undo/redo action set.
 * Actions are registered by name and bound to key strokes.
 */
public class CodeEditor extends CharGridView implements TextBufferListener {
	// Mapping from key strokes to actions.
	private OpenAddressMap keyBindings;
	// Mapping from key strokes to actions active only when text is selected.
	private OpenAddressMap editKeyBindings;
	private static final boolean traceEnabled = false;
	protected static final int MODE_NONE2 = 0;
	protected static final int MODE_CHAR = 1;
	protected static final int MODE_COLUMN = 2;
	protected static final int MODE_LINE = 3;
	protected static final int MODE_BLOCK = 4;
	protected static final int MODE_WORD = 5;
	private boolean overwriteMode;
	private boolean editable;
	private int caretShape;
	private int indentWidth;
	// Named actions indexed by name.
	private OpenAddressMap namedActions;
	// Actions keyed by name, enabled only while a selection exists.
	private OpenAddressMap actions;
	private IndentPolicy autoIndenter;
	private boolean dirty;
	private MultiClickHandler mouseListener;
	private int leftInset;
	// Listeners notified when this editor's overwrite mode changes.
	private Vector changeListeners;

	static boolean isDirty(CodeEditor editor) {
		return editor.dirty;
	}

	static void setDirty(CodeEditor editor, boolean value) {
		editor.dirty = value;
	}

	static boolean isEditable(CodeEditor editor) {
		return editor.editable;
	}

	static IndentPolicy peekAutoIndenter(CodeEditor editor) {
		return editor.autoIndenter;
	}

	static void shiftSelectionAfterIndent(CodeEditor editor) {
		editor.adjustSelectionAfterShift();
	}

	static void unindentLinesAction(CodeEditor editor) {
		editor.unindentLines();
	}

	static void uncommentLinesAction(CodeEditor editor) {
		editor.uncommentLines();
	}

	static void refreshActionStates(CodeEditor editor) {
		editor.updateActionStates();
	}

	public void addChangeListener(WrapListener listener) {
		if (!changeListeners.contains(listener)) {
			changeListeners.addElement(listener);
		}
	}

	/**
	 * Registers an action under a name so it can later be retrieved with
	 * {@link #getAction(String)}.
	 *
	 * @param name the action name to register under
	 * @param action the action to bind
	 */
	protected void bindAction(String name, Action action) {
		actions.put(name, action);
	}

	/**
	 * Associates an action with a canonical name.
	 *
	 * @param name the canonical name
	 * @param action the action to register
	 */
	protected void registerNamedAction(String name, Action action) {
		namedActions.put(name, action);
	}

	/**
	 * Inserts a fixed prefix at the start of each selected line.
	 */
	private void unindentLines() {
		int startRow = getSelStartRow();
		int endRow = getSelEndRow();
		if (getSelEndCol() == -1) {
			--endRow;
		}
		char[] padding = decodeString("").toCharArray();
		getBuffer().flushUndo();
		for (int row = startRow; row <= endRow; ++row) {
			getBuffer().insertChars(0, row, padding, this);
		}
		getBuffer().flushUndo();
	}

	/**
	 * Copies the current selection to the clipboard and then deletes it.
	 */
	public void cutSelection() {
		if (isSelecting()) {
			copy();
			setCaret(getSelStartCol(), getSelStartRow());
			getBuffer().replaceRange(getSelectionRect(), this);
		}
	}

	/**
	 * Processes a synthetic focus-gained event.
	 */
	public void fireFocusGained() {
		processFocusEvent(new FocusEvent(this, 1004));
	}

	/**
	 * Processes a synthetic focus-lost event.
	 */
	public void fireFocusLost() {
		processFocusEvent(new FocusEvent(this, 1005));
	}

	private void notifyOverwriteModeChanged() {
		for (int i = 0; i < changeListeners.size(); ++i) {
			((WrapListener) changeListeners.elementAt(i)).onWrapChanged(overwriteMode);
		}
	}

	/**
	 * Retrieves the action registered under the given name.
	 *
	 * @param name the action name
	 * @return the action
	 * @throws IllegalArgumentException if no action is known under {@code name}
	 */
	public Action getAction(String name) {
		if (namedActions.containsKey(name)) {
			return (Action) namedActions.get(name);
		} else if (actions.containsKey(name)) {
			return (Action) actions.get(name);
		} else {
			throw new IllegalArgumentException(decodeString("") + name);
		}
	}

	/** @return the underlying code document */
	public LineDocument getBuffer() {
		return (LineDocument) getDocument();
	}

	/**
	 * Computes the indentation column (measured with tab stops) of a line.
	 *
	 * @param row the line to measure
	 * @return the 0-based indentation column, or 0 if {@code row} is negative
	 */
	private int computeIndentColumn(int row) {
		if (row < 0) {
			return 0;
		} else {
			int result = 0;
			for (int i = 0; i < getDocument().getRowLength(row); ++i) {
				switch (getDocument().charAt(i, row)) {
					case '\t':
						result = (result + getTabSize()) / getTabSize() * getTabSize();
						break;
					case ' ':
						++result;
						break;
					default:
						return result;
				}
			}
			return result;
		}
	}

	public int getIndentWidth() {
		return indentWidth;
	}

	public IndentPolicy getAutoIndenter() {
		return autoIndenter;
	}

	protected int getLeftInset() {
		return leftInset;
	}

	protected int getCaretShape() {
		return caretShape;
	}

	/** @return {@code true} if overwrite mode is active */
	public boolean isOverwriteMode() {
		return overwriteMode;
	}

	/**
	 * Aligns a line so that its indentation matches the supplied column.
	 *
	 * @param row the line to adjust
	 * @param indent the desired indentation column
	 */
	private void setIndentOfLine(int row, int indent) {
		if (indent < 0) {
			indent = 0;
		}

		int pos;
		for (pos = 0; pos < getDocument().getRowLength(row); ++pos) {
			switch (getDocument().charAt(pos, row)) {
				case '\t':
				case ' ':
				continue;
			}
			break;
		}

		getBuffer().removeChars(0, row, pos, this);
		int numSpaces = indent % getTabSize();
		int numTabs = indent / getTabSize();
		char[] newIndent = new char[numSpaces + numTabs];

		int i;
		for (i = 0; i < numTabs; ++i) {
			newIndent[i] = '\t';
		}

		for (i = 0; i < numSpaces; ++i) {
			newIndent[i + numTabs] = ' ';
		}

		getBuffer().insertChars(0, row, newIndent, this);
	}

	/**
	 * Indents all selected lines by one indent width and re-fits the
	 * selection to the affected rows.
	 */
	public void indentSelection() {
		getBuffer().flushUndo();
		int startRow = getSelStartRow();
		int endRow = getSelEndRow();
		if (getSelEndCol() == -1) {
			--endRow;
		}

		for (int i = startRow; i <= endRow; ++i) {
			setIndentOfLine(i, computeIndentColumn(i) + getIndentWidth());
		}

		getBuffer().flushUndo();
		adjustSelectionAfterShift();
	}

	/**
	 * Finishes construction by registering actions and listeners and
	 * enabling key events.
	 */
	protected void initComponent() {
		indentWidth = 4;
		editable = true;
		autoIndenter = new DefaultIndentPolicy();
		namedActions = new OpenAddressMap();
		actions = new OpenAddressMap();
		keyBindings = new OpenAddressMap();
		editKeyBindings = new OpenAddressMap();
		changeListeners = new Vector();
		getBuffer().addModelListener(new UndoStateUpdater(this));
		this.addLineListener(new EditorRefresher(this));
		registerNamedAction(decodeString(""), new MoveCaretLeftAction(this, this));
		registerNamedAction(decodeString(""), new MoveCaretRightAction(this, this));
		registerNamedAction(decodeString(""), new MoveCaretUpAction(this, this));
		registerNamedAction(decodeString(""), new MoveCaretDownAction(this, this));
		registerNamedAction(decodeString(""), new MovePageUpAction(this, this));
		registerNamedAction(decodeString(""), new PageDownAction(this, this));
		registerNamedAction(decodeString(""), new MoveToLineStartAction(this, this));
		registerNamedAction(decodeString(""), new MoveToFirstNonBlankAction(this, this));
		registerNamedAction(decodeString(""), new MoveToLineStartAltAction(this, this));
		registerNamedAction(decodeString(""), new MoveToLineEndAction(this, this));
		registerNamedAction(decodeString(""), new MoveToDocumentStartAction(this, this));
		registerNamedAction(decodeString(""), new MoveToDocumentEndAction(this, this));
		registerNamedAction(decodeString(""), new MoveToPreviousWordAction(this, this));
		registerNamedAction(decodeString(""), new MoveToNextWordAction(this, this));

		Enumeration names = namedActions.keyEnumeration();

		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if (namedActions.get(name) instanceof ActiveAction) {
				ActiveAction base = (ActiveAction) namedActions.get(name);
				actions.put(name + decodeString(""), new GuardedEditAction(base, this));
			}
		}

		registerNamedAction(decodeString(""), new SelectAllAction(this));
		registerNamedAction(decodeString(""), new PasteClipboardAction(this));
		bindAction(decodeString(""), new CutSelectionAction(this, this));
		bindAction(decodeString(""), new InsertNewLineAction(this));
		bindAction(decodeString(""), new ConfirmAction(this));
		registerNamedAction(decodeString(""), new InsertTabCharAction(this));
		registerNamedAction(decodeString(""), new ReindentAllAction(this));
		bindAction(decodeString(""), new ReindentSelectionAction(this));
		bindAction(decodeString(""), new UnindentLinesAction(this));
		bindAction(decodeString(""), new UncommentLinesAction(this));
		bindAction(decodeString(""), new IndentSelectionAction(this));
		bindAction(decodeString(""), new DedentSelectionAction(this));
		updateActionStates();
		registerNamedAction(decodeString(""), new SplitLineAction(this));
		registerNamedAction(decodeString(""), new DeleteBackwardAction(this));
		registerNamedAction(decodeString(""), new DeleteForwardAction(this));
		registerNamedAction(decodeString(""), new ToggleOverwriteAction(this));
		registerNamedAction(decodeString(""), new UndoEditAction(this));
		registerNamedAction(decodeString(""), new RedoEditAction(this));
		registerNamedAction(decodeString(""), new CopyAction(this));
		getAction(decodeString("")).setEnabled(getBuffer().canRedo());
		getAction(decodeString("")).setEnabled(getBuffer().canUndo());
		setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		GridMouseHandler mouseHandler = new GridMouseHandler(this);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		mouseListener = new MultiClickHandler(this);
		setMouseListenerEnabled(true);
		this.addFocusListener(new GridFocusListener(this));
		this.enableEvents(8L);
	}

	public boolean isFocusTraversable() {
		return true;
	}

	public boolean isManagingFocus() {
		return true;
	}

	public CodeEditor(LineDocument model, String text, int firstRow, int straddle) {
		super(model, text, firstRow, straddle);
		initComponent();
	}

	public CodeEditor(LineDocument model) {
		super(model);
		initComponent();
	}

	/**
	 * Inserts the clipboard's text at the caret position and moves the
	 * caret to the end of the inserted content. Beeps when the clipboard
	 * holds no string.
	 */
	public void pasteFromClipboard() {
		Clipboard clipboard = getClipboard();
		try {
			Transferable t = clipboard.getContents(this);
			if (t != null) {
				Object data = t.getTransferData(DataFlavor.stringFlavor);
				if (data != null && data instanceof String) {
					StringReader sr = new StringReader((String) data);
					Point2 end = getBuffer().readFrom(getCaretCol(), getCaretRow(), sr, this);
					setCaret(end.getY(), end.getX());
					return;
				}
			}
		} catch (IOException e) {
			;
		} catch (UnsupportedFlavorException e) {
			;
		}

		getToolkit().beep();
	}

	/**
	 * Routes an incoming key event through the appropriate key-stroke
	 * bindings, consuming the event when a binding is triggered.
	 *
	 * @param e the key event to handle
	 */
	protected void handleKeyPress(KeyEvent e) {
		KeyStroke ks = KeyStroke.getKeyStrokeForEvent(e);
		if (isSelecting() && editKeyBindings.containsKey(ks)) {
			((Action) editKeyBindings.get(ks)).actionPerformed(new ActionEvent(this, 1001, null));
			e.consume();
		} else {
			if (keyBindings.containsKey(ks)) {
				((Action) keyBindings.get(ks)).actionPerformed(new ActionEvent(this, 1001, null));
				e.consume();
			}
		}
	}

	/**
	 * Dispatches key bindings and inserts typed characters at the caret.
	 *
	 * @param e the key event to process
	 */
	public void processComponentKeyEvent(KeyEvent e) {
		this.handleKeyPress(e);
		if (!e.isConsumed() && e.getID() == KeyEvent.KEY_TYPED) {
			if (e.getModifiers() == InputEvent.ALT_MASK) {
				return;
			}

			char keyChar = e.getKeyChar();
			if (e.getModifiers() == InputEvent.CTRL_MASK && keyChar == 32) {
				return;
			}

			if (Character.isDefined(keyChar) && !Character.isISOControl(keyChar)) {
				e.consume();
				if (!editable) {
					return;
				}

				if (isSelecting()) {
					getBuffer().flushUndo();
					this.updateCaretPosition();
					this.setCaret(getSelStartCol(), getSelStartRow());
					setSelecting(false);
				}

				int row;
				int col;
				if (overwriteMode) {
					setCaretShape(2);
					col = getCaretCol();
					row = getCaretRow();
					getBuffer().replaceChar(col, row, keyChar, this);
					setCaret(col + 1, row);
				} else {
					setCaretShape(1);
					col = getCaretCol();
					row = getCaretRow();
					getBuffer().insertChar(col, row, keyChar, this);
					setCaret(col + 1, row);
				}

				setCaret(autoIndenter.computeBreak(this, keyChar, getCaretRow(), getCaretCol()), getCaretRow());
			}
		}

	}

	public void processKeyEvent(KeyEvent e) {
		super.processKeyEvent(e);
	}

	/**
	 * Binds a key stroke to an action executed when the key is pressed.
	 *
	 * @param ks the key stroke
	 * @param action the action to run
	 */
	public void bindKeyStroke(KeyStroke ks, Action action) {
		if (ks.getKeyCode() != KeyEvent.VK_UNDEFINED) {
			keyBindings.put(ks, action);
		}
	}

	/**
	 * Binds a key stroke to an action executed only while a selection is
	 * active.
	 *
	 * @param ks the key stroke
	 * @param action the action to run while selecting
	 */
	public void bindEditKeyStroke(KeyStroke ks, Action action) {
		if (ks.getKeyCode() != KeyEvent.VK_UNDEFINED) {
			editKeyBindings.put(ks, action);
		}
	}

	public void removeChangeListener(WrapListener listener) {
		changeListeners.removeElement(listener);
	}

	/**
	 * Deletes the selected region from the buffer.
	 */
	public void updateCaretPosition() {
		getBuffer().replaceRange(getSelectionRect(), this);
	}

	/**
	 * Selects the full text of the current line and places the caret at its
	 * end.
	 */
	public void selectCurrentLine() {
		int line = getCaretRow();
		setAnchor(0, line);
		setPointer(getDocument().getRowLength(line), line);
		setCaret(getDocument().getRowLength(line), line);
		setSelecting(true);
	}

	/**
	 * Selects the word under the caret, extending while characters match the
	 * Java identifier rules.
	 */
	public void selectWordAtCaret() {
		TextBuffer document = getDocument();
		int col = getCaretCol();
		int row = getCaretRow();
		if (col < document.getRowLength(row) && Character.isJavaIdentifierPart(document.charAt(col, row))) {
			int beginPoint;
			for (beginPoint = col; beginPoint >= 0 && Character.isJavaIdentifierPart(document.charAt(beginPoint, row)); --beginPoint) {
				;
			}

			int end;
			for (end = col; end < document.getRowLength(row) && Character.isJavaIdentifierPart(document.charAt(end, row)); ++end) {
				;
			}

			setAnchor(beginPoint + 1, row);
			setPointer(end, row);
			setCaret(end, row);
			setSelecting(true);
		}
	}

	/**
	 * Re-anchors a multi-line selection after it has been moved by an indent
	 * or dedent, placing the caret at the proper end of the selection.
	 */
	private void adjustSelectionAfterShift() {
		TextBuffer doc = getDocument();
		int startRow = getSelStartRow();
		int endRow = getSelEndRow();
		boolean caretAtTop = this.getCaretRow() == startRow;
		boolean caretAtEndOfLine = getSelEndCol() == -1;
		boolean isLastLine = endRow == doc.getRowCount() - 1;
		if (caretAtTop) {
			if (isLastLine) {
				this.setAnchor(doc.getRowLength(endRow), endRow);
			} else if (!caretAtEndOfLine) {
				this.setAnchor(0, endRow + 1);
			}

			this.setPointer(0, startRow);
			this.setCaret(0, startRow);
		} else {
			this.setAnchor(0, startRow);
			if (isLastLine) {
				this.setPointer(doc.getRowLength(endRow), endRow);
				this.setCaret(doc.getRowLength(endRow), endRow);
			} else if (!caretAtEndOfLine) {
				this.setPointer(0, endRow + 1);
				this.setCaret(0, endRow + 1);
			}
		}

		this.setSelecting(true);
	}

	public void setEditable(boolean value) {
		editable = value;
	}

	public void setIndentWidth(int value) {
		indentWidth = value;
	}

	public void setAutoIndenter(IndentPolicy value) {
		autoIndenter = value;
	}

	protected void setLeftInset(int value) {
		leftInset = value;
	}

	protected void setCaretShape(int value) {
		if (caretShape != value) {
			getBuffer().flushUndo();
			caretShape = value;
		}

	}

	/**
	 * Installs or removes the multi-click mouse handler.
	 *
	 * @param enabled {@code true} to install, {@code false} to remove
	 */
	public void setMouseListenerEnabled(boolean enabled) {
		if (enabled) {
			addMouseListener(mouseListener);
		} else {
			removeMouseListener(mouseListener);
		}
	}

	public void setOverwriteMode(boolean newMode) {
		if (newMode != overwriteMode) {
			overwriteMode = newMode;
			notifyOverwriteModeChanged();
		}
	}

	/**
	 * Removes a leading {@code //} from each selected line that starts with it.
	 */
	private void uncommentLines() {
		int startRow = getSelStartRow();
		int endRow = getSelEndRow();
		if (getSelEndCol() == -1) {
			--endRow;
		}

		getBuffer().flushUndo();

		for (int i = startRow; i <= endRow; ++i) {
			if (getBuffer().getRowLength(i) >= 2 && getDocument().charAt(0, i) == '/' && getDocument().charAt(1, i) == '/') {
				getBuffer().removeChars(0, i, 2, this);
			}
		}

		if (getCaretCol() > getDocument().getRowLength(getCaretRow())) {
			setCaret(getDocument().getRowLength(getCaretRow()), getCaretRow());
		}

		getBuffer().flushUndo();
	}

	/**
	 * Removes one indent level from all selected lines and re-fits the
	 * selection to the affected rows.
	 */
	public void dedentSelection() {
		getBuffer().flushUndo();
		int startRow = getSelStartRow();
		int endRow = getSelEndRow();
		if (getSelEndCol() == -1) {
			--endRow;
		}

		for (int i = startRow; i <= endRow; ++i) {
			setIndentOfLine(i, computeIndentColumn(i) - getIndentWidth());
		}

		getBuffer().flushUndo();
		adjustSelectionAfterShift();
	}

	public void clearKeyBindings() {
		keyBindings.clear();
		editKeyBindings.clear();
	}

	private void updateActionStates() {
		for (Enumeration values = actions.valueEnumeration(); values.hasMoreElements(); ((Action) values.nextElement()).setEnabled(isSelecting())) {
			;
		}

	}

	private static String decodeString(String s) {
		char[] data = s.toCharArray();
		char[] gamma = "".toCharArray();
		int i = data.length;
		int n = gamma.length;
		for (int l = 0; l < i; l++) {
			int j = l % n;
			int k = data[l];
			k -= gamma[j];
			char p;
			if (k <= 0) {
				p = (char)(k + 127);
			} else {
				p = (char)k;
			}
			data[l] = p;
		}
		return new String(data);
	}


	/* The shown document under the names the main window's parts call. */
}
