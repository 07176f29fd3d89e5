package com.vallaren.ui.dialog;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.vallaren.frame.CompletionFragment;
import com.vallaren.frame.CompletionItem;
import com.vallaren.frame.EditBuffer;
import com.vallaren.frame.EntryList;
import com.vallaren.frame.Item;
import com.vallaren.frame.TreeVisitor;
import com.vallaren.rangemap.Sorter;
import com.vallaren.rangemap.ArraySearch;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.text.NodeInfo;
import com.vallaren.text.Position;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.BevelBorder;
import com.vallaren.ui.EditorContainer;
import com.vallaren.ui.IconLabel;
import com.vallaren.ui.MultiLineLabel;
import com.vallaren.ui.TextStyle;
import com.vallaren.lexer.EditorComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

public class CompletionPopup {
  private AppContext frame;           // reference back to the application frame
  private Color docBackground;
  private int anchorCol;              // column of the signature popup anchor
  private MultiLineLabel detailPanel; // panel showing item details
  private OverlayComponent signaturePopup;
  private int anchorRow;              // row of the signature popup anchor
  private PopupOverlay infoPanel;
  private ButtonSet colorScheme;
  private NotificationQueue repaintScheduler;
  private int caretRow;
  private int caretCol;
  private CompletionItem[] visibleItems; // all items, sorted for the list
  private Action nextAction;
  private ListDoubleClickListener mouseHandler;
  private static final boolean DEBUG = false;
  private int dragCol;
  private int dragRow;
  private boolean errorShowing;    // whether the error panel is visible
  private boolean signatureShowing;// whether the signature popup is visible
  private boolean docShowing;      // whether the documentation panel is visible
  private boolean paramShowing;    // whether the parameter popup is visible
  private boolean listShowing;     // whether the list popup is visible
  private FocusHandler focusHandler; // handles focus events
  private KeyActionDispatcher keyHandler;    // handles KeyEvent's
  private DocumentHandler editorListener;
  private ChangeHandler containerListener;
  private Color docBackgroundColor;
  private int wrapWidth;               // maximum column at which to wrap
  private MultiLineLabel docText;      // displays documentation text
  private PopupOverlay docPanel;
  private TextStyle docStyle;
  private EditorComponent editor;          // currently sourceEditor focused
  private ComponentResizeAdapter resizeHandler;  // for layered pane resizing
  private int paramRow;
  private int pendingRow;
  private int reservedCount;
  private Action previousAction;
  private OverlayComponent parameterPopup;
  private Action selectFirstAction;
  private int paramCol;
  private int pendingCol;
  private int activeIndex;
  private CompletionItem[] allItems;
  private JList suggestionList;
  private Action acceptAction;
  private Action pageUpAction;
  private PopupOverlay listPanel;
  private ListItemRenderer itemRenderer;
  private int visibleRowCount;
  private Action pageDownAction;
  private BaseConsoleView editorModel; // holds the actual text being edited
  private Item pendingResult;    // result to associate with the error panel
  private boolean methodMode;    // used for distinguishing name vs. methodName completion
  private boolean exactMatch;   // whether an exact match to a completion
  private Hashtable registeredEditors;
  private String detailText;
  private Action unusedAction;
  private Action cancelAction;
  private Action reservedAction;
  private EditBuffer provider;       // holds the model for this popup's information
  private TreeVisitor providerAdapter;  // observes the provider
  private DeferredUpdateTask updateHelper;
  private boolean pendingInsert;  // whether an "insert" is buffered
  private boolean requestPending; // whether a request is pending
  private static final int MARGIN = 5;

  /**
   * Construct a CompletionPopup for the given frame and console view.
   */
  public CompletionPopup(AppContext frame, BaseConsoleView editorModel) {
    this.frame = frame;
    this.editorModel = editorModel;

    registeredEditors = new Hashtable();
    mouseHandler = new ListDoubleClickListener(this);
    resizeHandler = new ComponentResizeAdapter(this);
    frame.getLayeredPane().addComponentListener(resizeHandler);
    providerAdapter = new ListenerAdapter(this);
    focusHandler = new FocusHandler(this);
    editorListener = new DocumentHandler(this);
    containerListener = new ChangeHandler(this);
    keyHandler = new KeyActionDispatcher(this);
    updateHelper = new DeferredUpdateTask(this);
    repaintScheduler  = new NotificationQueue(this);
    colorScheme = new ButtonSet();
    itemRenderer = new ListItemRenderer(this);
    editorModel.addListener(editorListener);

    /* Create console actions */
    createActions();

    /* Initialize styles */
    this.initStyles();
  }

  /**
   * Show the error panel.
   */
  private void showInfoPanel() {
    Position pos;
    Dimension dim;
    Point point;
    Rectangle bounds;

    /* Position the error panel */
    pos = provider.findPosition(caretCol,caretRow);
    dim = infoPanel.getPreferredSize();
    point = positionAbove(pos.getColumn(),pos.getLine(),dim);
    bounds = new Rectangle(point,dim);

    // Show the panel on screen (if it fits)
    if (isRectOnScreen(bounds))
      infoPanel.setBounds(bounds);
    else
      hideErrorPanel();
  }

  /**
   * Show the list panel.
   */
  private void showListPanel() {
    Point point;
    Rectangle bounds;
    Dimension dim;

    /* Position the list panel */
    dim = listPanel.getPreferredSize();
    point = listPopupPoint(dim);
    bounds = new Rectangle(point,dim);

    /* Show the panel on screen (if it fits) */
    if (isRectOnScreen(bounds))
      listPanel.setBounds(bounds);
    else
      hideListPanel();
  }

  private boolean isEditorShowing() {
    return frame.isShowing();
  }

  /**
   * Queue a region of the currently focused editor for later processing.
   * @param startCol the starting column of the region
   * @param endCol the ending column of the region
   * @param startRow the starting row of the region
   * @param endRow the ending row of the region
   */
  public void scheduleRepaint(int startCol, int endCol,
                              int startRow, int endRow) {
    repaintScheduler.enqueue(new NodeInfo(startCol,endCol,startRow,endRow));
  }

  /**
   * Update all visible popups based on the the current caret position
   * within the currently focused editor.
   */
  private void updatePopupsNow() {
    Position pos;

    /* If no editor is focused, do nothing */
    if (editor == null)
      return;

    /* Update the signature popup */
    if (signatureShowing) {
      if (provider.containsRange(caretCol,caretRow)) {
        pos = provider.findPosition(caretCol,caretRow);
        if (pos.getLine() != anchorRow || pos.getColumn() != anchorCol) {
          this.hideSignaturePopup();
          this.showSignature();
        }
      }
      else
        this.hideSignaturePopup();
    }
    else this.showSignature();

    if (errorShowing) {
      if (provider.containsRange(caretCol,caretRow)) {
        if (!provider.hasMatchAt(dragRow,dragCol,caretCol,caretRow))
          hideErrorPanel();
        else {
          renderItems(pendingResult,new Position(dragRow,dragCol));
          infoPanel.repaint();
        }
      }
      else hideErrorPanel();
    }

    /* Update the status indicator */
    updateStatus();
  }

  private void resyncEditor() {
    /* If no sourceEditor is focused, do nothing */
    if (editor == null)
      return;

    syncCaret();
    scheduleUpdate();
  }

  private void updateWidth() {
    int width = ((frame.getLayeredPane().getBounds().width)-50)/
       docText.getCapitalWidth();

    // Compute the actual width (relative to wrapWidth or the font)
    if (width < wrapWidth)
      wrapWidth = width;
    else if (wrapWidth < 80 && wrapWidth < width) {
      if (width < 80) wrapWidth = width;
      else wrapWidth = 80;
    }
  }

  /**
   * Initialize styles and key bindings from the settings.
   */
  public void initStyles() {
    TypedSettings prefs = frame.getLicenseManager().getSettings();

    /* Get font sizes */
    int fsize = ((Integer) prefs.getValue(unscramble(""))).
       intValue();

    /* Construct doc text */
    docText = new MultiLineLabel(fsize);
    docBackgroundColor = (Color) prefs.getValue(unscramble(""));
    Color textcolor = (Color) prefs.getValue(unscramble(""));
    docStyle = new TextStyle(textcolor,0,fsize);

    /* Set wrapping width */
    wrapWidth = ((Integer) prefs.getValue(unscramble(""))).
       intValue();

    keyHandler.reset();

    /* Bind key for the cancel action */
    KeyStroke cancelStroke = (KeyStroke) prefs.getValue(unscramble(""));
    keyHandler.bindKey(cancelStroke,cancelAction);

    /* Bind key for the next action */
    KeyStroke nextStroke = (KeyStroke) prefs.getValue(unscramble(""));
    keyHandler.bindKey(nextStroke,nextAction);

    /* Get visible item count */
    visibleRowCount = ((Integer) prefs.getValue(unscramble(""))).
       intValue();

    /* Bind key for the page down action */
    KeyStroke downStroke = (KeyStroke) prefs.getValue(unscramble(""));
    keyHandler.bindKey(downStroke,pageDownAction);

    /* Bind key for the previous action */
    KeyStroke upStroke = (KeyStroke) prefs.getValue(unscramble(""));
    keyHandler.bindKey(upStroke,previousAction);

    /* Bind key for the page up action */
    KeyStroke pageUpStroke = (KeyStroke) prefs.getValue(unscramble(""));
    keyHandler.bindKey(pageUpStroke,pageUpAction);

    /* Bind key for the accept action */
    KeyStroke pageDownStroke = (KeyStroke) prefs.getValue(unscramble(""));
    keyHandler.bindKey(pageDownStroke,acceptAction);

    /* Bind key for the select first action */
    KeyStroke tabStroke = (KeyStroke) prefs.getValue(unscramble(""));
    keyHandler.bindKey(tabStroke,selectFirstAction);

    /* Get detail font size and initialize detail panel */
    int dsize = ((Integer) prefs.getValue(unscramble(""))).
       intValue();
    detailPanel = new MultiLineLabel(dsize);

    /* Set detail panel background and parameter styles */
    this.docBackground = (Color) prefs.getValue(unscramble(""));
    colorScheme.first = new TextStyle((Color) prefs.getValue(unscramble(""))
       ,0,dsize);
    colorScheme.second = new TextStyle((Color) prefs.getValue(unscramble(""))
       ,0,dsize);
    colorScheme.fifth = new TextStyle((Color) prefs.getValue(unscramble(""))
       ,1,dsize);
    colorScheme.sixth = new TextStyle((Color) prefs.getValue(unscramble(""))
       ,1,dsize);
    colorScheme.seventh = new TextStyle((Color) prefs.getValue(unscramble(""))
       ,1,dsize);
    colorScheme.third = new TextStyle(Color.gray,0,dsize);
    colorScheme.fourth = new TextStyle(Color.gray,1,dsize);
    ((Integer) prefs.getValue(unscramble(""))).intValue();

    /* Create console panels */
    createPanels();
  }

  /**
   * Fill the documentation text
   */
  private void fillDocText(String[] docLines) {
    String[] lines;

    /* Reset the text */
    docText.reset();

    /* Recompute width */
    updateWidth();

    /* Wrap lines */
    lines = wrapLines(docLines);

    /* Add wrapped lines */
    for (int i = 0;i < lines.length-1;i++) {
      docText.appendText(lines[i],docStyle);
      docText.addLine();
    }

    /* Last line without newline */
    docText.appendText(lines[lines.length-1],docStyle);
  }

  /**
   * Create all the actions for the console.
   */
  private void createActions() {
    cancelAction = new ActivateItemAction(this);

    nextAction = new SearchNextAction(this);

    pageDownAction = new SelectPreviousItemAction(this);

    previousAction = new SelectNextItemAction(this);

    pageUpAction = new PageUpAction(this);

    acceptAction = new PageDownAction(this);

    selectFirstAction = new ClearSelectionAction(this);
  }

  /**
   * Create the console panels.
   */
  private void createPanels() {
    /* Create and initialize documentation panel */
    docPanel = new PopupOverlay(this);
    docPanel.setLayout(new BorderLayout());
    docPanel.setBackground(docBackgroundColor);
    docPanel.setBorder(BorderFactory.
       createCompoundBorder(BevelBorder.getBorder(0),
      BorderFactory.createEmptyBorder(3,3,3,3)));

    /* Create signature popup */
    signaturePopup = new OverlayComponent(
       this,frame.getIconLibrary().getIcon(unscramble("")));

    /* Create and initialize error panel */
    infoPanel = new PopupOverlay(this);
    infoPanel.setLayout(new BorderLayout());
    infoPanel.setBackground(docBackground);
    infoPanel.setBorder(BorderFactory.
       createCompoundBorder(BevelBorder.getBorder(0),
      BorderFactory.createEmptyBorder(3,3,3,3)));

    /* Create parameter popup */
    parameterPopup = new OverlayComponent(
       this,frame.getIconLibrary().getIcon(unscramble("")));

    /* Create and initialize list panel */
    listPanel = new PopupOverlay(this);
    listPanel.setLayout(new BorderLayout());
    listPanel.setBorder(BorderFactory.
       createCompoundBorder(BevelBorder.getBorder(0),
      BorderFactory.createEmptyBorder(2,2,2,2)));
  }

  /**
   * Unregister an editor with this panel.
   * @param editor the editor to unregister
   */
  public void unregisterEditor(EditorComponent editor) {
    if (registeredEditors.containsKey(editor)) {
      registeredEditors.remove(editor);
      editor.removeFocusListener(focusHandler);
      ((EditorContainer) editor.getParent()).removeChangeListener(containerListener);
      editor.removeKeyListener(keyHandler);
    }
  }

  /**
   * Dispose all resources.
   */
  public void dispose() {
    /* Unbind editor */
    if (editor != null)
      unbindEditor(editor);

    /* Clear registered editors */
    Object[] editors = registeredEditors.keySet().toArray();
    for (int i = 0; i < editors.length; i++)
      unregisterEditor((EditorComponent) editors[i]);
    registeredEditors.clear();

    /* Remove resize listener */
    frame.getLayeredPane().removeComponentListener(resizeHandler);

    /* Remove editor listener */
    editorModel.removeListener(editorListener);

    /* Clear provider */
    setProvider((EditBuffer) null);
  }

  /**
   * Return true if the current caret position is visible and sourceEditor focused.
   */
  private boolean isCaretVisible() {
    /* Editor focused? */
    if (editor.isFocused()) {
      /* is caret position visible? */
      return isPointVisible(caretRow,caretCol);
    }

    /* Not visible */
    return false;
  }

  /**
   * Bind a new sourceEditor to this popup.
   * @param editor the sourceEditor to bind to this panel
   */
  private void bindEditor(EditorComponent editor) {
    this.editor = editor;
    syncCaret();

    /* Register change listener */
    editor.addCaretListener(editorListener);

    /* Schedule an update */
    scheduleUpdate();
  }

  /**
   * Unbind editor from this popup.
   * @param editor the sourceEditor to unbind from this panel
   */
  private void unbindEditor(EditorComponent editor) {
    /* Unset editor */
    if (editor == this.editor)
      this.editor = null;

    /* Unregister change listener */
    editor.removeCaretListener(editorListener);

    /* Hide all popups */
    hideAllPopups();

    /* Update the status indicator */
    updateStatus();
  }

  /**
   * Hide the documentation panel and reposition the error and list panels.
   */
  private void showPendingPopups() {
    /* Hide documentation panel? */
    if (docShowing)
      hideDocPanel();

    /* Show error panel? */
    if (errorShowing)
      showInfoPanel();

    /* Show list panel? */
    if (listShowing)
      showListPanel();
  }

  /**
   * Return true if a given position is visible within the current sourceEditor.
   * @param line the line to check
   * @param col the column to check
   */
  private boolean isPointVisible(int line, int col) {
    Point point;

    /* Do we have an editor? */
    if (editor == null)
      return false;

    /* Get the corresponding pixel position */
    point = new Point();
    point.y = editor.toPixelY(col);
    point.x = editor.toPixelX(line,col);

    /* Return visibility */
    return ((EditorContainer)
       editor.getParent()).getViewRect().contains(point);
  }

  /**
   * Refresh or hide the documentation panel if the region contains the caret.
   * @param startCol the starting column of the region
   * @param endCol the ending column of the region
   * @param startRow the starting row of the region
   * @param endRow the ending row of the region
   */
  private void notifyIfVisible(int startCol, int endCol, int startRow,
                               int endRow) {
    boolean docShown;
    int curRow, curCol;
    NodeInfo nodeInfo;

    /* Are there any visible popups within this range? */
    synchronized (this) {
      docShown = docShowing;
      curRow = caretRow;
      curCol = caretCol;
    }
    nodeInfo = new NodeInfo(startCol,endCol,startRow,endRow);
    if (nodeInfo.contains(curCol,curRow) && docShown) {
      if (provider.hasAnyMark(curCol,curRow))
        SwingUtilities.invokeLater(new RefreshRunnable(this));
      else SwingUtilities.invokeLater(new ReloadRunnable(this));
    }
  }

  /**
   * Return the completion for the given prefix.
   * <p>If the given prefix does not start an item then null is returned.
   * <p>If the given prefix starts more than one item then the longest
   *    prefix common to all of them is returned, or the item text if all
   *    of them have the same text.
   * <p>If the given prefix starts only one item then that item is returned
   *    and exactMatch is set.
   * @param prefix the prefix to complete
   */
  private String completePrefix(String prefix) {
    int bound, firstIndex, lastIndex;
    StringBuffer buffer;
    String text;

    /* First assume there is no exact match */
    exactMatch = false;

    /* Lookup first item */
    firstIndex = ArraySearch.lowerBound(allItems,prefix,new StringComparator(this));

    /* No such item? */
    if (firstIndex == -1)
      return null;

    /* Item starts with the prefix? */
    if (allItems[firstIndex].getText().startsWith(prefix)) {
      /* Search for bound */
      for (lastIndex = firstIndex+1;lastIndex < allItems.length &&
         allItems[lastIndex].getText().startsWith(prefix);lastIndex++);

      /* Decrement last index */
      lastIndex--;

      /* Only one match? */
      if (lastIndex == firstIndex) {
        exactMatch = true;
        buffer = new StringBuffer(allItems[firstIndex].getText());
        if (allItems[firstIndex].isMethod() ||
           allItems[firstIndex].isConstructor()) {
          buffer.append('(');
          if (!allItems[firstIndex].hasArgs())
            buffer.append(')');
        }
        return buffer.toString();
      }

      /* Get first word found */
      text = allItems[firstIndex].getText();

      /* Determine if all matches have the same text */
      for (bound = firstIndex+1;bound <= lastIndex &&
         allItems[bound].getText().equals(text);bound++);

      if (bound == lastIndex+1) {
        /* If all are methods, then complete with parentheses if they are */
        if (allItems[firstIndex].isMethod() ||
           allItems[firstIndex].isConstructor()) {
          boolean hasArgs;

          hasArgs = allItems[firstIndex].hasArgs();

          /* Are all the other remaining ones methods as well? */
          for (bound = firstIndex+1;bound <= lastIndex;bound++) {
            if (!allItems[bound].isMethod() &&
               !allItems[bound].isConstructor())
              break;
            else hasArgs = hasArgs || allItems[bound].hasArgs();
          }

          /* If all are methods, then complete with parentheses */
          if (bound == lastIndex+1) {
            buffer = new StringBuffer(allItems[firstIndex].getText());
            buffer.append('(');
            if (!hasArgs)
              buffer.append(')');
            return buffer.toString();
          }
        }

        return allItems[firstIndex].getText();
      }

      /* Otherwise, search for the longest common prefix of the matches */
      int length = prefix.length();
      search: while (true) {
        try {
          char c = text.charAt(length);
          for (int j = firstIndex+1;j <= lastIndex;j++) {
            if (allItems[j].getText().charAt(length) != c)
              break search;
          }
        }
        catch (StringIndexOutOfBoundsException e) {
          break;
        }
        length++;
      }
      return text.substring(0,length);
    }

    /* No such item */
    return null;
  }

  /**
   * Return true if the given rectangle is completely on screen.
   * @param rect the rectangle to check
   */
  private boolean isRectOnScreen(Rectangle rect) {
    return isPositionOnScreen(rect.x,rect.y) && isPositionOnScreen(
       rect.x+rect.width,rect.y+rect.height);
  }

  /**
   * Render items onto the <i>detailPanel</i>.
   * @param result the result containing the items
   * @param pos the current position
   */
  private void renderItems(Item result, Position pos) {
    CompletionFragment[] itemArray;
    TextStyle style;
    TextStyle paramTypeColor;
    TextStyle paramNameColor;
    int activeIndex;

    /* Reset detail panel */
    detailPanel.reset();

    /* Fill-in item array */
    itemArray = new CompletionFragment[result.getCount()];
    for (int i = 0;i < itemArray.length;i++)
      itemArray[i] = result.getFragment(i);

    /* Now sort the method items */
    Sorter.sort(itemArray,new ParamComparator(this));

    /* Determine index of current item */
    try {
      activeIndex = provider.indexOfItem(pos.getLine(),pos.getColumn(),caretCol,caretRow);
    }
    catch (IntegrityException e) {
      activeIndex = 0;
    }

    /* Render items */
    for (int i = 0;i < itemArray.length;i++) {
      /* Does this item have parameters? */
      if (itemArray[i].getParamCount() == 0) {
        /* Set text color */
        if (itemArray[i].isPrimary())
          style = colorScheme.first;
        else style = colorScheme.third;
        detailPanel.appendText(unscramble(""),style);
      }
      else {
        /* Render all the parameters of this item */
        for (int j = 0;j < itemArray[i].getParamCount();j++) {
          /* Use appropriate styles */
          if (itemArray[i].isPrimary()) {
            style = colorScheme.seventh;
            if (j == activeIndex) {
              paramNameColor = colorScheme.fifth;
              paramTypeColor = colorScheme.sixth;
            }
            else {
              paramNameColor = colorScheme.first;
              paramTypeColor = colorScheme.second;
            }
          }
          else {
            style = colorScheme.third;
            if (j == activeIndex)
              paramNameColor = paramTypeColor = colorScheme.fourth;
            else paramNameColor = paramTypeColor = colorScheme.third;
          }

          /* Get the parameter type and name */
          String paramType, paramName;
          try {
            paramType = itemArray[i].getPrimary(j);
          }
          catch (IntegrityException e) {
            paramType = unscramble("");
          }
          try {
            paramName = itemArray[i].getSecondary(j);
          }
          catch (IntegrityException e) {
            paramName = new StringBuffer("").append(j+1).append('>').toString();
          }

          /* Render the parameter */
          detailPanel.appendText(new StringBuffer(String.valueOf(paramType)).append(
             ' ').toString(),paramTypeColor);
          detailPanel.appendText(paramName,paramNameColor);

          /* Render a separator */
          if (j != itemArray[i].getParamCount()-1)
            detailPanel.appendText("",style);
        }
      }

      /* Append line */
      if (i != itemArray.length-1)
        detailPanel.addLine();
    }
  }

  /**
   * Return an array of wrapped lines from the given docText array.
   * @param docText the docText array containing the lines to wrap
   */
  private String[] wrapLines(String[] docText) {
    Vector lines;
    String line;

    lines = new Vector();
    for (int i = 0;i < docText.length;i++) {
      line = docText[i];
      for (int j = 0;j < line.length();) {
        /* Rest of the line fits */
        if (j + wrapWidth >= line.length()) {
          lines.addElement(line.substring(j,line.length()));
          break;
        }

        /* Break after the last character that is not part of an identifier */
        int k = j + wrapWidth - 1;
        while (k > j && Character.isJavaIdentifierPart(line.charAt(k)))
          k--;
        if (k == j)
          k = j + wrapWidth - 1;
        lines.addElement(line.substring(j,k+1));
        j = k+1;
      }
    }

    /* Return array of lines */
    String[] linesArray = new String[lines.size()];
    lines.copyInto(linesArray);
    return linesArray;
  }

  /**
   * Return the column of the dot before the given position if the provider
   * accepts it, else -1.
   * @param row the row index
   * @param col the column index
   */
  private int findDotIndex(int row, int col) {
    int dotIndex;

    /* Find the first dot before the current position */
    dotIndex = findDotBefore(row,col);
    if (dotIndex != -1) {
      /* Is the position contained within the dot? */
      if (provider.hasMarkAt(col,dotIndex))
        return dotIndex;
      else return -1;
    }
    return dotIndex;
  }

  /**
   * Return the column position of the first dot behind the given position.
   * If such a dot is not found, -1 is returned.
   * @param row the row position
   * @param col the column
   */
  private int findDotBefore(int row, int col) {
    /* Don't prevent insertion at the end of the current line */
    if (editorModel.getLineLength(col) <= row)
      row = editorModel.getLineLength(col)-1;

    /* Search through the text */
    if (row > 0) {
      /* Search backwards in the text for a dot */
      char c;
      int i;
      for (i = row;i >= 0;i--) {
        c = editorModel.charAt(i,col);
        if (c == '.')
          return i;
        else if (!Character.isJavaIdentifierPart(c))
          break;
      }

      /* Check if the text has "new " preceding i */
      if (i >= 3 && editorModel.charAt(i-3,col) == 'n' &&
         editorModel.charAt(i-2,col) == 'e' && editorModel.charAt(i-1,col) ==
         'w' && editorModel.charAt(i,col) == ' ' && (i == 3 ||
         !Character.isJavaIdentifierPart(editorModel.charAt(i-4,col))))
        return i-3;

      return -1;
    }
    return -1;
  }

  /**
   * Return the starting index of the word closest to the given position.
   * If such a word is not found then -1 is returned.
   * @param row the row to search
   * @param col the column at which to start the search
   */
  private int findWordStart(int row, int col) {
    int i;
    char c;

    /* Don't prevent insertion at the end of the current line */
    if (editorModel.getLineLength(col) <= row)
      row = editorModel.getLineLength(col)-1;

    /* Return -1 if the current character is not part of the word */
    if (row < 0 || !Character.isJavaIdentifierPart(editorModel.charAt(row,col)))
      return -1;

    /* Search through the text */
    for (i = row;i >= 0;i--) {
      c = editorModel.charAt(i,col);
      if (!Character.isJavaIdentifierPart(c)) {
        /* Return the index of the next character */
        return i+1;
      }
    }

    /* Return the beginning of the line */
    return 0;
  }

  /**
   * Return the position of the caret in a sourceEditor relative to the
   * layered pane.
   * @param row the row position of the caret
   * @param col the column position of the caret
   */
  private Point getCaretScreenPoint(int row, int col) {
    Point point;
    Point layeredPos;
    int rowPixel;
    int colPixel;

    /* Get pixel offset of the origin */
    point = editor.getLocationOnScreen();
    rowPixel = editor.toPixelY(col);
    colPixel = editor.toPixelX(row,col);

    /* translate to a position relative to the layered pane */
    layeredPos = frame.getLayeredPane().getLocationOnScreen();
    point.translate(colPixel,rowPixel);
    point.translate(-layeredPos.x,-layeredPos.y);

    /* Return the point */
    return point;
  }

  /**
   * Return the point to place the signature popup above the caret at the
   * specified row and column position.
   * @param row the row position
   * @param col the column position
   */
  private Point getAboveCaretPoint(int row, int col) {
    Point point;
    Dimension aboveSize;
    Dimension layeredSize;

    aboveSize = signaturePopup.getPreferredSize();
    layeredSize = frame.getLayeredPane().getSize();

    /* Get caret point */
    point = getCaretScreenPoint(row,col);

    /* Translate up by the popup height */
    point.translate(0,-aboveSize.height);

    /* Shift left by the margin */
    point.translate(-MARGIN,0);

    /* Keep the component on screen */
    if (point.x+aboveSize.width > layeredSize.width)
      point.x = layeredSize.width-aboveSize.width-MARGIN;

    /* Return location */
    return point;
  }

  /**
   * Return the preferred point for placing an overlay above the caret.
   * @param row the row index of the caret
   * @param col the column index of the caret
   * @param overlaySize the size of the overlay to place
   */
  private Point positionAbove(int row, int col, Dimension overlaySize) {
    Point location;
    Dimension layeredSize = frame.getLayeredPane().getSize();

    /* Get caret point */
    location = this.getCaretScreenPoint(row,col);

    /* Translate up by the overlay height and margin */
    location.translate(0,-(overlaySize.height+MARGIN));

    /* Try to keep within the layered pane */
    if (location.x+overlaySize.width > layeredSize.width)
      location.x = layeredSize.width-overlaySize.width-MARGIN;

    return location;
  }

  /**
   * Return a rectangle describing the size and position of a panel above
   * the caret, adjusted to fit on screen.
   * @param row the row index for the current line
   * @param col the column index for the current line
   * @param components the preferred size of the panel
   */
  private Rectangle computeDocBounds(int row, int col,
                                     Dimension components) {
    Dimension drawPreferredSize;
    Dimension layeredSize;
    Point location;

    /* Copy the preferred size of the panel */
    drawPreferredSize = new Dimension(components);

    /* Get screen size of the content pane */
    layeredSize = frame.getLayeredPane().getSize();

    /* Get caret point */
    location = getCaretScreenPoint(row,col);

    /* Translate up by the panel height and margin */
    location.translate(0,-(components.height+MARGIN));

    /* Keep the component on screen */
    if (location.x+components.width > layeredSize.width)
      location.x = layeredSize.width-components.width-MARGIN;

    /* Try to fit on screen based on x location */
    if (location.x < MARGIN && location.y < MARGIN) {
      /* Go to x = 5 and use the full width */
      location.x = MARGIN;
      drawPreferredSize.width = layeredSize.width-2*MARGIN;
      if (drawPreferredSize.width < 0)
        drawPreferredSize.width = layeredSize.width;

      /* Go to y = 5 and try to fill spaces above (reserve 10 pixels for
       * distance
       */
      location.y = MARGIN;
      drawPreferredSize.height = getCaretScreenPoint(row,col).y-2*MARGIN;
      if (drawPreferredSize.height < MARGIN)
        drawPreferredSize.height = layeredSize.height;
    }
    /* Try filling spaces up left or right */
    else if (location.x < MARGIN) {
      /* Go to x = 5 and try to fill spaces right (reserve 5 pixels for
       * distance
       */
      location.x = MARGIN;
      drawPreferredSize.width = layeredSize.width-2*MARGIN;
      if (drawPreferredSize.width < 0)
        drawPreferredSize.width = layeredSize.width;

      /* Try to move up by 20 pixels */
      if (location.y-20 >= MARGIN) {
        location.y -= 20;
        drawPreferredSize.height += 20;
      }
    }
    else if (location.y < MARGIN) {
      /* Go to y = 5 and try to fill spaces above (reserve 10 pixels for
       * distance
       */
      location.y = MARGIN;
      drawPreferredSize.height = getCaretScreenPoint(row,col).y-2*MARGIN;
      if (drawPreferredSize.height < MARGIN)
        drawPreferredSize.height = layeredSize.height;

      /* Try to move left by 20 pixels */
      if (location.x-20 >= MARGIN) {
        location.x -= 20;
        drawPreferredSize.width += 20;
      }
    }

    return new Rectangle(location,drawPreferredSize);
  }

  /**
   * Return a rectangle describing the size and position of the documentation
   * panel below the caret, shortened to fit on screen if needed.
   * The width of <i>requiredSize</i> is increased by 20.
   * @param requiredSize the size that it must span
   */
  private Rectangle boundsAtCaret(Dimension requiredSize) {
    int lineHeight = editor.getLineHeight();
    Dimension drawPreferredSize;
    Dimension layeredSize;
    Point location;

    requiredSize.width += 20;

    /* Get screen size of the content pane */
    layeredSize = frame.getLayeredPane().getSize();

    /* Compute the preferred size of the documentation panel */
    drawPreferredSize = new Dimension(requiredSize);

    /* Get caret point */
    location = getCaretScreenPoint(caretRow,caretCol);

    /* Translate down below the line */
    location.translate(0,lineHeight+5);

    /* Keep the component on screen */
    if (location.x+requiredSize.width > layeredSize.width)
      location.x = layeredSize.width-requiredSize.width-5;

    /* Keep the component on screen */
    if (location.y+requiredSize.height > layeredSize.height) {
      drawPreferredSize.height = layeredSize.height-location.y-10;
      if (drawPreferredSize.height < 5)
        drawPreferredSize.height = requiredSize.height;
    }

    return new Rectangle(location,drawPreferredSize);
  }

  /**
   * Return the point to place the documentation panel below the caret.
   * @param requiredSize the size that it must span
   */
  private Point pointBelowCaret(Dimension requiredSize) {
    int lineHeight = editor.getLineHeight();
    Dimension layeredSize;
    Point location;

    /* Get screen size of the content pane */
    layeredSize = frame.getLayeredPane().getSize();

    /* Get caret point */
    location = getCaretScreenPoint(caretRow,caretCol);

    /* Translate down by the extra margin */
    location.translate(0,lineHeight+5);

    /* Keep the component on screen */
    if (location.x+requiredSize.width > layeredSize.width)
      location.x = layeredSize.width-requiredSize.width-5;

    return location;
  }

  /**
   * Return the point to place the parameter popup.
   * @param row the line position
   * @param col the column position
   */
  private Point paramPopupPoint(int row, int col) {
    Dimension aboveSize;
    Dimension layeredSize;
    Point point;
    int lineHeight = editor.getLineHeight();

    aboveSize = parameterPopup.getPreferredSize();
    layeredSize = frame.getLayeredPane().getSize();

    /* Get caret point */
    point = getCaretScreenPoint(row,col);

    /* Translate down by the line height */
    point.translate(0,lineHeight);

    /* Shift left by the margin */
    point.translate(-MARGIN,0);

    /* Keep the component on screen */
    if (point.x+aboveSize.width > layeredSize.width)
      point.x = layeredSize.width-aboveSize.width-MARGIN;

    /* Return location */
    return point;
  }

  /**
   * Return the point to place this list popup.
   * @param listPanelPreferredSize the preferred size of the panel to place
   */
  private Point listPopupPoint(Dimension listPanelPreferredSize) {
    Dimension layeredSize;
    Point point;
    int lineHeight = editor.getLineHeight();

    layeredSize = frame.getLayeredPane().getSize();

    /* Get caret point */
    point = getCaretScreenPoint(pendingRow,pendingCol);

    /* Translate down by the margin */
    point.translate(0,lineHeight+2);

    /* Bump up above the caret if cutoff at the bottom of the screen */
    if (point.y+listPanelPreferredSize.height > layeredSize.height) {
      point.y = getCaretScreenPoint(pendingRow,pendingCol).y-
         listPanelPreferredSize.height-2;
    }

    /* Keep the component on screen */
    if (point.x+listPanelPreferredSize.width > layeredSize.width)
      point.x = layeredSize.width-listPanelPreferredSize.width-MARGIN;

    /* Return location */
    return point;
  }

  /**
   * Refresh all popups within the currently focused editor.
   */
  private void refreshAllPopups() {
    Position pos;

    /* If no editor is focused, do nothing */
    if (editor == null)
      return;

    /* Close documentation popup */
    if (docShowing)
      hideDocPanel();

    /* Update the signature popup */
    if (signatureShowing) {
      if (provider.containsRange(caretCol,caretRow)) {
        pos = provider.findPosition(caretCol,caretRow);
        if (pos.getLine() != anchorRow || pos.getColumn() != anchorCol) {
          this.hideSignaturePopup();
          this.showSignature();
        }
      }
      else
        this.hideSignaturePopup();
    }
    else this.showSignature();

    /* Update the error panel */
    if (errorShowing) {
      if (provider.containsRange(caretCol,caretRow)) {
        if (!provider.hasMatchAt(dragRow,dragCol,caretCol,caretRow))
          hideErrorPanel();
        else {
          renderItems(pendingResult,new Position(dragRow,dragCol));
          infoPanel.repaint();
        }
      }
      else hideErrorPanel();
    }

    /* Hide the list panel if no match for selection */
    if (listShowing) {
      if ((methodMode && caretCol == pendingCol &&
         (findWordStart(caretRow-1,caretCol) == pendingRow)) ||
         (!methodMode && caretCol == pendingCol &&
         (findDotBefore(caretRow-1,caretCol) == pendingRow))) {
        selectClosestItem();
      }
      else hideListPanel();
    }

    /* Hide the parameter panel if inside the wrong scope */
    if (paramShowing) {
      int dotIndex = findDotIndex(caretRow-1,caretCol);
      if (dotIndex != -1) {
        if (dotIndex != paramRow || caretCol != paramCol) {
          this.hideParamPopup();
          this.showParams();
        }
      }
      else
        this.hideParamPopup();
    }
    else this.showParams();

    /* Reset pending request flags */
    requestPending = false;
    pendingInsert = false;

    /* Update the status indicator */
    updateStatus();
  }

  /**
   * Hide the error panel.
   */
  private void hideErrorPanel() {
    /* Hide panel */
    synchronized (this) {
      errorShowing = false;
    }
    infoPanel.removeOverlay();
  }

  /**
   * Hide the signature container component.
   */
  private void hideSignaturePopup() {
    synchronized (this) {
      signatureShowing = false;
    }
    signaturePopup.detach();
    updateStatus();
  }

  /**
   * Hide the documentation panel.
   */
  private void hideDocPanel() {
    /* Reset and update status indicator */
    synchronized (this) {
      docShowing = false;
    }
    docPanel.removeOverlay();
    updateStatus();
  }

  /**
   * Hide the parameter popup (no longer viewing parameters).
   */
  private void hideParamPopup() {
    /* Reset and update status indicator */
    synchronized (this) {
      paramShowing = false;
    }
    parameterPopup.detach();
    updateStatus();
  }

  /**
   * Hide the selection list.
   */
  private void hideListPanel() {
    synchronized (this) {
      listShowing = false;
    }
    listPanel.removeOverlay();
  }

  /**
   * Hide all visible popups. Return true if there were any visible.
   */
  public boolean hideAllPopups() {
    boolean popupsVisible;

    /* Default popups to not visible */
    popupsVisible = false;

    /* Hide documentation panel? */
    if (docShowing) {
      hideDocPanel();
      popupsVisible = true;
    }

    /* Hide the signature panel */
    if (signatureShowing) {
      hideSignaturePopup();
      popupsVisible = true;
    }

    /* Hide the error panel? */
    if (errorShowing) {
      hideErrorPanel();
      popupsVisible = true;
    }

    /* Hide the parameter popup? */
    if (paramShowing) {
      hideParamPopup();
      popupsVisible = true;
    }

    /* Hide the list panel? */
    if (listShowing) {
      hideListPanel();
      popupsVisible = true;
    }

    return popupsVisible;
  }

  /**
   * Insert the currently selected item into the document and hide the
   * list.
   */
  private void insertSelectedItem() {
    int index = suggestionList.getSelectedIndex();
    CompletionItem item;
    String text;
    char[] chars;
    int startingRow;

    /* Use selected item text */
    if (index != -1) {
      item = visibleItems[index];
      if (item.isMethod() || item.isConstructor()) {
        if (item.hasArgs())
          text = new StringBuffer(String.valueOf(item.getText())).append('(').toString();
        else text = new StringBuffer(String.valueOf(item.getText())).append("").
           toString();
      }
      else text = item.getText();

      chars = new char[text.length()];

      /* Use the caret column position if no word was found */
      startingRow = findWordStart(caretRow-1,caretCol);
      if (startingRow == -1)
        startingRow = caretRow;

      text.getChars(0,text.length(),chars,0);

      /* Replace the word in the document */
      editorModel.commitUndo();
      if (caretRow-startingRow != 0)
        editorModel.deleteChars(startingRow,caretCol,caretRow-startingRow,editor);
      editorModel.insertChars(startingRow,caretCol,chars,editor);
      editor.setCaretPosition(startingRow+chars.length,caretCol);
      editorModel.commitUndo();

      /* Hide the popup */
      hideListPanel();
    }
  }

  /**
   * Register an editor with this panel.
   * @param editor the editor to register
   */
  public void registerEditor(EditorComponent editor) {
    if (!registeredEditors.containsKey(editor)) {
      registeredEditors.put(editor,editor);
      editor.addFocusListener(focusHandler);
      ((EditorContainer) editor.getParent()).
         addChangeListener(containerListener);
      editor.addKeyListener(keyHandler);

      /* Bind the editor if it is focused */
      if (editor.hasFocus())
        bindEditor(editor);
    }
  }

  /**
   * Return true if the given position is entirely contained on screen.
   * @param x the x-position to check
   * @param y the y-position to check
   */
  private boolean isPositionOnScreen(int x, int y) {
    /* Get screen width and height */
    Dimension layeredSize = frame.getLayeredPane().getSize();
    return (x >= 0 && x < layeredSize.width) && (y >= 0 &&
       y < layeredSize.height);
  }

  /**
   * Return true if the given point is contained on screen.
   * @param point the point to check
   */
  private boolean isPointOnScreen(Point point) {
    return isPositionOnScreen(point.x,point.y);
  }

  /**
   * Return true if the given position lies in between the text delimited
   * by dots.
   * @param line the line to check
   * @param col the column to check
   */
  private boolean hasCompletionAt(int line, int col) {
    return findDotIndex(line,col) != -1;
  }

  /**
   * Does nothing.
   */
  private void onNoopInternal() {
  }

  /**
   * Apply the completion list received for the pending request: complete
   * the common prefix at the caret or show the list.
   * @param list the list of completions
   * @param col the column of the request
   * @param row the row of the request
   */
  private void applyChange(EntryList list, int col, int row) {
    int wordStart;
    char[] charArray;
    char[] shortCharArray;
    String text;
    int i;

    /* Ignore if request was canceled */
    if (!requestPending || pendingCol != col || pendingRow != row)
      return;

    synchronized (this) {
      /* Not pending anymore */
      requestPending = false;
      pendingInsert = false;
    }

    /* Find the text word closest to the caret */
    wordStart = findWordStart(caretRow-1,col);
    if (wordStart == -1)
      wordStart = caretRow-1;
    else wordStart--;

    /* Reset detail text */
    detailText = null;

    /* Detail text ready? */
    if (list.isReady())
      detailText = list.getLabel();

    /* Get item count */
    int itemCount = list.size();

    /* Create all items array */
    allItems = new CompletionItem[itemCount];
    for (i = 0;i < itemCount;i++) {
      allItems[i] = list.getEntry(i);
    }

    /* Sort the items */
    Sorter.sort(allItems,new StringComparator(this));

    /* Get word text */
    charArray = editorModel.getCharsInRange(wordStart+1,caretCol,caretRow-1-wordStart);

    /* Find the longest common prefix to this text */
    text = completePrefix(new String(charArray));

    /* Does the item exist? */
    if (text == null) {
      showList();
      return;
    }

    /* Is the completed text the same? */
    if (text.length() == charArray.length) {
      showList();
      return;
    }

    /* Create a character array of the rest of the text to insert */
    shortCharArray = new char[text.length()-charArray.length];
    text.getChars(charArray.length,text.length(),shortCharArray,0);

    /* Check the document against this array */
    int index = Math.min(editorModel.getLineLength(caretCol),caretRow+shortCharArray.length);
    for (i = caretRow;i < index;i++) {
      if (editorModel.charAt(i,caretCol) != shortCharArray[i-caretRow])
        break;
    }

    /* Are the two arrays not equivalent? */
    if (i != caretRow+shortCharArray.length) {
      editorModel.commitUndo();
      charArray = new char[caretRow+shortCharArray.length-i];
      System.arraycopy(shortCharArray,i-caretRow,charArray,0,
         caretRow+shortCharArray.length-i);
      editorModel.insertChars(i,caretCol,charArray,editor);
      editorModel.commitUndo();
    }

    /* Reposition the caret */
    editor.setCaretPosition(caretRow+shortCharArray.length,caretCol);

    /* Hide the list if the completion was exact */
    if (exactMatch && listShowing)
      hideListPanel();
  }

  /**
   * Show a result that was acquired.
   * @param startCol the row of the result position
   * @param endCol the column of the result position
   * @param startRow the caret column the result belongs to
   * @param endRow the caret row the result belongs to
   * @param result the result
   */
  private void showResultFor(int startCol, int endCol, int startRow,
                             int endRow, Item result) {
    Position pos;
    Point point;
    Rectangle bounds;
    Dimension dim;

    /* Are we currently showing this panel */
    if (!isEditorShowing() || errorShowing || editor == null)
      return;

    /* Display only if the result is at the caret position */
    if (startRow == caretCol && endRow == caretRow) {
      /* Return immediately if there are no items to display */
      if (result.getCount() == 0 || !isCaretVisible())
        return;

      /* Position the error panel */
      pos = new Position(startCol,endCol);
      renderItems(result,pos);
      infoPanel.removeAll();
      infoPanel.add(detailPanel);
      dim = infoPanel.getPreferredSize();
      point = positionAbove(pos.getColumn(),pos.getLine(),dim);
      bounds = new Rectangle(point,dim);

      // Show the panel on screen (if it fits)
      if (isRectOnScreen(bounds)) {
        synchronized (this) {
          pendingResult = result;

          /* Remember the position */
          errorShowing = true;
          dragRow = pos.getLine();
          dragCol = pos.getColumn();
        }
        infoPanel.showOverlay(bounds);
        hideSignaturePopup();
      }
      else {
        infoPanel.removeAll();
        ScrollablePanel infoScrollPanel = new ScrollablePanel(detailPanel,
           docBackground);
        JScrollPane scrollPane = new JScrollPane(infoScrollPanel);
        infoPanel.add(scrollPane);
        dim = infoPanel.getPreferredSize();
        bounds = computeDocBounds(pos.getColumn(),pos.getLine(),dim);
        if (isRectOnScreen(bounds)) {
          synchronized (this) {
            pendingResult = result;

            /* Remember the position */
            errorShowing = true;
            dragRow = pos.getLine();
            dragCol = pos.getColumn();
          }
          infoPanel.showOverlay(bounds);
          hideSignaturePopup();
        }
        else
          showDocs();
      }
    }
  }

  /**
   * Show the signature popup.
   */
  public void showSignature() {
    Position pos;
    Point point;
    Rectangle bounds;

    /* Do nothing if the editor is not visible or already visible */
    if (!isEditorShowing() || signatureShowing)
      return;

    /* Cannot show popup if not inside a method */
    if (!provider.containsRange(caretCol,caretRow))
      return;

    pos = provider.findPosition(caretCol,caretRow);
    if (errorShowing && dragRow == pos.getLine())
      return;

    /* No need to show the signature if the editor caret is not visible */
    if (!isPointVisible(pos.getColumn(),pos.getLine()))
      return;

    /* Update the position */
    point = getAboveCaretPoint(pos.getColumn(),pos.getLine());
    bounds = new Rectangle(point,signaturePopup.getPreferredSize());

    /* Show popup at the given location */
    synchronized (this) {
      signatureShowing = true;
      anchorCol = pos.getColumn();
      anchorRow = pos.getLine();
    }
    signaturePopup.showAt(bounds);
    updateStatus();
  }

  /**
   * Show the documentation panel for the current position.
   */
  private void showDocs() {
    String[] docLines;
    Dimension preferredSize;
    Point point;
    Rectangle bounds;

    /* Do nothing if the editor is not visible or already visible */
    if (!isEditorShowing() || docShowing)
      return;

    /* Do nothing if there is no sourceEditor focus */
    if (editor == null)
      return;

    /* Cannot show documentation if caret not visible or no match at caret */
    if (!isCaretVisible() || !provider.hasAnyMark(caretCol,caretRow))
      return;

    docLines = provider.getTexts(caretCol,caretRow);
    if (docLines.length == 0)
      return;

    /* Fill in the documentation text */
    fillDocText(docLines);
    docPanel.removeAll();
    docPanel.add(docText);
    preferredSize = docPanel.getPreferredSize();

    /* Show the panel if it fits on screen */
    point = pointBelowCaret(preferredSize);
    bounds = new Rectangle(point,preferredSize);
    if (isRectOnScreen(bounds)) {
      synchronized (this) {
        /* Show panel */
        docShowing = true;
      }
      docPanel.showOverlay(bounds);
      updateStatus();
    }
    else {
      docPanel.removeAll();
      ScrollablePanel docScrollPanel = new ScrollablePanel(docText,
         docBackgroundColor);
      JScrollPane scrollPane = new JScrollPane(docScrollPanel);
      docPanel.add(scrollPane);
      bounds = boundsAtCaret(docPanel.getPreferredSize());
      if (isRectOnScreen(bounds)) {
        synchronized (this) {
          /* Show panel */
          docShowing = true;
        }
        docPanel.showOverlay(bounds);
        updateStatus();
      }
    }
  }

  /**
   * Show the parameter popup at the current caret position.
   */
  public void showParams() {
    Point point;
    Rectangle bounds;

    /* Do nothing if the editor is not visible */
    if (!isEditorShowing() || paramShowing || listShowing)
      return;

    /* Cannot show parameters if not a completion item */
    int index = findDotIndex(caretRow-1,caretCol);
    if (index == -1 || !isPointVisible(index,caretCol))
      return;

    /* Update the position */
    point = paramPopupPoint(index,caretCol);
    bounds = new Rectangle(point,parameterPopup.getPreferredSize());

    /* Show popup at the given location */
    synchronized (this) {
      paramShowing = true;
      paramRow = index;
      paramCol = caretCol;
    }
    parameterPopup.showAt(bounds);
    updateStatus();
  }

  /**
   * Show the list popup at the pending position.
   */
  private void showList() {
    /* Do nothing if the editor is not visible */
    if (!isEditorShowing() || listShowing || editor == null)
      return;

    /* Set state */
    listPanel.removeAll();

    /* Set visible items to all items */
    visibleItems = new CompletionItem[allItems.length];
    System.arraycopy(allItems,0,visibleItems,0,allItems.length);

    /* Sort the items */
    Sorter.sort(visibleItems,new CaseInsensitiveComparator(this));

    /* Create and fill-in list */
    suggestionList = new AutoScrollList(visibleItems);
    suggestionList.setVisibleRowCount(visibleRowCount);
    suggestionList.setRequestFocusEnabled(false);
    suggestionList.addMouseListener(mouseHandler);
    suggestionList.setCellRenderer(itemRenderer);
    JComponent listPane = new JScrollPane(suggestionList);
    listPane.setBorder(BorderFactory.
       createCompoundBorder(BorderFactory.createEmptyBorder(2,0,0,0),
      new BevelBorder(1, Color.lightGray, Color.gray)));
    listPanel.add(listPane,unscramble(""));

    /* Add the detail panel if text is applicable */
    if (detailText != null) {
      IconLabel detailPanel = new IconLabel();
      detailPanel.setBackground(Color.white);
      JPanel recessedPanel = new JPanel();
      recessedPanel.setLayout(new BoxLayout(recessedPanel,BoxLayout.X_AXIS));
      detailPanel.setIconText(frame.getIconLibrary().getIcon(unscramble("")),detailText);
      recessedPanel.add(detailPanel);
      recessedPanel.setBackground(Color.white);
      recessedPanel.setBorder(BorderFactory.
         createCompoundBorder(new BevelBorder(1,
        Color.lightGray, Color.gray),BorderFactory.createEmptyBorder(1,1,1,0)));
      listPanel.add(recessedPanel,unscramble(""));
    }

    /* Position the list panel */
    Dimension dim = listPanel.getPreferredSize();
    Point point = listPopupPoint(dim);
    Rectangle bounds = new Rectangle(point,dim);

    /* Show the panel on screen (if it fits) */
    if (isRectOnScreen(bounds)) {
      hideParamPopup();
      listPanel.showOverlay(bounds);
      selectClosestItem();
      synchronized (this) {
        listShowing = true;
      }
    }
  }

  /**
   * Update the parameter popup if the given region contains the caret.
   * @param startCol the start column of the region
   * @param endCol the end column of the region
   * @param startRow the start row of the region
   * @param endRow the end row of the region */
  public void onMouseOver(int startCol, int endCol, int startRow, int endRow) {
    NodeInfo nodeInfo;
    boolean insertPending;
    boolean paramShown;
    int shownCol;
    int shownRow;
    int curCol;
    int curRow;
    int parenPos;

    /* Check if there is a pending insertion */
    synchronized (this) {
      insertPending = pendingInsert;
      paramShown = paramShowing;

      /* Get the parameter popup position */
      shownCol = paramCol;
      shownRow = paramRow;

      /* Get the current caret position */
      curRow = caretRow;
      curCol = caretCol;
    }

    /* No need to invoke the update if the caret is not here */
    nodeInfo = new NodeInfo(startCol,endCol,startRow,endRow);
    if (!nodeInfo.contains(curCol,curRow))
      return;

    /* Show parameters if the popup is not visible and the item is */
    if (paramShown) {
      /* Cannot show parameters if not a completion item */
      parenPos = findDotIndex(curRow-1,curCol);
      if (parenPos != -1) {
        if (parenPos != shownRow || curCol != shownCol)
          SwingUtilities.invokeLater(new UpdateRunnable(this));
      }
      else SwingUtilities.invokeLater(new ClearRunnable(this));
    }
    else if (hasCompletionAt(curRow-1,curCol)) {
      SwingUtilities.invokeLater(new ApplyFlagRunnable(this,insertPending));
    }
  }

  /**
   * Called when a completion list is available for a given position.
   * This may be called from a background thread.
   * @param list the list of completions
   * @param col the column of the request
   * @param row the row of the request
   */
  private void onItemInserted(EntryList list, int col, int row) {
    int pendingCol;
    int pendingRow;
    boolean requestPending;

    /* Must synchronized as this is called from a background thread */
    synchronized (this) {
      /* Is this the current item? */
      requestPending = this.requestPending;
      pendingRow = this.pendingRow;
      pendingCol = this.pendingCol;
    }

    /* Don't render the item if there is not pending request */
    if (requestPending && pendingRow == row && pendingCol == col) {
      /* Invoke code to update list in the context of the swing thread */
      SwingUtilities.invokeLater(new ApplyStyleRunnable(row,col,list,this));
    }
  }

  /**
   * Called when a completion result is available for a given caret position.
   * This may be called from a background thread.
   * @param result the result that has been updated
   * @param recordIndex the caret column of the result
   * @param itemIndex the caret row of the result
   */
  public void onCompletionResult(Item result, int recordIndex, int itemIndex) {
    Item oldResult;
    boolean errorShown;
    int curRow, curCol;

    /* Must synchronized as this is called from a background thread */
    synchronized (this) {
      oldResult = pendingResult;
      errorShown = errorShowing;

      /* Is this the current item? */
      curRow = caretCol;
      curCol = caretRow;
    }

    /* Don't render the item if it is not at the caret */
    if (recordIndex == curRow && itemIndex == curCol) {
      /* Invoke code to update list in the context of the swing thread */
      if (errorShown) {
        if (oldResult != result) {
          SwingUtilities.invokeLater(new ApplyPositionRunnable(
             itemIndex,recordIndex,result,this));
        }
      }
      else SwingUtilities.invokeLater(new ApplyRangeRunnable(itemIndex,recordIndex,result,this));
    }
  }

  /**
   * Request name completion. Name completion will not be invoked
   * if the current position is not part of a member access.
   */
  private void requestNameCompletionInternal() {
    /* Search current line for the closest dot and request item */
    int dotIndex = findDotIndex(caretRow-1,caretCol);
    if (dotIndex != -1) {
      methodMode = false;

      /* Mark completion as pending */
      synchronized (this) {
        requestPending = true;
        pendingRow = dotIndex;
        pendingCol = caretCol;
      }

      /* Request name completion */
      provider.selectItem(caretCol,dotIndex);
    }
  }

  /**
   * Request completion of the word at the caret.
   */
  private void requestMethodCompletion() {
    methodMode = true;
    int wordStart = findWordStart(caretRow-1,caretCol);

    /* Mark completion as pending */
    synchronized (this) {
      requestPending = true;
      pendingRow = wordStart;
      pendingCol = caretCol;
    }

    /* Request method completion */
    provider.selectRecord(caretCol,wordStart);
  }

  /**
   * Notify the completion facility that the user has selected the item
   * at the specified position.
   * @param startCol the column of the item position
   * @param startRow the row of the item position
   */
  private void notifyProviderPosition(int startCol, int startRow) {
    /* Mark that the item has been selected */
    if (provider.containsRange(caretCol,caretRow))
      provider.selectItemAt(startCol,startRow,caretCol,caretRow);
  }

  /**
   * Set selection to the closest index in the list. This method needs to be
   * in the event thread since it interacts with swing components.
   */
  private void selectClosestItem() {
    /* Verify that there are items in the list */
    if (allItems.length == 0) {
      suggestionList.setSelectedIndex(-1);
      return;
    }

    /* Get text */
    String text;
    int wordStart = findWordStart(caretRow-1,caretCol);
    if (wordStart == -1)
      text = "";
    else {
      char[] chars = editorModel.getCharsInRange(wordStart,caretCol,
         caretRow-wordStart);
      text = new String(chars);
    }

    /* Search for the closest match */
    int match = ArraySearch.lowerBound(visibleItems,text,
       new CaseInsensitiveComparator(this));

    /* Select the best match */
    if (match == -1)
      suggestionList.setSelectedIndex(visibleItems.length-1);
    else suggestionList.setSelectedIndex(match);
  }

  /**
   * Set the <i>EditBuffer</i> that contains completion item data.
   * This popup observes the provider until another one is set.
   */
  public void setProvider(EditBuffer provider) {
    /* Disconnect from old provider? */
    if (this.provider != null)
      this.provider.removeObserver(providerAdapter);

    /* Change provider */
    this.provider = provider;

    /* Connect to new provider? */
    if (this.provider != null)
      this.provider.addObserver(providerAdapter);
  }

  /**
   * Synchronize caret position.
   */
  private synchronized void syncCaret() {
    caretRow = editor.getCaretColumn();
    caretCol = editor.getCaretRow();
  }

  /**
   * Update the status indicator from the visible popups and the
   * documentation available at the caret.
   */
  private void updateStatus() {
    boolean methodShowing;
    boolean paramShowing;
    boolean declShowing;
    StatusIndicator panel;

    /* Get the panel */
    panel = frame.getAboutPanel().getContent();

    /* Set method showing? */
    methodShowing = editor != null && signatureShowing && !errorShowing;

    /* Set documentation available? */
    declShowing = editor != null && !docShowing &&
       !methodShowing && isCaretVisible() && provider.hasAnyMark(caretCol,caretRow);

    /* Set param showing? */
    paramShowing = editor != null && !listShowing && !methodShowing &&
       !declShowing && isCaretVisible() && this.paramShowing;

    if (methodShowing)
      panel.setState(2);
    else if (declShowing)
      panel.setState(1);
    else if (paramShowing)
      panel.setState(3);
    else panel.setState(0);
  }

  /**
   * Schedule a deferred update of the popups for the current caret position.
   */
  private void scheduleUpdate() {
    updateHelper.schedule();
  }

  /**
   * Returns the string obtained by unscrambling the given string.
   */
  private static String unscramble (String s) {
    char[] chs = s.toCharArray(); char[] key = "".toCharArray();
    for (int i = 0, length = chs.length, wrap = key.length;i<length;i++) {
      int c = chs[i] - key[i%wrap];
      chs[i] = (char) (c>0?c:c+0x7F);
    }
    return new String(chs);
  }

    static int getCaretRow(CompletionPopup owner) {
        return owner.caretRow;
    }

    static int getDragRow(CompletionPopup owner) {
        return owner.dragRow;
    }

    static EditorComponent getEditor(CompletionPopup owner) {
        return owner.editor;
    }

    static AppContext getFrame(CompletionPopup owner) {
        return owner.frame;
    }

    static EditBuffer getProvider(CompletionPopup owner) {
        return owner.provider;
    }

    static JList getSuggestionList(CompletionPopup owner) {
        return owner.suggestionList;
    }

    static DeferredUpdateTask getUpdateHelper(CompletionPopup owner) {
        return owner.updateHelper;
    }

    static CompletionItem[] getVisibleItems(CompletionPopup owner) {
        return owner.visibleItems;
    }

    static boolean isErrorShowing(CompletionPopup owner) {
        return owner.errorShowing;
    }

    static boolean isListShowing(CompletionPopup owner) {
        return owner.listShowing;
    }

  static int getCaretColumn(CompletionPopup owner) { return owner.caretCol; }

  static int getDragColumn(CompletionPopup owner) { return owner.dragCol; }

  static void showDocsNow(CompletionPopup owner) { owner.showDocs(); }

  static void hideDocs(CompletionPopup owner) { owner.hideDocPanel(); }

  static void hideParams(CompletionPopup owner) { owner.hideParamPopup(); }

  static void hideErrorPanelNow(CompletionPopup owner) { owner.hideErrorPanel(); }

  static void requestNameCompletion(CompletionPopup owner) { owner.requestNameCompletionInternal(); }

  static void startMethodCompletion(CompletionPopup owner) { owner.requestMethodCompletion(); }

  static void acceptSelection(CompletionPopup owner) { owner.insertSelectedItem(); }

  static void onNoop(CompletionPopup owner) { owner.onNoopInternal(); }

  static void refreshAll(CompletionPopup owner) { owner.refreshAllPopups(); }

  static void resyncCaret(CompletionPopup owner) { owner.resyncEditor(); }

  static void flushUpdate(CompletionPopup owner) { owner.scheduleUpdate(); }

  static void refreshPending(CompletionPopup owner) { owner.showPendingPopups(); }

  static void updatePopups(CompletionPopup owner) { owner.updatePopupsNow(); }

  static void attachEditor(CompletionPopup owner, EditorComponent editor) { owner.bindEditor(editor); }

  static void detachEditor(CompletionPopup owner, EditorComponent editor) { owner.unbindEditor(editor); }
  static void showResultFor(CompletionPopup owner, int startCol, int endCol, int startRow, int endRow, Item result) { owner.showResultFor(startCol, endCol, startRow, endRow, result); }
  static void applyChange(CompletionPopup owner, EntryList list, int col, int row) { owner.applyChange(list, col, row); }
  static void onItemInserted(CompletionPopup owner, EntryList list, int col, int row) { owner.onItemInserted(list, col, row); }
  static boolean isCompletionAt(CompletionPopup owner, int line, int col) { return owner.hasCompletionAt(line, col); }
  static int findDotBeforeAt(CompletionPopup owner, int row, int col) { return owner.findDotBefore(row, col); }
  static int findWordStartAt(CompletionPopup owner, int row, int col) { return owner.findWordStart(row, col); }
  static void setPendingInsert(CompletionPopup owner, boolean pending) { owner.pendingInsert = pending; }
  static void requestSignatureAt(CompletionPopup owner, int line, int col) { owner.notifyProviderPosition(col, line); }
  static void scheduleRepaintAt(CompletionPopup owner, int startCol, int endCol, int startRow, int endRow) { owner.scheduleRepaint(startCol, endCol, startRow, endRow); }
}
