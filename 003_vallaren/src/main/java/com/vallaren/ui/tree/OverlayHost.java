/*
 * Coordinates the floating completion popups that sit in a JFrame's layered pane over a
 * character-grid editor. There are five of them: an info panel below the caret, a signature icon
 * and a signature tip above a match, a qualifier icon under a dot, and a completion list.
 * Notification methods such as checkCaretBounds, checkMatchBounds, onSignatureReady and
 * completionsReady copy the shared caret and visibility fields under the object's monitor and hand
 * Swing work to the event thread with invokeLater; captureCaret and the hide methods write those
 * fields under the same monitor. A completion starts when requestSourceUpdate records the dot's
 * position and asks the source, and a reply is used only while that request is still pending at
 * the same place. refreshAll re-evaluates every popup for the current caret and updateStatusBar
 * reports which one is available, while dispose unhooks the frame, document, editors and source.
 */
package com.vallaren.ui.tree;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.vallaren.document.DocumentModel;
import com.vallaren.document.Token;
import com.vallaren.ui.IconLabel;
import com.vallaren.ui.RaisedLoweredBorder;
import com.vallaren.ui.StyledTextPanel;
import com.vallaren.ui.TextStyle;
import com.vallaren.ui.EditorContainer;
import com.vallaren.rangemap.Sorter;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;
import com.vallaren.cache.convert.ConvertingConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Several position fields hold a different axis than their names say. triggerLine and matchLine
 * keep a dot's column, while triggerColumn and matchColumn keep that dot's row. caretLine, tipLine
 * and signatureLine do hold rows.
 */
public class OverlayHost {
    private static final boolean debug = false;
    private AppContext app;
    private DocumentModel source;
    private DocumentObserver documentObserver;
    private EditorTextArea document;
    private com.vallaren.document.CompletionListener sourceListener;
    private com.vallaren.lexer.CodeEditor editor;
    /**
     * Editors passed to attachEditor, each stored as both key and value, so containsKey keeps
     * every editor registered at most once.
     */
    private Hashtable registeredComponents;
    private ColorSettings palette;
    private Painter painter;
    /**
     * Cleared by refreshAll and by showCompletions; checkMatchBounds passes its current value to
     * DotTypedTask, and helpers write it through setIgnoreChanges.
     */
    private boolean ignoreChanges;
    private boolean infoShown;
    private CompletionPopupPanel infoPanel;

    private com.vallaren.ui.StyledTextPanel infoStyle;
    private Color infoBackground;
    private com.vallaren.ui.TextStyle infoBorder;
    /**
     * Widest wrapped info line in characters; loaded from settings, then narrowed or widened by
     * updateMaxWidth every time the info text is filled.
     */
    private int maxWidth;

    private Refresher refresher;
    private boolean tipShown;
    /**
     * Row and column of the match cell the open tip panel was built for; refreshAll passes them to
     * source.findMatch to decide whether the caret still belongs to that match.
     */
    private int tipLine;
    private int tipColumn;
    private CompletionPopupPanel detailPanel;

    private com.vallaren.ui.StyledTextPanel tipFont;
    private Color backgroundColor;
    /**
     * Row and column of the cell whose signature icon is shown; refreshAll compares them with the
     * cell under the caret to move the icon when the match changes.
     */
    private int signatureLine;
    private int signatureColumn;
    private boolean signatureShown;
    /**
     * Match set last drawn in the tip panel; onSignatureReady compares it by reference, so a reply
     * carrying the same object causes no redraw.
     */
    private com.vallaren.document.MatchSet tipSpan;

    private FloatingIconOverlay tipPanel;
    private boolean matchShown;
    /**
     * Items of the last accepted completion reply, sorted by PrefixComparator so that
     * ArraySearch.lowerBound can find the first label carrying a typed prefix.
     */
    private com.vallaren.document.CompletionItem[] allItems;
    /**
     * Column of the dot the qualifier icon is anchored to; matchColumn holds that dot's row.
     */
    private int matchLine;
    private int matchColumn;
    private FloatingIconOverlay matchPanel;
    private boolean listShown;
    /**
     * Row of the pending or answered completion request; triggerLine holds the column of the dot
     * on that row.
     */
    private int triggerColumn;
    /**
     * Copy of allItems re-sorted by ItemComparator; its order matches the JList rows, so a list
     * index is also an index into this array.
     */
    private com.vallaren.document.CompletionItem[] sortedItems;
    /**
     * Caret row and column as last read by captureCaret; popup decisions use this snapshot rather
     * than asking the editor again.
     */
    private int caretLine;
    private int caretColumn;
    private CompletionPopupPanel listPanel;
    private int triggerLine;
    private ListClickMouseAdapter mouseHandler;

    /**
     * True from requestSourceUpdate until a matching reply is shown or refreshAll runs;
     * completionsReady and showCompletions drop replies that arrive while it is false.
     */
    private boolean pendingRequest;
    private ItemRenderer itemRenderer;
    /**
     * Text returned by the reply's getVersion, shown next to the icon in the list header.
     */
    private String currentPrefix;
    /**
     * Set after the first beep for a reply that cannot extend the typed text; a second such reply
     * opens the list instead. refreshAll clears it.
     */
    private boolean beeped;
    private JList itemList;
    private CompletionKeyListener keyListener;
    private FocusHandler focusListener;
    private CompletionResizeListener resizeListener;
    private ChangeHandler containerListener;
    /**
     * Set by findMatchingPrefix only when exactly one item matches, so that showCompletions closes
     * an open list after completing.
     */
    private boolean suppressRefresh;
    private int anchorOffset;
    private int lineOffset;
    private Action closeAction;
    private Action requestAction;
    private Action selectPreviousAction;
    private Action selectNextAction;
    private Action pageUpAction;
    private Action pageDownAction;
    private Action escapeAction;
    private Action extraAction;
    private Action spareAction;

    /**
     * Creates every listener before registering with the document. The actions are created before
     * loadStyles because loadStyles binds keys to them and builds the panels. The AppContext is
     * cast to JFrame and Window throughout, so it must be a JFrame.
     */
    public OverlayHost(AppContext aAppContext, EditorTextArea aDocument) {
        app = aAppContext;
        document = aDocument;
        registeredComponents = new Hashtable();
        mouseHandler = new ListClickMouseAdapter(this);
        resizeListener = new CompletionResizeListener(this);
        ((Component)((JFrame)app).getLayeredPane()).addComponentListener(resizeListener);
        sourceListener = new SourceListener(this);
        focusListener = new FocusHandler(this);
        documentObserver = new DocumentObserver(this);
        containerListener = new ChangeHandler(this);
        keyListener = new CompletionKeyListener(this);
        refresher = new Refresher(this);
        painter = new Painter(this);
        palette = new ColorSettings();
        itemRenderer = new ItemRenderer(this);
        document.addListener(documentObserver);
        createActions();
        loadStyles();
    }

    /**
     * Move the tip panel next to the caret;
     * hide it if it doesn't fit in the window.
     */
    private void repositionTip() {
        // The tip is re-anchored at the match cell under the current caret. cellAt returns the row
        // in x and the column in y, so getInfoPointAbove receives them swapped into column, row
        // order.
        Point2 cell = source.cellAt(caretLine, caretColumn);
        Dimension preferredSize = ((JComponent)detailPanel).getPreferredSize();
        Point point = getInfoPointAbove(cell.getY(), cell.getX(), preferredSize);
        Rectangle rectangle = new Rectangle(point, preferredSize);

        if (fitsInWindow(rectangle))
            ((JComponent)detailPanel).setBounds(rectangle);
        else
            hideDetail();
    }

    /**
     * Move the completion list panel next to the typed identifier;
     * hide it if it doesn't fit in the window.
     */
    private void repositionDetail() {
        // Anchored at the request's dot through getListPoint, which already flips the list above
        // the line when it would run past the bottom.
        Dimension preferredSize = ((JComponent)listPanel).getPreferredSize();
        Point point = getListPoint(preferredSize);
        Rectangle rectangle = new Rectangle(point, preferredSize);

        if (fitsInWindow(rectangle))
            ((JComponent)listPanel).setBounds(rectangle);
        else
            hideListPanel();
    }

    private boolean isShowingWindow() {
        return(((Window)app).isShowing());
    }

    /**
     * Only queues the changed row and column range on the painter; no popup is touched here.
     */
    public void notifyBounds(int aMinRow, int aMinCol, int aMaxRow, int aMaxCol) {
        painter.enqueue(new Rectangle2(aMinRow, aMinCol, aMaxRow, aMaxCol));
    }

    /**
     * captureCaret reads from the current editor, so it can only run while an editor is connected.
     */
    private void refreshIfOpen() {
        if (editor != null) {
            captureCaret();
            triggerRefresh();
        }
    }

    /**
     * Converts the layered pane width, less a 50 pixel margin, into characters using the info
     * font's average width. A smaller result always shrinks maxWidth; a larger one grows it only
     * up to 80. Example: width 850 with 8 pixel characters gives 100, so a maxWidth of 60 becomes
     * 80; width 450 gives 50, so 80 drops to 50.
     */
    private void updateMaxWidth() {
        int i = (((Component)((JFrame)app).getLayeredPane()).getBounds().width - 50) / infoStyle.getAverageCharWidth();

        if (i < maxWidth)
            maxWidth = i;
        else if (maxWidth < 80 && maxWidth < i)
            maxWidth = i >= 80 ? 80 : i;
    }

    /**
     * applies every setting that affects the way the popups
     * display themselves.
     */
    public void loadStyles() {
        // Each value is looked up by a key string produced by decryptString and then cast to the
        // expected type, so a setting of the wrong type throws ClassCastException here.
        ConvertingConfig convertingconfig = app.getMainController().getSettingsStore();
        String s = decryptString("");
        int windowsA = ((Integer)convertingconfig.getValue(s)).intValue();
        // One font setting sizes both the info text panel and the style its text is drawn with.
        infoStyle = new StyledTextPanel(windowsA);
        s = decryptString("");
        infoBackground = (Color)convertingconfig.getValue(s);
        s = decryptString("");
        Color color = (Color)convertingconfig.getValue(s);
        infoBorder = new TextStyle(color, 0, windowsA);
        s = decryptString("");
        // Starting wrap width; updateMaxWidth adjusts it later against the window width.
        maxWidth = ((Integer)convertingconfig.getValue(s)).intValue();
        // Bindings are cleared first, so reloading the settings replaces the previous keystrokes
        // instead of adding to them.
        keyListener.clearKeyMap();
        s = decryptString("");
        KeyStroke keystroke1 = (KeyStroke)convertingconfig.getValue(s);
        keyListener.addKeyBinding(keystroke1, closeAction);
        s = decryptString("");
        KeyStroke keystroke2 = (KeyStroke)convertingconfig.getValue(s);
        keyListener.addKeyBinding(keystroke2, requestAction);
        s = decryptString("");
        KeyStroke keystroke3 = (KeyStroke)convertingconfig.getValue(s);
        keyListener.addKeyBinding(keystroke3, selectPreviousAction);
        s = decryptString("");
        KeyStroke keystroke4 = (KeyStroke)convertingconfig.getValue(s);
        keyListener.addKeyBinding(keystroke4, selectNextAction);
        s = decryptString("");
        KeyStroke keystroke5 = (KeyStroke)convertingconfig.getValue(s);
        keyListener.addKeyBinding(keystroke5, pageUpAction);
        s = decryptString("");
        KeyStroke keystroke6 = (KeyStroke)convertingconfig.getValue(s);
        keyListener.addKeyBinding(keystroke6, pageDownAction);
        s = decryptString("");
        KeyStroke keystroke7 = (KeyStroke)convertingconfig.getValue(s);
        keyListener.addKeyBinding(keystroke7, escapeAction);
        s = decryptString("");
        // Second font setting, shared by the tip text panel and every palette style below.
        int windowsF = ((Integer)convertingconfig.getValue(s)).intValue();
        tipFont = new StyledTextPanel(windowsF);
        s = decryptString("");
        backgroundColor = (Color)convertingconfig.getValue(s);
        // These five colors come from settings and share the tip font; drawSignatureLines picks
        // among them segment by segment.
        s = decryptString("");
        palette.foreground = new TextStyle((Color)convertingconfig.getValue(s), 0, windowsF);
        s = decryptString("");
        palette.background = new TextStyle((Color)convertingconfig.getValue(s), 0, windowsF);
        s = decryptString("");
        palette.bold = new TextStyle((Color)convertingconfig.getValue(s), 1, windowsF);
        s = decryptString("");
        palette.italic = new TextStyle((Color)convertingconfig.getValue(s), 1, windowsF);
        s = decryptString("");
        palette.underline = new TextStyle((Color)convertingconfig.getValue(s), 1, windowsF);
        // Fixed gray styles for inactive rows, with selection marking the highlighted index.
        palette.cursor = new TextStyle(Color.gray, 0, windowsF);
        palette.selection = new TextStyle(Color.gray, 1, windowsF);
        s = decryptString("");
        ((Integer)convertingconfig.getValue(s)).intValue();
        // Panels are built last because createPanels reads infoBackground and backgroundColor,
        // which are set above.
        createPanels();
    }

    private void fillInfo(String[] aStrings) {
        infoStyle.clear();
        // maxWidth is recomputed before wrapping, so the text follows the current window width.
        updateMaxWidth();
        String[] wrapped = wrapLines(aStrings);

        // Line breaks go only between lines, so the panel does not end with an empty line.
        // showInfoPanelNow returns before reaching this when the source gives no strings.
        for (int i = 0; i < wrapped.length - 1; i++) {
            infoStyle.appendSegment(wrapped[i], infoBorder);
            infoStyle.addLine();
        }

        infoStyle.appendSegment(wrapped[wrapped.length - 1], infoBorder);
    }

    private void createActions() {
        closeAction = new CommitCellAction(this);
        requestAction = new RequestCompletionAction(this);
        selectPreviousAction = new SelectPreviousCompletionAction(this);
        selectNextAction = new SelectNextCompletionAction(this);
        pageUpAction = new CompletionPageUpAction(this);
        pageDownAction = new CompletionPageDownAction(this);
        escapeAction = new DeleteSelectionAction(this);
    }

    /**
     * setup popups.
     */
    private void createPanels() {
        // The signature and qualifier icons are FloatingIconOverlay instances whose icons come
        // from the application's icon set. The info and tip popups are CompletionPopupPanel
        // instances with their own background colors and a raised border around 3 pixels of
        // padding.
        String s = decryptString("");
        infoPanel = new CompletionPopupPanel(this);
        ((Container)infoPanel).setLayout(new BorderLayout());
        ((Component)infoPanel).setBackground(infoBackground);
        ((JComponent)infoPanel).setBorder(BorderFactory.createCompoundBorder(RaisedLoweredBorder.getBorder(0), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        tipPanel = new FloatingIconOverlay(this, app.getIconSet().getIcon(s));
        detailPanel = new CompletionPopupPanel(this);
        ((Container)detailPanel).setLayout(new BorderLayout());
        ((Component)detailPanel).setBackground(backgroundColor);
        ((JComponent)detailPanel).setBorder(BorderFactory.createCompoundBorder(RaisedLoweredBorder.getBorder(0), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        s = decryptString("");
        matchPanel = new FloatingIconOverlay(this, app.getIconSet().getIcon(s));
        // The list panel gets thinner 2 pixel padding and no background color; showListPanel
        // refills it every time it opens.
        listPanel = new CompletionPopupPanel(this);
        ((Container)listPanel).setLayout(new BorderLayout());
        ((JComponent)listPanel).setBorder(BorderFactory.createCompoundBorder(RaisedLoweredBorder.getBorder(0), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    }

    /**
     * stops recieving input and refresh events from
     * an editor.
     */
    public void detachEditor(com.vallaren.lexer.CodeEditor aEditor) {
        // Only registered editors are unhooked. An editor that is still the current one keeps its
        // caret listener until removeEditor runs, so dispose calls removeEditor first.
        if (registeredComponents.containsKey(aEditor)) {
            registeredComponents.remove(aEditor);
            ((Component)aEditor).removeFocusListener(focusListener);
            ((EditorContainer)((Component)aEditor).getParent()).removeChangeListener(containerListener);
            ((Component)aEditor).removeKeyListener(keyListener);
        }
    }

    /**
     * disconnects from the frame, the document, the editors
     * and the source.
     */
    public void dispose() {
        // The current editor is disconnected first, which removes its caret listener and hides
        // every popup.
        if (editor != null)
            removeEditor(editor);

        // Keys are copied to an array because detachEditor removes entries from the table that
        // would otherwise be iterated.
        Object[] editors = registeredComponents.keySet().toArray();

        for (int i = 0; i < editors.length; i++)
            detachEditor((com.vallaren.lexer.CodeEditor)editors[i]);

        registeredComponents.clear();
        ((Component)((JFrame)app).getLayeredPane()).removeComponentListener(resizeListener);
        document.removeListener(documentObserver);
        // Passing null unregisters the source listener without attaching a new one.
        setSource((DocumentModel)null);
    }

    /**
     * Reads the current editor without a null check, so callers test editor first. A caret counts
     * as visible only when the editor shows it and its pixel lies inside the container's view
     * rectangle.
     */
    private boolean isCaretVisible() {
        if (((com.vallaren.editor.view.CharGridView)editor).isCaretVisible())
            return(isInsidePanel(caretColumn, caretLine));

        return(false);
    }

    /**
     * The caret is captured before the caret listener is added and a refresh is scheduled, so the
     * first refresh works from the current position.
     */
    private void connectEditor(com.vallaren.lexer.CodeEditor aEditor) {
        editor = aEditor;
        captureCaret();
        ((com.vallaren.editor.view.CharGridView)aEditor).addCaretListener(documentObserver);
        triggerRefresh();
    }

    /**
     * editor is cleared only when it is the editor being removed, but the caret listener is always
     * taken off the given editor and every popup is hidden.
     */
    private void removeEditor(com.vallaren.lexer.CodeEditor aEditor) {
        if (aEditor == editor)
            editor = null;

        ((com.vallaren.editor.view.CharGridView)aEditor).removeCaretListener(documentObserver);
        hideAll();
        updateStatusBar();
    }

    /**
     * The info panel is hidden rather than moved, while the tip and the list are placed again and
     * closed if they no longer fit.
     */
    private void updateFollowPanelsNow() {
        if (infoShown)
            hideInfoPanelNow();

        if (tipShown)
            repositionTip();

        if (listShown)
            repositionDetail();
    }

    /**
     * Takes a column, then a row, whatever the parameter names say: getPixelY receives the row and
     * getPixelX the column and row. The point is tested against the parent EditorContainer's view
     * rectangle, so cells scrolled out of view count as outside.
     */
    private boolean isInsidePanel(int aLine, int aCol) {
        if (editor == null)
            return false;

        Point point = new Point();
        point.y = ((com.vallaren.editor.view.CharGridView)editor).getPixelY(aCol);
        point.x = ((com.vallaren.editor.view.CharGridView)editor).getPixelX(aLine, aCol);
        return ((EditorContainer)((Component)editor).getParent()).getViewRect().contains(point);
    }

    private void checkCaretBounds(int aLine, int aCol, int aX2, int aCol2) {
        boolean flag;
        int i;
        int j;

        // Shared fields are copied under the monitor, and the Swing work is posted to the event
        // thread afterwards.
        synchronized (this) {
            flag = infoShown;
            i = caretColumn;
            j = caretLine;
        }

        // The changed range matters only when it contains the caret and the info panel is open. A
        // span still under the caret refreshes the panel; otherwise SpanLostTask runs.
        if (new Rectangle2(aLine, aCol, aX2, aCol2).contains(j, i)
                && flag) {
            if (source.hasSpanAt(j, i))
                SwingUtilities.invokeLater(new RefreshAndLayoutTask(this));
            else
                SwingUtilities.invokeLater(new SpanLostTask(this));
        }
    }

    /**
     * Works out how far the typed text can be completed. It returns null when nothing matches,
     * otherwise the longest text that every matching label agrees on.
     */
    private String findMatchingPrefix(String name) {
        // Reset on every call; only the single-match branch sets it again.
        suppressRefresh = false;
        // allItems must be sorted with the same PrefixComparator for lowerBound to land on the
        // first candidate; -1 means there is no candidate.
        int index = com.vallaren.rangemap.ArraySearch.lowerBound(allItems, name, new PrefixComparator(this));

        if (index == -1)
            return null;

        // A first candidate that does not start with the typed text means that no label does.
        if (!allItems[index].getLabel().startsWith(name))
            return null;

        int l;

        // Walks forward over the run of labels that share the prefix; after the decrement, l
        // points at its last entry.
        for (l = index + 1; l < allItems.length && allItems[l].getLabel().startsWith(name); l++) {
        }

        l--;

        // A single match completes to its full label, with an opening parenthesis for a method and
        // a closing one as well when it takes no arguments; a method size without arguments gives
        // size().
        if (l == index) {
            suppressRefresh = true;
            StringBuffer stringbuffer = new StringBuffer(allItems[index].getLabel());

            if (allItems[index].isMethod()) {
                stringbuffer.append('(');

                if (!allItems[index].hasArgs())
                    stringbuffer.append(')');
            }

            return stringbuffer.toString();
        }

        com.vallaren.document.CompletionItem item = allItems[index];
        String name1 = item.getLabel();
        int j1;

        // If every matching item has the same label, that label is the answer. When all of them
        // are methods, '(' is added, and ')' only if none of them has arguments.
        for (j1 = index + 1; j1 <= l && allItems[j1].getLabel().equals(name1); j1++) {
        }

        if (j1 == l + 1) {
            if (item.isMethod()) {
                boolean flag = item.hasArgs();
                int k1;

                // Stops at the first item that is not a method, which leaves k1 short of l + 1, so
                // no parenthesis is added.
                for (k1 = index + 1; k1 <= l; k1++) {
                    com.vallaren.document.CompletionItem other = allItems[k1];

                    if (!other.isMethod())
                        break;

                    flag = flag || other.hasArgs();
                }

                if (k1 == l + 1) {
                    StringBuffer stringbuffer1 = new StringBuffer(item.getLabel());
                    stringbuffer1.append('(');

                    if (!flag)
                        stringbuffer1.append(')');

                    return stringbuffer1.toString();
                }
            }

            return item.getLabel();
        }

        // Otherwise the answer is the longest common prefix of the matching labels, grown from the
        // typed length. Example: typed ge with labels getA and getB keeps t at index 2 and stops
        // at index 3, where A and B differ, returning get.
        int i1 = name.length();

        // extend the common prefix one character at a time until the labels differ or one ends
scan:
        do {
            try {
                // charAt throws once the first label or any other matching label runs out, which
                // ends the scan at the shorter length.
                char c = name1.charAt(i1);

                for (int j = index + 1; j <= l; j++)
                    if (allItems[j].getLabel().charAt(i1) != c)
                        break scan;
                i1++;
            } catch (StringIndexOutOfBoundsException e) {
                break;
            }
        } while (true);

        return name1.substring(0, i1);
    }

    /**
     * Both the top-left and the bottom-right corner must lie inside the layered pane, with
     * exclusive bounds. In an 800 pixel wide pane, a rectangle at x 600 with width 200 ends at 800
     * and does not fit.
     */
    private boolean fitsInWindow(Rectangle aRect) {
        return (isOnEditor(aRect.x, aRect.y) && isOnEditor(aRect.x + aRect.width, aRect.y + aRect.height));
    }

    private void drawSignatureLines(com.vallaren.document.MatchSet aMatchSet, Point2 aPoint) {
        tipFont.clear();
        // Entries are copied into an array so that Sorter can order them by SignatureComparator.
        Token[] token = new Token[aMatchSet.entryCount()];

        for (int i = 0; i < token.length; i++)
            token[i] = aMatchSet.entryAt(i);

        Sorter.sort(token, new SignatureComparator(this));
        int j;

        // Index within each row that gets highlighted, based on where the caret sits in the match
        // starting at aPoint; an IntegrityException falls back to index 0.
        try {
            j = source.indexOfMatch(aPoint.getX(), aPoint.getY(), caretLine, caretColumn);
        } catch (IntegrityException e) {
            j = 0;
        }

        for (int k = 0; k < token.length; k++) {
            if (token[k].size() != 0)
                for (int i1 = 0; i1 < token[k].size(); i1++) {
                    com.vallaren.ui.TextStyle textstyle;
                    com.vallaren.ui.TextStyle textstyle1;
                    com.vallaren.ui.TextStyle textstyle2;

                    // In an active row the item at index j is drawn bold and italic and the others
                    // in foreground and background, with separators in the underline style.
                    // Inactive rows use the gray cursor style, with selection at index j.
                    if (token[k].isActive()) {
                        textstyle = palette.underline;

                        if (i1 == j) {
                            textstyle1 = palette.bold;
                            textstyle2 = palette.italic;
                        } else {
                            textstyle1 = palette.foreground;
                            textstyle2 = palette.background;
                        }
                    } else {
                        textstyle = palette.cursor;

                        if (i1 == j)
                            textstyle1 = textstyle2 = palette.selection;
                        else
                            textstyle1 = textstyle2 = palette.cursor;
                    }

                    String s;

                    // An unreadable label is replaced by the string decryptString returns.
                    try {
                        s = token[k].getLabel(i1);
                    } catch (IntegrityException e) {
                        s = decryptString("");
                    }

                    String s1;

                    // An unreadable alias becomes its 1-based position followed by '>', so the
                    // third item shows 3>.
                    try {
                        s1 = token[k].getAlias(i1);
                    } catch (IntegrityException e) {
                        s1 = new StringBuffer("").append(i1 + 1).append('>').toString();
                    }

                    // Each item is written as label, a space, then alias; the label uses
                    // textstyle2 and the alias textstyle1.
                    tipFont.appendSegment(new StringBuffer(String.valueOf(s)).append(' ').toString(), textstyle2);
                    tipFont.appendSegment(s1, textstyle1);

                    // A separator segment goes between items only, never after the last one.
                    if (i1 != token[k].size() - 1)
                        tipFont.appendSegment("", textstyle);
                }
            else {
                com.vallaren.ui.TextStyle textstyle3;

                // A row with no items shows one fixed segment, in foreground when active and gray
                // otherwise.
                if (token[k].isActive())
                    textstyle3 = palette.foreground;
                else
                    textstyle3 = palette.cursor;

                tipFont.appendSegment(decryptString(""), textstyle3);
            }

            // Rows are separated by line breaks, with none after the final row.
            if (k != token.length - 1)
                tipFont.addLine();
        }
    }

    /**
     * Splits each string into chunks of at most maxWidth characters and returns all chunks in
     * input order.
     */
    private String[] wrapLines(String[] aString) {
        Vector vector = new Vector();

        for (int i = 0; i < aString.length; i++) {
            String s = aString[i];
            int j;

            for (int k = 0; k < s.length(); k = j + 1) {
                // The rest of the string fits, so it becomes the last chunk; an empty input string
                // adds no chunk at all.
                if (k + maxWidth >= s.length()) {
                    vector.addElement(s.substring(k, s.length()));
                    break;
                }

                // Searches back from the last position of the window for a character that cannot
                // be part of a Java identifier and breaks right after it. Example: maxWidth 10 on
                // foo(int a, int b) finds the comma at index 9, giving foo(int a, and then " int
                // b)".
                for (j = (k + maxWidth) - 1; j > k; j--)
                    if (!Character.isJavaIdentifierPart(s.charAt(j)))
                        break;

                // The window contains no break character, so the string is cut hard at maxWidth
                // characters.
                if (j == k)
                    j = (k + maxWidth) - 1;

                vector.addElement(s.substring(k, j + 1));
            }
        }

        String[] s1 = new String[vector.size()];
        vector.copyInto(s1);
        return s1;
    }

    /**
     * Takes a column, then a row. The dot's column is returned only when source.setCursor accepts
     * that row and column; a false result gives -1, as does a missing dot.
     */
    private int findQualifierStart(int aX, int aX2) {
        int i = findDotBackward(aX, aX2);

        if (i != -1) {
            if (source.setCursor(aX2, i))
                return i;
            else
                return -1;
        } else
            return -1;
    }

    /**
     * Takes a column, then a row. It scans left over identifier characters and returns the column
     * of the first dot; any other character, or reaching column 0 without a dot, gives -1. A start
     * past the end of the row is clamped to the last character, and a start of 0 or less returns
     * -1 without looking.
     */
    private int findDotBackward(int aX, int aX2) {
        if (document.getRowLength(aX2) <= aX)
            aX = document.getRowLength(aX2) - 1;

        if (aX > 0) {
            int count = 0;

            for (int i = aX; i >= 0; i--) {
                char c = document.charAt(i, aX2);

                if (c == '.')
                    return i;

                if (!Character.isJavaIdentifierPart(c))
                    return -1;
            }

            return -1;
        } else
            return -1;
    }

    /**
     * Takes a column, then a row, and converts the cell's pixel position to coordinates relative
     * to the layered pane by adding it to the editor's screen location and subtracting the pane's
     * screen location. Both components must be showing, because getLocationOnScreen throws
     * otherwise.
     */
    private Point getScreenPoint(int aX, int aX2) {
        Point point = ((Component)editor).getLocationOnScreen();
        int i = ((com.vallaren.editor.view.CharGridView)editor).getPixelY(aX2);
        int j = ((com.vallaren.editor.view.CharGridView)editor).getPixelX(aX, aX2);
        Point point1 = ((Component)((JFrame)app).getLayeredPane()).getLocationOnScreen();
        point.translate(j, i);
        point.translate(-point1.x, -point1.y);
        return point;
    }

    /**
     * Puts the icon so that its height ends at the cell's pixel y, 5 pixels left of the cell, and
     * pulls it left when it would pass the pane's right edge.
     */
    private Point getTipPointAbove(int aX, int aX2) {
        Dimension dimension = tipPanel.getPreferredSize();
        Dimension dimension1 = ((Component)((JFrame)app).getLayeredPane()).getSize();
        Point point = getScreenPoint(aX, aX2);
        point.y -= dimension.height;
        point.x -= 5;

        if (point.x + dimension.width > dimension1.width)
            point.x = (dimension1.width - dimension.width) - 5;

        return point;
    }

    /**
     * Leaves a 5 pixel gap above the cell and does not shift left. Only the right edge is clamped,
     * so y can still be negative and fitsInWindow then rejects the result.
     */
    private Point getInfoPointAbove(int aX, int aX2, Dimension aDimension) {
        Dimension dimension = ((Component)((JFrame)app).getLayeredPane()).getSize();
        Point point = getScreenPoint(aX, aX2);
        point.y -= aDimension.height + 5;

        if (point.x + aDimension.width > dimension.width)
            point.x = (dimension.width - aDimension.width) - 5;

        return point;
    }

    /**
     * Starts from the same placement above the cell, then shrinks the copy of the size so that it
     * fits when it runs off the left or top edge. The caller's Dimension is left unchanged.
     */
    private Rectangle getFittedRectangle(int aX, int aX2, Dimension aDimension) {
        Dimension dimension = new Dimension(aDimension);
        Dimension dimension1 = ((Component)((JFrame)app).getLayeredPane()).getSize();
        Point point = getScreenPoint(aX, aX2);
        point.y -= dimension.height + 5;

        if (point.x + dimension.width > dimension1.width)
            point.x = (dimension1.width - dimension.width) - 5;

        // Too wide and too high: the popup spans the pane width less 10 and the space from the top
        // down to 10 pixels above the cell. A negative width or a height under 5 falls back to the
        // full pane size.
        if (point.x < 5 && point.y < 5) {
            point.x = 5;
            dimension.width = dimension1.width - 10;

            if (dimension.width < 0)
                dimension.width = dimension1.width;

            point.y = 5;
            dimension.height = getScreenPoint(aX, aX2).y - 10;

            if (dimension.height < 5)
                dimension.height = dimension1.height;
        } else if (point.x < 5) {
            // Only too wide: the popup stretches across the pane and, when there is room, moves up
            // 20 pixels and grows 20 taller.
            point.x = 5;
            dimension.width = dimension1.width - 10;

            if (dimension.width < 0)
                dimension.width = dimension1.width;

            if (point.y - 20 >= 5) {
                point.y -= 20;
                dimension.height += 20;
            }
        } else if (point.y < 5) {
            // Only too high: the popup is pinned to the top and shrunk to end above the cell, then
            // widened 20 pixels to the left when possible. Example: cell y 100 and preferred size
            // 300 by 400 at x 200 give y 5, height 90, x 180 and width 320.
            point.y = 5;
            dimension.height = getScreenPoint(aX, aX2).y - 10;

            if (dimension.height < 5)
                dimension.height = dimension1.height;

            if (point.x - 20 >= 5) {
                point.x -= 20;
                dimension.width += 20;
            }
        }

        return new Rectangle(point, dimension);
    }

    /**
     * Widens the given Dimension in place by 20 pixels before copying it, so the caller's object
     * changes too. The popup goes 5 pixels below the caret's line; when it would pass the bottom,
     * its height is cut to the remaining space minus 10, or kept if less than 5 would remain.
     */
    private Rectangle getBelowRectangle(Dimension aDimension) {
        aDimension.width += 20;
        Dimension dimension = ((Component)((JFrame)app).getLayeredPane()).getSize();
        Dimension dimension1 = new Dimension(aDimension);
        Point point = getScreenPoint(caretColumn, caretLine);
        point.y += ((com.vallaren.editor.view.CharGridView)editor).getLineHeight() + 5;

        if (point.x + aDimension.width > dimension.width)
            point.x = (dimension.width - aDimension.width) - 5;

        if (point.y + aDimension.height > dimension.height) {
            dimension1.height = (dimension.height - point.y) - 10;

            if (dimension1.height < 5)
                dimension1.height = aDimension.height;
        }

        return new Rectangle(point, dimension1);
    }

    /**
     * The same placement below the caret without any height cut; fitsInWindow decides whether the
     * result can be used.
     */
    private Point getBelowPoint(Dimension aDimension) {
        Dimension dimension = ((Component)((JFrame)app).getLayeredPane()).getSize();
        Point point = getScreenPoint(caretColumn, caretLine);
        point.y += ((com.vallaren.editor.view.CharGridView)editor).getLineHeight() + 5;

        if (point.x + aDimension.width > dimension.width)
            point.x = (dimension.width - aDimension.width) - 5;

        return point;
    }

    /**
     * The qualifier icon sits right under the dot's line, 5 pixels left of the dot, and is clamped
     * at the right edge.
     */
    private Point getMatchPoint(int aX, int aX2) {
        Dimension dimension = matchPanel.getPreferredSize();
        Dimension dimension1 = ((Component)((JFrame)app).getLayeredPane()).getSize();
        Point point = getScreenPoint(aX, aX2);
        point.y += ((com.vallaren.editor.view.CharGridView)editor).getLineHeight();
        point.x -= 5;

        if (point.x + dimension.width > dimension1.width)
            point.x = (dimension1.width - dimension.width) - 5;

        return point;
    }

    /**
     * Anchors at the request's dot column and row, one line height plus 2 pixels below it, and
     * clamps the right edge. Example: pane 800 by 600, dot at (700, 550), list 200 by 100, line
     * height 16: at y 568 the list would end at 668, so it flips above the line to 448, and x
     * becomes 595.
     */
    private Point getListPoint(Dimension aDimension) {
        Dimension dimension = ((Component)((JFrame)app).getLayeredPane()).getSize();
        Point point = getScreenPoint(triggerLine, triggerColumn);
        point.y += ((com.vallaren.editor.view.CharGridView)editor).getLineHeight() + 2;

        if (point.y + aDimension.height > dimension.height)
            point.y = (getScreenPoint(triggerLine, triggerColumn).y - aDimension.height) - 2;

        if (point.x + aDimension.width > dimension.width)
            point.x = (dimension.width - aDimension.width) - 5;

        return point;
    }

    /**
     * updates or hides every popup for the current caret position;
     * flag asks the source for fresh tip data instead of redrawing it.
     */
    private void refreshAll(boolean flag) {
        if (editor == null)
            return;

        // The info panel never survives a refresh; it opens again only through showInfoPanelNow.
        if (infoShown)
            hideInfoPanelNow();

        // The signature icon is moved when the match cell under the caret has changed, dropped
        // when there is no match, and offered again when hidden.
        if (signatureShown) {
            if (source.hasMatchAt(caretLine, caretColumn)) {
                Point2 cell = source.cellAt(caretLine, caretColumn);

                if (cell.getX() != signatureLine || cell.getY() != signatureColumn) {
                    hideSignatureTip();
                    updateSignatureTip();
                }
            } else {
                hideSignatureTip();
            }
        } else {
            updateSignatureTip();
        }

        // The tip stays only while the caret is inside the match it was built for. With flag set,
        // the source is asked for fresh data; otherwise the stored set is redrawn in place.
        if (tipShown) {
            if (source.hasMatchAt(caretLine, caretColumn)) {
                if (!source.findMatch(tipLine, tipColumn, caretLine, caretColumn))
                    hideDetail();
                else if (flag)
                    sendSourceUpdate(tipLine, tipColumn);
                else {
                    drawSignatureLines(tipSpan, new Point2(tipLine, tipColumn));
                    ((Component)detailPanel).repaint();
                }
            } else {
                hideDetail();
            }
        }

        // The list stays only while the caret is on the request's row and the nearest dot before
        // it is still the request's dot; the selection then follows the typed text.
        if (listShown) {
            if (caretLine == triggerColumn && findDotBackward(caretColumn - 1, caretLine) == triggerLine)
                selectListItem();
            else
                hideListPanel();
        }

        // The qualifier icon moves when the dot before the caret changes, disappears when there is
        // none, and is offered when hidden.
        if (matchShown) {
            int i = findQualifierStart(caretColumn - 1, caretLine);

            if (i != -1) {
                if (i != matchLine || caretLine != matchColumn) {
                    hideMatchPanelNow();
                    showMatchPanel();
                }
            } else {
                hideMatchPanelNow();
            }
        } else {
            showMatchPanel();
        }

        // Clearing pendingRequest makes completionsReady and showCompletions ignore any reply
        // still on its way for an earlier position; beeped starts over as well.
        pendingRequest = false;
        ignoreChanges = false;
        beeped = false;
        updateStatusBar();
    }

    private void hideDetail() {
        // The flag is cleared under the monitor because notification methods read it there; the
        // Swing removal follows outside the lock.
        synchronized (this) {
            tipShown = false;
        }

        detailPanel.removeFromLayer();
    }

    /**
     * Also refreshes the status indicator, which reports state 2 only while this icon shows
     * without the tip.
     */
    private void hideSignatureTip() {
        synchronized (this) {
            signatureShown = false;
        }

        tipPanel.detach();
        updateStatusBar();
    }

    private void hideInfoPanelNow() {
        synchronized (this) {
            infoShown = false;
        }

        infoPanel.removeFromLayer();
        updateStatusBar();
    }

    private void hideMatchPanelNow() {
        synchronized (this) {
            matchShown = false;
        }

        matchPanel.detach();
        updateStatusBar();
    }

    /**
     * Unlike the icon and info hide methods, this leaves the status indicator unchanged.
     */
    private void hideListPanel() {
        synchronized (this) {
            listShown = false;
        }

        listPanel.removeFromLayer();
    }

    /**
     * Returns true when at least one popup was open; each open popup is hidden through its own
     * method, which clears its flag.
     */
    public boolean hideAll() {
        boolean flag = false;

        if (infoShown) {
            hideInfoPanelNow();
            flag = true;
        }

        if (signatureShown) {
            hideSignatureTip();
            flag = true;
        }

        if (tipShown) {
            hideDetail();
            flag = true;
        }

        if (matchShown) {
            hideMatchPanelNow();
            flag = true;
        }

        if (listShown) {
            hideListPanel();
            flag = true;
        }

        return flag;
    }

    /**
     * insert the item currently selected in the list
     * at the end of the source qualifier.
     */
    private void insertSelectedItem() {
        int i = itemList.getSelectedIndex();

        if (i != -1) {
            com.vallaren.document.CompletionItem item = sortedItems[i];
            String s;

            // Fields insert the bare label and items with arguments add an opening parenthesis;
            // any other item also gets just its label.
            if (item.isField())
                s = item.getLabel();
            else if (item.hasArgs())
                s = new StringBuffer(String.valueOf(item.getLabel())).append('(').toString();
            else
                s = new StringBuffer(String.valueOf(item.getLabel())).append("").toString();

            char[] c = new char[s.length()];
            s.getChars(0, s.length(), c, 0);
            document.flushUndo();
            // Number of characters typed between the dot and the caret, which are removed before
            // the insertion. Example: dot at column 4 and caret at 7 remove columns 5 and 6, then
            // getName( is inserted at 5 and the caret moves to 13.
            int j = caretColumn - triggerLine - 1;

            if (j != 0)
                document.removeChars(triggerLine + 1, caretLine, j, editor);

            document.insertChars(triggerLine + 1, caretLine, c, editor);
            ((com.vallaren.editor.view.CharGridView)editor).setCaret(triggerLine + c.length + 1, caretLine);
            document.flushUndo();
            hideListPanel();
        }
    }

    /**
     * recieve input and refresh events from
     * an editor.
     */
    public void attachEditor(com.vallaren.lexer.CodeEditor aEditor) {
        // Adds the focus, container-change and key listeners once per editor; the parent must be
        // an EditorContainer. An editor that already has focus is connected at once, because its
        // focus gain has already happened.
        if (!registeredComponents.containsKey(aEditor)) {
            registeredComponents.put(aEditor, aEditor);
            ((Component)aEditor).addFocusListener(focusListener);
            ((EditorContainer)((Component)aEditor).getParent()).addChangeListener(containerListener);
            ((Component)aEditor).addKeyListener(keyListener);

            if (((JComponent)aEditor).hasFocus())
                connectEditor(aEditor);
        }
    }

    /**
     * Despite its name, this tests the layered pane's bounds, inclusive at 0 and exclusive at the
     * width and height.
     */
    private boolean isOnEditor(int aX, int aX2) {
        Dimension dimension = ((Component)((JFrame)app).getLayeredPane()).getSize();
        return(aX >= 0 && aX < dimension.width && aX2 >= 0 && aX2 < dimension.height);
    }

    private boolean isPointOnEditor(Point aPoint) {
        return(isOnEditor(aPoint.x, aPoint.y));
    }

    private boolean hasDotAt(int aX, int aX2) {
        return(findQualifierStart(aX, aX2) != -1);
    }

    private void clearCurrentPrefix() {
    }

    private void showCompletions(com.vallaren.document.LazyEntryList aCompletions, int aLine, int aCol) {
        // The parameters are the request's row and dot column. A reply for any other request, or
        // one arriving after refreshAll cleared pendingRequest, is dropped.
        if (!pendingRequest || triggerColumn != aLine || triggerLine != aCol)
            return;

        synchronized (this) {
            pendingRequest = false;
            ignoreChanges = false;
        }

        // allItems is rebuilt from the reply and sorted by PrefixComparator for
        // findMatchingPrefix.
        currentPrefix = aCompletions.getVersion();
        int i = aCompletions.size();
        allItems = new com.vallaren.document.CompletionItem[i];

        for (int j = 0; j < i; j++)
            allItems[j] = aCompletions.getEntry(j);

        Sorter.sort(allItems, new PrefixComparator(this));

        // Only applies when the caret is past the dot; the typed text is every character between
        // the dot and the caret.
        if (aCol < caretColumn) {
            char[] c = document.getRange(aCol + 1, caretLine, (caretColumn - 1) - aCol);
            String s = findMatchingPrefix(new String(c));

            // No match, or nothing to add: the first time this only beeps, and the next such reply
            // opens the list.
            if (s == null) {
                if (beeped)
                    showListPanel();
                else {
                    ((Window)app).getToolkit().beep();
                    beeped = true;
                }

                return;
            }

            if (s.length() == c.length) {
                if (beeped)
                    showListPanel();
                else {
                    ((Window)app).getToolkit().beep();
                    beeped = true;
                }

                return;
            }

            // Characters still to add. Any of them that already follow the caret are kept, and
            // only the rest is inserted. Example: ge completed to get( with t already after the
            // caret inserts only the parenthesis, and the caret still moves 2 columns.
            char[] c1 = new char[s.length() - c.length];
            s.getChars(c.length, s.length(), c1, 0);
            // k caps the comparison at the row end, so charAt never reads past the row.
            int k = Math.min(document.getRowLength(caretLine), caretColumn + c1.length);
            int l;

            for (l = caretColumn; l < k && document.charAt(l, caretLine) == c1[l - caretColumn]; l++) {
            }

            if (l != caretColumn + c1.length) {
                document.flushUndo();
                char[] c2 = new char[(caretColumn + c1.length) - l];
                System.arraycopy(c1, l - caretColumn, c2, 0, (caretColumn + c1.length) - l);
                document.insertChars(l, caretLine, c2, editor);
                document.flushUndo();
            }

            ((com.vallaren.editor.view.CharGridView)editor).setCaret(caretColumn + c1.length, caretLine);

            // A unique match is complete, so an open list is closed.
            if (suppressRefresh && listShown)
                hideListPanel();
        }
    }

    /**
     * Shows the tip panel with the given matches if the caret
     * is still at the given position.
     */
    private void showSignatureAt(int aLine, int aCol, int aX, int aCol2, com.vallaren.document.MatchSet aMatchSet) {
        if (!isShowingWindow() || tipShown || editor == null)
            return;

        // The set applies only while the caret is still at aX and aCol2, the set is non-empty and
        // the caret is visible; aLine and aCol are the match cell's row and column.
        if (aX == caretLine && aCol2 == caretColumn && aMatchSet.entryCount() != 0
                && isCaretVisible()) {
            Point2 cell = new Point2(aLine, aCol);
            drawSignatureLines(aMatchSet, cell);
            ((Container)detailPanel).removeAll();
            ((Container)detailPanel).add(tipFont);
            Dimension dimension = ((JComponent)detailPanel).getPreferredSize();
            Point point = getInfoPointAbove(cell.getY(), cell.getX(), dimension);
            Rectangle rectangle = new Rectangle(point, dimension);

            // The unscrolled panel above the cell is used when it fits, and the signature icon is
            // hidden while the tip is open.
            if (fitsInWindow(rectangle)) {
                synchronized (this) {
                    tipSpan = aMatchSet;
                    tipShown = true;
                    tipLine = cell.getX();
                    tipColumn = cell.getY();
                }

                detailPanel.showAt(rectangle);
                hideSignatureTip();
            } else {
                ((Container)detailPanel).removeAll();
                // Otherwise the text is wrapped in a scroll pane and squeezed into the space
                // getFittedRectangle finds. If even that does not fit, the info panel is offered
                // instead.
                ScrollHost scrollhost = new ScrollHost(tipFont, backgroundColor);
                ((Container)detailPanel).add(new JScrollPane(scrollhost));
                dimension = ((JComponent)detailPanel).getPreferredSize();
                Rectangle rectangle1 = getFittedRectangle(cell.getY(), cell.getX(), dimension);

                if (fitsInWindow(rectangle1)) {
                    synchronized (this) {
                        tipSpan = aMatchSet;
                        tipShown = true;
                        tipLine = cell.getX();
                        tipColumn = cell.getY();
                    }

                    detailPanel.showAt(rectangle1);
                    hideSignatureTip();
                } else
                    showInfoPanelNow();
            }
        }
    }

    /**
     * shows the signature icon above the match at the caret
     * if it isn't shown yet.
     */
    public void updateSignatureTip() {
        if (!isShowingWindow())
            return;

        if (!signatureShown && source.hasMatchAt(caretLine, caretColumn)) {
            Point2 cell = source.cellAt(caretLine, caretColumn);

            // No icon appears over a row whose tip panel is already open; only the row is
            // compared.
            if (tipShown && tipLine == cell.getX())
                return;

            // The icon appears only when the match cell is inside the visible view.
            if (isInsidePanel(cell.getY(), cell.getX())) {
                Point point = getTipPointAbove(cell.getY(), cell.getX());
                Rectangle rectangle = new Rectangle(point, tipPanel.getPreferredSize());

                synchronized (this) {
                    signatureShown = true;
                    signatureColumn = cell.getY();
                    signatureLine = cell.getX();
                }

                tipPanel.showAt(rectangle);
                updateStatusBar();
            }
        }
    }

    /**
     * if the caret is still in the same place,
     * shows or updates the signature tip panel with
     * the information passed as a parameter.
     */
    public void onSignatureReady(com.vallaren.document.MatchSet aMatchSet, int aLine, int aCol) {
        com.vallaren.document.MatchSet token;
        boolean flag;
        int i;
        int j;

        // State is copied under the monitor, and the Swing work is then handed to the event
        // thread.
        synchronized (this) {
            token = tipSpan;
            flag = tipShown;
            i = caretLine;
            j = caretColumn;
        }

        // A reply for an earlier caret position is ignored. With the tip open, a different set
        // updates it and the same set object needs no redraw; with no tip, a new one is built.
        if (aLine == i && aCol == j) {
            if (flag) {
                if (token != aMatchSet)
                    SwingUtilities.invokeLater(new UpdateCellTask(aCol, aLine, aMatchSet, this));
            } else {
                SwingUtilities.invokeLater(new UpdateCellFromModelTask(aCol, aLine, aMatchSet, this));
            }
        }
    }

    private void showInfoPanelNow() {
        if (!isShowingWindow() || infoShown || editor == null)
            return;

        // Requires a visible caret, a span at the caret and at least one string from the source.
        if (isCaretVisible()) {
            if (!source.hasSpanAt(caretLine, caretColumn))
                return;

            String as[] = source.matchingStrings(caretLine, caretColumn);

            if (as.length == 0)
                return;

            fillInfo(as);
            ((Container)infoPanel).removeAll();
            ((Container)infoPanel).add(infoStyle);
            Dimension dimension = ((JComponent)infoPanel).getPreferredSize();
            Point point = getBelowPoint(dimension);
            Rectangle rectangle = new Rectangle(point, dimension);

            // Tried first at natural size below the caret, then inside a scroll pane whose height
            // getBelowRectangle trims. If neither fits, nothing opens and infoShown stays false.
            if (fitsInWindow(rectangle)) {
                synchronized (this) {
                    infoShown = true;
                }

                infoPanel.showAt(rectangle);
                updateStatusBar();
            } else {
                ((Container)infoPanel).removeAll();
                ScrollHost scrollhost = new ScrollHost(infoStyle, infoBackground);
                ((Container)infoPanel).add(new JScrollPane(scrollhost));
                Rectangle rectangle1 = getBelowRectangle(((JComponent)infoPanel).getPreferredSize());

                if (fitsInWindow(rectangle1)) {
                    synchronized (this) {
                        infoShown = true;
                    }

                    infoPanel.showAt(rectangle1);
                    updateStatusBar();
                }
            }
        }
    }

    /**
     * Shows the qualifier match panel near the caret.
     */
    public void showMatchPanel() {
        // Not shown while the completion list is open; showListPanel also hides the icon when the
        // list opens.
        if (!isShowingWindow() || matchShown || listShown)
            return;

        int i = findQualifierStart(caretColumn - 1, caretLine);

        // The dot must be visible in the view; its column and row are stored for refreshAll and
        // checkMatchBounds.
        if (i != -1 && isInsidePanel(i, caretLine)) {
            Point point = getMatchPoint(i, caretLine);
            Rectangle rectangle = new Rectangle(point, matchPanel.getPreferredSize());

            synchronized (this) {
                matchShown = true;
                matchLine = i;
                matchColumn = caretLine;
            }

            matchPanel.showAt(rectangle);
            updateStatusBar();
        }
    }

    private void showListPanel() {
        if (!isShowingWindow() || listShown || editor == null)
            return;

        // An empty reply opens nothing.
        if (allItems.length == 0)
            return;

        ((Container)listPanel).removeAll();
        // The list is rebuilt each time from a copy of allItems in ItemComparator order, so
        // allItems keeps the prefix order that findMatchingPrefix needs.
        sortedItems = new com.vallaren.document.CompletionItem[allItems.length];
        System.arraycopy(allItems, 0, sortedItems, 0, allItems.length);
        Sorter.sort(sortedItems, new ItemComparator(this));
        itemList = new ItemListModelList(sortedItems);
        ((JComponent)itemList).setRequestFocusEnabled(false);
        ((Component)itemList).addMouseListener(mouseHandler);
        itemList.setCellRenderer(itemRenderer);
        JComponent jscrollpane = new JScrollPane(itemList);
        jscrollpane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0), new RaisedLoweredBorder(1, Color.lightGray, Color.gray)));
        ((Container)listPanel).add(jscrollpane, decryptString(""));
        // A header row shows an icon with currentPrefix; the scroll pane and the header are added
        // under BorderLayout constraint strings taken from decryptString.
        com.vallaren.ui.IconLabel iconlabel = new IconLabel();
        iconlabel.setBackground(Color.white);
        JPanel panel = new JPanel();
        ((Container)panel).setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        String s = decryptString("");
        iconlabel.setIconText(app.getIconSet().getIcon(s), currentPrefix);
        ((Container)panel).add(iconlabel);
        ((Component)panel).setBackground(Color.white);
        ((JComponent)panel).setBorder(BorderFactory.createCompoundBorder(new RaisedLoweredBorder(1, Color.lightGray, Color.gray), BorderFactory.createEmptyBorder(1, 1, 1, 0)));
        ((Container)listPanel).add(panel, decryptString(""));
        Dimension dimension = ((JComponent)listPanel).getPreferredSize();
        Point point = getListPoint(dimension);
        Rectangle rectangle = new Rectangle(point, dimension);

        // Shown only if it fits. The qualifier icon is hidden first, and listShown is set only
        // after selectListItem has picked the item for the typed text.
        if (fitsInWindow(rectangle)) {
            hideMatchPanelNow();
            listPanel.showAt(rectangle);
            selectListItem();

            synchronized (this) {
                listShown = true;
            }
        }
    }

    /**
     * schedules an update of the match panel, or a completion request,
     * if the changed area holds the caret.
     */
    public void checkMatchBounds(int aMinRow, int aMinCol, int aMaxRow, int aMaxCol) {
        boolean flag;
        boolean flag1;
        int i;
        int j;
        int k;
        int l;

        // Every field used below is copied under the monitor, so the checks work on one consistent
        // snapshot.
        synchronized (this) {
            flag = ignoreChanges;
            flag1 = matchShown;
            i = matchColumn;
            j = matchLine;
            k = caretColumn;
            l = caretLine;
        }

        // Only changes covering the caret matter. With the qualifier icon open, a moved dot moves
        // it and a lost dot removes it; without the icon, a dot before the caret starts
        // DotTypedTask with the ignoreChanges value read above.
        if (new Rectangle2(aMinRow, aMinCol, aMaxRow, aMaxCol).contains(l, k)) {
            if (flag1) {
                int m = findQualifierStart(k - 1, l);

                if (m != -1) {
                    if (m != j || l != i)
                        SwingUtilities.invokeLater(new MatchMovedTask(this));
                } else {
                    SwingUtilities.invokeLater(new MatchLostTask(this));
                }
            } else if (hasDotAt(k - 1, l)) {
                SwingUtilities.invokeLater(new DotTypedTask(this, flag));
            }
        }
    }

    /**
     * hands arrived completions to the event thread if they
     * answer the pending request.
     */
    private void completionsReady(com.vallaren.document.LazyEntryList aCompletions, int aLine, int aCol) {
        boolean flag;
        int i;
        int j;

        synchronized (this) {
            flag = pendingRequest;
            i = triggerLine;
            j = triggerColumn;
        }

        // Only a reply for the pending request at the same dot column and row is passed on to the
        // event thread as a ShowCompletionsTask. showCompletions checks again there, because
        // refreshAll may have cleared the request in between.
        if (flag && i == aCol && j == aLine)
            SwingUtilities.invokeLater(new ShowCompletionsTask(aCol, aLine, aCompletions, this));
    }

    /**
     * requests autocompletion data from the source.
     */
    private void requestSourceUpdate() {
        // Does nothing without a dot before the caret. The pending flag and position are set under
        // the monitor before the source is asked, so a reply that arrives quickly already finds
        // them.
        int i = findQualifierStart(caretColumn - 1, caretLine);

        if (i != -1) {
            synchronized (this) {
                pendingRequest = true;
                triggerLine = i;
                triggerColumn = caretLine;
            }

            source.selectCell(caretLine, i);
        }
    }

    /**
     * passes the given tip position and the caret to the source
     * if it has a match at the caret.
     */
    private void sendSourceUpdate(int aLine, int aCol) {
        // Skipped once the caret has left every match; aLine and aCol are the tip's row and
        // column.
        if (source.hasMatchAt(caretLine, caretColumn))
            source.loadMatchAt(aLine, aCol, caretLine, caretColumn);
    }

    /**
     * Expects a dot before the caret on its row. Selects the first item at or after the typed text
     * in ItemComparator order, or the last item when lowerBound finds none.
     */
    private void selectListItem() {
        int i = findDotBackward(caretColumn - 1, caretLine);
        char[] c = document.getRange(i + 1, caretLine, (caretColumn - 1) - i);
        String s = new String(c);
        int j = com.vallaren.rangemap.ArraySearch.lowerBound(sortedItems, s, new ItemComparator(this));

        if (j == -1)
            itemList.setSelectedIndex(sortedItems.length - 1);
        else
            itemList.setSelectedIndex(j);
    }

    /**
     * sets the source of completion data; null detaches
     * the current one.
     */
    public void setSource(DocumentModel aModel) {
        if (source != null)
            source.removeListener(sourceListener);

        source = aModel;

        if (source != null)
            source.addListener(sourceListener);
    }

    /**
     * Synchronized so that notification methods copying caretLine and caretColumn under the
     * monitor always see both values from the same capture.
     */
    private synchronized void captureCaret() {
        caretColumn = ((com.vallaren.editor.view.CharGridView)editor).getCaretCol();
        caretLine = ((com.vallaren.editor.view.CharGridView)editor).getCaretRow();
    }

    /**
     * Picks one state in priority order: 2 when the signature icon shows without its tip, 1 when
     * the info panel is closed but a span lies under a visible caret, 3 when the qualifier icon
     * shows with a visible caret and no list, and 0 otherwise.
     */
    private void updateStatusBar() {
        StatusIndicator indicator = app.getAboutPanel().getIndicator();
        boolean flag = editor != null && signatureShown && !tipShown;
        boolean flag1 = editor != null && !infoShown && !flag && isCaretVisible()
                && source.hasSpanAt(caretLine, caretColumn);
        boolean flag2 = editor != null && !listShown && !flag && !flag1 && isCaretVisible()
                && matchShown;

        if (flag)
            indicator.setState(2);
        else if (flag1)
            indicator.setState(1);
        else if (flag2)
            indicator.setState(3);
        else
            indicator.setState(0);
    }

    /**
     * The refresh is handed to the Refresher instead of running inline.
     */
    private void triggerRefresh() {
        refresher.schedule();
    }

    /**
     * Subtracts from each character the key character at the same index modulo the key length,
     * then adds 127 to any result of zero or less. Example: character code 5 with key code 9 gives
     * -4, which is stored as 123. Settings keys, icon names, layout constraints and some display
     * text pass through this method.
     */
    private static String decryptString(String text) {
        char[] chars = text.toCharArray();
        char[] key = "".toCharArray();
        int len = chars.length;
        int klen = key.length;
        for (int i = 0; i < len; i++) {
            int k = i % klen;
            int c = chars[i] - key[k];
            if (c <= 0) c += 127;
            chars[i] = (char) c;
        }
        return new String(chars);
    }

    /* Accessors its helper classes use. */
    static JList getItemList(OverlayHost host) { return host.itemList; }
    static AppContext getWindow(OverlayHost host) { return host.app; }
    static int getCaretLine(OverlayHost host) { return host.caretLine; }
    static int getCaretColumn(OverlayHost host) { return host.caretColumn; }
    static boolean isListShown(OverlayHost host) { return host.listShown; }
    static DocumentModel getSource(OverlayHost host) { return host.source; }
    static com.vallaren.document.CompletionItem[] getSortedItems(OverlayHost host) { return host.sortedItems; }
    static Refresher getRefresher(OverlayHost host) { return host.refresher; }
    static com.vallaren.lexer.CodeEditor getEditor(OverlayHost host) { return host.editor; }
    static boolean isTipShown(OverlayHost host) { return host.tipShown; }
    static void setIgnoreChanges(OverlayHost host, boolean value) { host.ignoreChanges = value; }
    static int getTipLine(OverlayHost host) { return host.tipLine; }
    static int getTipColumn(OverlayHost host) { return host.tipColumn; }
    static void hideInfoPanel(OverlayHost host) { host.hideInfoPanelNow(); }
    static void hideMatchPanel(OverlayHost host) { host.hideMatchPanelNow(); }
    static void hideDetailPanel(OverlayHost host) { host.hideDetail(); }
    static void showInfoPanel(OverlayHost host) { host.showInfoPanelNow(); }
    static void updateFollowPanels(OverlayHost host) { host.updateFollowPanelsNow(); }
    static void clearPrefix(OverlayHost host) { host.clearCurrentPrefix(); }
    static void applySelectedItem(OverlayHost host) { host.insertSelectedItem(); }
    /**
     * A true flag makes refreshAll ask the source for new tip data instead of redrawing the stored
     * set.
     */
    static void refreshPopups(OverlayHost host, boolean flag) { host.refreshAll(flag); }
    static void doAttach(OverlayHost host, com.vallaren.lexer.CodeEditor editor) { host.connectEditor(editor); }
    static void doDetach(OverlayHost host, com.vallaren.lexer.CodeEditor editor) { host.removeEditor(editor); }
    /**
     * Despite the name, checkCaretBounds hides nothing directly; it posts a refresh task or
     * SpanLostTask.
     */
    static void hideIfCaretOutside(OverlayHost host, int line, int col, int x2, int col2) { host.checkCaretBounds(line, col, x2, col2); }
    static int findDotBefore(OverlayHost host, int x, int x2) { return host.findDotBackward(x, x2); }
    static boolean hasCompletionAt(OverlayHost host, int x, int x2) { return host.hasDotAt(x, x2); }
    static void showCompletionsFor(OverlayHost host, com.vallaren.document.LazyEntryList completions, int line, int col) { host.showCompletions(completions, line, col); }
    /**
     * Entry point for arriving replies: it filters them and posts to the event thread, where
     * showCompletionsFor does the work.
     */
    static void scheduleShowCompletions(OverlayHost host, com.vallaren.document.LazyEntryList completions, int line, int col) { host.completionsReady(completions, line, col); }
    static void updateSignature(OverlayHost host, int line, int col) { host.sendSourceUpdate(line, col); }
    /**
     * Starts a completion request at the dot before the caret.
     */
    static void refreshSource(OverlayHost host) { host.requestSourceUpdate(); }
    /**
     * Only schedules a popup refresh through the Refresher; no request is sent to the source.
     */
    static void requestCompletion(OverlayHost host) { host.triggerRefresh(); }
    static void reopenIfPossible(OverlayHost host) { host.refreshIfOpen(); }
    /**
     * The parameters are the match cell's row and column, followed by the caret row and column the
     * set was computed for.
     */
    static void showSignatureAt(OverlayHost host, int aLine, int aCol, int aX, int aCol2, com.vallaren.document.MatchSet aMatchSet) { host.showSignatureAt(aLine, aCol, aX, aCol2, aMatchSet); }
}
