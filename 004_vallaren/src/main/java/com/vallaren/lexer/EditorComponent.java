/*
 * A Swing text editor component built on TextEditor that turns keyboard and mouse input into edits
 * on a TextBuffer. Key events go through processComponentKeyEvent: each keystroke is first looked
 * up in two key maps, and an unconsumed printable KEY_TYPED that follows a KEY_PRESSED is inserted
 * or overwritten at the caret, after which the Indenter chooses the caret column. Both
 * constructors call initialize after the superclass is built; it fills two name-to-action tables
 * and installs the listeners. The line operations (indent, unindent, uncomment, the column-0
 * insert) leave out a last row whose selection ends at column -1, and they wrap their edits in
 * commitUndo calls so that each batch forms one undo step.
 */
package com.vallaren.lexer;

import com.vallaren.editor.CharSource;
import com.vallaren.editor.CharSourceListener;
import com.vallaren.editor.TextEditor;
import javax.swing.Action;
import javax.swing.KeyStroke;

import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;
import java.awt.event.InputEvent;

public class EditorComponent extends TextEditor implements CharSourceListener {
   private ClickCountHandler clickCountHandler;
   /**
    * Computed once, when the class loads, from a system property; when true, the modifiers of each
    * KEY_PRESSED are remembered so that the KEY_TYPED after it can be filtered by them.
    */
   private static final boolean trackModifiers = !System.getProperty(decode("")).startsWith(decode(""));
   /**
    * Set by an unconsumed KEY_PRESSED and cleared by any other non-typed event or by the first
    * KEY_TYPED, so at most one character is inserted per press.
    */
   private boolean keyPressPending = false;
   /**
    * getAction searches this table before namedActions, so a name present in both resolves here;
    * actions in this table are not touched by refreshActionStates.
    */
   private com.vallaren.checksum.OpenHashTable actionsByName;
   private int indentWidth;
   private int lineWidth;
   private Indenter indenter;
   /**
    * Modifier bits of the last KEY_PRESSED, recorded only when trackModifiers is true.
    */
   private int pressedModifiers;
   private boolean overwriteMode;
   private Vector flagListeners;
   /**
    * Typing sets this to 1 when inserting or 2 when overwriting; setMode commits pending undo on
    * each change, so switching between the two starts a new undo unit.
    */
   private int mode;
   private boolean editable;
   /**
    * Read and written only through the static isHandlingKey and setHandlingKey helpers below.
    */
   private boolean internalUpdate;
   /**
    * Actions here get their enabled state from refreshActionStates, which ties it to whether a
    * selection is active.
    */
   private com.vallaren.checksum.OpenHashTable namedActions;
   /**
    * Looked up before keyMap, but only while a selection is active.
    */
   private com.vallaren.checksum.OpenHashTable globalKeyMap;
   private com.vallaren.checksum.OpenHashTable keyMap;
   /**
    * initialize sets indentWidth to the literal 4, equal to this constant, rather than reading it.
    */
   protected static final int DEFAULT_INDENT_WIDTH = 4;
   protected static final int MODE_INSERT = 1;
   private static final boolean legacyMode = false;
   protected static final int MODE_OVERWRITE = 2;
   protected static final int MODE_BLOCK = 3;
   protected static final int MODE_NORMAL = 0;
   protected static final int MODE_LINE = 5;

   // Static helpers used by the listener and action classes of this package.
   static boolean isHandlingKey(EditorComponent editor) {
      return editor.internalUpdate;
   }

   static void setHandlingKey(EditorComponent editor, boolean internalUpdate) {
      editor.internalUpdate = internalUpdate;
   }

   static Indenter inputHandler(EditorComponent editor) { return editor.indenter; }


   static void refreshSelection(EditorComponent editor) {
      editor.reselectLines();
   }

   static void update(EditorComponent editor) {
      editor.clearSelectedLines();
   }

   static void commitEdit(EditorComponent editor) {
      editor.uncommentSelectedLines();
   }

   static void refresh(EditorComponent editor) {
      editor.refreshActionStates();
   }

   /**
    * A listener already present is not added again, so it receives one setFlag call per change.
    */
   public void addChangeListener2(Flagged listener) {
      if (!this.flagListeners.contains(listener)) {
         this.flagListeners.addElement(listener);
      }
   }

   protected void addNamedAction(String name, Action action) {
      this.namedActions.put(name, action);
   }

   protected void registerAction(String name, Action action) {
      this.actionsByName.put(name, action);
   }

   /**
    * Inserts the characters of the literal at column 0 of each selected row, with commitUndo
    * before and after so the batch undoes as one step. A selection ending at column -1 leaves its
    * last row out; for example, a selection from row 2 to row 5, column -1, touches rows 2, 3 and
    * 4.
    */
   private void clearSelectedLines() {
      int startRow = this.getSelectionStartRow();
      int endRow = this.getSelectionEndRow();
      if (this.getSelectionEndColumn() == -1) {
         --endRow;
      }

      char[] chars = "".toCharArray();
      this.getDocument2().commitUndo();

      for (int row = startRow; row <= endRow; ++row) {
         this.getDocument2().insertChars(0, row, chars, this);
      }

      this.getDocument2().commitUndo();
   }

   /**
    * Does nothing without a selection; otherwise it calls copySelection first, moves the caret to
    * the selection start and then passes the selection to applyEdit.
    */
   public void deleteSelection() {
      if (this.isSelectionActive()) {
         this.copySelection();
         this.setCaretPosition(this.getSelectionStartColumn(), this.getSelectionStartRow());
         this.getDocument2().applyEdit(this.getSelection(), this);
      }

   }

   /**
    * Passes the current overwriteMode to every registered listener, in the order they were added.
    */
   private void fireChangeListeners() {
      for (int index = 0; index < this.flagListeners.size(); ++index) {
         ((Flagged)this.flagListeners.elementAt(index)).setFlag(this.overwriteMode);
      }

   }

   /**
    * Throws IllegalArgumentException when the name is in neither table; the message is the literal
    * prefix followed by the name.
    */
   public Action getAction(String name) {
      if (this.actionsByName.containsKey(name)) {
         return (Action)this.actionsByName.get(name);
      } else if (this.namedActions.containsKey(name)) {
         return (Action)this.namedActions.get(name);
      } else {
         throw new IllegalArgumentException(decode("") + name);
      }
   }


   /**
    * Both constructors take a TextBuffer, which is what makes this cast hold.
    */
   public TextBuffer getDocument2() {
      return (TextBuffer)this.getDocument();
   }

   // Width of the leading whitespace of a line, with tabs expanded.
   private int getLineIndent(int row) {
      if (row < 0) {
         return 0;
      }

      int indent = 0;
      for (int column = 0; column < this.getDocument().getLineLength(row); ++column) {
         switch(this.getDocument().charAt(column, row)) {
         case '\t':
            indent = (indent + this.getTabSize()) / this.getTabSize() * this.getTabSize();
            break;
         case ' ':
            ++indent;
            break;
         default:
            return indent;
         }
      }

      return indent;
   }

   public int getIndentWidth() {
      return this.indentWidth;
   }

   public Indenter getInputHandler() {
      return this.indenter;
   }

   protected int getLineWidth() {
      return this.lineWidth;
   }

   protected int getMode() {
      return this.mode;
   }

   public boolean isOverwriteMode() {
      return this.overwriteMode;
   }

   // Replaces the leading whitespace of a line with tabs and spaces of the given width.
   private void setLineIndent(int row, int indent) {
      if (indent < 0) {
         indent = 0;
      }

      int whitespace = 0;
      while (whitespace < this.getDocument().getLineLength(row)) {
         char current = this.getDocument().charAt(whitespace, row);
         if (current != '\t' && current != ' ') {
            break;
         }

         ++whitespace;
      }

      this.getDocument2().deleteChars(0, row, whitespace, this);
      int spaces = indent % this.getTabSize();
      int tabs = indent / this.getTabSize();
      char[] chars = new char[spaces + tabs];

      for (int index = 0; index < tabs; ++index) {
         chars[index] = '\t';
      }

      for (int index = 0; index < spaces; ++index) {
         chars[index + tabs] = ' ';
      }

      this.getDocument2().insertChars(0, row, chars, this);
   }

   /**
    * Adds indentWidth to the expanded indent of each selected row, then calls reselectLines so the
    * selection covers the whole changed lines.
    */
   public void indentSelection() {
      this.getDocument2().commitUndo();
      int startRow = this.getSelectionStartRow();
      int endRow = this.getSelectionEndRow();
      if (this.getSelectionEndColumn() == -1) {
         --endRow;
      }

      for (int row = startRow; row <= endRow; ++row) {
         this.setLineIndent(row, this.getLineIndent(row) + this.getIndentWidth());
      }

      this.getDocument2().commitUndo();
      this.reselectLines();
   }

   /**
    * The tables must exist before any registerAction call. The caret-move actions are registered
    * before the enumeration loop so that each one gets a guarded wrapper. refreshActionStates runs
    * after the named actions are added, so they start enabled only if a selection is already
    * active.
    */
   protected void initialize() {
      this.indentWidth = 4;
      this.editable = true;
      this.indenter = new DefaultIndenter();
      this.actionsByName = new com.vallaren.checksum.OpenHashTable();
      this.namedActions = new com.vallaren.checksum.OpenHashTable();
      this.keyMap = new com.vallaren.checksum.OpenHashTable();
      this.globalKeyMap = new com.vallaren.checksum.OpenHashTable();
      this.flagListeners = new Vector();
      this.getDocument2().addChangeListener(new ToggleOptionListener(this));
      this.addChangeListener(new EditorStateListener(this));
      this.registerAction(decode(""), new MoveLeftAction(this, this));
      this.registerAction(decode(""), new MoveRightAction(this, this));
      this.registerAction(decode(""), new ExtendLeftAction(this, this));
      this.registerAction(decode(""), new ExtendRightAction(this, this));
      this.registerAction(decode(""), new ExtendPageUpAction(this, this));
      this.registerAction(decode(""), new ExtendPageDownAction(this, this));
      this.registerAction(decode(""), new MoveLineStartAction(this, this));
      this.registerAction(decode(""), new SmartLineStartAction(this, this));
      this.registerAction(decode(""), new MoveColumnZeroAction(this, this));
      this.registerAction(decode(""), new MoveLineEndAction(this, this));
      this.registerAction(decode(""), new DocumentStartAction(this, this));
      this.registerAction(decode(""), new DocumentEndAction(this, this));
      this.registerAction(decode(""), new PreviousWordAction(this, this));
      this.registerAction(decode(""), new NextWordAction(this, this));
      Enumeration names = this.actionsByName.keys();

      while(names.hasMoreElements()) {
         String name = (String)names.nextElement();
         if (this.actionsByName.get(name) instanceof CaretMoveAction) {
            CaretMoveAction action = (CaretMoveAction)this.actionsByName.get(name);
            // The wrapper is stored under the action's name plus a suffix and only in
            // namedActions, so its enabled state follows the selection.
            this.namedActions.put(name + decode(""), new GuardedWrapperAction(action, this));
         }
      }

      this.registerAction(decode(""), new SelectLastAction(this));
      this.registerAction(decode(""), new DeleteAction(this));
      this.addNamedAction(decode(""), new ApplyAction(this, this));
      this.addNamedAction(decode(""), new RefreshAction(this));
      this.addNamedAction(decode(""), new CommitAction(this));
      this.registerAction(decode(""), new JumpAction(this));
      this.registerAction(decode(""), new PageMoveAction(this));
      this.addNamedAction(decode(""), new DeleteSelectionAction(this));
      this.addNamedAction(decode(""), new ToggleAction(this));
      this.addNamedAction(decode(""), new HighlightAction(this));
      this.addNamedAction(decode(""), new CopySelectionAction(this));
      this.addNamedAction(decode(""), new PasteAction(this));
      this.refreshActionStates();
      this.registerAction(decode(""), new MoveDownAction(this));
      this.registerAction(decode(""), new InsertTabAction(this));
      this.registerAction(decode(""), new MoveBackAction(this));
      this.registerAction(decode(""), new MoveForwardAction(this));
      this.registerAction(decode(""), new ToggleFlagAction(this));
      this.registerAction(decode(""), new FindNextAction(this));
      this.registerAction(decode(""), new FindPreviousAction(this));
      // These two looked-up actions start enabled only when the buffer reports a pending undo, and
      // a pending redo, respectively.
      this.getAction(decode("")).setEnabled(this.getDocument2().hasPendingUndo());
      this.getAction(decode("")).setEnabled(this.getDocument2().hasPendingRedo());
      // Cursor type 2 is Cursor.TEXT_CURSOR.
      this.setCursor(Cursor.getPredefinedCursor(2));
      SelectionMouseHandler mouseHandler = new SelectionMouseHandler(this);
      this.addMouseListener(mouseHandler);
      this.addMouseMotionListener(mouseHandler);
      // The handler is created here but attached only through setMouseHandlerEnabled, so it can be
      // detached later.
      this.clickCountHandler = new ClickCountHandler(this);
      this.setMouseHandlerEnabled(true);
      this.addFocusListener(new EditorFocusListener(this));
      // The mask 8 is AWTEvent.KEY_EVENT_MASK, which turns on key event delivery for this
      // component.
      this.enableEvents(8L);
   }

   /**
    * Editing needs both this component's own flag and a writable buffer; either one alone blocks
    * typing.
    */
   public boolean canEdit() {
      return this.editable && this.getDocument2().isWritable();
   }

   public boolean isFocusTraversable() {
      return true;
   }

   /**
    * Returning true asks Swing to hand Tab keys to this component rather than using them to move
    * focus.
    */
   public boolean isManagingFocus() {
      return true;
   }

   /**
    * initialize runs after super so that getDocument2 can already see the buffer.
    */
   public EditorComponent(TextBuffer buffer) {
      super(buffer);
      this.initialize();
   }

   public EditorComponent(TextBuffer buffer, String text, int rows, int columns) {
      super(buffer, text, rows, columns);
      this.initialize();
   }

   /**
    * Inserts the clipboard's string at the caret and moves the caret to the end position that
    * insertText returns. An empty clipboard, data that is not a String, or either caught exception
    * falls through to the beep.
    */
   public void pasteFromClipboard() {
      Clipboard clipboard = this.getClipboard();

      try {
         Transferable contents = clipboard.getContents(this);
         if (contents != null) {
            Object data = contents.getTransferData(DataFlavor.stringFlavor);
            if (data != null && data instanceof String) {
               StringReader reader = new StringReader((String)data);
               com.vallaren.text.Position end = this.getDocument2().insertText(this.getCaretColumn(), this.getCaretRow(), reader, this);
               this.setCaretPosition(end.getColumn(), end.getLine());
               return;
            }
         }
      } catch (IOException e) {
      } catch (UnsupportedFlavorException e) {
      }

      this.getToolkit().beep();
   }

   /**
    * The action receives event id 1001, ActionEvent.ACTION_PERFORMED. When a selection is active
    * but the stroke is not in globalKeyMap, keyMap is still tried; the event is consumed only when
    * some action ran.
    */
   protected void dispatchKeyAction(KeyEvent event) {
      KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(event);
      if (this.isSelectionActive() && this.globalKeyMap.containsKey(stroke)) {
         ((Action)this.globalKeyMap.get(stroke)).actionPerformed(new ActionEvent(this, 1001, (String)null));
         event.consume();
      } else {
         if (this.keyMap.containsKey(stroke)) {
            ((Action)this.keyMap.get(stroke)).actionPerformed(new ActionEvent(this, 1001, (String)null));
            event.consume();
         }

      }
   }

   /**
    * Key actions run first. Only a KEY_TYPED that directly follows an unconsumed KEY_PRESSED can
    * produce text.
    */
   public void processComponentKeyEvent(KeyEvent event) {
      if (trackModifiers && event.getID() == KeyEvent.KEY_PRESSED) {
         this.pressedModifiers = event.getModifiers();
      }

      this.dispatchKeyAction(event);
      if (!event.isConsumed()) {
         if (event.getID() == KeyEvent.KEY_PRESSED) {
            this.keyPressPending = true;
         } else if (event.getID() != KeyEvent.KEY_TYPED) {
            this.keyPressPending = false;
         } else if (this.keyPressPending) {
            this.keyPressPending = false;
            // A character typed with Alt as its only modifier is ignored.
            if (event.getModifiers() == InputEvent.ALT_MASK) {
               return;
            }

            // Bit 8 is InputEvent.ALT_MASK; a remembered press that held Alt together with any
            // other modifier is also ignored.
            if (trackModifiers && (this.pressedModifiers & 8) != 0) {
               return;
            }

            char keyChar = event.getKeyChar();
            if (event.getModifiers() == InputEvent.CTRL_MASK && keyChar == ' ') {
               return;
            }

            // Printable characters are consumed even when editing is blocked, so nothing else
            // handles them.
            if (Character.isDefined(keyChar) && !Character.isISOControl(keyChar)) {
               event.consume();
               if (!this.canEdit()) {
                  return;
               }

               // A pending selection is passed to applyEdit through repaintCaretLine, and the
               // caret moves to where the selection began before the character goes in.
               if (this.isSelectionActive()) {
                  this.getDocument2().commitUndo();
                  this.repaintCaretLine();
                  this.setCaretPosition(this.getSelectionStartColumn(), this.getSelectionStartRow());
                  this.setSelectionActive(false);
               }

               if (this.overwriteMode) {
                  this.setMode(2);
                  int column = this.getCaretColumn();
                  int row = this.getCaretRow();
                  this.getDocument2().overwriteChar(column, row, keyChar, this);
                  this.setCaretPosition(column + 1, row);
               } else {
                  this.setMode(1);
                  int column = this.getCaretColumn();
                  int row = this.getCaretRow();
                  this.getDocument2().insertChar(column, row, keyChar, this);
                  this.setCaretPosition(column + 1, row);
               }

               // The indenter returns the caret column for the row after the character has been
               // placed; the row stays the same.
               this.setCaretPosition(this.indenter.computeColumn(this, keyChar, this.getCaretRow(), this.getCaretColumn()), this.getCaretRow());
            }
         }
      }
   }

   public void processKeyEvent(KeyEvent event) {
      com.vallaren.frame.ResourceManager.requestWake();
      super.processKeyEvent(event);
   }

   /**
    * Strokes with key code VK_UNDEFINED, such as those made from a typed character, are ignored;
    * binding a stroke again replaces its earlier action.
    */
   public void bindKey(KeyStroke stroke, Action action) {
      if (stroke.getKeyCode() != KeyEvent.VK_UNDEFINED) {
         this.keyMap.put(stroke, action);
      }

   }

   public void bindGlobalKey(KeyStroke stroke, Action action) {
      if (stroke.getKeyCode() != KeyEvent.VK_UNDEFINED) {
         this.globalKeyMap.put(stroke, action);
      }

   }

   public void removeChangeListener2(Flagged listener) {
      this.flagListeners.removeElement(listener);
   }

   /**
    * Does the same applyEdit call with the selection that deleteSelection makes, without copying
    * or moving the caret.
    */
   public void repaintCaretLine() {
      this.getDocument2().applyEdit(this.getSelection(), this);
   }

   /**
    * Anchors at column 0 and puts both cursor and caret at the line end, so the line's newline is
    * not included.
    */
   public void selectCurrentLine() {
      int row = this.getCaretRow();
      this.setAnchor(0, row);
      this.setCursor2(this.getDocument().getLineLength(row), row);
      this.setCaretPosition(this.getDocument().getLineLength(row), row);
      this.setSelectionActive(true);
   }

   /**
    * Does nothing when the caret is at the line end or not on an identifier character. The
    * backward scan stops one position before the word, hence start + 1: in "foo.bar" with the
    * caret at 5, start stops at the '.' in 3 and end at 7, selecting "bar".
    */
   public void selectCurrentWord() {
      CharSource document = this.getDocument();
      int column = this.getCaretColumn();
      int row = this.getCaretRow();
      if (column < document.getLineLength(row) && Character.isJavaIdentifierPart(document.charAt(column, row))) {
         int start = column;
         int end = column;

         while(start >= 0 && Character.isJavaIdentifierPart(document.charAt(start, row))) {
            --start;
         }

         while(end < document.getLineLength(row) && Character.isJavaIdentifierPart(document.charAt(end, row))) {
            ++end;
         }

         this.setAnchor(start + 1, row);
         this.setCursor2(end, row);
         this.setCaretPosition(end, row);
         this.setSelectionActive(true);
      }
   }

   // Extends the selection to cover whole lines, keeping the caret on the side it was on.
   private void reselectLines() {
      CharSource document = this.getDocument();
      int startRow = this.getSelectionStartRow();
      int endRow = this.getSelectionEndRow();
      boolean caretAtStart = this.getCaretRow() == startRow;
      boolean endsAtLineStart = this.getSelectionEndColumn() == -1;
      boolean endsOnLastLine = endRow == document.getLineCount() - 1;
      if (!caretAtStart) {
         this.setAnchor(0, startRow);
         if (endsOnLastLine) {
            this.setCursor2(document.getLineLength(endRow), endRow);
            this.setCaretPosition(document.getLineLength(endRow), endRow);
         } else if (!endsAtLineStart) {
            this.setCursor2(0, endRow + 1);
            this.setCaretPosition(0, endRow + 1);
         }
      } else {
         if (endsOnLastLine) {
            this.setAnchor(document.getLineLength(endRow), endRow);
         } else if (!endsAtLineStart) {
            this.setAnchor(0, endRow + 1);
         }

         this.setCursor2(0, startRow);
         this.setCaretPosition(0, startRow);
      }

      this.setSelectionActive(true);
   }

   public void setEditable(boolean editable) {
      this.editable = editable;
   }

   public void setIndentWidth(int indentWidth) {
      this.indentWidth = indentWidth;
   }

   public void setInputHandler(Indenter indenter) {
      this.indenter = indenter;
   }

   protected void setLineWidth(int lineWidth) {
      this.lineWidth = lineWidth;
   }

   /**
    * Committing on each change keeps edits made in different modes in separate undo steps.
    */
   protected void setMode(int mode) {
      if (this.mode != mode) {
         this.getDocument2().commitUndo();
         this.mode = mode;
      }

   }

   /**
    * AWT keeps duplicate listeners, so each call with true attaches the handler once more.
    */
   public void setMouseHandlerEnabled(boolean enabled) {
      if (enabled) {
         this.addMouseListener(this.clickCountHandler);
      } else {
         this.removeMouseListener(this.clickCountHandler);
      }

   }

   /**
    * Listeners are notified only when the value actually changes.
    */
   public void setOverwriteMode(boolean overwriteMode) {
      if (overwriteMode != this.overwriteMode) {
         this.overwriteMode = overwriteMode;
         this.fireChangeListeners();
      }

   }

   // Removes a leading "//" from every selected line.
   private void uncommentSelectedLines() {
      int startRow = this.getSelectionStartRow();
      int endRow = this.getSelectionEndRow();
      if (this.getSelectionEndColumn() == -1) {
         --endRow;
      }

      this.getDocument2().commitUndo();

      for (int row = startRow; row <= endRow; ++row) {
         if (this.getDocument2().getLineLength(row) >= 2 && this.getDocument().charAt(0, row) == '/'
               && this.getDocument().charAt(1, row) == '/') {
            this.getDocument2().deleteChars(0, row, 2, this);
         }
      }

      if (this.getCaretColumn() > this.getDocument().getLineLength(this.getCaretRow())) {
         this.setCaretPosition(this.getDocument().getLineLength(this.getCaretRow()), this.getCaretRow());
      }

      this.getDocument2().commitUndo();
   }

   /**
    * A line whose indent is smaller than indentWidth ends up with no indent, because setLineIndent
    * treats negative widths as 0; an indent of 2 with a width of 4 becomes 0.
    */
   public void unindentSelection() {
      this.getDocument2().commitUndo();
      int startRow = this.getSelectionStartRow();
      int endRow = this.getSelectionEndRow();
      if (this.getSelectionEndColumn() == -1) {
         --endRow;
      }

      for (int row = startRow; row <= endRow; ++row) {
         this.setLineIndent(row, this.getLineIndent(row) - this.getIndentWidth());
      }

      this.getDocument2().commitUndo();
      this.reselectLines();
   }

   /**
    * Only the key maps are emptied; actions stay available by name through getAction.
    */
   public void clearKeyBindings() {
      this.keyMap.clear();
      this.globalKeyMap.clear();
   }

   /**
    * Sets every action in namedActions to enabled exactly when a selection is active;
    * actionsByName is left as it is.
    */
   private void refreshActionStates() {
      Enumeration actions = this.namedActions.elements();

      while(actions.hasMoreElements()) {
         ((Action)actions.nextElement()).setEnabled(this.isSelectionActive());
      }

   }

   // Decodes an obfuscated string literal.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      char[] key = "".toCharArray();
      int length = chars.length;
      int keyLength = key.length;

      for (int index = 0; index < length; ++index) {
         int keyIndex = index % keyLength;
         int value = chars[index] - key[keyIndex];
         if (value <= 0) {
            value += 127;
         }

         chars[index] = (char)value;
      }

      return new String(chars);
   }

}
