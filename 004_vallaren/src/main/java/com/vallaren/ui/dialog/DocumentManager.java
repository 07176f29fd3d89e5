/*
 * Keeps the open documents as a Vector of ItemUtil records, one per tab, each holding the file,
 * its text buffer, the main panel and child panels, markers and the optional Java-support objects.
 * Opening is asynchronous: openDocumentThen queues a PendingLoad in pendingLoads and wakes
 * loaderThread, and attachLoaded later builds the record, installs highlighter, indenter and
 * searcher through detectKind, changeKind and applyKindDefaults, and notifies the EditorListeners.
 * activateView points the shared action registry at the chosen editor and sets selectedIndex,
 * which most commands read. Settings from TypedSettings drive styling, key bindings, printing and
 * saving, and resource callbacks rebind, restyle or reload the affected tabs.
 */
package com.vallaren.ui.dialog;

import com.vallaren.format.ConfigLoader;
import com.vallaren.format.FieldFormat;
import com.vallaren.format.SearchService;
import com.vallaren.frame.EditBuffer;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ContentAccessor;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.ResourceListener;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.text.NodeInfo;
import com.vallaren.text.Position;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.DelegatingAction;
import com.vallaren.editor.CharSetSearcher;
import com.vallaren.editor.CharSourceListener;
import com.vallaren.editor.IndexedColor;
import com.vallaren.editor.Searcher;
import com.vallaren.editor.TextEditor;
import com.vallaren.lexer.ByteSink;
import com.vallaren.ui.lexer.CommentSearcher;
import com.vallaren.lexer.DefaultBracketPairs;
import com.vallaren.lexer.DefaultIndenter;
import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.EmptyCharPairs;
import com.vallaren.lexer.Indenter;
import com.vallaren.lexer.JavaLexRule;
import com.vallaren.lexer.JavaLexer;
import com.vallaren.lexer.JavaTokenRule;
import com.vallaren.ui.lexer.KeywordSearcher;
import com.vallaren.lexer.MarkupLexer;
import com.vallaren.ui.lexer.PlainSearcher;
import com.vallaren.lexer.SmartIndenter;
import com.vallaren.lexer.StandardBracketPairs;
import com.vallaren.lexer.StyledTextBuffer;
import com.vallaren.lexer.TextBuffer;
import com.vallaren.ui.lexer.XmlLexer;
import com.vallaren.print.CharSource;
import com.vallaren.print.PrintDialogLauncher;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import java.awt.Color;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.awt.Cursor;

public class DocumentManager implements ChangeListener, ResourceListener {
    /**
     * Tab index of the active document, or -1 when none is active. Set by activateView; removeAt
     * resets it or shifts it down so it keeps pointing at the same record.
     */
    private int selectedIndex = -1;
    private AppContext frame;
    /**
     * Read from the settings in restoreState; when true, askReload reloads a changed file without
     * asking.
     */
    private boolean autoReload;
    /**
     * Document kinds stored per record by changeKind. KIND_BINARY and KIND_ALT share the value 2,
     * so both take the XmlLexer branch of applyKindDefaults; KIND_PLAIN is not tested there and
     * falls to the final branch.
     */
    public static final int KIND_PLAIN = 1;
    public static final int KIND_RICH = 3;
    public static final int KIND_BINARY = 2;
    private static final int KIND_MIXED = 4;
    /**
     * While true, setLocked returns at once for requests to turn Java support on; requests to turn
     * it off still run.
     */
    private boolean locked = false;
    private static final boolean TRACE_ENABLED = false;
    static final boolean DEBUG = false;
    /**
     * Records in tab order, so a tab index is an index here. attachLoaded keeps a record without a
     * file in last place, and persistLayout relies on that.
     */
    private Vector documents;
    /**
     * Resources whose load is queued or running. Every read and write in this class happens while
     * holding the loaderThread monitor, so a file cannot be queued twice.
     */
    private Hashtable pendingLoads;
    private static final int REFRESH_DELAY = 1000;
    /**
     * One-shot timer (setRepeats(false)) firing RefreshTimerAction; startTimer, stopTimer and
     * openFrom control it.
     */
    private Timer refreshTimer;
    /**
     * Status codes; getStatus returns the same numbers as literals, plus 2 for a modified edit
     * buffer.
     */
    private static final int STATUS_FINISHED = 3;
    private static final int STATUS_READY = 1;
    private static final int STATUS_IDLE = 0;
    private Vector listeners;
    /**
     * Single handler added to the text buffer of every file loaded through attachLoaded.
     */
    private DocumentChangeHandler changeHandler;
    public static final int KIND_SOURCE = 0;
    private static final int KIND_DEFAULT = 5;
    private PrintDialogLauncher printer;
    /**
     * Read in restoreState; when true, writeDocument trims trailing whitespace before writing.
     */
    private boolean trimOnSave;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    /**
     * Background worker that processes pendingLoads; it is also the lock object for that table and
     * is woken with notify after a new entry is queued.
     */
    private RegistryWorker loaderThread;
    private static final int KIND_ALT = 2;

    // Accessors used by the helper classes of this package.
    static void accessUpdateCloseEnabled(DocumentManager manager) {
        manager.updateCloseEnabled();
    }

    static void accessUpdateSaveActions(DocumentManager manager) {
        manager.updateSaveActions();
    }

    static AppContext accessFrame(DocumentManager manager) {
        return manager.frame;
    }

    static void accessMoveCaretTo(DocumentManager manager, EditorComponent editor, int line) {
        manager.moveCaretTo(editor, line);
    }

    static Vector accessDocuments(DocumentManager manager) {
        return manager.documents;
    }

    static void accessShowBlockedMessage(DocumentManager manager, int index) {
        manager.showBlockedMessage(index);
    }

    static int accessSelectedIndex(DocumentManager manager) {
        return manager.selectedIndex;
    }

    static void accessAttachLoaded(DocumentManager manager, AbstractResource entry, BaseConsoleView document) {
        manager.attachLoaded(entry, document);
    }

    /**
     * Hands out the live table; a caller that reads or changes it should hold the loaderThread
     * monitor the way the manager's own methods do.
     */
    static Hashtable getPendingLoads(DocumentManager manager) {
        return manager.pendingLoads;
    }

    static void setPendingLoads(DocumentManager manager, Hashtable table) {
        manager.pendingLoads = table;
    }


    /**
     * The flag only matters when the file is already open: true switches the tab view to it before
     * the task runs.
     */
    public void openFile(AbstractResource entry, boolean z) {
        openDocumentThen(entry, new OpenFileTask(), z);
    }

    /**
     * Used by restoreDocuments; always passes true, so a file that is already open becomes the
     * active tab.
     */
    private void openWithOptions(AbstractResource entry, int kind, int mode, int tabs, int extra, Object[] names, Object[] values) {
        openDocumentThen(entry, new OpenOptionsTask(names, values, tabs, extra, entry, kind, mode, this), true);
    }

    /**
     * Queues the file for loading, or runs the task at once when it is already open.
     */
    public void openDocumentThen(AbstractResource entry, Runnable runnable, boolean z) {
        // The open-or-pending test and the put must happen as one step, and notify requires
        // holding the monitor, so the whole decision runs under loaderThread.
        synchronized (loaderThread) {
            // A file that is neither open nor queued is queued with its task. If it is queued but
            // not yet open, neither branch acts, so a second request made during loading does not
            // run its task.
            if (indexOfFile(entry) == -1 && !pendingLoads.containsKey(entry)) {
                pendingLoads.put(entry, new PendingLoad(entry, runnable, z, this));
                loaderThread.notify();
            } else {
                int index = indexOfFile(entry);
                if (index != -1) {
                    if (z) {
                        this.frame.getDualView().setActivePaneValue(index);
                    }
                    // For an open file the task runs at once, on the caller's thread, while the
                    // monitor is still held.
                    runnable.run();
                }
            }
        }
    }

    /**
     * Duplicates are skipped by Vector.contains, which compares with equals.
     */
    public void addListener(EditorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /**
     * Adds a record without a file, such as a console. The record must be in documents before
     * createView runs, because bindMouse finds the record through indexOfEntry. The kind is set
     * with changeKind directly, because detectKind needs a file.
     */
    public void addDocument(ConsoleView view) {
        ItemUtil item = new ItemUtil(view, null, false, createHandler(view), this.frame, false);
        documents.addElement(item);
        ItemUtil.setPanel(item, createView(view, null));
        changeKind(this.documents.size() - 1, KIND_DEFAULT);
        notifyAdded(this.documents.size() - 1);
    }

    /**
     * Finds the owning record through the panel's document and appends the panel to its children;
     * if the document is not managed, getItem(-1) throws ArrayIndexOutOfBoundsException.
     */
    void registerChild(DetailPanel panel) {
        ItemUtil.getChildren(getItem(indexOfEntry((BaseConsoleView) panel.getHost().getDocument()))).addElement(panel);
    }

    /**
     * Each line style comes from a pair of settings, a Color and an Integer, combined into an
     * IndexedColor. The branch depends on the class of the buffer's current highlighter, so this
     * must run after applyKindDefaults has set it.
     */
    private void applyColorScheme(EditorComponent editor) {
        TypedSettings settings = this.frame.getLicenseManager().getSettings();
        StyledTextBuffer document = (BaseConsoleView) editor.getDocument();
        // Java-like highlighters set styles 1 to 8.
        if ((document.getHighlighter() instanceof JavaLexer) || (document.getHighlighter() instanceof JavaLexRule)) {
            int i = 0;
            Color color = (Color) settings.getValue(decodeString(""));
            int intValue = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(1, new IndexedColor(color, intValue));
            Color color2 = (Color) settings.getValue(decodeString(""));
            int intValue2 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(2, new IndexedColor(color2, intValue2));
            Color color3 = (Color) settings.getValue(decodeString(""));
            int intValue3 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(3, new IndexedColor(color3, intValue3));
            Color color4 = (Color) settings.getValue(decodeString(""));
            int intValue4 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(4, new IndexedColor(color4, intValue4));
            Color color5 = (Color) settings.getValue(decodeString(""));
            int intValue5 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(5, new IndexedColor(color5, intValue5));
            Color color6 = (Color) settings.getValue(decodeString(""));
            int intValue6 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(6, new IndexedColor(color6, intValue6));
            Color color7 = (Color) settings.getValue(decodeString(""));
            int intValue7 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(7, new IndexedColor(color7, intValue7));
            Color color8 = (Color) settings.getValue(decodeString(""));
            int intValue8 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(8, new IndexedColor(color8, intValue8));
        } else if (document.getHighlighter() instanceof JavaTokenRule) {
            int i = 0;
            Color color = (Color) settings.getValue(decodeString(""));
            int intValue = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(1, new IndexedColor(color, intValue));
            Color color2 = (Color) settings.getValue(decodeString(""));
            int intValue2 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(2, new IndexedColor(color2, intValue2));
            Color color3 = (Color) settings.getValue(decodeString(""));
            int intValue3 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(3, new IndexedColor(color3, intValue3));
            Color color4 = (Color) settings.getValue(decodeString(""));
            int intValue4 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(4, new IndexedColor(color4, intValue4));
            Color color5 = (Color) settings.getValue(decodeString(""));
            int intValue5 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(5, new IndexedColor(color5, intValue5));
            Color color6 = (Color) settings.getValue(decodeString(""));
            int intValue6 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(6, new IndexedColor(color6, intValue6));
            Color color7 = (Color) settings.getValue(decodeString(""));
            int intValue7 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(7, new IndexedColor(color7, intValue7));
            Color color8 = (Color) settings.getValue(decodeString(""));
            int intValue8 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(8, new IndexedColor(color8, intValue8));
        } else if (document.getHighlighter() instanceof JavaLexRule) {
            int i = 0;
            Color color = (Color) settings.getValue(decodeString(""));
            int intValue = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(1, new IndexedColor(color, intValue));
            Color color2 = (Color) settings.getValue(decodeString(""));
            int intValue2 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(2, new IndexedColor(color2, intValue2));
            Color color3 = (Color) settings.getValue(decodeString(""));
            int intValue3 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(3, new IndexedColor(color3, intValue3));
            Color color4 = (Color) settings.getValue(decodeString(""));
            int intValue4 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(4, new IndexedColor(color4, intValue4));
            Color color5 = (Color) settings.getValue(decodeString(""));
            int intValue5 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(5, new IndexedColor(color5, intValue5));
            Color color6 = (Color) settings.getValue(decodeString(""));
            int intValue6 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(6, new IndexedColor(color6, intValue6));
            Color color7 = (Color) settings.getValue(decodeString(""));
            int intValue7 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(7, new IndexedColor(color7, intValue7));
            Color color8 = (Color) settings.getValue(decodeString(""));
            int intValue8 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(8, new IndexedColor(color8, intValue8));
        } else if (document.getHighlighter() instanceof MarkupLexer) {
            int i = 0;
            Color color9 = (Color) settings.getValue(decodeString(""));
            int intValue9 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(1, new IndexedColor(color9, intValue9));
            Color color10 = (Color) settings.getValue(decodeString(""));
            int intValue10 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(2, new IndexedColor(color10, intValue10));
            Color color11 = (Color) settings.getValue(decodeString(""));
            int intValue11 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(4, new IndexedColor(color11, intValue11));
            Color color12 = (Color) settings.getValue(decodeString(""));
            int intValue12 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(3, new IndexedColor(color12, intValue12));
            Color color13 = (Color) settings.getValue(decodeString(""));
            int intValue13 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(5, new IndexedColor(color13, intValue13));
        } else if (document.getHighlighter() instanceof XmlLexer) {
            int i = 0;
            Color color14 = (Color) settings.getValue(decodeString(""));
            int intValue14 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(1, new IndexedColor(color14, intValue14));
            Color color15 = (Color) settings.getValue(decodeString(""));
            int intValue15 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(2, new IndexedColor(color15, intValue15));
            Color color16 = (Color) settings.getValue(decodeString(""));
            int intValue16 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(4, new IndexedColor(color16, intValue16));
            Color color17 = (Color) settings.getValue(decodeString(""));
            int intValue17 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(3, new IndexedColor(color17, intValue17));
            Color color18 = (Color) settings.getValue(decodeString(""));
            int intValue18 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(5, new IndexedColor(color18, intValue18));
        } else {
            Color color19 = (Color) settings.getValue(decodeString(""));
            int intValue19 = ((Integer) settings.getValue(decodeString(""))).intValue();
            editor.setLineStyle(0, new IndexedColor(color19, intValue19));
            // Console buffers also get style 1, drawn in fixed blue with the Integer read for
            // style 0.
            if (document instanceof ConsoleView) {
                editor.setLineStyle(1, new IndexedColor(Color.blue, intValue19));
            }
        }
    }

    /**
     * Chooses the highlighter (ByteSink), the searcher and the indenter for a kind, then installs
     * them on the main panel and every child panel. Kind 0 (KIND_SOURCE) is the only kind that
     * gets SmartIndenter and the only one that turns Java support on.
     */
    private void applyKindDefaults(int index, int kind) {
        ByteSink sink;
        CharSetSearcher searcher;
        Indenter indenter;
        // KIND_DEFAULT installs no highlighter (null), so applyColorScheme later takes its final
        // branch.
        if (kind == KIND_DEFAULT) {
            sink = null;
            searcher = new EmptyCharPairs();
            indenter = new DefaultIndenter();
        } else if (kind == 0) {
            sink = new JavaLexer();
            searcher = new PlainSearcher();
            indenter = new SmartIndenter();
        } else if (kind == KIND_RICH) {
            sink = new MarkupLexer();
            searcher = new DefaultBracketPairs();
            indenter = new DefaultIndenter();
        } else if (kind == KIND_BINARY) {
            searcher = new StandardBracketPairs();
            sink = new XmlLexer();
            indenter = new DefaultIndenter();
        } else if (kind == KIND_MIXED) {
            sink = new JavaLexRule();
            searcher = new KeywordSearcher();
            indenter = new DefaultIndenter();
        } else {
            sink = new JavaTokenRule();
            searcher = new CommentSearcher();
            indenter = new DefaultIndenter();
        }
        ItemUtil item = getItem(index);
        // The highlighter must be set before applyLanguageSupport, because applyColorScheme picks
        // its styles from the highlighter's class.
        ItemUtil.getDocument(item).setHighlighter(sink);
        if (kind == 0) {
            setLocked(index, true);
        } else {
            setLocked(index, false);
            // Leaving the source kind hands pending breakpoints over to the network client and
            // clears them locally.
            flushBreakpoints(index);
        }
        applyLanguageSupport(ItemUtil.getPanel(item).getHost(), indenter, searcher);
        for (int i2 = 0; i2 < ItemUtil.getChildren(item).size(); i2++) {
            applyLanguageSupport(((DetailPanel) ItemUtil.getChildren(item).elementAt(i2)).getHost(), indenter, searcher);
        }
    }

    /**
     * Runs when the last tab closes: disables the document actions and sets the delegates of the
     * delegating actions to null, so no action still points at an editor that was removed.
     */
    public void clearEditState() {
        ActionRegistry registry = this.frame.getActionRegistry();
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(decodeString(""))).setDelegate(null);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        registry.getAction(decodeString("")).setEnabled(false);
        // Also clears the key binder's editor and hides the about panel's content, which
        // activateView shows again.
        this.frame.getKeyBinder().setDetail((EditorComponent) null);
        this.frame.getAboutPanel().setContentVisible(false);
        updateSaveActions();
    }

    /**
     * Binds the document at the given tab to another file.
     */
    public void closeDocument(int index, AbstractResource entry) {
        // An index of -1 is ignored, so a lookup that found no tab can be passed in directly.
        if (index == -1) {
            return;
        }
        ItemUtil item = getItem(index);
        if (item != null) {
            // Java support is switched off while the record still holds the old file, because
            // setLocked unregisters by that file's segments.
            if (ItemUtil.isModified(item)) {
                setLocked(index, false);
            }
            ItemUtil.getFile(item).getSegments();
            // The old file lets go of the buffer and the new file takes it as its content
            // accessor, so both files do not point at the same buffer.
            ItemUtil.getFile(item).setContentAccessor((ContentAccessor) null);
            ItemUtil.setFile(item, entry);
            ItemUtil.getFile(item).setContentAccessor(ItemUtil.getDocument(item));
            ItemUtil.getDocument(item).endCompound();
            // The new file's resource type may differ, so the kind and language support are chosen
            // again.
            detectKind(index);
            this.frame.getDualView().setAllPaneValues(index);
        }
    }

    /**
     * Runs one editor action when a selection is active, under a wait cursor, and another editor
     * action without one.
     */
    public void runDefaultAction() {
        if (selectedIndex >= 0) {
            EditorComponent editor = ItemUtil.getPanel(getItem(selectedIndex)).getHost();
            if (editor.isSelectionActive()) {
                this.frame.setCursor(Cursor.WAIT_CURSOR);
                editor.getAction(decodeString("")).actionPerformed(null);
                this.frame.setCursor(Cursor.DEFAULT_CURSOR);
            } else {
                editor.getAction(decodeString("")).actionPerformed(null);
            }
        }
    }

    /**
     * Closes every tab unless the user keeps unsaved documents open.
     */
    public boolean closeAll(String s, boolean z) {
        // z2 records that some document with a file is dirty, and z3 that some file no longer
        // exists. The return value is true when the tabs stay open.
        boolean z2 = false;
        boolean z3 = false;
        for (int i = 0; i < getDocumentCount(); i++) {
            if (ItemUtil.getFile(getItem(i)) != null && !ItemUtil.getFile(getItem(i)).exists()) {
                z3 = true;
            }
            if (ItemUtil.getFile(getItem(i)) != null && ItemUtil.getDocument(getItem(i)).isDirty()) {
                z2 = true;
            }
        }
        // With z set and a file missing, only a message is shown and nothing closes.
        if (z && z3) {
            showInfo(s);
            return true;
        }
        boolean z4 = false;
        if (z2) {
            // Only dirty documents cause a prompt. Example: two tabs, one dirty, and the dialog
            // returns index 0, so promptForName gives false, every tab closes and false is
            // returned.
            z4 = promptForName(s);
        }
        if (!z4) {
            closeAllTabs();
        }
        return z4;
    }

    /**
     * Closes the active tab after the user confirms. A file that was deleted gets a yes/no dialog,
     * a dirty one gets yes/no/cancel; a clean, existing or file-less document closes without a
     * dialog.
     */
    public void confirmClose() {
        int index = this.selectedIndex;
        if (index != -1) {
            if (ItemUtil.getFile(getItem(index)) != null) {
                if (!ItemUtil.getFile(getItem(index)).exists()) {
                    switch (JOptionPane.showConfirmDialog(this.frame,
                            new StringBuffer(String.valueOf(getFileAt(index).getName()))
                            .append(decodeString(""))
                            .toString(), decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)) {
                        // YES closes the tab; any other answer returns focus to the editor and
                        // keeps it open.
                        case 0:
                            break;
                        default:
                            ItemUtil.getPanel(getItem(index)).getHost().requestFocus();
                            return;
                    }
                } else if (ItemUtil.getDocument(getItem(index)).isDirty()) {
                    switch (JOptionPane.showConfirmDialog(this.frame,
                            new StringBuffer(String.valueOf(getFileAt(index).getName()))
                            .append(decodeString(""))
                            .toString(), decodeString(""), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)) {
                        // YES saves first and keeps the tab open if the write fails; NO closes
                        // without saving; cancel or closing the dialog keeps the tab.
                        case 0:
                            if (!writeDocument(index)) {
                                return;
                            }
                            break;
                        case 1:
                            break;
                        default:
                            ItemUtil.getPanel(getItem(index)).getHost().requestFocus();
                            return;
                    }
                }
            }
            removeAt(index);
        }
    }

    /**
     * Decides whether the document may be edited or selected. A read-only record that is not
     * selectable needs a confirmValue answer; when the network client's state is 1 or 2, a record
     * whose loaded flag is false needs confirmDiscard. A positive answer sets the loaded flag, so
     * the same record passes without a dialog next time.
     */
    public boolean canSelect(BaseConsoleView view) {
        int entryIndex = indexOfEntry(view);
        if (isReadOnly(entryIndex) && !ItemUtil.isSelectable(getItem(entryIndex))) {
            if (this.frame.getDialogHelper().confirmValue(getFileAt(entryIndex).getName())) {
                ItemUtil.setLoaded(getItem(entryIndex), true);
                return true;
            }
            return false;
        }
        if (this.frame.getNetworkClient().getState() == 2) {
            if (!ItemUtil.isLoaded(getItem(entryIndex))) {
                if (this.frame.getDialogHelper().confirmDiscard()) {
                    ItemUtil.setLoaded(getItem(entryIndex), true);
                    return true;
                }
                return false;
            }
        } else if (this.frame.getNetworkClient().getState() == 1 && !ItemUtil.isLoaded(getItem(entryIndex))) {
            if (this.frame.getDialogHelper().confirmDiscard()) {
                ItemUtil.setLoaded(getItem(entryIndex), true);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Brings the read-only state in line with the file's archive flag. The test reads as
     * (!isArchive) != isReadOnly: a non-archive, non-read-only file gives true != false and is
     * updated. The pane values are then refreshed.
     */
    public void syncFlags() {
        for (int i = 0; i < this.documents.size(); i++) {
            if (ItemUtil.getFile(getItem(i)) != null && ItemUtil.getFile(getItem(i)).exists()
                    && !ItemUtil.getFile(getItem(i)).isArchive() != ItemUtil.isReadOnly(getItem(i))) {
                ItemUtil.setLoaded(getItem(i), !ItemUtil.getFile(getItem(i)).isArchive());
                if (!ItemUtil.isReadOnly(getItem(i))) {
                    ItemUtil.setLoaded(getItem(i), false);
                }
                this.frame.getDualView().setAllPaneValues(i);
            }
        }
    }

    /**
     * Builds another panel on the same buffer and copies the scroll offsets and caret position, so
     * the new view opens where the old one stands.
     */
    DetailPanel cloneView(DetailPanel panel, MarkerList markers) {
        DetailPanel panel2 = createView((BaseConsoleView) panel.getHost().getDocument(), markers);
        panel2.getViewportState().setOffsetY(panel.getViewportState().getOffsetY());
        panel2.getViewportState().setOffsetX(panel.getViewportState().getOffsetX());
        panel2.getHost()
                .setCaretPosition(panel.getHost().getCaretColumn(),
                panel.getHost().getCaretRow());
        applyStyle(panel2.getHost());
        return panel2;
    }

    /**
     * The count is taken once and index 0 is removed that many times, because each removal shifts
     * the remaining records down.
     */
    private void closeAllTabs() {
        int count = getDocumentCount();
        for (int i = 0; i < count; i++) {
            removeAt(0);
        }
    }

    /**
     * The cleanup reads the record by index, so it must run before removeElementAt. selectedIndex
     * follows the records: if 3 is selected, removing 1 makes it 2, and removing 3 makes it -1.
     */
    public void removeAt(int index) {
        flushBreakpoints(index);
        if (this.selectedIndex == index) {
            this.selectedIndex = -1;
        } else if (index < this.selectedIndex) {
            this.selectedIndex--;
        }
        ItemUtil item = getItem(index);
        if (ItemUtil.isModified(item)) {
            setLocked(index, false);
        }
        if (ItemUtil.getFile(item) != null) {
            ItemUtil.getFile(item).setContentAccessor((ContentAccessor) null);
            // getItem(index) still names the same record here, because it is only removed from the
            // Vector below.
            this.frame.getLicenseManager().getRegistry().removeListener(ItemUtil.getFile(getItem(index)), this);
            ItemUtil.getDocument(item).dispose();
        }
        ItemUtil.getContextMenu(item).reset();
        this.documents.removeElementAt(index);
        // Listeners get the old index and the buffer of the record that was removed, which is no
        // longer reachable through getEntryAt.
        notifyRemoved(index, ItemUtil.getDocument(item));
        // Closing the last tab resets the actions and panels tied to an active editor.
        if (getDocumentCount() == 0) {
            clearEditState();
        }
    }

    /**
     * Panels whose document is not managed are ignored.
     */
    public void detachChild(DetailPanel panel) {
        int entryIndex = indexOfEntry((BaseConsoleView) panel.getHost().getDocument());
        if (entryIndex != -1) {
            ItemUtil.getChildren(getItem(entryIndex)).removeElement(panel);
        }
    }

    public void clearAllFlags() {
        for (int i = 0; i < this.documents.size(); i++) {
            ItemUtil.setLoaded(getItem(i), false);
        }
    }

    /**
     * Re-reads the save and reload flags and restyles every editor, main and child, repainting row
     * headers only for panels that are showing. The constructor also calls it, when there are no
     * documents yet, so then only the two flags are set.
     */
    public void restoreState() {
        TypedSettings settings = this.frame.getLicenseManager().getSettings();
        this.trimOnSave = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        this.autoReload = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        for (int i = 0; i < this.documents.size(); i++) {
            ItemUtil item = getItem(i);
            if (ItemUtil.getCompletion(item) != null) {
                ItemUtil.getCompletion(item).initStyles();
            }
            applyStyle(ItemUtil.getPanel(item).getHost());
            if (ItemUtil.getPanel(item).isShowing() && ItemUtil.getPanel(item).getRowHeader() != null) {
                ItemUtil.getPanel(item).getRowHeader().repaint();
            }
            for (int i2 = 0; i2 < ItemUtil.getChildren(item).size(); i2++) {
                applyStyle(((DetailPanel) ItemUtil.getChildren(item).elementAt(i2)).getHost());
                if (((DetailPanel) ItemUtil.getChildren(item).elementAt(i2)).isShowing()
                        && ((DetailPanel) ItemUtil.getChildren(item).elementAt(i2)).getRowHeader() != null) {
                    ((DetailPanel) ItemUtil.getChildren(item).elementAt(i2)).getRowHeader().repaint();
                }
            }
        }
    }

    /**
     * Order: font, tabs, indent width and colours, then SmartIndenter flags, then the colour
     * scheme, then key bindings. Each value is cast straight from the settings, so a missing or
     * mistyped setting fails with a cast or null error.
     */
    void applyStyle(EditorComponent editor) {
        TypedSettings settings = this.frame.getLicenseManager().getSettings();
        editor.setFontSize(((Integer) settings.getValue(decodeString(""))).intValue());
        editor.setTabSize((Integer) settings.getValue(decodeString("")));
        editor.setIndentWidth((Integer) settings.getValue(decodeString("")));
        editor.setSelectionColor((Color) settings.getValue(decodeString("")));
        editor.setBackground((Color) settings.getValue(decodeString("")));
        editor.setSeparatorColor((Color) settings.getValue(decodeString("")));
        editor.setErrorColor((Color) settings.getValue(decodeString("")));
        editor.setCaretColor((Color) settings.getValue(decodeString("")));
        editor.setMarkerMode((Integer) settings.getValue(decodeString("")));
        editor.setMarkerFillColor((Color) settings.getValue(decodeString("")));
        editor.setMarkerAltColor((Color) settings.getValue(decodeString("")));
        applyEditorOptionsFlags(editor);
        applyColorScheme(editor);
        applyKeyBindings(editor);
    }

    /**
     * The colour scheme is reapplied because the buffer's highlighter may just have changed.
     */
    private void applyLanguageSupport(EditorComponent editor, Indenter indenter, Searcher searcher) {
        applyColorScheme(editor);
        editor.setInputHandler(indenter);
        editor.setHighlighter(searcher);
    }

    /**
     * Only a SmartIndenter has these flags; every other input handler returns here untouched.
     */
    void applyEditorOptionsFlags(EditorComponent editor) {
        if (!(editor.getInputHandler() instanceof SmartIndenter)) {
            return;
        }
        TypedSettings settings = this.frame.getLicenseManager().getSettings();
        ((SmartIndenter) editor.getInputHandler()).enabled = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        ((SmartIndenter) editor.getInputHandler()).alignElse = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        ((SmartIndenter) editor.getInputHandler()).noReindent = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        ((SmartIndenter) editor.getInputHandler()).strictMode = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        ((SmartIndenter) editor.getInputHandler()).indentAfterControlParen = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        ((SmartIndenter) editor.getInputHandler()).indentComments = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        ((SmartIndenter) editor.getInputHandler()).indentCaseLabels = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        ((SmartIndenter) editor.getInputHandler()).indentAfterParen = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        ((SmartIndenter) editor.getInputHandler()).lineCommentIndent = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
    }

    /**
     * Builds a buffer from the reader, passing one boolean and one integer setting to its
     * constructor.
     */
    public BaseConsoleView readDocument(Reader reader) throws IOException {
        TypedSettings settings = this.frame.getLicenseManager().getSettings();
        boolean booleanValue = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
        int intValue = ((Integer) settings.getValue(decodeString(""))).intValue();
        return new BaseConsoleView(this.frame, reader, booleanValue, intValue);
    }

    ViewContextMenu createHandler(BaseConsoleView view) {
        return new ViewContextMenu(this, view);
    }

    /**
     * Console buffers get a RowEditor in a DefaultPanelView, which takes no marker list. Other
     * buffers get an EditorComponent in a DetailPanel with the given markers, which may be null,
     * as in addDocument.
     */
    DetailPanel createView(BaseConsoleView view, MarkerList kind) {
        if (view instanceof ConsoleView) {
            RowEditor consoleEditor = new RowEditor(this.frame, (ConsoleView) view);
            applyStyle(consoleEditor);
            bindMouse(consoleEditor, view);
            return new DefaultPanelView(consoleEditor, this.frame);
        }
        EditorComponent editor = new EditorComponent(view);
        applyStyle(editor);
        bindMouse(editor, view);
        return new DetailPanel(editor, kind, this.frame);
    }

    /**
     * True when the main panel is already registered among the children, meaning it is shown
     * somewhere and another view needs a new panel.
     */
    boolean hasView(int index) {
        return ItemUtil.getChildren(getItem(index)).contains(ItemUtil.getPanel(getItem(index)));
    }

    /**
     * Hands the breakpoints of the document over to the cache and clears them locally.
     */
    public void flushBreakpoints(int index) {
        // Only records with a file are handled. Each breakpoint is sent when the event log knows a
        // path for the file and is toggled off locally either way. Example: breakpoints 4 and 9
        // give two sendMessage calls and leave none set.
        if (ItemUtil.getFile(getItem(index)) != null) {
            Integer[] breakpoints = ItemUtil.getMarkers(getItem(index)).getBreakpoints();
            if (breakpoints.length != 0) {
                String path = this.frame.getLicenseManager().getEventLog().getPathOf(ItemUtil.getFile(getItem(index)));
                for (int i = 0; i < breakpoints.length; i++) {
                    if (path != null) {
                        this.frame.getNetworkClient().sendMessage(path, breakpoints[i]);
                    }
                    ItemUtil.getMarkers(getItem(index)).toggleBreakpoint(breakpoints[i]);
                }
                return;
            }
        }
    }

    /**
     * Accepts null, for example when no editor has focus.
     */
    public void selectView(EditorComponent editor) {
        if (editor != null) {
            activateView(editor);
        }
    }

    /**
     * Turns on the actions for the editor's document, sets each DelegatingAction's delegate to the
     * matching editor action or to null, and records the tab as selected. A document that is not
     * managed throws InternalError, because every editor is expected to belong to a record.
     */
    public void activateView(EditorComponent editor) {
        BaseConsoleView document = (BaseConsoleView) editor.getDocument();
        int index = indexOfEntry(document);
        if (index == -1) {
            throw new InternalError(decodeString(""));
        }
        ItemUtil item = getItem(index);
        ActionRegistry actions = this.frame.getActionRegistry();
        actions.getAction(decodeString("")).setEnabled(true);
        actions.getAction(decodeString("")).setEnabled(true);
        actions.getAction(decodeString("")).setEnabled(true);
        actions.getAction(decodeString("")).setEnabled(true);
        actions.getAction(decodeString("")).setEnabled(true);
        actions.getAction(decodeString("")).setEnabled(true);
        actions.getAction(decodeString("")).setEnabled(true);
        // Console views get only two delegates; the remaining delegating actions get null and the
        // actions for file editing are disabled.
        if (document instanceof ConsoleView) {
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            actions.getAction(decodeString("")).setEnabled(false);
            actions.getAction(decodeString("")).setEnabled(false);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
            actions.getAction(decodeString("")).setEnabled(false);
            actions.getAction(decodeString("")).setEnabled(false);
        } else {
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
            actions.getAction(decodeString("")).setEnabled(true);
            actions.getAction(decodeString("")).setEnabled(true);
            // Source documents also get three source-only delegates. The last of their actions is
            // enabled only when the event log finds a node for the file and the network client is
            // enabled.
            if (ItemUtil.getKind(item) == 0) {
                ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
                ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
                ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(editor.getAction(decodeString("")));
                actions.getAction(decodeString("")).setEnabled(true);
                actions.getAction(decodeString("")).setEnabled(true);
                actions.getAction(decodeString("")).setEnabled(
                        this.frame.getLicenseManager().getEventLog().findNode(ItemUtil.getFile(item)) != null
                                && this.frame.getNetworkClient().isEnabled()
                );
            } else {
                ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
                ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
                ((DelegatingAction) actions.getAction(decodeString(""))).setDelegate(null);
                actions.getAction(decodeString("")).setEnabled(false);
                actions.getAction(decodeString("")).setEnabled(false);
                actions.getAction(decodeString("")).setEnabled(false);
            }
        }
        // With Java support active, the outline tree follows this editor's caret and four support
        // actions are enabled.
        if (ItemUtil.isModified(item)) {
            ItemUtil.getTree(item).setCursor(editor);
            actions.getAction(decodeString("")).setEnabled(true);
            actions.getAction(decodeString("")).setEnabled(true);
            actions.getAction(decodeString("")).setEnabled(true);
            actions.getAction(decodeString("")).setEnabled(true);
        } else {
            actions.getAction(decodeString("")).setEnabled(false);
            actions.getAction(decodeString("")).setEnabled(false);
            actions.getAction(decodeString("")).setEnabled(false);
            actions.getAction(decodeString("")).setEnabled(false);
        }
        this.frame.getAboutPanel().getContent().setDetail(editor);
        this.frame.getAboutPanel().setContentVisible(true);
        // The code assumes the editor sits two levels inside its DetailPanel; that panel becomes
        // the record's main panel before the index is stored.
        setActivePanel((DetailPanel) editor.getParent().getParent());
        this.selectedIndex = index;
        this.frame.setCurrentTree(ItemUtil.getTree(item));
        updateSaveActions();
    }

    public void onFlagChanged(Resource node, boolean z) {}

    /**
     * Throws ArrayIndexOutOfBoundsException for -1 or any index outside the tabs, so the many
     * callers that pass selectedIndex check for -1 first.
     */
    ItemUtil getItem(int index) {
        return (ItemUtil) documents.elementAt(index);
    }

    /**
     * A renamed file refreshes its tab. With Java support active only the last path part is
     * replaced; otherwise detectKind runs, because a new name can give a new resource type. A
     * renamed folder updates every supported document below it at that folder's depth. Example:
     * folder depth 2 with the name util sets segment 1 to util.
     */
    public void onNameChanged(Resource node, String name) {
        if (node instanceof AbstractResource) {
            for (int i = 0; i < this.documents.size(); i++) {
                if (ItemUtil.getFile(getItem(i)) != null && ItemUtil.getFile(getItem(i)) == node) {
                    this.frame.getDualView().setAllPaneValues(i);
                    if (ItemUtil.isModified(getItem(i))) {
                        updatePathPart(i, node.getDepth() - 1, name);
                    } else {
                        detectKind(i);
                    }
                }
            }
            return;
        }
        // Any node that is not an AbstractResource is treated as a folder here.
        AbstractDirectory folder = (AbstractDirectory) node;
        for (int i = 0; i < this.documents.size(); i++) {
            if (ItemUtil.getFile(getItem(i)) != null && folder.isPrefixOf(ItemUtil.getFile(getItem(i))) && ItemUtil.isModified(getItem(i))) {
                updatePathPart(i, folder.getDepth() - 1, name);
            }
        }
    }

    public void onParentChanged(Resource node, AbstractDirectory folder) {}

    public void onStateChanged(Resource node, boolean z) {}

    /**
     * Compares by identity; every tab bound to the file is offered a reload.
     */
    public void handleFileChanged(AbstractResource entry) {
        for (int i = 0; i < this.documents.size(); i++) {
            if (ItemUtil.getFile(getItem(i)) == entry) {
                askReload(i);
            }
        }
    }

    /**
     * Work is handed to the Swing event thread through FileChangedTask, because this callback may
     * arrive on another thread.
     */
    public void onResourceAdded(AbstractResource entry) {
        SwingUtilities.invokeLater(new FileChangedTask(entry, this));
    }

    /**
     * Finishes a load started by openDocumentThen. The entry is taken out of pendingLoads under
     * the lock, the buffer becomes the file's content accessor, and the manager registers for its
     * resource events.
     */
    private void attachLoaded(AbstractResource entry, BaseConsoleView document) {
        synchronized (loaderThread) {
            pendingLoads.remove(entry);
        }
        entry.setContentAccessor(document);
        this.frame.getLicenseManager().getRegistry().addListener(entry, this);
        ItemUtil item = new ItemUtil((BaseConsoleView) entry.getContentAccessor(), entry, false, createHandler(document), this.frame, !entry.isArchive());
        // A trailing tab without a file stays last.
        if (documents.size() != 0 && ItemUtil.getFile(getItem(documents.size() - 1)) == null) {
            documents.insertElementAt(item, documents.size() - 1);
        } else {
            documents.addElement(item);
        }
        // The index is looked up again because the record may have been inserted before the last
        // position.
        int index = indexOfFile(entry);
        // Markers are attached before createView so the new panel is built with them.
        ItemUtil.setMarkers(item, new MarkerList(this.frame, document));
        ItemUtil.setPanel(item, createView(document, ItemUtil.getMarkers(item)));
        ((TextBuffer) entry.getContentAccessor()).addListener(changeHandler);
        // Installs the kind for the file's type, which for source files also turns Java support
        // on.
        detectKind(index);
        notifyAdded(index);
    }

    public void showFileStats() {
        if (this.selectedIndex >= 0) {
            new FileStatsDialog(this.frame).showDocument(ItemUtil.getFile(getItem(this.selectedIndex)));
        }
    }

    private void notifyAdded(int index) {
        for (int i = 0; i < listeners.size(); i++) {
            ((EditorListener) listeners.elementAt(i)).onAdded(index);
        }
    }

    private void notifyRemoved(int index, BaseConsoleView view) {
        for (int i = 0; i < listeners.size(); i++) {
            ((EditorListener) listeners.elementAt(i)).onRemoved(index, view);
        }
    }

    public int getCurrentIndex() {
        return selectedIndex;
    }

    /**
     * Returns 0 when Java support is off or the edit buffer is not stable. Otherwise the checks
     * run in order: finished gives 3, modified gives 2, anything else 1.
     */
    public int getStatus(int index) {
        if (ItemUtil.isModified(getItem(index))) {
            EditBuffer buffer = ItemUtil.getEditBuffer(getItem(index));
            if (!buffer.isStable()) {
                return 0;
            }
            if (buffer.isFinished()) {
                return 3;
            }
            if (buffer.isModified()) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    public int getKind(int index) {
        return ItemUtil.getKind(getItem(index));
    }

    public AbstractResource getFileAt(int index) {
        return ItemUtil.getFile(getItem(index));
    }

    /**
     * Compares by identity; a null argument matches the first record without a file.
     */
    public int indexOfFile(AbstractResource entry) {
        for (int i = 0; i < this.documents.size(); i++) {
            if (entry == ItemUtil.getFile(getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares buffers by identity, which is how panels and editors are mapped back to their tab.
     */
    public int indexOfEntry(BaseConsoleView view) {
        for (int i = 0; i < this.documents.size(); i++) {
            if (view == ItemUtil.getDocument(getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares file names with equals. Every record checked before a match must have a file, since
     * getName is called on each one.
     */
    public int indexOfName(String str) {
        for (int i = 0; i < this.documents.size(); i++) {
            if (ItemUtil.getFile(getItem(i)).getName().equals(str)) {
                return i;
            }
        }
        return -1;
    }

    public BaseConsoleView getEntryAt(int index) {
        return ItemUtil.getDocument(getItem(index));
    }

    public int getDocumentCount() {
        return this.documents.size();
    }

    /**
     * Index of the first console buffer, or -1.
     */
    public int indexOfPreview() {
        for (int i = 0; i < this.documents.size(); i++) {
            if (ItemUtil.getDocument(getItem(i)) instanceof ConsoleView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each call registers the returned panel as a child. If the main panel is already a child, a
     * new panel is created and, when Java support is on, connected to the completion popup;
     * otherwise the main panel itself is returned.
     */
    public DetailPanel getView(int index) {
        if (hasView(index)) {
            ItemUtil item = getItem(index);
            DetailPanel panel = createView(ItemUtil.getDocument(item), ItemUtil.getMarkers(item));
            if (ItemUtil.isModified(item)) {
                ItemUtil.getCompletion(item).registerEditor(panel.getHost());
            }
            registerChild(panel);
            return panel;
        }
        DetailPanel panel2 = ItemUtil.getPanel(getItem(index));
        registerChild(panel2);
        return panel2;
    }

    /**
     * Scrolls the line into view, puts the caret at column 0, runs one editor action, then turns
     * off any selection that action left.
     */
    private void moveCaretTo(EditorComponent editor, int line) {
        ((DetailPanel) editor.getParent().getParent()).scrollToLine(line);
        editor.setCaretPosition(0, line);
        editor.getAction(decodeString("")).actionPerformed(null);
        editor.setSelectionActive(false);
    }

    /**
     * Rows past the end are clamped to the last line. Example: a 10-line document and row 25 gives
     * row 9. Negative rows are passed on unchanged.
     */
    public void goToLine(int row) {
        if (this.selectedIndex != -1) {
            EditorComponent editor = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost();
            if (row >= ItemUtil.getDocument(getItem(this.selectedIndex)).getLineCount()) {
                row = ItemUtil.getDocument(getItem(this.selectedIndex)).getLineCount() - 1;
            }
            moveCaretTo(editor, row);
            editor.requestFocus();
        }
    }

    public void openSettings() {
        if (this.selectedIndex != -1) {
            new InputDialog(this, this.frame).open();
        }
    }

    /**
     * Moves to the next bookmark, wrapping through the other documents.
     */
    public void findNext() {
        if (this.selectedIndex >= 0) {
            EditorComponent editor = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost();
            int row = editor.getCaretRow();
            MarkerList markers = ItemUtil.getMarkers(getItem(this.selectedIndex));
            if (markers != null) {
                int line = markers.nextMarkerAfter(row);
                if (line != -1) {
                    moveCaretTo(editor, line);
                    return;
                }
            }
            for (int i = this.selectedIndex + 1; i < getDocumentCount(); i++) {
                if (ItemUtil.getMarkers(getItem(i)) != null) {
                    int line = ItemUtil.getMarkers(getItem(i)).nextMarkerAfter(-1);
                    if (line != -1) {
                        // The tab is switched before the caret moves so the move happens in the
                        // visible editor.
                        this.frame.getDualView().setActivePaneValue(i);
                        EditorComponent editor2 = ItemUtil.getPanel(getItem(i)).getHost();
                        moveCaretTo(editor2, line);
                        editor2.requestFocus();
                        return;
                    }
                }
            }
            for (int i = 0; i < this.selectedIndex; i++) {
                if (ItemUtil.getMarkers(getItem(i)) != null) {
                    int line = ItemUtil.getMarkers(getItem(i)).nextMarkerAfter(-1);
                    if (line != -1) {
                        this.frame.getDualView().setActivePaneValue(i);
                        EditorComponent editor2 = ItemUtil.getPanel(getItem(i)).getHost();
                        moveCaretTo(editor2, line);
                        editor2.requestFocus();
                        return;
                    }
                }
            }
            // Last resort: wraps to the first bookmark at or above the caret in the active
            // document.
            if (ItemUtil.getMarkers(getItem(this.selectedIndex)) != null) {
                int line = ItemUtil.getMarkers(getItem(this.selectedIndex)).nextMarkerAfter(-1);
                if (line != -1) {
                    moveCaretTo(ItemUtil.getPanel(getItem(this.selectedIndex)).getHost(), line);
                    return;
                }
            }
            return;
        }
    }

    public void findForward() {
        if (selectedIndex != -1) {
            EditBuffer buffer = ItemUtil.getEditBuffer(getItem(selectedIndex));
            if (buffer != null) {
                EditorComponent editor = ItemUtil.getPanel(getItem(selectedIndex)).getHost();
                try {
                    int column;
                    int row;
                    if (editor.isSelectionActive()) {
                        column = editor.getSelectionEndColumn();
                        row = editor.getSelectionEndRow();
                    } else {
                        column = editor.getCaretColumn();
                        row = editor.getCaretRow();
                    }
                    NodeInfo marker = buffer.rangeOf(buffer.getAnchorAt(row, column));
                    ((DetailPanel) editor.getParent().getParent()).scrollToLine(marker.getLine());
                    editor.setCursor2(marker.getStartColumn(), marker.getLine());
                    editor.setAnchor(marker.getEndColumn() + 1, marker.getLine());
                    editor.setCaretPosition(marker.getEndColumn() + 1, marker.getLine());
                    editor.setSelectionActive(true);
                    // The outline tree is synchronised only while the sidebar is visible.
                    if (this.frame.isSidebarVisible()) {
                        ItemUtil.getTree(getItem(selectedIndex)).selectCursorPath();
                    }
                } catch (IntegrityException exception) {}
            }
        }
    }

    /**
     * Moves the caret to the position the edit buffer returns for the caret; an IntegrityException
     * leaves the caret where it was.
     */
    public void findBackward() {
        if (selectedIndex != -1) {
            EditBuffer buffer = ItemUtil.getEditBuffer(getItem(selectedIndex));
            if (buffer != null) {
                EditorComponent editor = ItemUtil.getPanel(getItem(selectedIndex)).getHost();
                try {
                    Position position = buffer.getAltPosition(editor.getCaretRow(),
                            editor.getCaretColumn());
                    ((DetailPanel) editor.getParent().getParent()).scrollToLine(position.getLine());
                    editor.setCaretPosition(position.getColumn(), position.getLine());
                    editor.setSelectionActive(false);
                } catch (IntegrityException e) {}
            }
        }
    }

    /**
     * Moves to the previous bookmark, wrapping through the other documents.
     */
    public void findPrevious() {
        // Mirror of findNext going backwards. Integer.MAX_VALUE as the start lets the last
        // bookmark of a document count.
        if (this.selectedIndex >= 0) {
            EditorComponent editor = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost();
            int row = editor.getCaretRow();
            MarkerList markers = ItemUtil.getMarkers(getItem(this.selectedIndex));
            if (markers != null) {
                int line = markers.previousMarkerBefore(row);
                if (line != -1) {
                    moveCaretTo(editor, line);
                    return;
                }
            }
            for (int i = this.selectedIndex - 1; i >= 0; i--) {
                if (ItemUtil.getMarkers(getItem(i)) != null) {
                    int line = ItemUtil.getMarkers(getItem(i)).previousMarkerBefore(Integer.MAX_VALUE);
                    if (line != -1) {
                        this.frame.getDualView().setActivePaneValue(i);
                        EditorComponent editor2 = ItemUtil.getPanel(getItem(i)).getHost();
                        moveCaretTo(editor2, line);
                        editor2.requestFocus();
                        return;
                    }
                }
            }
            for (int i = getDocumentCount() - 1; i > this.selectedIndex; i--) {
                if (ItemUtil.getMarkers(getItem(i)) != null) {
                    int line = ItemUtil.getMarkers(getItem(i)).previousMarkerBefore(Integer.MAX_VALUE);
                    if (line != -1) {
                        this.frame.getDualView().setActivePaneValue(i);
                        EditorComponent editor2 = ItemUtil.getPanel(getItem(i)).getHost();
                        moveCaretTo(editor2, line);
                        editor2.requestFocus();
                        return;
                    }
                }
            }
            if (ItemUtil.getMarkers(getItem(this.selectedIndex)) != null) {
                int line = ItemUtil.getMarkers(getItem(this.selectedIndex)).previousMarkerBefore(Integer.MAX_VALUE);
                if (line != -1) {
                    moveCaretTo(ItemUtil.getPanel(getItem(this.selectedIndex)).getHost(), line);
                    return;
                }
            }
            return;
        }
    }

    /**
     * Same selection logic as findForward, but the range comes from getRecordAt instead of
     * getAnchorAt.
     */
    public void findReverse() {
        if (selectedIndex != -1) {
            EditBuffer buffer = ItemUtil.getEditBuffer(getItem(selectedIndex));
            if (buffer != null) {
                EditorComponent editor = ItemUtil.getPanel(getItem(selectedIndex)).getHost();
                try {
                    int column;
                    int row;
                    if (editor.isSelectionActive()) {
                        column = editor.getSelectionEndColumn();
                        row = editor.getSelectionEndRow();
                    } else {
                        column = editor.getCaretColumn();
                        row = editor.getCaretRow();
                    }
                    NodeInfo marker = buffer.rangeOf(buffer.getRecordAt(row, column));
                    ((DetailPanel) editor.getParent().getParent()).scrollToLine(marker.getLine());
                    editor.setCursor2(marker.getStartColumn(), marker.getLine());
                    editor.setAnchor(marker.getEndColumn() + 1, marker.getLine());
                    editor.setCaretPosition(marker.getEndColumn() + 1, marker.getLine());
                    editor.setSelectionActive(true);
                    if (this.frame.isSidebarVisible()) {
                        ItemUtil.getTree(getItem(selectedIndex)).selectCursorPath();
                    }
                } catch (IntegrityException exception) {}
            }
        }
    }

    /**
     * Moves the caret to the span start the edit buffer reports for the caret position; an
     * IntegrityException leaves it unchanged.
     */
    public void findNextWord() {
        if (this.selectedIndex != -1) {
            EditBuffer buffer = ItemUtil.getEditBuffer(getItem(this.selectedIndex));
            if (buffer != null) {
                EditorComponent editor = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost();
                try {
                    Position pos = buffer.getSpanStart(editor.getCaretRow(), editor.getCaretColumn());
                    ((DetailPanel) editor.getParent().getParent()).scrollToLine(pos.getLine());
                    editor.setCaretPosition(pos.getColumn(), pos.getLine());
                    editor.setSelectionActive(false);
                } catch (IntegrityException e) {}
            }
        }
    }

    /**
     * Splits the path into segments with StringTokenizer, resolves them through the event log, and
     * opens the file without activating it, with GotoLineTask as the follow-up. An unknown path
     * only shows a warning.
     */
    public void openAtLine(String path, int line) {
        StringTokenizer tokenizer = new StringTokenizer(path, "");
        String[] parts = new String[tokenizer.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = tokenizer.nextToken();
        }
        AbstractResource entry = this.frame.getLicenseManager().getEventLog().findByPath(parts);
        if (entry != null) {
            openDocumentThen(entry, new GotoLineTask(entry, line, this), false);
        } else {
            JOptionPane.showMessageDialog(this.frame,
                    new StringBuffer(decodeString(""))
                    .append(path)
                    .append(decodeString(""))
                    .toString(), decodeString(""), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Removing the entry under the lock lets the same file be requested again. A file that no
     * longer exists also makes its tree report a root change, and the message suffix tells missing
     * apart from not writable.
     */
    public void reportLoadError(AbstractResource entry, IOException e) {
        synchronized (loaderThread) {
            pendingLoads.remove(entry);
        }
        String suffix = "";
        if (!entry.exists()) {
            entry.getTree().notifyRootChanged(entry.getParent(), false);
            suffix = decodeString("");
        } else if (!entry.isWritable()) {
            suffix = decodeString("");
        }
        JOptionPane.showMessageDialog(this.frame,
                new StringBuffer(decodeString("")).append(entry.getName())
                .append(suffix).append("").toString(), decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Like reportLoadError, but nothing is removed from pendingLoads, and the suffix is chosen
     * from the archive flag instead of writability.
     */
    private void reportSaveError(AbstractResource entry, IOException e) {
        String suffix = "";
        if (!entry.exists()) {
            entry.getTree().notifyRootChanged(entry.getParent(), false);
        } else if (!entry.isArchive()) {
            suffix = decodeString("");
        }
        JOptionPane.showMessageDialog(this.frame,
                new StringBuffer(decodeString(""))
                .append(entry.getName()).append(suffix).append("").toString(), decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Only a document with Java support has a completion popup; the result is whatever
     * hideAllPopups reports.
     */
    public boolean canUndo() {
        if (this.selectedIndex != -1 && isModified(this.selectedIndex)) {
            return ItemUtil.getCompletion(getItem(this.selectedIndex)).hideAllPopups();
        }
        return false;
    }

    /**
     * Starting is skipped while the timer is running, so repeated calls do not restart the
     * one-second delay.
     */
    public void startTimer() {
        if (!this.refreshTimer.isRunning()) {
            this.refreshTimer.start();
        }
    }

    /**
     * Clears the active-line mark on every buffer. The timer is stopped inside the loop, so with
     * no documents it is left running.
     */
    public void stopTimer() {
        for (int i = 0; i < this.documents.size(); i++) {
            ItemUtil.getDocument(getItem(i)).setActiveLine(-1);
            if (this.refreshTimer.isRunning()) {
                this.refreshTimer.stop();
            }
        }
    }

    /**
     * Connects the manager to the registry, the tab view and its own listener list; the
     * constructor does not do this.
     */
    public void registerListeners() {
        this.frame.getLicenseManager().getRegistry().addObserver(this);
        this.frame.getDualView().addListener(new ResourceManagerListener(this));
        addListener(new EditorListenerAdapter(this));
    }

    public boolean isReadOnly(int i) {
        return ItemUtil.isReadOnly(getItem(i));
    }

    public boolean isModified(int i) {
        return ItemUtil.isModified(getItem(i));
    }

    /**
     * Reopens the files stored in the saved layout.
     */
    public void restoreDocuments() {
        // Reopens each saved entry whose path resolves to a readable and writable node, passing
        // the stored fields to openWithOptions. Entries that do not resolve are skipped without a
        // message.
        ResourceManager resources = this.frame.getLicenseManager().getRegistry();
        FieldFormat[] formats = this.frame.getLicenseManager().getSettings().getSelectedRow().formats;
        for (int i = 0; i < formats.length; i++) {
            Resource node = resources.resolvePath(formats[i].label);
            if (node != null && node.isReadable() && node.isWritable()) {
                openWithOptions((AbstractResource) node, formats[i].align, formats[i].start, formats[i].end,
                        formats[i].width, formats[i].leftWidths, formats[i].rightWidths);
            }
        }
    }

    /**
     * Replaces one part of a document's path and drops its Java support.
     */
    private void updatePathPart(int index, int depth, String name) {
        // Copies the file's path segments and replaces the one at depth. Example: segments src,
        // app, Main.java with depth 2 and name Start.java become src, app, Start.java, and the
        // monitor is unregistered for that new path. The rest tears Java support down in the same
        // order as setLocked.
        com.vallaren.frame.ResourceManager resourceManager = this.frame.getLicenseManager().getDisplayManager();
        this.frame.getLicenseManager().getThemeManager();
        ItemUtil item = getItem(index);
        String[] strings = ItemUtil.getFile(item).getSegments();
        String[] newPathArray = new String[strings.length];
        System.arraycopy(strings, 0, newPathArray, 0, strings.length);
        newPathArray[depth] = name;
        // The flag is cleared first, so the record no longer counts as supported while the parts
        // are taken apart.
        ItemUtil.setLoaded(item, false);
        resourceManager.getMonitor().unregister(newPathArray);
        ItemUtil.getDocument(item).removeListener(ItemUtil.getListener(item));
        ItemUtil.setListener(item, (CharSourceListener) null);
        if (this.frame.getTreeHost() == ItemUtil.getTree(item)) {
            this.frame.setCurrentTree((ObjectTreePanel) null);
        }
        for (int i2 = 0; i2 < ItemUtil.getChildren(item).size(); i2++) {
            ItemUtil.getCompletion(item).unregisterEditor(((DetailPanel) ItemUtil.getChildren(item).elementAt(i2)).getHost());
        }
        ItemUtil.getCompletion(item).unregisterEditor(ItemUtil.getPanel(item).getHost());
        ItemUtil.getCompletion(item).dispose();
        ItemUtil.setCompletion(item, (CompletionPopup) null);
        ItemUtil.getTree(item).reset();
        ItemUtil.setTree(item, (ObjectTreePanel) null);
        ItemUtil.getDocument(item).setBuffer(null);
        ItemUtil.getEditBuffer(item).removeObserver(ItemUtil.getHelper(item));
        ItemUtil.setEditBuffer(item, (EditBuffer) null);
        ItemUtil.setHelper(item, (ItemHelper) null);
        // Reinstalls the kind for the renamed file; for a source file applyKindDefaults calls
        // setLocked again.
        detectKind(index);
    }

    /**
     * The loader thread is started before the listener list and the timer exist, so it must not
     * need them at once. restoreState runs last, while the document list is still empty, so only
     * its two flags take effect.
     */
    public DocumentManager(AppContext frame) {
        this.frame = frame;
        printer = new PrintDialogLauncher(frame);
        documents = new Vector<>();
        changeHandler = new DocumentChangeHandler(this);
        pendingLoads = new Hashtable<>();
        loaderThread = new RegistryWorker(this);
        loaderThread.start();
        listeners = new Vector<>();
        // Same 1000 ms as REFRESH_DELAY; the timer fires once per start.
        this.refreshTimer = new Timer(1000, new RefreshTimerAction(this));
        this.refreshTimer.setRepeats(false);
        restoreState();
    }

    /**
     * Prints the active editor's whole text. Four margins are stored as integer hundredths and
     * divided by 100.0, so 250 becomes 2.5. A document without a file gets a fixed title.
     */
    public void printDocument() {
        if (this.selectedIndex != -1) {
            TextEditor editor = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost();
            String title;
            if (ItemUtil.getFile(getItem(this.selectedIndex)) != null) {
                title = ItemUtil.getFile(getItem(this.selectedIndex)).getName();
            } else {
                title = decodeString("");
            }
            CharSource source = editor.getCharSource();
            TypedSettings settings = this.frame.getLicenseManager().getSettings();
            printer.print(source, title, (Integer) settings.getValue(decodeString("")), editor.getTabSize(),
                    ((Integer) settings.getValue(decodeString(""))).intValue() / 100.0,
                    ((Integer) settings.getValue(decodeString(""))).intValue() / 100.0,
                    ((Integer) settings.getValue(decodeString(""))).intValue() / 100.0,
                    ((Integer) settings.getValue(decodeString(""))).intValue() / 100.0,
                    (Boolean) settings.getValue(decodeString("")),
                    (Boolean) settings.getValue(decodeString("")),
                    (Boolean) settings.getValue(decodeString("")));
        }
    }

    /**
     * Prints only when a selection is active, taking the selected text from the selection's line;
     * settings are used as in printDocument.
     */
    public void printSelection() {
        if (this.selectedIndex != -1) {
            TextEditor editor = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost();
            NodeInfo range = editor.getSelection();
            if (editor.isSelectionActive()) {
                String title;
                if (ItemUtil.getFile(getItem(this.selectedIndex)) != null) {
                    title = ItemUtil.getFile(getItem(this.selectedIndex)).getName();
                } else {
                    title = decodeString("");
                }
                CharSource source = editor.getSelectedCharSource(range.getLine(), range.getLine());
                TypedSettings settings = this.frame.getLicenseManager().getSettings();
                printer.print(source, title, (Integer) settings.getValue(decodeString("")), editor.getTabSize(),
                        ((Integer) settings.getValue(decodeString(""))).intValue() / 100.0,
                        ((Integer) settings.getValue(decodeString(""))).intValue() / 100.0,
                        ((Integer) settings.getValue(decodeString(""))).intValue() / 100.0,
                        ((Integer) settings.getValue(decodeString(""))).intValue() / 100.0,
                        (Boolean) settings.getValue(decodeString("")),
                        (Boolean) settings.getValue(decodeString("")),
                        (Boolean) settings.getValue(decodeString("")));
            }
        }
    }

    /**
     * Re-sends the breakpoints of every source document whose path the event log knows, without
     * clearing them, unlike flushBreakpoints.
     */
    public void publishBreakpoints() {
        for (int i = 0; i < this.documents.size(); i++) {
            if (ItemUtil.getKind(getItem(i)) == 0) {
                Integer[] breakpoints = ItemUtil.getMarkers(getItem(i)).getBreakpoints();
                if (breakpoints.length != 0) {
                    String path = this.frame.getLicenseManager().getEventLog().getPathOf(ItemUtil.getFile(getItem(i)));
                    if (path != null) {
                        for (int i1 = 0; i1 < breakpoints.length; i1++) {
                            this.frame.getNetworkClient().sendMessage(path, breakpoints[i1]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears all bindings first, so calling it again after settings change replaces the old keys.
     * Each call pairs a KeyStroke setting with an editor action; bindGlobalKey is used for a few
     * of them.
     */
    void applyKeyBindings(EditorComponent editor) {
        TypedSettings settings = this.frame.getLicenseManager().getSettings();
        editor.clearKeyBindings();
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindGlobalKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindGlobalKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindGlobalKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindGlobalKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindGlobalKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindGlobalKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
        editor.bindKey((KeyStroke) settings.getValue(decodeString("")), editor.getAction(decodeString("")));
    }

    /**
     * The record is found through the buffer, so it must already be in documents when a view is
     * built.
     */
    void bindMouse(EditorComponent editor, BaseConsoleView view) {
        ViewContextMenu menu = ItemUtil.getContextMenu(getItem(indexOfEntry(view)));
        editor.addMouseListener(new PopupMouseListener(editor, menu));
    }

    /**
     * Suspends every marker list; documents without markers are skipped.
     */
    public void suspendMarkers() {
        for (int i = 0; i < getDocumentCount(); i++) {
            if (ItemUtil.getMarkers(getItem(i)) != null) {
                ItemUtil.getMarkers(getItem(i)).suspend();
            }
        }
    }

    /**
     * Resumes every marker list, then asks the network client for a refresh.
     */
    public void resumeMarkers() {
        for (int i = 0; i < getDocumentCount(); i++) {
            if (ItemUtil.getMarkers(getItem(i)) != null) {
                ItemUtil.getMarkers(getItem(i)).resume();
            }
        }
        this.frame.getNetworkClient().requestRefresh();
    }

    public void removeListener(EditorListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Sets a wait cursor and a title, then defers the reload to the Swing event queue through
     * ReloadTask.
     */
    public void reload(int index) {
        this.frame.setCursor(Cursor.WAIT_CURSOR);
        AbstractResource entry = ItemUtil.getFile(getItem(index));
        this.frame.getAboutPanel()
                .setTitle(new StringBuffer(decodeString("")).append(entry.getName()).toString());
        SwingUtilities.invokeLater(new ReloadTask(entry, index, this));
    }

    /**
     * Sends the caret row only when the event log knows a path and the client has no breakpoint
     * there; the local markers are left as they are.
     */
    public void requestBreakpointAtCaret() {
        if (this.selectedIndex >= 0) {
            TextEditor editor = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost();
            String path = this.frame.getLicenseManager().getEventLog().getPathOf(ItemUtil.getFile(getItem(this.selectedIndex)));
            if (path != null) {
                int row = editor.getCaretRow();
                if (!this.frame.getNetworkClient().hasBreakpoint(path, row)) {
                    this.frame.getNetworkClient().sendText(path, row);
                }
            }
        }
    }

    /**
     * Saves every tab in order; a failed write shows its error and the loop goes on with the next
     * tab.
     */
    public void saveEach() {
        for (int i = 0; i < this.documents.size(); i++) {
            writeDocument(i);
        }
    }

    public void saveCurrent() {
        if (this.selectedIndex != -1) {
            writeDocument(this.selectedIndex);
        }
    }

    /**
     * Writes a modified document to its file, expanding tabs when configured.
     */
    public boolean writeDocument(int index) {
        // Returns true when there is nothing to write, including a dirty document without a file,
        // and false only when writing or closing throws.
        TextBuffer document = getEntryAt(index);
        if (document.isDirty()) {
            this.frame.setCursor(Cursor.WAIT_CURSOR);
            // Trimming changes the buffer before it is written, so the saved text matches what is
            // then shown.
            if (this.trimOnSave) {
                ItemUtil.getDocument(getItem(index)).trimTrailingWhitespace(this);
            }
            AbstractResource f = ItemUtil.getFile(getItem(index));
            // A file-less document is trimmed but not written.
            if (f == null) {
                this.frame.setCursor(Cursor.DEFAULT_CURSOR);
                return true;
            }
            String str;
            // Setting value 1 selects LF; every other value selects CRLF. The separator is written
            // after every line, the last one too.
            switch ((Integer) this.frame.getLicenseManager().getSettings().getValue(decodeString(""))) {
                case 1:
                    str = "\n";
                    break;
                default:
                    str = "\r\n";
                    break;
            }
            TypedSettings settings = this.frame.getLicenseManager().getSettings();
            // Tab expansion keeps a visual column i2 and writes spaces up to the next multiple of
            // the tab width. Example: width 4 at column 5 writes 3 spaces and moves to 8; at
            // column 8 it writes 4.
            boolean z2 = ((Boolean) settings.getValue(decodeString(""))).booleanValue();
            int intValue = ((Integer) settings.getValue(decodeString(""))).intValue();
            Writer writer = null;
            try {
                writer = f.openWriter();
                for (int i = 0; i < document.getLineCount(); i++) {
                    int lineLength = document.getLineLength(i);
                    int i2 = 0;
                    for (int i3 = 0; i3 < lineLength; i3++) {
                        char c = document.charAt(i3, i);
                        if (c == '\t' && z2) {
                            int i4 = intValue - (i2 % intValue);
                            if (i4 == 0) {
                                i4 = intValue;
                            }
                            for (int i5 = 0; i5 < i4; i5++) {
                                writer.write(32);
                            }
                            i2 += i4;
                        } else {
                            writer.write(c);
                            i2++;
                        }
                    }
                    writer.write(str);
                }
                // Flushing here lets a write failure reach the catch before the close in finally.
                writer.flush();
            } catch (IOException e) {
                reportSaveError(f, e);
                return false;
            } finally {
                this.frame.setCursor(Cursor.DEFAULT_CURSOR);
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    reportSaveError(f, e);
                    return false;
                }
            }
            f.hasChanged();
            // Runs only after a complete write, then the save actions are updated from the
            // buffers' dirty state.
            getEntryAt(index).endCompound();
            updateSaveActions();
            return true;
        }
        return true;
    }

    /**
     * Stops the refresh timer, then resolves the path like openAtLine and opens the file without
     * activating it, with OpenFromTask as the follow-up. On failure it warns and runs stopTimer,
     * which also clears the active-line marks.
     */
    public void openFrom(String path, int splitType) {
        if (this.refreshTimer.isRunning()) {
            this.refreshTimer.stop();
        }
        StringTokenizer tokenizer = new StringTokenizer(path, "");
        String[] as = new String[tokenizer.countTokens()];
        for (int i = 0; i < as.length; i++) {
            as[i] = tokenizer.nextToken();
        }
        AbstractResource f = this.frame.getLicenseManager().getEventLog().findByPath(as);
        if (f != null) {
            openDocumentThen(f, new OpenFromTask(f, splitType, this), false);
        } else {
            JOptionPane.showMessageDialog(this.frame,
                    new StringBuffer(decodeString(""))
                    .append(path)
                    .append(decodeString(""))
                    .toString(), decodeString(""), JOptionPane.WARNING_MESSAGE);
            stopTimer();
        }
    }

    /**
     * Makes the panel the main panel of the record that owns its buffer; unknown buffers are
     * ignored.
     */
    public void setActivePanel(DetailPanel panel) {
        int entryIndex = indexOfEntry((BaseConsoleView) panel.getHost().getDocument());
        if (entryIndex != -1) {
            ItemUtil.setPanel(getItem(entryIndex), panel);
        }
    }

    /**
     * The kind is stored before applyKindDefaults, so code run from there sees the new value.
     */
    public void changeKind(int index, int kind) {
        ItemUtil.setKind(getItem(index), kind);
        applyKindDefaults(index, kind);
    }

    /**
     * Maps the file's resource type to a kind. Example: type 8 gives KIND_ALT (2), which
     * applyKindDefaults handles as the XmlLexer branch; types 9 and 10 both give KIND_MIXED;
     * unknown types give KIND_DEFAULT. It needs a file, so a record without one throws here.
     */
    private void detectKind(int index) {
        switch (ItemUtil.getFile(getItem(index)).getResourceType()) {
            case 5:
                changeKind(index, KIND_RICH);
                break;
            case 6:
                changeKind(index, KIND_SOURCE);
                break;
            case 7:
                changeKind(index, KIND_PLAIN);
                break;
            case 8:
                changeKind(index, KIND_ALT);
                break;
            case 9:
                changeKind(index, KIND_MIXED);
                break;
            case 10:
                changeKind(index, KIND_MIXED);
                break;
            default:
                changeKind(index, KIND_DEFAULT);
                break;
        }
    }

    /**
     * Turns Java support (completion, outline, background analysis) on or off for a document.
     */
    public void setLocked(int index, boolean z) {
        // Each guard returns without changes: turning on while locked, no file, a resource type
        // other than 6, or the support flag already at the requested state. That last check keeps
        // the records from being built twice or torn down twice.
        if (z && this.locked) {
            return;
        }
        ItemUtil item = getItem(index);
        if (ItemUtil.getFile(item) == null) {
            return;
        }
        if (ItemUtil.getFile(item).getResourceType() != 6) {
            return;
        }
        if (ItemUtil.isModified(item) == z) {
            return;
        }
        ItemUtil.setLoaded(item, z);
        com.vallaren.frame.ResourceManager fileManager = this.frame.getLicenseManager().getDisplayManager();
        SearchService searchService = this.frame.getLicenseManager().getThemeManager();
        if (z) {
            ConfigLoader configLoader = new ConfigLoader(this.frame.getLicenseManager());
            // Config loading is tried only when canLoad is false; an IntegrityException is ignored
            // and support is still built.
            if (!configLoader.canLoad(ItemUtil.getFile(item))) {
                try {
                    configLoader.loadConfig(ItemUtil.getFile(item));
                } catch (IntegrityException lookupException) {}
            }
            // Set-up order: completion popup for every editor, listener job, monitor registration,
            // edit buffer session, buffer and listener hook-up, outline tree, then the helper
            // observing the edit buffer.
            ItemUtil.setCompletion(item, new CompletionPopup(this.frame, ItemUtil.getDocument(item)));
            for (int i2 = 0; i2 < ItemUtil.getChildren(item).size(); i2++) {
                ItemUtil.getCompletion(item).registerEditor(((DetailPanel) ItemUtil.getChildren(item).elementAt(i2)).getHost());
            }
            ItemUtil.getCompletion(item).registerEditor(ItemUtil.getPanel(item).getHost());
            ItemUtil.setListener(item, searchService.newJob(ItemUtil.getFile(item).getSegments()));
            fileManager.getMonitor().register(ItemUtil.getFile(item).getSegments());
            ItemUtil.setEditBuffer(item, fileManager.getSession(ItemUtil.getFile(item).getSegments()));
            ItemUtil.getDocument(item).setBuffer(ItemUtil.getEditBuffer(item));
            ItemUtil.getDocument(item).addListener(ItemUtil.getListener(item));
            ItemUtil.getCompletion(item).setProvider(ItemUtil.getEditBuffer(item));
            ItemUtil.setTree(item, new ObjectTreePanel(this.frame, ItemUtil.getDocument(item)));
            ItemUtil.getTree(item).setDataSource(ItemUtil.getEditBuffer(item));
            ItemUtil.setHelper(item, new ItemHelper(this, ItemUtil.getDocument(item)));
            ItemUtil.getEditBuffer(item).addObserver(ItemUtil.getHelper(item));
        } else {
            // Tear-down runs roughly in reverse and sets each part to null, so later checks for
            // null treat the document as unsupported.
            fileManager.getMonitor().unregister(ItemUtil.getFile(item).getSegments());
            ItemUtil.getDocument(item).removeListener(ItemUtil.getListener(item));
            ItemUtil.setListener(item, (CharSourceListener) null);
            if (this.frame.getTreeHost() == ItemUtil.getTree(item)) {
                this.frame.setCurrentTree((ObjectTreePanel) null);
            }
            for (int i2 = 0; i2 < ItemUtil.getChildren(item).size(); i2++) {
                ItemUtil.getCompletion(item).unregisterEditor(((DetailPanel) ItemUtil.getChildren(item).elementAt(i2)).getHost());
            }
            ItemUtil.getCompletion(item).unregisterEditor(ItemUtil.getPanel(item).getHost());
            ItemUtil.getCompletion(item).dispose();
            ItemUtil.setCompletion(item, (CompletionPopup) null);
            ItemUtil.getTree(item).reset();
            ItemUtil.setTree(item, (ObjectTreePanel) null);
            ItemUtil.getDocument(item).setBuffer(null);
            ItemUtil.getEditBuffer(item).removeObserver(ItemUtil.getHelper(item));
            ItemUtil.setEditBuffer(item, (EditBuffer) null);
            ItemUtil.setHelper(item, (ItemHelper) null);
        }
        // After turning support off, the tree is null, so the frame shows no outline. If the
        // document is active, activateView runs again so the actions match its new state.
        this.frame.setCurrentTree(ItemUtil.getTree(item));
        if (this.selectedIndex == index) {
            activateView(ItemUtil.getPanel(item).getHost());
        }
        this.frame.getDualView().setAllPaneValues(index);
    }

    private void showBlockedMessage(int index) {
        Resource node = ItemUtil.getFile(getItem(index));
        JOptionPane.showMessageDialog(this.frame,
                new StringBuffer(String.valueOf(node.getName()))
                .append(decodeString(""))
                .append(decodeString(""))
                .toString(), decodeString(""), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * With autoReload, reloads at once. Otherwise NO (1) or closing the dialog (-1) keeps the text
     * and calls endCompound on the buffer, and YES (0) reloads.
     */
    private void askReload(int index) {
        if (this.autoReload) {
            reload(index);
        } else {
            switch (JOptionPane.showConfirmDialog(this.frame,
                    new StringBuffer(String.valueOf(getFileAt(index).getName()))
                    .append(decodeString(""))
                    .toString(), decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
                case -1:
                case 1:
                    ItemUtil.getDocument(getItem(index)).endCompound();
                    break;
                case 0:
                    reload(index);
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Only answer index 0 gives false, which closeAll reads as permission to close every tab; any
     * other answer keeps them.
     */
    public boolean promptForName(String title) {
        SelectionDialog dialog = new SelectionDialog(this, this.frame, title);
        dialog.show();
        switch (dialog.getSelectedIndex()) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    private void showInfo(String title) {
        JOptionPane.showMessageDialog(this.frame,
                decodeString(""),
                title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Stores caret, scroll position and marks of the open files in the layout.
     */
    public void persistLayout() {
        // A trailing file-less record is left out, matching the order attachLoaded keeps. Example:
        // three files followed by an untitled tab give three entries. Every saved record needs a
        // marker list, and the array replaces the current node's formats.
        int length;
        if (this.documents.size() == 0) {
            length = 0;
        } else if (getFileAt(this.documents.size() - 1) == null) {
            length = this.documents.size() - 1;
        } else {
            length = this.documents.size();
        }
        FieldFormat[] layoutEntries = new FieldFormat[length];
        for (int i = 0; i < length; i++) {
            layoutEntries[i] = new FieldFormat(ItemUtil.getFile(getItem(i)).getPath(),
                    ItemUtil.getPanel(getItem(i)).getHost().getCaretColumn(),
                    ItemUtil.getPanel(getItem(i)).getHost().getCaretRow(),
                    ItemUtil.getPanel(getItem(i)).getViewportState().getOffsetX(),
                    ItemUtil.getPanel(getItem(i)).getViewportState().getOffsetY(),
                    ItemUtil.getMarkers(getItem(i)).getBookmarks(),
                    ItemUtil.getMarkers(getItem(i)).getBreakpoints());
        }
        this.frame.getLicenseManager().getEventLog().getCurrentNode().formats = layoutEntries;
    }

    /**
     * A breakpoint on the caret row is removed first, with a notice sent, but only when the file
     * has a path; then the bookmark is toggled. With a path, a row therefore never holds both
     * marks.
     */
    public void toggleBookmarkAtCaret() {
        if (this.selectedIndex >= 0) {
            int row = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost().getCaretRow();
            if (ItemUtil.getMarkers(getItem(this.selectedIndex)).hasBreakpoint(row)) {
                String path = this.frame.getLicenseManager().getEventLog().getPathOf(ItemUtil.getFile(getItem(this.selectedIndex)));
                if (path != null) {
                    ItemUtil.getMarkers(getItem(this.selectedIndex)).toggleBreakpoint(row);
                    this.frame.getNetworkClient().sendNotice(path, row);
                }
            }
            ItemUtil.getMarkers(getItem(this.selectedIndex)).toggleBookmark(row);
        }
    }

    /**
     * Needs a path from the event log. Removes a bookmark on the row, toggles the breakpoint, then
     * sends a message when it is now set and a notice when it was cleared.
     */
    public void toggleBreakpointAtCaret() {
        if (this.selectedIndex >= 0) {
            TextEditor editor = ItemUtil.getPanel(getItem(this.selectedIndex)).getHost();
            String path = this.frame.getLicenseManager().getEventLog().getPathOf(ItemUtil.getFile(getItem(this.selectedIndex)));
            if (path != null) {
                int row = editor.getCaretRow();
                if (ItemUtil.getMarkers(getItem(this.selectedIndex)).hasBookmark(row)) {
                    ItemUtil.getMarkers(getItem(this.selectedIndex)).toggleBookmark(row);
                }
                ItemUtil.getMarkers(getItem(this.selectedIndex)).toggleBreakpoint(row);
                if (ItemUtil.getMarkers(getItem(this.selectedIndex)).hasBreakpoint(row)) {
                    this.frame.getNetworkClient().sendMessage(path, row);
                } else {
                    this.frame.getNetworkClient().sendNotice(path, row);
                }
            }
        }
    }

    /**
     * Enabled whenever at least one tab exists.
     */
    private void updateCloseEnabled() {
        this.frame.getActionRegistry().getAction(decodeString("")).setEnabled(this.documents.size() != 0);
    }

    /**
     * a is true when the active document is dirty and has a file; b is true when any such document
     * exists. Example: the active tab is clean and another file is dirty, so a is false and b
     * true. With no tab active, two more actions are disabled.
     */
    private void updateSaveActions() {
        boolean b = false;
        boolean a;
        if (this.selectedIndex == -1) {
            this.frame.getActionRegistry().getAction(decodeString("")).setEnabled(false);
            this.frame.getActionRegistry().getAction(decodeString("")).setEnabled(false);
            a = false;
        } else {
            a = getEntryAt(this.selectedIndex).isDirty() && getFileAt(this.selectedIndex) != null;
        }
        if (!a) {
            for (int i = 0; i < this.documents.size(); i++) {
                if (getEntryAt(i).isDirty() && getFileAt(i) != null) {
                    b = true;
                    break;
                }
            }
        } else {
            b = true;
        }
        this.frame.getActionRegistry().getAction(decodeString("")).setEnabled(a);
        this.frame.getActionRegistry().getAction(decodeString("")).setEnabled(b);
    }

    /**
     * Reapplies the look and feel to each main panel, and to its tree and context menu when
     * present.
     */
    public void refreshUi() {
        for (int i = 0; i < this.documents.size(); i++) {
            SwingUtilities.updateComponentTreeUI(ItemUtil.getPanel(getItem(i)));
            if (ItemUtil.getTree(getItem(i)) != null) {
                SwingUtilities.updateComponentTreeUI(ItemUtil.getTree(getItem(i)));
            }
            if (ItemUtil.getContextMenu(getItem(i)) != null) {
                SwingUtilities.updateComponentTreeUI(ItemUtil.getContextMenu(getItem(i)));
            }
        }
    }

    /**
     * Subtracts the key character at position i modulo the key length from each character, adding
     * 127 to any result that is zero or negative.
     */
    private static String decodeString(String encoded) {
        char[] arr = encoded.toCharArray();
        char[] key = "".toCharArray();
        int dataLen = arr.length;
        int keyLen = key.length;
        for (int i = 0; i < dataLen; i++) {
            int keyIndex = i % keyLen;
            int shifted = arr[i] - key[keyIndex];
            if (shifted <= 0) {
                shifted += 127;
            }
            arr[i] = (char) shifted;
        }
        return new String(arr);
    }


    public void onResourceRemoved(AbstractResource entry) {}
    public boolean isEmpty() { return documents.isEmpty(); }

    /**
     * Needs an active tab, because getItem(-1) throws.
     */
    public void reload() { reload(this.selectedIndex); }


    // ClearBookmarksAction, next to ToggleBookmarkAction's toggleMarkAtCaret (bookmark toggle): clears the bookmarks of every document.
    public void clearAll() { for (int i = 0; i < getDocumentCount(); i++) if (ItemUtil.getMarkers(getItem(i)) != null) ItemUtil.getMarkers(getItem(i)).clearBookmarks(); }


    // ExecuteAction (getCurrentEditor().execute()): the search menu's search in files, the one item of the five that needs no document.
    public void execute() { accessFrame(this).getFindDialog().showForSelection(); }
    /**
     * True only when a tab is active and its buffer is not a console.
     */
    public boolean isEnabled() { int i = getCurrentIndex(); return i != -1 && !(getEntryAt(i) instanceof ConsoleView); }
    public void open(AbstractResource entry) { openFile(entry, true); }
    /**
     * Null when no tab is active; otherwise the main panel's editor.
     */
    public TextEditor getActiveEditor() { return this.selectedIndex == -1 ? null : (TextEditor) ItemUtil.getPanel(getItem(this.selectedIndex)).getHost(); }
    /**
     * Only folders are selected in the tree view; a path that resolves to a file, or to nothing,
     * is ignored.
     */
    public void open(String path) { Resource node = accessFrame(this).getLicenseManager().getRegistry().resolvePath(path); if (node instanceof AbstractDirectory) accessFrame(this).getTreeView().select((AbstractDirectory) node); }
    /**
     * Counts any dirty buffer, including ones without a file, while updateSaveActions ignores
     * those.
     */
    public int getSaveState() { for (int i = 0; i < getDocumentCount(); i++) if (getEntryAt(i).isDirty()) return DialogHelper.STATE_MODIFIED; return DialogHelper.STATE_SAVED; }
    public void undo() { if (this.selectedIndex != -1) getEntryAt(this.selectedIndex).findNext(this); }
    public void redo() { if (this.selectedIndex != -1) getEntryAt(this.selectedIndex).findPrevious(); }
    /**
     * Scrolls the active panel to the last line of its buffer.
     */
    public void scrollToEnd() { if (this.selectedIndex != -1) ItemUtil.getPanel(getItem(this.selectedIndex)).scrollToLine(getEntryAt(this.selectedIndex).getLineCount() - 1); }
}
